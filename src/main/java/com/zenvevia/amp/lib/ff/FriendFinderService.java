package com.zenvevia.amp.lib.ff;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.mobile.push.NotificationChannelHelper;
import com.zenvevia.amp.lib.util.AsyncPreferenceUtil;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.Date;

import javax.inject.Inject;

/**
 * Foreground service that, while running, periodically sends the last known location to the friend
 * finder session URL. Clients in the same process can bind to it through LocalBinder.
 */
public class FriendFinderService extends Service implements AmpLocationListener 
{
	@Inject HostProvider hostProvider;
	@Inject AmpLocationManager locationManager;
	
    /** The currently running task */
    private UpdateLocationTask task;
    // Handler that schedules the periodic location updates
    private Handler mHandler;
    // Unique Identification Number for the Notification.
    // We use it on Notification start, and to cancel it.
    private final int SERVICE_ID = 1;
    /**
     * Fallback period of 30000 ms (30 s), used when the reporting frequency setting is missing,
     * not a number, or not above zero.
     */
    private final int DEFAULT_MILLIS_BETWEEN_UPDATES = 30000;
    /**
     * Period in milliseconds. It stays 0 until setupUpdateTimer reads the setting.
     */
    private int msBetweenUpdates = 0;
    /**
     * Used to indicate if the Service is running or not so that other classes
     * (i.e. MapActivity) can behave properly
     */
    public static boolean isRunning;
    
    private Location lastLocation;
    /**
     * Comes from the start intent, or from preferences when the intent is null. It is 0 when
     * absent in either place.
     */
    private int sessionId;


    private String sessionUrl;
    
	private NotificationManager mNM;
	
	// App domain setting holding the reporting frequency in seconds
	private static final String REPORTING_FREQ_IEP = "FriendFinderReportingFrequency";
	
	/**
	 * Static so other classes can read it through the getters without binding. It is written on
	 * the AsyncTask thread.
	 */
	private static Location lastLocationSent = null;
	private static Date timeLastLocationSent = null;
 
	/**
     * Runnable that is used for pinging the server with updates. Uses task
     * instance variable
     */
    private Runnable mSendUpdateTask = new Runnable()
    {

        // At most one update task is kept: the previous one is cancelled before the new one
        // starts. The runnable reposts itself, so the loop ends only when mSendUpdateTask is
        // removed from mHandler.
        public void run()
        {
            // Cancel the previous task
            if (task != null)
            {
                task.cancel(true);
            }

            task = new UpdateLocationTask();
            task.execute();

            // Reschedule task based on the configured frequency
            mHandler.postDelayed(mSendUpdateTask,msBetweenUpdates);
        }
    };
	
	
	private class UpdateLocationTask extends AsyncTask<Void, Void, String>
	{
	    int toastDuration = 5000;
	    
		@Override
		protected String doInBackground(Void... arg0)
		{
			LOG.INSTANCE.d("Updating Location:" + System.currentTimeMillis());
			
			startLocationUpdates();
			
			// A request is sent only when some location is known and the app is in connected mode.
			if (lastLocation != null && ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED)
			{
		        HttpAmpService ampService;

		        // Both values are recorded before the request, so they mark the last attempt, not
		        // a confirmed delivery.
		        timeLastLocationSent = new Date();
		        lastLocationSent = lastLocation;
				
		        // Example: base ".../friendfinder.svc/app/7/session/" with session 42 gives
		        // ".../session/42/?latitude=51.5&longitude=-0.12".
		        String  url = sessionUrl + sessionId + "/?latitude=" + lastLocation.getLatitude()
		                    + "&longitude=" + lastLocation.getLongitude();
				
				ampService = new HttpAmpService(url);
				
				FriendSessionTO friendSessionTO = (FriendSessionTO) ampService.getJsonForGet(FriendSessionTO.class); 

				// A null response counts as "not timed out", so a failed request shows no message.
				if (friendSessionTO != null && friendSessionTO.getSessionTimedOut()){
					return LibraryApplication.getAppDomainSetting("friendfinderexpirationtext", getResources().getString(R.string.ff_expiration_message));
				}
			}
			else
			{
			    LOG.INSTANCE.d("Could not update friend location. New location is null");
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// The expiration text is only toasted while the app is in the foreground.
			if(result != null  && Utils.foreground(LibraryApplication.context)){
			    showToastMessage(result);
			}
		}
		
		public void showToastMessage(String message){
            final Toast mToastToShow = Toast.makeText(FriendFinderService.this, message, Toast.LENGTH_LONG);
            
            // Keep re-showing the toast so it stays visible for toastDuration
            CountDownTimer toastCountDown = new CountDownTimer(toastDuration, 1000) 
            {
                public void onTick(long millisUntilFinished) {
                    mToastToShow.show();
                }
                public void onFinish() {
                    mToastToShow.cancel();
                }
            };


            mToastToShow.show();
            toastCountDown.start();
		}
	}

	

    /**
     * Class for clients to access. Because we know this service always runs in
     * the same process as its clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
    	FriendFinderService getService() {
            return FriendFinderService.this;
        }
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        handleCommand(intent);
    }
    
    /**
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        NotificationChannelHelper.startForegroundWorkaround(this, this);
        isRunning = true;

        showNotification();
        
    	super.onStartCommand(intent, flags, startId);
    	
    	handleCommand(intent);

        LOG.INSTANCE.d("FFService, onStartCommand");
        // With START_STICKY the system may restart the service with a null intent. handleCommand
        // then takes sessionId from preferences.
        return Service.START_STICKY;
    }
    
    /**
     * Every start request restarts the timer, so an update goes out immediately. It then rebuilds
     * the session URL and resolves the session.
     */
    public void handleCommand(Intent intent){
    	LOG.INSTANCE.d("onStart");
        setupUpdateTimer();
    	
    	String uniqueNamePrefs = getApplicationContext().getResources().getString(R.string.prefs_file_name);
    	
        // Get the tenant ID
        int tenantID = Integer.parseInt(AppDomain.getAppDomainID());
        
        sessionUrl = hostProvider.getDataServiceUrl() + String.format("friendfinder.svc/app/%1$s/session/", tenantID);

    	
    	//Get the sessionID
    	if (intent != null)
    	{
        	// A missing extra yields 0, and that 0 overwrites the saved session.
        	sessionId = intent.getIntExtra("sessionId", 0);
        	
        	new AsyncPreferenceUtil(uniqueNamePrefs).saveValue("sessionId", sessionId);
    	}
    	else
    	{
    		SharedPreferences preferences = getApplicationContext().getSharedPreferences(uniqueNamePrefs, MODE_PRIVATE);
    		sessionId = preferences.getInt("sessionId", 0);
    	}
    	
    	// Sent by the notification's stop action. commit() writes the flag synchronously, before
    	// stopSelf() triggers onDestroy.
    	if (intent != null && intent.getBooleanExtra("StopService", false)){
    		SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.prefs_file_name), MODE_PRIVATE);
    		sharedPref.edit().putBoolean("releaseFFPin", true).commit();
    		stopSelf();
    	}
    	else
    	{
    		startLocationUpdates();
    	}
    }

    /**
     * Reads the frequency setting only on the first call. It is given in seconds, so "15" becomes
     * 15000 ms. Later calls only drop the pending runnable before reposting.
     */
    private void setupUpdateTimer()
    {
        // Start timer to send periodic updates
        // NOTE: If Handler is run multiple times we don't want to re-init, reinstantiate the task
        if (mHandler == null)
        {
            mHandler = new Handler();
            try {
            	msBetweenUpdates = Integer.parseInt(LibraryApplication.getAppDomainSetting(REPORTING_FREQ_IEP));
            	msBetweenUpdates = msBetweenUpdates * 1000;
            } catch (NumberFormatException e) {}
            if (msBetweenUpdates <= 0)
            {
            	msBetweenUpdates = DEFAULT_MILLIS_BETWEEN_UPDATES;
            }
        }
        else
        {
            // Removing the pending runnable keeps a second self-rescheduling loop from starting.
            mHandler.removeCallbacks(mSendUpdateTask);
        }

        mHandler.post(mSendUpdateTask);
    }
    
    
    private void startLocationUpdates()
    {
        // Seeds lastLocation from the cached fix. A null result keeps the previous value.
        Location location = locationManager.getLastLocation(null); 
        if (location != null){
        	lastLocation = location;
        }

        // Asks for updates every 3000 ms with no minimum distance.
        locationManager.requestLocationUpdates(this, 3000L, 0.0F);
    }

    @Override
    public void onLocationChanged(Location location)
    {
        location.getProvider();

        lastLocation = location;
        // A fix can arrive before any timer exists. In that case the first fix starts it.
        if (mHandler == null)
        {
            setupUpdateTimer();
        }
    }

    @Override
    public void onLocationSourceUnavailable()
    {
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
        LOG.INSTANCE.d("onCreate");
		
		// Get a reference to the NotificationManager
		mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);	
	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        LOG.INSTANCE.d("onDestroy");
        // Cancel the notification.
		LOG.INSTANCE.d("canceling notification");
		// Fetched again if null, so the notification can always be cancelled.
		if (this.mNM == null){
			this.mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		}
		mNM.cancel(SERVICE_ID);

        if (task != null)
        {
            task.cancel(true);
            LOG.INSTANCE.d("task has been cancelled!");
        }else{
			LOG.INSTANCE.d("task was null, so we didn't have anything to cancel");
		}

		if(locationManager != null)
		{
			LOG.INSTANCE.d("is locationManager null? : " + (locationManager == null) + " or ctx null? : " + (locationManager == null));
			locationManager.removeUpdates(this);
			mHandler.removeCallbacks(mSendUpdateTask);
			isRunning = false;
		}		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	// This is the object that receives interactions from clients.
    private final IBinder mBinder = new LocalBinder();
    
    // Prepare a notification dialog to show in the notification center
    private void showNotification() {
        // On Android O and later a notification needs an existing channel, so channels are created
        // before the builder uses the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannels(LibraryApplication.context);
        }

    	String startMessage = getString(R.string.ff_notification_start_message);
    	NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationChannelHelper.getChannelID(getApplicationContext()));
    	builder.setSmallIcon(R.drawable.ff);
    	
		// The ImageView only turns the resource into a bitmap. The cast requires R.drawable.icon
		// to be a bitmap drawable, otherwise a ClassCastException is thrown.
		ImageView applicationImageView = new ImageView(this);
		applicationImageView.setImageResource(R.drawable.icon);
		builder.setLargeIcon(((BitmapDrawable)applicationImageView.getDrawable()).getBitmap());
		
		builder.setContentTitle(getString(R.string.ff_notification_name));
		builder.setContentText(startMessage);
		// An ongoing notification cannot be swiped away; it goes only through mNM.cancel in
		// onDestroy.
		builder.setOngoing(true);
		builder.setPriority(NotificationCompat.PRIORITY_MAX);

		builder.addAction(R.drawable.navigation_cancel, getString(R.string.ff_notification_stop_button), getReleasePinIntent());

        Intent intent = new Intent(this, FriendFinderActivity.class);

		LOG.INSTANCE.d("FF Service Content and ID: " + FriendFinderFragment.savedContent + " " + FriendFinderFragment.savedId);
		intent.putExtra("Content", FriendFinderFragment.savedContent);
		intent.putExtra("Id", FriendFinderFragment.savedId);
        // With request code 0, a matching existing PendingIntent is reused. FLAG_UPDATE_CURRENT
        // replaces its extras with the current Content and Id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        
        // Send the notification. SERVICE_ID is used as the notification ID so
        // that it can be cancelled with the same identifier in onDestroy().
        mNM.notify(SERVICE_ID, builder.build());
    }

    // Intent for the notification action that releases the pin
    private PendingIntent getReleasePinIntent()
    {
    	Intent intent = new Intent(getApplicationContext(), FriendFinderService.class);
    	
        intent.putExtra("StopService", true);
    	
    	// Restarts this service with StopService=true, which sends handleCommand down its stop
    	// branch.
    	return PendingIntent.getService(this, 0, intent, 0);
    }
    
    public static Location getLastLocationSent(){
        return lastLocationSent;
    }

	public static Date getTimeLastLocationSent() {
		return timeLastLocationSent;
	}

    /**
     * Lollipop and later use the dedicated notification icon. Older versions fall back to
     * R.drawable.icon.
     */
    public int getNotificationIconResourceId(){
		int notificationImageResourceId = 0;
	    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	    		notificationImageResourceId = R.drawable.icon_notification;
	    	}
	    	if(notificationImageResourceId == 0){
	    		notificationImageResourceId = R.drawable.icon;
	    	}
	    	LOG.INSTANCE.d("notificationImageResourceId=" + notificationImageResourceId);
	     return notificationImageResourceId;
    }
}
