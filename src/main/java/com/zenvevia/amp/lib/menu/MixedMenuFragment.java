package com.zenvevia.amp.lib.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.DropinButton.DropinButtonFragment;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.schedule.EventActivity;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.soundcloud.BackgroundAudioService;
import com.zenvevia.amp.lib.soundcloud.SoundCloud;
import com.zenvevia.amp.lib.soundcloud.SoundCloudPlayerActivity;
import com.zenvevia.amp.lib.soundcloud.Track;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.tmm.android.rssreader.reader.RssReader;
import com.tmm.android.rssreader.util.Article;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  MixedMenuFragment extends AbstractMenuFragment {
	public static final String EXTRA_FROM_MIXED_MENU = "fromMixedMenu";
	public static final String EXTRA_SCHEDULEVIEW_ID = "scheduleviewid";
	public static final int ASSUMED_SCREEN_WIDTH_FROM_IOS = 320;
	Bundle bundle;

    protected @Inject NavigationManager navManager;
	
	protected LinearLayout innerContainer;

	private int tileWidth = 0;
	private int tileWidth2 = 0;
	protected int bannerWidth = 0;
	protected int bannerHeight = 90;
	protected List<Item> subMenu;
	
	public List<String> urls = new ArrayList<String>();
	public List<String> gridUrls = new ArrayList<String>();
	public List<String> bannerUrls = new ArrayList<String>();
	public List<String> bannerUrls1 = new ArrayList<String>();
	
	public static final String PREFS_NAME = "CacheMaps";
	boolean populated = false;
	
	private TextView rssFeedSetUnReadCountTV;
	private TextView rssFeedUpdatedAgoTV;
	
	public static final String OVERRIDE_EVENTS_SELECTION_BEHAVIOR_IEP = "overrideeventselectionbehavior";
	
	@Inject
	protected EventService eventService;
	
	private LinearLayout eventReminderNextEventLL;
	private RelativeLayout eventReminderAddEventLayout;
	private RelativeLayout eventReminderShowEventLayout;
	
	private TextView eventReminderAddEvent;
	
	private TextView eventReminderDateTV;
	private TextView eventReminderTimeTV;
	private TextView eventReminderTitleTV;
    private TextView eventReminderLocationTV;

    private RelativeLayout eventReminderLocationLayout;

	private LinearLayout ll_event_reminder;
	private ImageView eventReminderAddIV;
	private ImageView eventReminderNextEventIV;
    private ImageView eventReminderInfoIV;

	protected boolean isServiceStarted;
	protected int rssFeedItemId;

	protected RelativeLayout rssFeedRL;

	protected Item eventReminderItem = null;

	ArrayList<Event> myEvents = new ArrayList<Event>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent)getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
		LOG.INSTANCE.d(""+this.staticHeaderManager);
		bundle = savedInstanceState;
	}
	
    View localCopy;
    @Override
    public void onViewCreated(View view, Bundle bundle) {
    	super.onViewCreated(view, bundle);
    	localCopy = view;
    }
    
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		LOG.INSTANCE.d("-onResume(): Entered");
	    super.onResume();	
	    
	    if (!populated) {
        	populateMixedMenu();
            populated = true;
    	}
    	else  {
    		if (this.eventReminderItem != null) {
    			eventReminderSetup(this.eventReminderItem, getActivity());
    		}
    		
    		//refresh rss feed status
    		if ( this.rssFeedItemId > 0) {
    			try {
    	    		new GetUpdatedRssFeedStatus(this.rssFeedItemId).execute();
    			}
    			catch (Exception e) {
    				//no op
    			}
    		}
    	}
	}		
	
	protected void populateMixedMenu() {
		innerContainer = (LinearLayout) getView().findViewById(R.id.menu_holder);
		
		ll_event_reminder = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.event_reminder, null);
		
		eventReminderNextEventLL = (LinearLayout) ll_event_reminder.findViewById(R.id.event_reminder_next_event_ll);
		
		eventReminderAddEventLayout= (RelativeLayout) ll_event_reminder.findViewById(R.id.event_reminder_middle_add_event_layout);
		eventReminderShowEventLayout= (RelativeLayout) ll_event_reminder.findViewById(R.id.event_reminder_middle_show_event_layout);
		eventReminderLocationLayout = (RelativeLayout) ll_event_reminder.findViewById(R.id.event_reminder_bottom_layout);
		
		eventReminderAddIV = (ImageView) ll_event_reminder.findViewById(R.id.event_reminder_add_iv);
		eventReminderAddEvent = (TextView) ll_event_reminder.findViewById(R.id.event_reminder_add_event_tv);

		eventReminderDateTV = (TextView) ll_event_reminder.findViewById(R.id.event_reminder_date_tv);
		eventReminderTimeTV= (TextView) ll_event_reminder.findViewById(R.id.event_reminder_time_tv);
        eventReminderTitleTV= (TextView) ll_event_reminder.findViewById(R.id.event_reminder_title_tv);
        eventReminderInfoIV = (ImageView) ll_event_reminder.findViewById(R.id.event_reminder_info_iv);
       
        eventReminderLocationTV= (TextView) ll_event_reminder.findViewById(R.id.event_reminder_location_tv );
        eventReminderNextEventIV = (ImageView) ll_event_reminder.findViewById(R.id.event_reminder_next_event_iv);
		
		rssFeedRL = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mixedmenu_rss_feed, null);			
		rssFeedSetUnReadCountTV = (TextView) rssFeedRL.findViewById(R.id.rss_unread_count_tv);
		rssFeedUpdatedAgoTV = (TextView) rssFeedRL.findViewById(R.id.rss_updated_tv);	
		
		List<Item> menu = new ArrayList<Item>();
		menu = populateMenuItems(menuManager.menuId);
			for (Item item: menu) {
				setupMenuItem(item);
			}
	}
	
	protected void setupMenuItem(Item item) {
				String itemType = item.getItemType();
				if(itemType == null)
					itemType = " ";
					
				if (itemType.equalsIgnoreCase("eventreminder")) {
					LinearLayout m = eventReminderSetup(item,getActivity());
					this.eventReminderItem = item;
					if (m != null) {
						addView(item, m);
					}
					
				}
				else if (itemType.equalsIgnoreCase("Button")) {
					LinearLayout m =  new LinearLayout(getActivity());
					m.setOrientation(LinearLayout.VERTICAL);
					m.setId(R.id.uberdropinbutton);
					
					Bundle buttonBundle = setDropinButtonArguments(item);
					getFragmentManager().beginTransaction().add(m.getId(), DropinButtonFragment.newInstance("dropin button", buttonBundle),"fragTAGdb").commit();	
					
					addView(item,m);
				}
				else if (itemType.equalsIgnoreCase("scheduleview")) {
					String scheduleType = item.getItemExtraProperty("scheduletype");
					if(scheduleType !=null && !scheduleType.isEmpty()){
						LinearLayout m = new LinearLayout(getActivity());
						m.setOrientation(LinearLayout.VERTICAL);
						Intent in = navManager.getIntentForItem(item);
						if(in != null){
							in.putExtra(EXTRA_FROM_MIXED_MENU, true);
							in.putExtra(EXTRA_SCHEDULEVIEW_ID, item.getId());
							if(scheduleType.equalsIgnoreCase("dailytabs")){
								in.putExtra("isTab", true);
							}
							Fragment f  = navManager.getFragment(in);
							m.setId(item.getId());
							getFragmentManager().beginTransaction().add(m.getId(), f, f.getTag()).commit();
							addView(item,m);
						}
					}else{
						LinearLayout m = scheduleSetup(item);
						if (m != null) {
							addView(item, m);
						}
					}
				}
				else if (itemType.equalsIgnoreCase("schedule")){
					supportSchedule(item, itemType);
				}
				else if (itemType.equalsIgnoreCase("menu")){
					String menuType = item.getItemExtraProperty("menutype");
					
					if (menuType == null)
						menuType = " ";
					
					if (menuType.equalsIgnoreCase("list")) {
						List<Item> subMenu = populateMenuItems(item.getId());
						if (subMenu.size() == 0)
							return;
						
						Item localHeader = subMenu.get(0);
						if(localHeader.getItemType().equalsIgnoreCase("header")) {
							showHeader(localHeader, item);
						}
						
				    }
				    else if (menuType.equalsIgnoreCase("tile")) {
						int columnCount = 2;
					    
						List<Item> items = populateMenuItems(item.getId());
						ArrayList<String> names = new ArrayList<String>();
						List<String> urls = new ArrayList<String>();
						
						// look for header object
						int j = 0;
						
						if (items.size() == 0)
							return;
						
						Item localHeader = items.get(j);
						if (localHeader != null && !Utils.isNullOrEmpty(localHeader.getItemType())) { 
							if (localHeader.getItemType().equalsIgnoreCase("header")) {
								showHeader(localHeader, item);
							} 
						}
						
								
						TileIeps localTile = new TileIeps(item);		
						
						for(Item thisItem: items) {
							urls.add(thisItem.getImageUrl());
							names.add(thisItem.getName());
						}
						
					    int currentwidth = LibraryApplication.getScreenWidth();
					    
					    String tileColumnCountProp = item.getItemExtraProperty("tilecolumncount");
					    if(tileColumnCountProp != null)
					    	columnCount = Integer.parseInt(tileColumnCountProp);
					    
				    	int tileWidth = (int) ((float) currentwidth / columnCount);
				    	int rs = items.size();
				    	int n = 0;
				    	int n2 = rs/columnCount;
			    		int n3 = rs%columnCount;
			    		if(n3 > 0)
			    			n = (n2 + 1) * tileWidth;
			    		else
			    			n = (n2)*tileWidth;
				    	
				    	//if tile height is specified in iep, then make tiles that height.  otherwise, keep them square
				    	if (item.getItemExtraPropertyBool("UseFixedHeightTiles", false) && localTile.tileHeight > 0) {
				    		if(n3 > 0)
				    			n = (n2 + 1) * localTile.tileHeight;
				    		else
				    			n = (n2)*localTile.tileHeight;
				    	}

				    	
				    	GridView gridview = new GridView(getActivity());
					    gridview.setLayoutParams(new GridView.LayoutParams(currentwidth, n));
					    gridview.setNumColumns(columnCount);
					    
					    gridview.setAdapter(new ImageAdapter(getActivity(), localTile, names, item, tileWidth, urls));
					    
					    this.addView(item, gridview);
					    LOG.INSTANCE.d("add view called");
					    gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
					        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					        	handleClick(position, items);
					        }
					    });
					}
				    else if (menuType.equalsIgnoreCase("banner")) {
				    	BannerIeps localBanner;
					    List<Item> items = populateMenuItems(item.getId());
					    
						// look for header object
						int j = 0;
						boolean complex = false;
					    
						if (items.size() == 0)
							return;
						
						Item localHeader = items.get(j);
						if (localHeader != null && !Utils.isNullOrEmpty(localHeader.getItemType())) { 
							if (localHeader.getItemType().equalsIgnoreCase("header")) {
								showHeader(localHeader, item);
								complex = true;
							} 
						}
				    	
				    	localBanner = new BannerIeps(item);
				    			    	
				    	ArrayList<String> names = new ArrayList<String>();

				    	items = removeBannerItems(items);
				    	
				    	for (int k = 0; k < items.size(); k++) {
				    		Item localItem = items.get(k);
				    		String localItemType = localItem.getItemType();
				    	
				    	if (!Utils.isNullOrEmpty(localItemType) && localItemType.equalsIgnoreCase("rssfeed")) {
				    		bannerHeight = (int) PxConverter.convertDpToPixel(90);
							String prop = item.getItemExtraProperty("bannerheight");
							if(prop != null)
					    		bannerHeight = (int) PxConverter.convertDpToPixel(Integer.parseInt(prop));
							
			    			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    					android.view.ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
			    			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			    			rssFeedRL.setLayoutParams(lp);
			    			addView(item, rssFeedRL);
			    			
							try {
								new GetUpdatedRssFeedStatus(localItem.getId()).execute();
							}
							catch (Exception e) {
							}
							this.rssFeedItemId = localItem.getId();
							
			    			final Item finalLocalItem = localItem;
							rssFeedRL.setOnClickListener(new View.OnClickListener() {
				    			 @Override
								public void onClick(View clickedView) {
				    				 handleMItemClick(finalLocalItem, null);									
				    			 }
				    		});
							complex = true;
							
			    		}
				    	}
				    	
				    	if (!complex) {
				    		final List<Item> bannerItems = removeItem(items);
							List<String> urls = new ArrayList<String>();
							
						    for(Item thisItem: bannerItems) {
								urls.add(thisItem.getImageUrl());
								names.add(thisItem.getName());
							}
			
						    int currentwidth = LibraryApplication.getScreenWidth();
							String prop = item.getItemExtraProperty("bannerheight");
							int pxHeight = (int) PxConverter.convertDpToPixel(90);
							
							if(prop != null) {
								float scaledHeight = PxConverter.convertDpToPixel(Integer.parseInt(prop));
								Display display = getActivity().getWindowManager().getDefaultDisplay();
								Point size = new Point();
				                display.getSize(size);
				                int width = size.x;
				                int converted320 =  (int) PxConverter.convertDpToPixel(ASSUMED_SCREEN_WIDTH_FROM_IOS); // converted width of 320dp
				                if(width > converted320) {
				                	pxHeight = (int) ((float) width / converted320 * scaledHeight);
				                }
				                else {
				                	pxHeight = (int) scaledHeight;
				                }
							}
						    
						    GridView gridview = new GridView(getActivity());
						    gridview.setLayoutParams(new GridView.LayoutParams(currentwidth, urls.size() * pxHeight));
						    gridview.setNumColumns(1);
						    gridview.setAdapter(new BannerAdapter(getActivity(), localBanner, names, urls, currentwidth, pxHeight));
						    addView(item, gridview);
						    
						    gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
						        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						        	handleClick(position, bannerItems);
						        }
						    });
						}
					}
				}
				else if (itemType.equalsIgnoreCase("streamingMedia")) {
					int rowHeight = (int) PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(item.getItemExtraProps(), "rowheight", 90));
					
					LinearLayout streamingMediaLL = new LinearLayout(getActivity());
					streamingMediaLL.setOrientation(LinearLayout.HORIZONTAL);
					streamingMediaLL.setLayoutParams(new LinearLayout.LayoutParams(LibraryApplication.getScreenWidth(), rowHeight));
					
					TextView name = new TextView(getActivity());
					name.setGravity(Gravity.CENTER_VERTICAL);
					name.setHeight(rowHeight);
					
					String url = item.getImageUrl();
					if (!Utils.isNullOrEmpty(url)) {
						ImageView icon = new ImageView(getActivity());
						LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
						imageParams.gravity=Gravity.LEFT;
						icon.setLayoutParams(imageParams);
						streamingMediaLL.addView(icon);
						
						UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
	                    if(utilRequestPropertyClass.callSubClass()) {
							Glide.with(getActivity().getApplication())
									.load(utilRequestPropertyClass.setRequestProperty(url))
									.into(icon);
	                    }
	                    else {
							Glide.with(getActivity().getApplication())
									.load(url)
									.into(icon);
	                    }
					}
					
					String mediaName = item.getName();
					if (!Utils.isNullOrEmpty(mediaName)) {
						name.setTypeface(name.getTypeface(), Typeface.BOLD);
						name.setPadding(20,0,0,0);
	                	name.setText(mediaName);
		                name.setTextColor(Color.BLACK);
		                streamingMediaLL.addView(name);
	                }
	                
			        final String StreamingMediaType = item.getItemExtraProperty("StreamingMediaType");
			        final String StreamingMediaUrl = item.getItemExtraProperty("StreamingMediaUrl");
					final String SpotifyTrackId = item.getItemExtraProperty("SpotifyTrackId");					
					
	        		streamingMediaLL.setOnTouchListener(new View.OnTouchListener() {

	  				  @Override
	  				  public boolean onTouch(View v, MotionEvent event) {
	  					  
	  					switch (event.getAction()) {
	    					case MotionEvent.ACTION_DOWN:
	    						// Press
	  		        			streamingMediaLL.setBackgroundColor(adapter.getFormatter().getSelectedBkgColor(item));
	    						break;
	    					case MotionEvent.ACTION_CANCEL:
	    						// Cancel
	    						streamingMediaLL.setBackgroundColor(Color.WHITE);
	    				      break;
	    					default:
	    						break;
	    					}
	    					return false;
	  				  }
	  				});
	            	
	            	streamingMediaLL.setOnClickListener(new View.OnClickListener() {
	      			    public void onClick(View v) {
	      			    	String newMediaType = StreamingMediaType;
	      			    	streamingMediaLL.setBackgroundColor(Color.WHITE);
	    					
	  				    	if (isServiceStarted) 
	  				    		return;
	  				    					    		
	  				    		isServiceStarted = true;
	  				    		
	  				    		if (Utils.isNullOrEmpty(newMediaType)) {
	  				    			newMediaType =  "SoundCloud";
	  				    		}
	  				    		
	  				    		SharedPreferences scPrefs = getActivity().getSharedPreferences("PREFS_SOUND_CLOUD", Context.MODE_PRIVATE);
	        			    	Intent intent = new Intent(getActivity(), BackgroundAudioService.class);
	  				    		
	  				    		if (!Utils.isNullOrEmpty(StreamingMediaUrl) && newMediaType.equalsIgnoreCase("SoundCloud")) {
	  				    			int trackId = -1;
	  				    			
	  				    			try {
	  				    				trackId = Integer.parseInt(StreamingMediaUrl.substring(StreamingMediaUrl.lastIndexOf("/") + 1));
	  				    			}
	  				    			catch (Exception e) {
	  				    			}
	  				    			
	  				    			if (trackId == -1) {
	  					    			isServiceStarted = false;
	  	  				    			((MixedMenuActivity)getActivity()).showAlert(getActivity(), getResources().getString(R.string.soundcloud_error_title), getResources().getString(R.string.soundcloud_error_message));

	  				    				return;
	  				    			}
	  				    					    			
	  					    		if (MenuAdapter.isMyServiceRunning(BackgroundAudioService.class, getActivity())) {
	  						    		if (BackgroundAudioService.mMediaPlayer != null && BackgroundAudioService.mMediaPlayer.isPlaying()) {
	  						    			if (scPrefs.getBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false)) {
	  							        		getActivity().stopService(intent);
	  						    			}
	  						    		}
	  						    		
		  					    		String temp = scPrefs.getString("Track", "");
		  					    		
		  					    		Track track = new Gson().fromJson(temp, Track.class);
		  					    		
		  					    		if ((track != null) && (track.getID() == trackId)) {
		  					        		Intent i = new Intent(getActivity(), SoundCloudPlayerActivity.class);
		  					        		i.putExtra("INTENT_EXTRA_SHOWN_FROM_ITEM", MixedMenuFragment.this.menuManager.menuId);
		  					        		getActivity().startActivity(i);
		  					        		isServiceStarted = false;
		  					        		return;
		  					    		}
		  					    		else if (track != null) {
		  					    			getActivity().stopService(intent);
		  					    		}
	  					    		}
	  				     			
	  				    			SoundCloud.getService().getTrack(trackId, LibraryApplication.SOUND_CLOUD_CLIENT_ID, new MixedMenuTrackCallback(MixedMenuFragment.this, scPrefs, intent));
	  				    			return;
	  				    		}
	  				    		else if (!Utils.isNullOrEmpty(SpotifyTrackId) && newMediaType.equalsIgnoreCase("Spotify")) {
	  				    			String cleanTrackId = SpotifyTrackId.replace("spotify:track:", "");

			          				if (MenuAdapter.isMyServiceRunning(BackgroundAudioService.class, getActivity())) {
			          		    		if (BackgroundAudioService.mMediaPlayer != null && BackgroundAudioService.mMediaPlayer.isPlaying()) {
			          		    			if (scPrefs.getBoolean("SoundCloudPlayer", false)) {
			          		    				getActivity().stopService(intent);
			          		    			}
			          		    		}
			          		    		
			          		    		String spotifyTrackId = scPrefs.getString("PREFS_SPOTIFY_PLAYER_TRACK_ID", "");
			          		    		
			          		    		if (!Utils.isNullOrEmpty(spotifyTrackId) && spotifyTrackId.equalsIgnoreCase(cleanTrackId)) {
			          		        		Intent i = new Intent(getActivity(), SoundCloudPlayerActivity.class);
			          		        		i.putExtra("INTENT_EXTRA_SHOWN_FROM_ITEM", MixedMenuFragment.this.menuManager.menuId);
			          		        		startActivity(i);
			          		        		isServiceStarted = false;
			          		        		return;
			          		    		}
			          		    		else if (!Utils.isNullOrEmpty(spotifyTrackId)) {
			          		    			getActivity().stopService(intent);
			          		    		}
			  					    }

	  				    			new DownloadSpotifyTrackInfoTask(menuManager.menuId, cleanTrackId).execute("https://api.spotify.com/v1/tracks/" + cleanTrackId);
	      				     			
	  				    			return;
	  				    		}
	  				    		else if ((!Utils.isNullOrEmpty(SpotifyTrackId) && !newMediaType.equalsIgnoreCase("Spotify")) || (!Utils.isNullOrEmpty(StreamingMediaUrl) && !newMediaType.equalsIgnoreCase("SoundCloud"))) {
		  					    	isServiceStarted = false;
		  				    	 	((MixedMenuActivity)getActivity()).showAlert(getActivity(), getResources().getString(R.string.soundcloud_error_title), getResources().getString(R.string.soundcloud_error_message));
		  				    		return;
		    			    	}
	  			    	  		isServiceStarted = false;
	  				    	 	((MixedMenuActivity)getActivity()).showAlert(getActivity(), getResources().getString(R.string.soundcloud_error_title), getResources().getString(R.string.soundcloud_error_message));
	      			    }
	                });
	            	
	            	addView(item,streamingMediaLL);
								
				}
									
	}
	
	protected void showHeader(Item localHeader, Item parent) {
		FrameLayout m = null;
		WebView webView;   
		String headerType = localHeader.getItemExtraProperty("headertype");
		if (headerType == null) {
			String headerContent = localHeader.getContent();
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !Utils.isNullOrEmpty(headerContent) && headerContent.contains("src")) {
				String pattern = "src=\"(.*?)\"";
		        Pattern r = Pattern.compile(pattern);
		        Matcher m2 = r.matcher(localHeader.getContent());
		        if (m2.find( )) {
		            System.out.println(m2.group(1) );
		            localHeader.setContent(m2.group(1));
		         }
		        headerType = "image";
			}
			else {
				headerType = " ";
			}
		 }
		
		if (headerType.equalsIgnoreCase("rotatingimage")) {
			addView(parent, getHeaderLayout(localHeader));
		}
		else if (headerType.equalsIgnoreCase("image")) {
			m = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);
			headerFactory.setupImageHeader(getActivity(), m, localHeader);
			addView(parent, m);
		} else if (headerType.equalsIgnoreCase("countdown")) {
			m = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.countdown_header, null);
			headerFactory.setupCountdownHeader(getActivity(), m, localHeader);
			addView(parent, m);
		} else {
			// if there's no header type specified, use a plain webview for the header
			webView = new WebView(getActivity());   
			WebView temp = headerFactory.setupHtmlHeaderMM(getActivity(), webView, localHeader);
			final WebViewClient mWebClient = new AmpWebViewClient(){
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			        LOG.INSTANCE.d("shouldOverrideUrlLoading onPageFinished() url=" + url);
			        if (!Utils.isNullOrEmpty(url) && !url.equalsIgnoreCase("about:blank")) {
			        	analyticsManager.logEvent(url, "WebView_ViewWebsite");
			        }

			        //handle share protocol
			        if(url.contains("share://")) {
			            String newUrl = url.replaceFirst("share://", "");
			            String[] parts = newUrl.split("&");
			            String text = "";
			            String urlStr = "";
			            for(String part: parts) {
			                if(part.contains("text=")) {
			                    String encoded = part.replaceFirst("text=", "");
			                    try {
			                        text = URLDecoder.decode(encoded, "UTF-8");
			                    }
			                    catch (Exception e) {
			                        LOG.INSTANCE.d(e.getMessage(), e);
			                    }
			                }
			                else if(part.contains("url=")) {
			                    String encoded = part.replaceFirst("url=", "");
			                    try {
			                        urlStr = URLDecoder.decode(encoded, "UTF-8");
			                    }
			                    catch (Exception e) {
			                        LOG.INSTANCE.e(e.getMessage(), e);
			                    }
			                }
			            }

			            String shareBody = text + "\n" + urlStr;
			            Intent sharingIntent = new Intent();
			            sharingIntent.setAction(Intent.ACTION_SEND);
			            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			            sharingIntent.setType("text/plain");
			            MixedMenuFragment.this.startActivity(sharingIntent);
			            return true;
			        }

			        try {
			            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			            MixedMenuFragment.this.startActivity(i);
			            return true;
			        }
			        catch(Exception e) {
			            e.printStackTrace();
			        }

			        return super.shouldOverrideUrlLoading(view, url);
			    }
			}.init(getActivity(), null);

			temp.setWebViewClient(mWebClient);
			
			addView(parent, temp);
		}
	}
	
	private int getDifferenceInDays(long startingDate, long currentDate) {
	    long diff = currentDate - startingDate;
	    long diffDays = diff / (24 * 60 * 60 * 1000);
	    LOG.INSTANCE.d(String.format("%d months", diffDays / 30));
	    return (int) diffDays;
	}
	
	protected class GetUpdatedRssFeedStatus extends AsyncTask<String, Void, Integer> {
	    @Override
	    protected void onPreExecute() {
	    }
	    
	    private long lastSeenRssFeed;
	    private int itemId;

	    public GetUpdatedRssFeedStatus(int itemId) {
			this.itemId = itemId;
		}

	    @Override
	    protected Integer doInBackground(String... params) {
	    	try {
	    		int count = 0;
	    	    
	    	    Intent intent = navManager.getIntentForItem(this.itemId);
	        	if(intent == null){
	        		return 0;
	        	}
	    	    String rssFeedUrl = intent.getStringExtra("Content");
	        	if(Utils.isNullOrEmpty(rssFeedUrl)){
	        		return 0;
	        	}
	
	    		List<Article> articleList = RssReader.getLatestRssFeed(rssFeedUrl, Integer.MAX_VALUE);
	    		LOG.INSTANCE.d(""+articleList.size());
	    		if (articleList.size() > 0) {

		    		SharedPreferences settings = getActivity().getSharedPreferences("PREFS_RSS_FEED", Context.MODE_PRIVATE);   		
		    		lastSeenRssFeed = settings.getLong("PREFS_RSS_FEED_LASTED_DATE", 0);
		    		
		    		for (int i =0; i < articleList.size(); i++ ) {
						String pubDateStr = articleList.get(i).getPubDate();
						
						SimpleDateFormat sdf = null; 
						
						if(pubDateStr != null) {
							if (pubDateStr.endsWith("Z")) {
								sdf = new SimpleDateFormat( "EEE, dd MMM yyyy kk:mm:ss 'Z'", Locale.US);
							}
							else if (pubDateStr.endsWith("GMT")) {
								sdf = new SimpleDateFormat( "EEE, dd MMM yyyy kk:mm:ss 'GMT'", Locale.US);
								sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
							}
							else if (pubDateStr.endsWith("CDT")) {
								sdf = new SimpleDateFormat( "EEE, dd MMM yyyy kk:mm:ss 'CDT'", Locale.US);
								sdf.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
							}
							
							if (sdf != null) {
								try {
									Date pubDate = sdf.parse(pubDateStr);
									if (pubDate.getTime() > lastSeenRssFeed) {
										count++;
									}
							    } catch (ParseException e) {
							        e.printStackTrace();
							    }
							}
						}
					}
		    		LOG.INSTANCE.d("total unread feeds="+count);
	    		}

	    		
	    		return count;
	    	}
	    	catch (Exception e) {
	    		return 0;
	    	}
	    	
	    }

	    @Override
	    protected void onPostExecute(Integer result) {
	    	if (getActivity() != null && !getActivity().isFinishing()) {
				try {
					LOG.INSTANCE.d("-RssFeedStatus unreadCount="+result);
		    		rssFeedSetUnReadCountTV.setText(result.toString());
		    		String updatedAgoStr = "";
		    		String updatedText  = getResources().getString(R.string.updated_text);
		    		String todayText  = getResources().getString(R.string.today_text);
		    		
		    		if (this.lastSeenRssFeed > 0) {
		    			
		    			int days = getDifferenceInDays(this.lastSeenRssFeed, System.currentTimeMillis());
		    			if(days <= 0) {
		    				LOG.INSTANCE.d("-RssFeedStatus if updatedAgo today");
		    				rssFeedUpdatedAgoTV.setText(updatedText+" "+todayText+"  ");
		    			} else {
		    				LOG.INSTANCE.d("-RssFeedStatus updatedAgo days="+days);
		    				String agoText = getResources().getString(R.string.day_ago_text);
		    				if(days == 1) 
		    					agoText = getResources().getString(R.string.days_ago_text);

		    				updatedAgoStr = updatedText+" "+days+" "+agoText;
		    				rssFeedUpdatedAgoTV.setText(updatedAgoStr);
		    			}
		    		} 
		    		else { 
		    			LOG.INSTANCE.d("-RssFeedStatus else updatedAgo today");
		    			updatedAgoStr = updatedText+" "+todayText+"  ";
		    			rssFeedUpdatedAgoTV.setText(updatedAgoStr);
		    				
		    		}

				}
				catch (Exception e) {
		    		LOG.INSTANCE.e(e.getMessage(), e);	    		
		    	}
			}

	    }
	
	}
	
	// item clicked in list
	public void handleClick(int position, List<Item> items) {
		Item localItem = items.get(position);
		int id = localItem.getId();
		
		handleMItemClick(localItem, null);
	}
	
	public void handleClick(Item localItem, Item parent) {
		handleMItemClick(localItem, parent);
	}
	
	public void handleMItemClick(Item localItem, Item parent) {
	   if(parent!=null) {	   
			
			String eventSelectionBehavior = parent.getItemExtraProperty(OVERRIDE_EVENTS_SELECTION_BEHAVIOR_IEP);
				if (eventSelectionBehavior != null && eventSelectionBehavior.equalsIgnoreCase("none")) {
					return; 
				}
	      	 else if (eventSelectionBehavior != null && eventSelectionBehavior.equalsIgnoreCase("location")) {
	    		
	    		int k;
	    		//  check if id or event id is in location id map
	    		k = LocationInfoManager.getLocationIdForEventId(localItem.getId());
	    		if (k <= 0) {
	    			k = LocationInfoManager.getLocationIdForId(localItem.getId());
	    		}

	    		int mapId = LocationInfoManager.getMapId(k);
	    		Intent in = navManager.getIntentForItemId(mapId);

	    		if (in != null) {
	    			in.putExtra("LandmarkId", k);
	    			in.putExtra("LandmarkName", getArguments().getString("Name"));
	    			startActivity(in);
	    		}
	    		else{
	    			Event event = (Event) localItem;
	    			
	    			in = navManager.getIntentForItemId(localItem.getId());
		    	    if (in != null) {
		    	    	in.putExtra("EventId", event.getEventId());
		    	    	in.putExtra("Item", event);
		    	    	in.setClass(LibraryApplication.context, EventActivity.class);
		    	    	startActivity(in);		        
		    	    }
	    		}
	    		return;
	    	}
	        else if(eventSelectionBehavior!= null ){
	        	if (eventSelectionBehavior.contains("internal://")) {
	        		navManager.handleInternalLink( getActivity(),eventSelectionBehavior);
				}
	        	else if (eventSelectionBehavior.contains("settings://")) {
	        		navManager.handleSettingsLink( getActivity(),eventSelectionBehavior);
				}
	        	return;
	        }
	        else if (eventSelectionBehavior != null && eventSelectionBehavior.equalsIgnoreCase("event")) {
	      		Event event= (Event) localItem;
	    		
	    		Intent in = navManager.getIntentForItemId(localItem.getId());
	    	    if (in != null) {
	    	    	in.putExtra("EventId", event.getEventId());
	    	    	in.putExtra("Item", event);
	    	    	in.setClass(LibraryApplication.context, EventActivity.class);
	    	    	startActivity(in);		        
	    	    }
	    	    return;
	      	}
	   }
		navManager.handleItemClickAndLoadActivity(getActivity(),getMapId(), localItem);
	}

	@Override
	public void onFinishedLoading() {
		super.onFinishedLoading();
	}

	// background color given as "r,g,b"
	private void setBackgroundColor(View view, Item item) throws NumberFormatException {
		String backgroundColor = item.getItemExtraProperty("backgroundcolor");
		if (backgroundColor == null) {
			backgroundColor = LibraryApplication.getAppDomainSetting("backgroundcolor");
		}
		String[] rgb = backgroundColor.split(",");
		view.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
	}

	protected void showAll() {
		getAdapter().update(getMenuItems());
	}

	protected List<Item> getSubMenu(int start, int end) {
		Item firstItem = getMenuItems().get(0);
		boolean hasHeader = firstItem.getItemType().equalsIgnoreCase("header");
		List<Item> items = new ArrayList<>(getMenuItems().subList(start, end));
		if (hasHeader) {
			items.add(0, firstItem);
		}
		return items;
	}

	// element paths look like "/rootId/itemId"
	private int[] parseSearchPaths(ArrayList<String> paths) {
		int[] ids = new int[paths.size()];
		int count = 0;
		for (int i = 0; i < paths.size(); i++) {
			String[] parts = paths.get(i).split("/");
			if (Integer.parseInt(parts[1]) == rootId) {
				ids[count] = Integer.parseInt(parts[2]);
				count++;
			}
		}
		return ids;
	}

	@Override
	public List<Item> populateMenuItems(int id) {
		LOG.INSTANCE.d("-populateMenuItems(): ENTER id=" + id);
		ArrayList<String> elementPaths = LocationsActivity.getElementPaths();
		String itemType = ItemManager.getItemForId(id).getItemType();
		List<Item> items;
		if (!Utils.isNullOrEmpty(itemType) && itemType.equalsIgnoreCase("locationcategory")) {
			int[] ids = parseSearchPaths(elementPaths);
			items = ids != null ? ItemManager.getItemsForIds(toList(ids)) : null;
		}
		else {
			int[] subItems = getArguments().getIntArray("SubItems");
			items = subItems != null ? ItemManager.getItemsForIds(toList(subItems)) : ItemManager.getMenuItems(id);
		}
		return new ArrayList<>(removeItem(items));
	}

	protected List<Integer> toList(int[] values) {
		List<Integer> list = new ArrayList<>(values.length);
		for (int i = 0; i < values.length; i++) {
			list.add(Integer.valueOf(values[i]));
		}
		return list;
	}

	public int getTitleHeight(Item item) {
		String heightStr = SettingsManager.getStringSetting(item.getItemExtraProps(), "tiletitlebackgroundheight");
		int height;
		if (heightStr != null && heightStr.trim().length() > 0) {
			try {
				height = Integer.parseInt(heightStr);
			}
			catch (NumberFormatException e) {
				height = 48;
			}
		}
		else {
			height = 48;
		}
		return (int) PxConverter.convertDpToPixel(height);
	}

	private int fromString(String value) {
		return !Utils.isNullOrEmpty(value) ? Integer.parseInt(value) : 0;
	}

	public void configureTile(TextView textView, TileIeps tileProps, int width, String text) {
		if (tileProps.tileTitleLocation.contains("bottom")) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			textView.setLayoutParams(params);
		}
		textView.setBackgroundColor(tileProps.tileTitleBackgroundColor);
		textView.setTextColor(tileProps.tileTitleColor);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		String justification = tileProps.tileTitleJustification;
		if (justification.equalsIgnoreCase("left")) {
			textView.setGravity(Gravity.LEFT);
		}
		if (justification.equalsIgnoreCase("right")) {
			textView.setGravity(Gravity.RIGHT);
		}
		int padding = (int) PxConverter.convertDpToPixel(2);
		textView.setPadding(padding, padding, padding, padding);
	}

	public void configureBanner(TextView textView, BannerIeps bannerProps, int width, String text) {
		textView.setBackgroundColor(bannerProps.bannerTitleBackgroundColor);
		textView.setTextColor(bannerProps.bannerTitleColor);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		String justification = bannerProps.bannerTitleJustification;
		if (justification.equalsIgnoreCase("left")) {
			textView.setGravity(Gravity.LEFT);
		}
		if (justification.equalsIgnoreCase("right")) {
			textView.setGravity(Gravity.RIGHT);
		}
		int padding = (int) PxConverter.convertDpToPixel(2);
		textView.setPadding(padding, padding, padding, padding);
		textView.setHeight(bannerProps.bannerTitleBackgroundHeight);
		if (bannerProps.bannerTitleLocation.contains("bottom")) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			textView.setLayoutParams(params);
		}
	}
		
	public class BannerAdapter extends BaseAdapter {
	    private Context mContext;
	    private List<String> itemName = new ArrayList<String>();
	    private List<String>  theseUrls = new ArrayList<String>();
	    private int thisHeight = 0;	    
	    private int thisWidth = 0;
	    BannerIeps localBanner;
	    
	    public BannerAdapter(Context c, BannerIeps thisBanner, List<String> itemName, List<String>  thisUrls, 
	    		int thisWidth, int thisHeight) {
	        mContext = c;
	        localBanner = thisBanner;
	        this.itemName = itemName;
	        this.theseUrls = thisUrls;
	        this.thisHeight = thisHeight;
	        this.thisWidth = thisWidth;
	    }

	    public int getCount() {
	        return theseUrls.size();
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        FrameLayout frame;
	        
	        if (convertView == null) {  // if it's not recycled, initialize some attributes
	            frame = new FrameLayout(mContext);		    
			    TextView t1 = new TextView(mContext);

			    String name = "";
			    
			    if (itemName.size() > 0) {
				    name =  itemName.get(position);
			    }
			    
			    configureBanner(t1, localBanner, thisWidth, name);			    
				
			    final ImageView imageView = new ImageView(mContext);
				ImageFinder.getDrawable(theseUrls.get(position), new ImageFinder.DrawableLoadedListener() {
					@Override
					public void onDrawableLoaded(Drawable drawable) {
						if (drawable == null) return;
						imageView.setImageDrawable(drawable);
					}
				});
	            frame.setLayoutParams(new GridView.LayoutParams(thisWidth, thisHeight));
	            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            imageView.setPadding(localBanner.bannerSpacing, localBanner.bannerSpacing, 
	                    localBanner.bannerSpacing, localBanner.bannerSpacing);
	            frame.addView(imageView);
	            frame.addView(t1);

	        } else {
	            frame = (FrameLayout) convertView;
	        }

	        return frame;
	    }

	}
	 
    protected class TileIeps {
        int tileSpacing = 0;
        int tileTitleBackgroundColor = 0;
        int tileTitleColor = 0;
        String tileTitleLocation = "bottom";
        String tileTitleJustification = "center";
        int tileTitleBackgroundHeight = 48;
        String subTitle = null;
        public int tileHeight =0;
        
    	public TileIeps(Item tileItem) {
    		Display display = getActivity().getWindowManager().getDefaultDisplay();
		    Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int convertedWidth =  (int) PxConverter.convertDpToPixel(ASSUMED_SCREEN_WIDTH_FROM_IOS); // converted width of 320dp

		    tileSpacing =  fromString(tileItem.getItemExtraProperty("tilespacing"));
		    String prop = tileItem.getItemExtraProperty("tiletitlebackgroundcolor");
		    	if(prop != null)
					tileTitleBackgroundColor = ColorService.getColorInt(prop);
		    prop = tileItem.getItemExtraProperty("tiletitlecolor");
		    	if(prop != null)
					tileTitleColor = ColorService.getColorInt(prop);
		    tileTitleLocation = tileItem.getItemExtraProperty("tiletitlelocation");
        
		    if(tileTitleLocation == null) {
		    	tileTitleLocation = "bottom";
		    }

			tileTitleJustification = tileItem.getItemExtraProperty("childrentitlejustification"); 

		    if (tileTitleJustification == null) {
		    	tileTitleJustification = "center";
		    }
		    subTitle = tileItem.getItemExtraProperty("subtitle");
		
		    tileTitleBackgroundHeight = fromString(tileItem.getItemExtraProperty("TileTitleBackgroundHeight"));
			if (tileTitleBackgroundHeight == 0) {
				tileTitleBackgroundHeight = (int) PxConverter.convertDpToPixel(48);
			}
			else {
				tileTitleBackgroundHeight = (int) PxConverter.convertDpToPixel(tileTitleBackgroundHeight);
			}
			
			tileHeight = fromString(tileItem.getItemExtraProperty("TileHeight"));			
			if (tileHeight > 0) {			
				if (width > convertedWidth) {
					tileHeight = (int) (tileHeight * ((float) width / convertedWidth));
				}
				tileHeight = (int) PxConverter.convertDpToPixel(tileHeight);
			}
			
    	}
    }
	    
    protected class BannerIeps {
        int bannerSpacing = 0;
        int bannerTitleBackgroundColor = 0;
        int bannerTitleColor = 0;
        String bannerTitleLocation = "bottom";
        String bannerTitleJustification = "center";
        int bannerTitleBackgroundHeight = 48;
        String subTitle = null;
        int bannerHeight = 48;
        
    	public BannerIeps(Item bannerItem) {
		    bannerSpacing =  fromString(bannerItem.getItemExtraProperty("bannerspacing"));
		    String prop = bannerItem.getItemExtraProperty("bannertitlebackgroundcolor");
		    	if(prop != null)
					bannerTitleBackgroundColor = ColorService.getColorInt(prop);
		    prop = bannerItem.getItemExtraProperty("bannertitlecolor");
		    	if(prop != null)
					bannerTitleColor = ColorService.getColorInt(prop);
		    bannerTitleLocation = bannerItem.getItemExtraProperty("bannertitlelocation");
        
		    if(bannerTitleLocation == null) {
		    	bannerTitleLocation = "bottom";
		    }

			bannerTitleJustification = bannerItem.getItemExtraProperty("childrentitlejustification"); 

		    if (bannerTitleJustification == null) {
		    	bannerTitleJustification = "center";
		    }
		    subTitle = bannerItem.getItemExtraProperty("subtitle");
		
		    bannerTitleBackgroundHeight = fromString(bannerItem.getItemExtraProperty("bannerTitleBackgroundHeight"));

			if (bannerTitleBackgroundHeight == 0) {
				bannerTitleBackgroundHeight = 88;
			}
			else {
				bannerTitleBackgroundHeight = (int) PxConverter.convertDpToPixel(bannerTitleBackgroundHeight);
			}
			
			bannerHeight = fromString(bannerItem.getItemExtraProperty("bannerHeight"));
			if(bannerHeight == 0)
				bannerHeight=88;
			else{			
				bannerHeight = (int) PxConverter.convertDpToPixel(bannerHeight);
			}
    	}
	}

    public Calendar getStartDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c;
    }

	protected void supportSchedule(Item item, String itemType) {
	}

	protected LinearLayout scheduleSetup(Item item) {
		
		List<Event> scheduleItems = new ArrayList<Event>();
		
		String scheduleSourceStr = item.getItemExtraProperty("schedulesource");
		
		int scheduleSource = Integer.parseInt(scheduleSourceStr);
		Item scheduleSrcItem = ItemManager.getItemForId(scheduleSource);
		String scheduleType = item.getItemExtraProperty("scheduletype");			
		
		boolean unifiedSchedule = getResources().getBoolean(R.bool.unified_schedule);
		
		// Look for keywords to filter by in the schedule
		String keywords = item.getItemExtraProperty("FilterKeywords");
		boolean haveKeywords = false;

		LOG.INSTANCE.d("scheduleItem.getId():" + item.getId());
		
		String [] keywordsList = null;			
		
		if (keywords != null && keywords.trim().length() > 0) {
			haveKeywords = true;
			LOG.INSTANCE.d("have keywords:" + keywords);
			keywordsList = keywords.split(",");
		}
			
		if (haveKeywords) {
			scheduleItems = eventService.getKeywordEvents(getStartDate(), false, 250, scheduleSource, 0, 250, keywordsList);
		}
		else {
			scheduleItems = eventService.getEvents(false, getStartDate(), 250, scheduleSource, 0, 250, false);			
		}
		
		LinearLayout m = new LinearLayout(getActivity());
		m.setOrientation(LinearLayout.VERTICAL);
		
		String bkgColor = null;
		bkgColor = item.getItemExtraProperty("cellbackgroundcolor");
		if(bkgColor == null || bkgColor.isEmpty())
			bkgColor = LibraryApplication.getAppDomainSetting("cellbackgroundcolor");
		int bkgColorInt = 0;
		if(bkgColor != null && bkgColor.length() > 0)
			bkgColorInt = ColorService.getColorInt(bkgColor);
		
		String textColor = null;
		textColor = item.getItemExtraProperty("celltextcolor");
		if(textColor == null || textColor.isEmpty())
			textColor = LibraryApplication.getAppDomainSetting("celltextcolor");
		int textColorInt = 0;
		if(textColor != null && textColor.length() > 0)
			textColorInt = ColorService.getColorInt(textColor);
		
		String separatorColor = LibraryApplication.getAppDomainSetting("separatorcolor");
		int separatorColorInt = ColorService.getColorInt(separatorColor);
		
		String rowHeightStr = item.getItemExtraProperty("childrenrowheight");
		if(rowHeightStr == null || rowHeightStr.length() == 0) {
			rowHeightStr = LibraryApplication.getAppDomainSetting("rowheight");
		}
		int rowHeight = (int) PxConverter.convertDpToPixel(Integer.parseInt(rowHeightStr));

		int separatorHeight = 3;
		int width = LibraryApplication.getScreenWidth();
		
		ImageView imageView = new ImageView(getActivity());
		LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(width, separatorHeight);
		
		imageView.setLayoutParams(separatorParams);
		imageView.setBackgroundColor(separatorColorInt);
		m.addView(imageView);
		
		width = width - (rowHeight * 2);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(width, rowHeight);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
		
		width = LibraryApplication.getScreenWidth();
		LinearLayout.LayoutParams paramsNoIcon = new LinearLayout.LayoutParams(width - rowHeight, rowHeight);
		List<TextView> rows = new ArrayList<TextView>();
		List<ImageView> checkImages = new ArrayList<ImageView>();
		List<LinearLayout> rowContainers = new ArrayList<LinearLayout>();
		List<ImageView> icons = new ArrayList<ImageView>();
		List<LinearLayout> checkContainerList = new ArrayList<LinearLayout>();
		
		String locationName = "";
		int i = 0;
		//for each event in schedule
		for (final Event someEvent: scheduleItems) {

			AmpLocation s = someEvent.getLocation();
			if(s != null)
				locationName = s.getName();
			
			String startTimeString;
			String endTimeString;
			String startDateString;
			String name;
			startTimeString = someEvent.getStartTimeString();
			endTimeString = someEvent.getEndTimeString();
			startDateString = someEvent.getStartDateString();
			name = someEvent.getName();

			rows.add(new TextView(getActivity()));

			checkImages.add(new ImageView(getActivity()));
			rowContainers.add(new LinearLayout(getActivity()));
			checkContainerList.add(new LinearLayout(getActivity()));
			
			rowContainers.get(i).setOrientation(LinearLayout.HORIZONTAL);
			icons.add(getIcon(item, someEvent, imageParams));

			if(icons.get(i) == null) {
				rows.get(i).setLayoutParams(paramsNoIcon);
			}
			else {
				rowContainers.get(i).addView(icons.get(i));
				rows.get(i).setLayoutParams(rowParams);
			}
			
			final SpannableString spannableEventName = new SpannableString(name);
            spannableEventName.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableEventName.length(), 0);
            rows.get(i).setPadding(10, 10, 10, 10);

            rows.get(i).append(spannableEventName);
			rows.get(i).append("\n"+startDateString+"");
			rows.get(i).append("\n"+startTimeString+" "+endTimeString+"");
			rows.get(i).append("\n"+locationName);
			
			rows.get(i).setTextColor(textColorInt);
			rows.get(i).setBackgroundColor(bkgColorInt);
			
			//event item row container adds the text as a child
			rowContainers.get(i).addView(rows.get(i));

			// checkbox column
			checkContainerList.get(i).setBackgroundColor(bkgColorInt);
			checkContainerList.get(i).setLayoutParams(imageParams);
			checkContainerList.get(i).setGravity(Gravity.CENTER);

			int checkImage = R.drawable.checkbox_unchecked_32x32px;
			if (someEvent.getMySchedule()) {
				checkImage = R.drawable.checkbox_checked_32x32px;
			}
			
			checkImages.get(i).setBackgroundResource(checkImage);		
			checkContainerList.get(i).addView(checkImages.get(i));					
			
			rowContainers.get(i).addView(checkContainerList.get(i));					
			
			m.addView(rowContainers.get(i));
			
			ImageView imageView2 = new ImageView(getActivity());
			imageView2.setLayoutParams(separatorParams);
			imageView2.setBackgroundColor(separatorColorInt);
			
			m.addView(imageView2);	
			
			final int finalI = i;
			final ImageView finalImageView = checkImages.get(finalI);
			final Item finalItem = item;
			
			checkImages.get(finalI).setOnClickListener(new View.OnClickListener() {
    			 @Override
				public void onClick(View clickedView) {
        			 addToMySchedule(finalI, finalItem, finalImageView);
    			 }
    		});

			rows.get(i).setOnClickListener(new View.OnClickListener() {
    			 @Override
				public void onClick(View clickedView) {
        			 handleClick(someEvent, finalItem);
    			 }
    		});

			i++;
		}

		
		return m;
		
	}
	
	// button functionality for my schedule
	public void addToMySchedule(int index, Item item, ImageView checkView) {
		String scheduleSourceStr = item.getItemExtraProperty("schedulesource");
		
		int scheduleSource = Integer.parseInt(scheduleSourceStr);

		Event event = eventService.getEvents(false, getStartDate(), 100, scheduleSource, 0, 10, false).get(index);
		if (event.getMySchedule()) {
			eventService.updateMySchedule(event, false);

			checkView.setBackgroundResource(R.drawable.checkbox_notchecked_96x96);
		}
		else {
			eventService.updateMySchedule(event, true);

			checkView.setBackgroundResource(R.drawable.checkbox_checked_96x96_blue);
		}
		
	}
	
	public ImageView getIcon(Item item, Event someEvent, LinearLayout.LayoutParams imageParams) {
		//creates an icon image view
		ImageView icon = new ImageView(getActivity());
		icon.setLayoutParams(imageParams);
		
		
		String eventIconImage = null;
		eventIconImage = item.getItemExtraProperty("EventIconUrl");
		if (Utils.isNullOrEmpty(eventIconImage)) {
			eventIconImage = LibraryApplication.getAppDomainSetting("EventIconUrl");
		}
		
		if (Utils.isNullOrEmpty(eventIconImage)) {
			eventIconImage = someEvent.getImageUrl();
			// Not every event has its own image, so use the schedule image as a backup
			if (eventIconImage == null || eventIconImage.length() <= 0) {
				eventIconImage = item.getImageUrl();
			}

			String eventImageArray [] = eventIconImage.split("/");

	        if (eventImageArray[eventImageArray.length- 1].equalsIgnoreCase("spacer.gif")) {
	        	return null;
	       	}
		}
		
		final ImageView finalIcon = icon;
		ImageFinder.getDrawable(eventIconImage, new ImageFinder.DrawableLoadedListener() {
			@Override
			public void onDrawableLoaded(final Drawable drawable) {
				Glide.with(getActivity())
						.load("")
						.placeholder(drawable)
						.into(finalIcon);
			}
		});

		return icon;
	}
	
	public class ImageAdapter extends BaseAdapter {	    
		private Context mContext;
	    private int mTileWidth = 0;
	    private List<String>  mUrls;
	    private ArrayList<String> _items;
	    private Item item;
	    private int mCount = 0;
	    private TileIeps localTile;
	    
	    public ImageAdapter(Context c, TileIeps thisTile, ArrayList<String> items, Item thisItem, int tileWidth, 
	    		List<String> thisUrls) {
	    	mContext = c;
	    	localTile = thisTile;
	    	item = thisItem;
	    	_items = new ArrayList<String>(items);
	        mTileWidth = tileWidth;
	        mUrls = thisUrls;
	        LOG.INSTANCE.d("imageadapter init");
	    }

	    public int getCount() {
	        mCount = mUrls.size();
	        return mUrls.size();
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	    	FrameLayout frameLayout;
		       
	        if (convertView == null) {  // if it's not recycled, initialize some attributes
	            frameLayout = new FrameLayout(mContext);
			    TextView t1 = new TextView(mContext);
			    configureTile(t1, localTile, mTileWidth, _items.get(position));
	            final ImageView imageView = new ImageView(mContext);
				int neededHeight = mTileWidth;
				if(item.getItemExtraPropertyBool("UseFixedHeightTiles", false)) {
					if (localTile.tileHeight > 0) {
						neededHeight = localTile.tileHeight;
					}
				}

				String url = mUrls.get(position);
				String fileName = ImageFinder.getImageName(url).trim();
				url = url.trim();
				String md5FileName = ImageFinder.getMd5FileName(url, fileName);
				String source = ImageFinder.getExtendedUrl(LibraryApplication.context, mTileWidth, neededHeight, false, url);
				int resourceId = ImageFinder.getResourceId(md5FileName, fileName);
				UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
				RequestBuilder<Drawable> requestBuilder;
                if(utilRequestPropertyClass.callSubClass()) {
					requestBuilder = Glide.with(LibraryApplication.context)
							.load(resourceId != 0 ? resourceId : utilRequestPropertyClass.setRequestProperty(source));
                }
                else {
					requestBuilder = Glide.with(LibraryApplication.context)
							.load(resourceId != 0 ? resourceId : source);
                }
				requestBuilder.centerCrop().override(mTileWidth, neededHeight).into(imageView);

				imageView.setLayoutParams(new GridView.LayoutParams(mTileWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	            imageView.setPadding(localTile.tileSpacing, localTile.tileSpacing, 
	                    localTile.tileSpacing, localTile.tileSpacing);
	            frameLayout.addView(imageView);
	            frameLayout.addView(t1);
	            
	            if(item.getName().equalsIgnoreCase("Bottom_Buttons"))
		    		LOG.INSTANCE.d("in imageadapter getView " + Integer.toString(position) + " " 
	            + Integer.toString(mCount) + " " + _items.get(position) + " " + item.getName() + 
	            " " + mUrls.get(position));
	            
	        } else {
	        	frameLayout = (FrameLayout) convertView;

	        }

	        return frameLayout;
	    }

	}
	
	protected Bundle setDropinButtonArguments(Item item) {
		Intent intent = navManager.getIntentForItem(item);
		intent.putExtra(EXTRA_FROM_MIXED_MENU, true);
		return intent.getExtras();
	}

	protected void addView(Item item, View view) {
		innerContainer.addView(view);
	}

	@Override
	public void handleItemClick(long id, int position) {
	}

	protected LinearLayout eventReminderSetup(Item item, Context context) {
		int colorInt;
		int fontColorInt;
		int rowHeightInt;
		
		String color = item.getItemExtraProperty("eventremindertitlebackgroundcolor");
		colorInt = ColorService.getColorInt(color);
				
		color = item.getItemExtraProperty("eventremindertitlecolor");
		fontColorInt = ColorService.getColorInt(color);
		
				color = LibraryApplication.getAppDomainSetting("cellbackgroundcolor");
				int cellCackgroundColorInt = ColorService.getColorInt(color);
				
				// flag for hiding the date 
				String hideDateStr = item.getItemExtraProperty("hideeventdate");
				int hideDateInt = 0;
				if (hideDateStr != null && hideDateStr.equalsIgnoreCase("true")) {
					hideDateInt = 1;
				}
				String itemTree;
				int itemTreeInt = 0;
				
				itemTree = item.getItemExtraProperty("eventremindertreeid");

				if (itemTree != null) {
					itemTreeInt = Integer.parseInt(itemTree);
				}
				
				String justStr = item.getItemExtraProperty("eventremindertitlejustification");
				color = item.getItemExtraProperty("eventremindersubtitlecolor");
				if(color == null) {
					color = LibraryApplication.getAppDomainSetting("celltextcolor");
				}
				
				int subtitleFontColorInt = ColorService.getColorInt("eventReminderSubtitleColor");
				
				String subtitle = item.getItemExtraProperty("subtitle");

				String rowHeightStr = item.getItemExtraProperty("EventReminderHeight");
				if(rowHeightStr == null) {
					rowHeightStr = LibraryApplication.getAppDomainSetting("rowheight");
				}
				rowHeightInt = (int) PxConverter.convertDpToPixel(Integer.parseInt(rowHeightStr));

				String showEventEndTimes = item.getItemExtraProperty("showeventendtimes");
				if(showEventEndTimes == null) {
					showEventEndTimes = LibraryApplication.getAppDomainSetting("showeventendtimes");
				}
				boolean showEventEndTimesB = true;
				if(showEventEndTimes != null && showEventEndTimes.equalsIgnoreCase("false")) {
					showEventEndTimesB=false;
				}
				
				String hideLocations = item.getItemExtraProperty("hideeventlocations");
				if(hideLocations == null) {
					hideLocations = LibraryApplication.getAppDomainSetting("hideeventlocations");
				}
				boolean showLocationsB = true;
				if(hideLocations != null &&  hideLocations.equalsIgnoreCase("true")) {
					showLocationsB = false;
				}
				
				if (rowHeightInt > 0) {
					LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, rowHeightInt);
					lp1.gravity = Gravity.CENTER;
					ll_event_reminder.setLayoutParams(lp1);						
				}
				
				setBackgroundColor(ll_event_reminder, item);
				
				myEvents = eventService.getMyScheduleEvents();

				Event e1 = null;
				AmpLocation location = null;
				String title = getResources().getString(R.string.add_event_text); //default title
				String startTimeStr = "";
				String endTimeStr = "";
				String startDateStr = "";
				String locationName = "";
				String eventImageUrl = null;
				// layout and title view that are shown: the "add event" ones unless there is an event
				RelativeLayout shownLayout = eventReminderAddEventLayout;
				TextView shownTitleTV = eventReminderAddEvent;

				if(myEvents.size() != 0) {

					long currentTime = System.currentTimeMillis();
					
					e1 = myEvents.get(0);
					long diff = currentTime;
					
					// pick the nearest upcoming event
					for(Event eventObj : myEvents) {

						long eventTime = eventObj.getStartDate().getTime();
						if(eventTime > currentTime) {
							long diff2 = eventTime - currentTime;
							if(diff2 < diff) {
								diff = diff2;
								e1 = eventObj;
							}
						}
						
					}
					
					if (e1 != null) {
						eventReminderAddEventLayout.setVisibility(View.GONE);
						eventReminderShowEventLayout.setVisibility(View.VISIBLE);
						shownLayout = eventReminderShowEventLayout;
						shownTitleTV = eventReminderTitleTV;
						eventImageUrl = e1.getImageUrl();
						
						location = e1.getLocation();
						if(location != null) {
							locationName = location.getName();
						}
						startTimeStr = e1.getStartTimeString();
						endTimeStr = e1.getEndTimeString();
						startDateStr = e1.getStartDateString();
						title = item.getName();
					}
					else {
						eventReminderAddEventLayout.setVisibility(View.VISIBLE);
						eventReminderShowEventLayout.setVisibility(View.GONE);
					}
					
				}
				else {
					eventReminderAddEventLayout.setVisibility(View.VISIBLE);
					eventReminderShowEventLayout.setVisibility(View.GONE);
				}
				
			 	int size = (int) PxConverter.convertDpToPixel(48);
			 	LOG.INSTANCE.d("imageParams=" + size);

				eventReminderNextEventLL.setBackgroundColor(colorInt);				
				
				shownTitleTV.setTextColor(fontColorInt);

				shownTitleTV.setText(title);

				if (justStr != null) {
					justStr.equalsIgnoreCase("center");
					justStr.equalsIgnoreCase("right");
				}

				eventReminderAddIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
				eventReminderAddIV.setBackgroundColor(cellCackgroundColorInt);

				int screenWidth = LibraryApplication.getScreenWidth();
				
					String url = eventImageUrl;
					if(url == null)
					{
						url = item.getImageUrl();
					}
					
					String parts[] = url.split("/");
					String file = parts[parts.length - 1];
					if (!(file.equalsIgnoreCase("spacer.gif"))) {
						eventReminderAddIV.setVisibility(View.VISIBLE);
						UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
						if(utilRequestPropertyClass.callSubClass()) {
							Glide.with(context)
								.load(utilRequestPropertyClass.setRequestProperty(url))
								.override(size, size)
								.into(eventReminderAddIV);
						}
						else {
							Glide.with(context)
								.load(url)
								.override(size, size)
								.into(eventReminderAddIV);
						}
					}

				String backgroundImage = LibraryApplication.getAppDomainSetting("cellbackgroundimagepath");
				shownLayout.setBackgroundColor(cellCackgroundColorInt);

				if ( e1 != null) {
					subtitle = e1.getName();
				}
				
				boolean hideEventTimes = false;
				
				String hideEventTimesStr = LibraryApplication.getAppDomainSetting("hideeventtimes");
				if (!Utils.isNullOrEmpty(hideEventTimesStr)) {
					hideEventTimes = hideEventTimesStr.equalsIgnoreCase("true");
				} 
				
				eventReminderTitleTV.setText(subtitle.toUpperCase());
				
				if (e1 != null) {
					if(showLocationsB && location != null) {
						eventReminderLocationLayout.setVisibility(View.VISIBLE);
						eventReminderLocationTV.setText(locationName);
					}
					else
						eventReminderLocationLayout.setVisibility(View.GONE);
					
					String timeStr = "";
					if(hideDateInt == 0 && !hideEventTimes) {
						timeStr = startTimeStr;
					}
					
					if(showEventEndTimesB && !startTimeStr.equalsIgnoreCase(endTimeStr) && !hideEventTimes) {
						timeStr = timeStr + "\n-\n" + endTimeStr;
					}
					
					eventReminderTimeTV.setText(timeStr);
					eventReminderTimeTV.setGravity(Gravity.CENTER_VERTICAL);
					eventReminderDateTV.setText(startDateStr);
				}
				else {
					eventReminderDateTV.setText(getResources().getString(R.string.today_text));
				}
				
				// Set up the on-click Intent
				int itemInt = ItemManager.getItemIdForItemSubItem(itemTreeInt);
				
				Intent iUbe = null;
				
				if (e1 != null) {
					iUbe = LibraryApplication.getNavigationManager().getIntentForItem(e1);
				}
				
				else {
					iUbe = LibraryApplication.getNavigationManager().getIntentForItemId(itemInt);
				}
				final Intent iUbe2 = iUbe;
				ll_event_reminder.setOnClickListener(new View.OnClickListener() {
	    			 @Override
					public void onClick(View clickedView) {
	        			startActivity(iUbe2);
	    			 }
	    		});
				return ll_event_reminder;
	}

	protected List<Item> removeBannerItems(List<Item> items) {
		return items;
	}


	protected List<Item> removeItem(List<Item> items) {
		return items;
	}

	protected class DownloadSpotifyTrackInfoTask extends AsyncTask<String, Void, String> {
		private int itemId;
		private String spotifyTrackId;

		DownloadSpotifyTrackInfoTask(int itemId, String spotifyTrackId) {
			this.itemId = itemId;
			this.spotifyTrackId = spotifyTrackId;
		}

		@Override
		protected String doInBackground(String... urls) {
			LOG.INSTANCE.d("DownloadSpotifyTrackInfoTask url=" + urls[0]);
			try {
				return downloadUrl(urls[0]);
			}
			catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			String artistName = "";
			LOG.INSTANCE.d("onPostExecute result: " + result);
			if (getActivity() != null && !getActivity().isFinishing()) {
				isServiceStarted = false;
				if (Utils.isNullOrEmpty(result)) {
					return;
				}
				String trackName = "";
				String previewUrl = "";
				String durationMs = "";
				JSONArray images = null;
				try {
					JSONObject track = new JSONObject(result);
					String uri = track.getString("uri");
					LOG.INSTANCE.d("uri = " + uri);
					JSONObject album = track.getJSONObject("album");
					durationMs = track.getString("duration_ms");
					LOG.INSTANCE.d("duration_ms = " + durationMs);
					previewUrl = track.getString("preview_url");
					trackName = track.getString("name");
					images = album.getJSONArray("images");
					artistName = ((JSONObject) album.getJSONArray("artists").get(0)).getString("name");
					for (int i = 0; i < images.length(); i++) {
						JSONObject image = (JSONObject) images.get(i);
						LOG.INSTANCE.d("imageUrl = " + image.getString("url"));
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
					if (Utils.isNullOrEmpty(durationMs)) {
						return;
					}
				}

				SharedPreferences.Editor editor = getActivity().getSharedPreferences("PREFS_SOUND_CLOUD", Context.MODE_PRIVATE).edit();
				if (images != null && images.length() > 0) {
					try {
						editor.putString("PREFS_SPOTIFY_PLAYER_IMAGE_URL", ((JSONObject) images.get(0)).getString("url"));
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
				editor.putString("Track", null);
				editor.putString("PREFS_SPOTIFY_PLAYER_TRACK_URL", previewUrl);
				editor.putLong("PREFS_SPOTIFY_PLAYER_TRACK_DURATION", Long.parseLong(durationMs));
				editor.putString("PREFS_SPOTIFY_PLAYER_TITLE", artistName);
				editor.putString("PREFS_SPOTIFY_PLAYER_ALBUM", trackName);
				editor.putInt("PREFS_SPOTIFY_PLAYER_ITEM_ID", itemId);
				editor.putString("PREFS_SPOTIFY_PLAYER_TRACK_ID", spotifyTrackId);
				editor.putBoolean("PREFS_SHOW_SPOTIFY_PLAYER", true);
				editor.putBoolean("SoundCloudPlayer", false);
				editor.apply();

				Intent intent = new Intent(getActivity(), BackgroundAudioService.class);
				intent.putExtra("INTENT_EXTRA_URL", previewUrl);
				ContextCompat.startForegroundService(getActivity(), intent);
				getActivity().invalidateOptionsMenu();
			}
		}

		private String downloadUrl(String urlString) throws IOException {
			InputStream stream = null;
			String result;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(urlString).openConnection();
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = connection.getInputStream();
					result = fromStream(stream);
				}
				else {
					result = null;
				}
			}
			finally {
				if (stream != null) {
					stream.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			return result;
		}

		private String fromStream(InputStream stream) throws IOException {
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			StringBuilder builder = new StringBuilder();
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					return builder.toString();
				}
				builder.append(line);
			}
		}
	}
}
