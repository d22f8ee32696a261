/*
 * Runs as a sticky Android service that starts the Gimbal SDK with an API key from app settings
 * and registers a place listener and a communication listener. When the push check passes, visit
 * callbacks merge NOW- and EVER- place tags into a set stored per custom attribute name, report
 * every stored set and save the map back. Communication callbacks record events in a capped,
 * newest-first list persisted through GimbalDAO. They then show either a dialog or alert activity
 * on API 21 and below, or a notification whose tap goes through getMessageIntent. init must run
 * first, because showAlert builds its dialog on the static activity.
 */
package com.zenvevia.amp.gimbal_library.gimbal;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;

import com.zenvevia.amp.gimbal_library.R;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.beacon.NotificationActivity2;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.messaging.BLEPreLollipopAlertActivity;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.util.PushUtils;
import com.zenvevia.amp.lib.util.Utils;
import com.gimbal.android.Communication;
import com.gimbal.android.CommunicationListener;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.Gimbal;
import com.gimbal.android.PlaceEventListener;
import com.gimbal.android.PlaceManager;
import com.gimbal.android.Push;
import com.gimbal.android.Visit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class GimbalService extends Service
{
	/**
	 * Static, so it is shared by every instance of the service; set by init and used as the dialog
	 * context in showAlert.
	 */
	private static Activity activity;
	private static final String TAG = GimbalService.class.getSimpleName();
	private static final String GIMBAL_HISTORY_KEY = "GimbalHistory";
	/**
	 * Cap on the stored event list: addEvent trims until fewer than this remain before inserting,
	 * so at most 100 events are kept.
	 */
	private static final int MAX_NUM_EVENTS = 100;
	private static final int NOTIFICATION_ID = 45211;
	/**
	 * Time of the last communication batch; it starts at service creation and is overwritten after
	 * each non-empty batch in presentNotificationForCommunications.
	 */
	protected Date lastTimeStamp = new Date();
	private PlaceEventListener placeEventListener;
	protected CommunicationListener communicationListener;
	/**
	 * Newest-first history, loaded from GimbalDAO in onCreate and written back in full on each
	 * addEvent.
	 */
	private LinkedList<GimbalEvent> events;
	NavigationManagerImpl navManager = new NavigationManagerImpl();
	AnalyticsManager analyticsManager;

	// init must be called prior to service start in order to set the activity from which the gimbal 
	// will navigate from upon click on the notification
	public static void init(Activity activity)
	{
		GimbalService.activity = activity;
	}

	@Override
	public void onCreate()
	{
		Log.d(TAG, "gimbalservice onCreate called");
		// The cast requires the application context to be a LibraryApplication, or onCreate throws
		// ClassCastException.
		analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
		
		// Copies the persisted events into a LinkedList so addEvent can insert at the front and
		// drop from the back.
		events = new LinkedList<>(GimbalDAO.getEvents(getApplicationContext()));

		String apiKey = LibraryApplication.getAppDomainSetting("gimbalandroidapikey");
		// The key is set before the listeners are added and before Gimbal.start is called at the
		// end of this method.
		Gimbal.setApiKey(this.getApplication(), apiKey);
		Gimbal.enablePushMessaging(true); // opt-in flag
		
		// Create Listener for PlaceManager
		placeEventListener = new PlaceEventListener()
		{
			@Override
			public void onVisitStart(Visit visit)
			{ 
				if(visit != null && visit.getPlace() != null)
				{
					Log.d(TAG, "gimbalservice onVisitStart: " + visit.getPlace().getName());
				}
				
				// The overridable hook runs for every visit, even a null one, before any attribute
				// work.
				visitStart(visit);
				if(PushUtils.isPinpointPushTypeAndEnabled())
				{
					// Includes the places of all active visits, so every place still occupied is
					// tagged NOW- alongside the one just entered.
					List<String> curentPlaceNames = getCurrentPlaceNames();
					if(visit != null && visit.getPlace() != null)
					{
						String name = camelCaseString(visit.getPlace().getName());
						Log.d(TAG, "gimbalservice visitStart getName=" + name + "---getDwellTimeInMillis=" + visit.getDwellTimeInMillis()
								+ "---getArrivalTimeInMillis=" + visit.getArrivalTimeInMillis() + "---getDepartureTimeInMillis=" + visit.getDepartureTimeInMillis());
						if(visit.getPlace().getAttributes() != null)
						{
							// Names the custom attribute to update; a place without it ends the
							// callback here, after the hook has already run.
							String key = visit.getPlace().getAttributes().getValue("PPCustomAttributeName");
							Log.d(TAG, "gimbalservice visitStart PPCustomAttributeName =" + key);
							if(Utils.isNullOrEmpty(key))
							{
								return;
							}
							
							// Maps each custom attribute name to its tag set; a key not yet stored
							// starts empty. Example: entering "main lobby" while "Cafe" is active
							// adds NOW-Cafe, EVER-Cafe, NOW-MainLobby and EVER-MainLobby.
							HashMap<String, Set<String>> savedValue = GimbalAttributeSP.getInstance().get(LibraryApplication.context);
							Set<String> set = savedValue.get(key);
							if(set == null)
							{
								set = new HashSet<>();
							}

							for(int i = 0; i < curentPlaceNames.size(); i++)
							{
								String pn = curentPlaceNames.get(i);
								pn = camelCaseString(pn);
								set.add("NOW-" + pn);
								set.add("EVER-" + pn);
							}
							set.add("NOW-" + name);
							set.add("EVER-" + name);
							savedValue.put(key, set);
							
							// Reports every stored attribute, not only the one just changed, each
							// as a fresh list copy of its set.
							Iterator<Map.Entry<String, Set<String>>> iter = savedValue.entrySet().iterator();
							while(iter.hasNext())
							{
								Map.Entry<String, Set<String>> entry = iter.next();
								String key1 = entry.getKey();
								Set<String> value1 = entry.getValue();
								Log.d(TAG, "visitStart PPCustomAttributeName key=" + key1 + "---value=" + value1);
								GimbalCustomAttribute.reportGimbalCustomAttribute(key1, new ArrayList<String>(value1));
							}
							// Saved after reporting, so the next visit event starts from this
							// merged map.
							GimbalAttributeSP.getInstance().save(LibraryApplication.context, savedValue);
						}
					}
				}
			}

			@Override
			public void onVisitEnd(Visit visit) 
			{
				if(visit != null && visit.getPlace() != null)
				{
					Log.d(TAG, "onVisitEnd: " + visit.getPlace().getName());
				}
				
				visitEnd(visit);
				if(PushUtils.isPinpointPushTypeAndEnabled())
				{
					// Current places are re-added here too, and only then is the ended place's
					// NOW- tag removed, so it is dropped even if currentVisits still lists it; its
					// EVER- tag stays. Example: leaving "Main Lobby" with "Cafe" active leaves
					// NOW-Cafe, EVER-Cafe and EVER-MainLobby.
					List<String> curentPlaceNames = getCurrentPlaceNames();
					if(visit != null && visit.getPlace() != null)
					{
						String name = camelCaseString(visit.getPlace().getName());
						Log.d(TAG, "visitEnd getName=" + name + "---getDwellTimeInMillis=" + visit.getDwellTimeInMillis()
								+ "---getArrivalTimeInMillis=" + visit.getArrivalTimeInMillis() + "---getDepartureTimeInMillis=" + visit.getDepartureTimeInMillis());
						if(visit.getPlace().getAttributes() != null)
						{
							String key = visit.getPlace().getAttributes().getValue("PPCustomAttributeName");
							Log.d(TAG, "visitEnd PPCustomAttributeName=" + key);
							if(Utils.isNullOrEmpty(key))
							{
								return;
							}
							
							HashMap<String, Set<String>> savedValue = GimbalAttributeSP.getInstance().get(LibraryApplication.context);
							Set<String> set = savedValue.get(key);
							if(set == null)
							{
								set = new HashSet<>();
							}
							
							for(int i = 0; i < curentPlaceNames.size(); i++)
							{
								String pn = curentPlaceNames.get(i);
								pn = camelCaseString(pn);
								set.add("NOW-" + pn);
								set.add("EVER-" + pn);
							}
							
							Log.d(TAG, "visitEnd PPCustomAttributeName remove key=" + key + "---value1=NOW-" + name);
							set.remove("NOW-" + name);
							savedValue.put(key, set);
							
							Iterator<Map.Entry<String, Set<String>>> iter = savedValue.entrySet().iterator();
							while(iter.hasNext())
							{
								Map.Entry<String, Set<String>> entry = iter.next();
								String key1 = entry.getKey();
								Set<String> value1 = entry.getValue();
								Log.d(TAG, "visitEnd PPCustomAttributeName key=" + key1 + "---value=" + value1);
								// The exit path uses the update call rather than the report call,
								// again for every stored attribute.
								GimbalCustomAttribute.updateGimbalCustomAttribute(key1, new ArrayList<String>(value1));
							}
							GimbalAttributeSP.getInstance().save(LibraryApplication.context, savedValue);
						}
					}
				}
			}
		};

		// Add the listener to the Place Manager
		PlaceManager.getInstance().addListener(placeEventListener);

		// Create Listener for Communications
		communicationListener = new CommunicationListener()
		{
			@Override
			public Collection<Communication> presentNotificationForCommunications(Collection<Communication> unreadCommunications, Visit visit)
			{
				Date currentTimeStamp = null;
				Communication communication = null;
				if(visit != null && visit.getPlace() != null)
				{
					Log.d(TAG, "presentNotificationForCommunications visit: " + visit.getPlace().getName());
				}
				else
				{
					Log.d(TAG, "presentNotificationForCommunications visit");
				}
				for(Communication comm : unreadCommunications)
				{
					communication = comm; // keeps a handle on the last communication in the list
					// Each communication gets its own timestamp; the one from the last
					// communication is what the duplicate check below compares.
					currentTimeStamp = new Date();
					GimbalService.this.addEvent(new GimbalEvent(GimbalEvent.TYPE.COMMUNICATION_PRESENTED, communication.getTitle(), currentTimeStamp, communication.getDescription(), communication.getURL()));
				}

				if(currentTimeStamp == null)
				{
					Log.d(TAG, "presentNotificationForCommunications currentTimeStamp is null, no communications were passed in");
					// An empty batch returns here, so lastTimeStamp stays unchanged.
					return null;
				}
				// Only present the communication if its timestamp differs from the last one presented
				else if(!currentTimeStamp.equals(lastTimeStamp))
				{
					// Lollipop (API 21) and older show an in-app dialog or an alert activity.
					// Newer versions go through buildNotification.
					if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
					{
						// Only the last communication of the batch is shown; each one was already
						// recorded as an event above.
						showAlert(communication);
					}
					else {
						
						buildNotification(communication.getIdentifier(), communication.getURL(), communication.getDescription(), communication.getTitle(), true);
					}
				}
				// Updated even when nothing was shown, so it always holds the latest batch time.
				lastTimeStamp = currentTimeStamp;

				return unreadCommunications;
			}

			@Override
			public Collection<Communication> presentNotificationForCommunications(Collection<Communication> unreadCommunications, Push push) 
			{
				for(Communication comm : unreadCommunications)
				{
				}
				
				Log.d(TAG, "presentNotificationForCommunications push");
				// Push-triggered communications are handed back unchanged, with no event, dialog
				// or notification of their own.
				return unreadCommunications;
			}

			@Override
			public void onNotificationClicked(List<Communication> communications)
			{
				for(Communication comm : communications)
				{
					if(comm != null) 
					{
						GimbalService.this.addEvent(new GimbalEvent(GimbalEvent.TYPE.NOTIFICATION_CLICKED, comm.getTitle() + ": CONTENT_CLICKED", new Date()));
						
						Log.d(TAG, "notificationclicked");
						
						// Each non-null clicked communication is logged and then navigated to in
						// turn through handleSubItem.
						handleSubItem(comm.getURL());
					}
				}
			}

			@Override
			public Notification.Builder prepareCommunicationForDisplay(Communication communication, Visit visit, int identifier)
			{
				if(visit != null && visit.getPlace() != null)
				{
					Log.d(TAG, "prepareCommunicationForDisplay visit: " + visit.getPlace().getName());
				}
				else
				{
					Log.d(TAG, "prepareCommunicationForDisplay visit");
				}
				
				// Builds the same notification as the visit path, which also records a
				// beacon-detected analytics event.
				return buildNotification(communication.getIdentifier(), communication.getURL(), communication.getDescription(), communication.getTitle(), true);				
			}
		};

		// Add the listener to the Communication Manager
		CommunicationManager.getInstance().addListener(communicationListener);

		// finally, start up the Gimbal service
		Gimbal.start();
	}

	/**
	 * Splits on single whitespace characters, capitalises the first letter of each word,
	 * lowercases the rest and then strips all whitespace. Example: "main LOBBY" becomes
	 * "MainLobby". A string that starts with whitespace has an empty first token and gives "".
	 */
	protected String camelCaseString(String str)
	{
		String[] strArr = str.split("\\s");
		StringBuilder sb = new StringBuilder();
		if(strArr[0].length() > 0)
		{
			sb.append(Character.toUpperCase(strArr[0].charAt(0))
					+ strArr[0].subSequence(1, strArr[0].length()).toString()
					.toLowerCase());
			for(int i = 1; i < strArr.length; i++)
			{
				sb.append(" ");
				sb.append(Character.toUpperCase(strArr[i].charAt(0))
						+ strArr[i].subSequence(1, strArr[i].length())
						.toString().toLowerCase());
			}
		}
		return sb.toString().replaceAll("\\s", "");
	}

	/**
	 * Trims from the tail until fewer than MAX_NUM_EVENTS remain, then inserts at the head and
	 * persists the whole list on every call.
	 */
	protected void addEvent(GimbalEvent event)
	{

		while(events.size() >= MAX_NUM_EVENTS)
		{
			events.removeLast();
		}

		events.add(0, event);
		GimbalDAO.setEvents(getApplicationContext(), events);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed; onCreate then
		// reloads events and re-registers the listeners.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		// Unregisters the two listeners added in onCreate.
		PlaceManager.getInstance().removeListener(placeEventListener);
		CommunicationManager.getInstance().removeListener(communicationListener);
		super.onDestroy();
	}

	/**
	 * Builds a high-priority, auto-cancelling notification on the "gimbal" channel with the beacon
	 * small icon, the app icon as large icon, default sound or vibration by flag, and a tap intent
	 * from getMessageIntent. Each call also records a beacon-detected analytics event, whether or
	 * not the notification is ever shown.
	 */
	public Notification.Builder buildNotification(String identifier, String url, String message, String title, boolean sound)
	{
		Log.d(TAG, "gimbalservice sendNotification Notifyin'!!!");
		android.app.Notification.Builder notificationBuilder = new Notification.Builder(this.getApplication());
		
		// The channel is created before the builder is bound to its id on API 26 and above;
		// creating an existing channel again keeps it in place.
		createDefaultNotificationChannel();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationBuilder.setChannelId("gimbal");
		}
	
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(message);
		notificationBuilder.setAutoCancel(true);

		notificationBuilder.setSmallIcon(R.drawable.beacons);
		
		//need to turn the app icon into a bitmap
		ImageView iv = new ImageView(getApplicationContext());
		iv.setImageResource(R.drawable.icon);
		// The cast requires R.drawable.icon to resolve to a BitmapDrawable; any other drawable
		// type throws ClassCastException.
		notificationBuilder.setLargeIcon(((BitmapDrawable)iv.getDrawable()).getBitmap());

		if(sound)
		{
			notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
		}
		else 
		{
			notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		}
		
		notificationBuilder.setPriority(android.app.Notification.PRIORITY_HIGH);

		Intent	notificationIntet = getMessageIntent(url);
		
		if(notificationIntet != null)
		{
			// Fixed request code 5 with FLAG_CANCEL_CURRENT replaces any earlier pending intent
			// under that code, so the latest item id is the one delivered.
			PendingIntent notificationPendingIntent = PendingIntent.getActivity(this.getApplication(),5, notificationIntet, PendingIntent.FLAG_CANCEL_CURRENT);
			notificationBuilder.setContentIntent(notificationPendingIntent);
		}
		
		analyticsManager.trackBeaconDetected(getApplicationContext(), identifier, title);
		
		return notificationBuilder;
	}

	private void createDefaultNotificationChannel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = "gimbal";
			String description = "gimbal location awareness";
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel = new NotificationChannel("gimbal", name, importance);
			channel.setDescription(description);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	public Intent getMessageIntent(String url)
	{
        int itemIdToShow	=	0;
        if(!Utils.isNullOrEmpty(url) && url.contains("internal://"))
        	try
        	{
        		url	=	url.replaceFirst("internal://", "");
        		if(url.endsWith("/"))
        			url	=	url.substring(0, url.length() - 1);
        		url	=	url.replace("-pp", "");
        		itemIdToShow	=	Integer.parseInt(url);
        		itemIdToShow	=	ItemManager.getItemIdForItemSubItem(itemIdToShow);
        	}
        	catch (Exception e) 
			{
        		// A failure is only logged; the id keeps whatever value it held when the exception
        		// was thrown.
        		e.printStackTrace();
			}
        
		Intent intent	=	new Intent(this, NotificationActivity2.class);
		intent.putExtra("ItemIdToLoad", itemIdToShow);
		return intent;
	}
	
    /**
     * In the foreground, shows a non-cancelable dialog on the static activity: OK alone when the
     * URL is empty, or No thanks and View when it has one, with the default notification sound. In
     * the background, starts BLEPreLollipopAlertActivity in a new task with title, description and
     * URL extras.
     */
    public void showAlert(final Communication comm) 
    {
        if(Utils.foreground(this.getApplicationContext()))
        {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	        builder.setTitle(comm.getTitle());
	        builder.setMessage(comm.getDescription());
	        builder.setCancelable(false);
	        
	        final String url	=	comm.getURL();
	        if(Utils.isNullOrEmpty(url))
	        {
		        builder
		        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id) 
	                {
						dialog.dismiss();
	                }
	            });
	        }
	        else
	        {
		        builder
		        .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id) 
	                {
						dialog.dismiss();
	                }
	            });

		        
				builder
			    .setPositiveButton(R.string.view, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id) 
					{
					    dialog.dismiss();
					    handleSubItem(url);
				    }
				});
	        }
	
			try
	        {
				// Sound failures are caught so the dialog is still shown.
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
				r.play();
			} catch (Exception e)
			{ 
				e.printStackTrace();
			}
			
	        builder.show();
        }
        else
        {
			Intent i	=	new Intent(this, BLEPreLollipopAlertActivity.class);
			i.putExtra("Title", comm.getTitle());
			i.putExtra("Description", comm.getDescription());
			i.putExtra("url", comm.getURL());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
        }
    }


	protected void handleSubItem(String url)
	{
		if(Utils.isNullOrEmpty(url)) 
		{
			LibraryApplication a = (LibraryApplication) LibraryApplication.context;
			Intent i = new Intent(this, a.getLoadingActivityClass());
			i.putExtra("SHOW_VIDEO_EXTRA", false);
			// NEW_TASK is needed to start an activity from a service context.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("ItemIdToLoad", 0);
			startActivity(i);
		}
		else if(url.contains("settings://"))
		{
			navManager.handleSettingsLink(LibraryApplication.context, url);
		}
		else
		{
	        Intent	intent	=	null;
	        int		itemId	=	0;
	        
        	try
        	{
        		url	=	url.replaceFirst("internal://", "");
        		if(url.endsWith("/"))
        			url	=	url.substring(0, url.length() - 1);
        		url	=	url.replace("-pp", "");
        		itemId	=	Integer.parseInt(url);
        		itemId	=	ItemManager.getItemIdForItemSubItem(itemId);
        	}
        	catch (Exception e) 
			{
        		e.printStackTrace();
			}
        	intent = navManager.getIntentForItemId(itemId);
	        
			
			if (intent != null) 
			{
				Log.d(TAG, "just above startActivity() push");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
	    	}
		}
	}
	
	/**
	 * Collects distinct place names from active visits in visit order, compared case-sensitively;
	 * the list is empty when there is no manager or no active visit.
	 */
	protected List<String> getCurrentPlaceNames()
	{
		List<String> placeNames = new ArrayList<>();
		// Get the currently active list of visits
		if(PlaceManager.getInstance()!= null)
		{
			for (Visit v : PlaceManager.getInstance().currentVisits())
			{
				String pn = v.getPlace().getName();
				Log.d(TAG, "getCurrentPlaceNames placeName=" + pn);
				if (!placeNames.contains(pn)) 
				{
					placeNames.add(pn);
				}
			}
		}
		return placeNames;
	}
	
	/**
	 * Reads the JSON array stored under GIMBAL_HISTORY_KEY. A missing or empty entry gives an
	 * empty list, and malformed JSON is logged and returns the names read so far.
	 */
	protected List<String> getHistoryPlaceNames()
	{		
		JSONArray currentArray;
		List<String> placeNames = new ArrayList<>();

		SharedPreferences prefs = getSharedPreferences(GIMBAL_HISTORY_KEY, MODE_PRIVATE);

		try
		{
			if (Utils.isNullOrEmpty(prefs.getString(GIMBAL_HISTORY_KEY, ""))) 
			{
				currentArray = new JSONArray();
			}
			else
			{
				currentArray = new JSONArray(prefs.getString(GIMBAL_HISTORY_KEY, ""));
			}
			for(int x = 0; x< currentArray.length(); x++)
				placeNames.add(currentArray.getString(x));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return placeNames;
	}

	/**
	 * Appends the name unless an equal one, ignoring case, is already stored, then writes the
	 * array back with commit even when it is unchanged. Example: with ["Cafe"] stored, adding
	 * "CAFE" leaves the array as is.
	 */
	protected void addPlaceNameToHistory(String placeName)
	{
		SharedPreferences prefs = getSharedPreferences(GIMBAL_HISTORY_KEY, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		JSONArray currentArray;

		try 
		{
			if (Utils.isNullOrEmpty(prefs.getString(GIMBAL_HISTORY_KEY, ""))) 
			{
				currentArray = new JSONArray();
			} 
			else 
			{
				currentArray = new JSONArray(prefs.getString(GIMBAL_HISTORY_KEY, ""));
			}

			boolean isNew = true;

			for (int i = 0; i < currentArray.length(); i++) 
			{
				if (currentArray.getString(i).equalsIgnoreCase(placeName)) 
				{
					isNew = false;
					break;
				}
			}

			if (isNew) 
			{
				currentArray.put(placeName);
			}

			editor.putString(GIMBAL_HISTORY_KEY,currentArray.toString()).commit();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Logs and returns the visit unchanged; as a protected method it can be overridden, and
	 * onVisitStart calls it before the attribute work.
	 */
	protected Visit visitStart(Visit visit)
	{
		Log.d(TAG, "gimbalservice visitStart called");
		return visit;
	}
	
	/**
	 * Counterpart hook for onVisitEnd, also called before the attribute work.
	 */
	protected Visit visitEnd(Visit visit)
	{
		Log.d(TAG, "gimbalservice visitEnd called");
		return visit;
		
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind; the service runs only when started.
		return null;
	}
}
