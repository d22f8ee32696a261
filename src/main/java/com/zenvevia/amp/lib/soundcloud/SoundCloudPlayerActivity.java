/*
 * Shows a popup panel for the track last saved in the "PREFS_SOUND_CLOUD" preferences and lets the
 * user pause, resume or start its playback. The track comes either from a Gson-serialized Track or
 * from separate Spotify keys, and its values fill the name, artist, duration and artwork views.
 * onCreate computes the action bar height that later places both the panel and the window. The
 * play button drives the static BackgroundAudioService.mMediaPlayer directly, and starts that
 * service with the stream URL when there is no usable player. Between onResume and onPause, a
 * broadcast receiver moves the circular progress bar.
 */
package com.zenvevia.amp.lib.soundcloud;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * An activity that shows a popup dialog with information
 * about the currently playing track
 */
public class SoundCloudPlayerActivity extends Activity {
	
	/**
	 * Filled in onCreate from preferences; they stay null or 0 when neither preference flag is
	 * set.
	 */
	private String imageURL = null;
	private String trackURL = null;
	private String trackTitle = null;
	private String trackAlbum = null;
	private long trackDuration = 0;
	/**
	 * Item the stored track belongs to, compared with mFromItemId to block navigation and passed
	 * to the navigation manager.
	 */
	private int prefsItemId = 0;
	/**
	 * Stays 0 when the intent has no extras, and Bundle.getInt also returns 0 for a missing key.
	 */
	private int mFromItemId;
	/**
	 * Null when neither preference flag is set; the top layout click then does nothing, and the
	 * play button cannot start the service without an existing player.
	 */
	private Track track = null;
	
	private CircularProgressBar circularProgressBar;
	private int progress;
	
	private ImageView mArtistIcon;
	
	/**
	 * Height of the theme's action bar in pixels; used as the panel's top margin and as the
	 * window's y offset in onAttachedToWindow.
	 */
	private int mActionBarSize;
	
	/**
	 * Key for the id of the item the popup was opened from.
	 */
	public static final String INTENT_EXTRA_SHOWN_FROM_ITEM = "INTENT_EXTRA_SHOWN_FROM_ITEM";
	/**
	 * Key for the float progress value carried by the broadcasts this activity receives.
	 */
	public static final String INTENT_EXTRA_COUNTER = "INTENT_EXTRA_COUNTER";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cell_soundcloud_widget);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mFromItemId = extras.getInt(INTENT_EXTRA_SHOWN_FROM_ITEM);
		}
		
		circularProgressBar = (CircularProgressBar) findViewById(R.id.soundcloud_widget_track_player_circularProgressbar);
		final ImageView ivActionButton = (ImageView) findViewById(R.id.soundcloud_widget_track_player_action);
		
		mArtistIcon = (ImageView) findViewById(R.id.soundcloud_widget_icon);
		
		// Calculate the size for the circular progress bar
		final Drawable d = getResources().getDrawable(R.mipmap.ic_media_play);
		// The ring is 1.25 times the play icon, so a 48x48 icon gives a 60x60 ring that surrounds
		// the button.
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(1.25*d.getIntrinsicWidth()), (int) (1.25*d.getIntrinsicHeight()));
		params.gravity = Gravity.CENTER;
		circularProgressBar.setLayoutParams(params);
		
		// calculate action bar size
	    TypedArray tv = getTheme().obtainStyledAttributes(new int[]{ android.R.attr.actionBarSize });
		// getDimension returns pixels and falls back to 0 when the theme lacks the attribute; the
		// cast truncates any fraction.
		mActionBarSize = (int) tv.getDimension(0, 0);
		tv.recycle();
	    

    	// Retrieve the proper values for the player
    	SharedPreferences prefs = getSharedPreferences("PREFS_SOUND_CLOUD", MODE_PRIVATE);
    	// When both flags are set, the SoundCloud entry wins over the Spotify one.
    	if (prefs.getBoolean("SoundCloudPlayer", false)) {
    		Gson gson = new Gson();
			String jsonTrack = prefs.getString("Track", "");
			track = gson.fromJson(jsonTrack, Track.class);
			
	    	imageURL = track.getArtworkURL();
	    	trackURL = track.getStreamURL() + "?client_id=" + LibraryApplication.SOUND_CLOUD_CLIENT_ID;
	    	// trackTitle holds the uploader's username and trackAlbum the track title; they fill
	    	// the name and artist-name views below.
	    	trackTitle = track.getUser().username;
	    	trackAlbum = track.getTitle();
	    	trackDuration = track.getDuration();
	    	prefsItemId = track.getItemId();
    	} else if (prefs.getBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false)) {
    		// Parse needed items for Spotify autoplay
    		track = new Track();
    		imageURL = prefs.getString("PREFS_SPOTIFY_PLAYER_IMAGE_URL", null);
			trackURL = prefs.getString("PREFS_SPOTIFY_PLAYER_TRACK_URL", null);
			trackTitle = prefs.getString("PREFS_SPOTIFY_PLAYER_TITLE", null);
			trackAlbum = prefs.getString("PREFS_SPOTIFY_PLAYER_ALBUM", null);
			trackDuration = prefs.getLong("PREFS_SPOTIFY_PLAYER_TRACK_DURATION", 0);
			trackDuration = 30*1000;
			prefsItemId = prefs.getInt("PREFS_SPOTIFY_PLAYER_ITEM_ID", 0);
    	}
		
		if (!Utils.isNullOrEmpty(imageURL)) {
			LibraryApplication context = (LibraryApplication)LibraryApplication.context;
			final UtilRequestProperty utilRequestProperty = context.getUtilRequestPropertyClass();
			// When callSubClass returns true, the URL goes through setRequestProperty before Glide
			// loads it; otherwise the plain URL is loaded.
			boolean hasProperty = utilRequestProperty.callSubClass();
			
			if(hasProperty) {
				Glide.with(getApplicationContext())
		        .load(utilRequestProperty.setRequestProperty(imageURL))
		        .into(mArtistIcon);    		
			} else {
				Glide.with(getApplicationContext())
		        .load(imageURL)
		        .into(mArtistIcon);    						
			} 
		}
		
		// Set the arrow to white
		final ImageView arrow = (ImageView) findViewById(R.id.soundcloud_widget_bottom_layout_arrow);
		arrow.setColorFilter(Color.WHITE);
		
		// Check if is playing
		try {
			// Sets the button icon from the player's state when the popup opens; with no player,
			// the layout's default icon stays.
			if(BackgroundAudioService.mMediaPlayer != null) {
				if (BackgroundAudioService.mMediaPlayer.isPlaying()) {
					ivActionButton.setImageResource(R.mipmap.ic_media_pause);
				} else {
					ivActionButton.setImageResource(R.mipmap.ic_media_play);
				}
			}
		} catch (Exception e) {
			
		}
		
		// Colour from the app domain setting "buttonpressedcolor", used for both the progress ring
		// and the bottom bar.
		final String cellColorFromPreferences = LibraryApplication.getAppDomainSetting("buttonpressedcolor", ""+Color.argb(0, 0, 0, 1));
		final int color = ColorService.getColorInt(cellColorFromPreferences);
		
		final TextView trackName = (TextView)findViewById(R.id.soundcloud_widget_track_name);
		trackName.setText(trackTitle);
		
		final TextView trackArtistName = (TextView)findViewById(R.id.soundcloud_widget_track_artist_name);		
		trackArtistName.setText(trackAlbum);
		
		final TextView trackTime = (TextView)findViewById(R.id.soundcloud_widget_track_duration);
		trackTime.setText(Utils.convertDurationToTime(trackDuration));
		
		circularProgressBar.setColor(color);
    	final RelativeLayout bottomLayout = (RelativeLayout)findViewById(R.id.soundcloud_widget_bottom_layout);
    	bottomLayout.setBackgroundColor(color);
    	
    	bottomLayout.setOnClickListener(new OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.soundcloud_widget_top_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (track == null) {
					return;
				}
				// Don't allow navigating from the same cell
				if (mFromItemId == prefsItemId) {
					return;
				}
				Intent intent = LibraryApplication.getNavigationManager().getIntentForItem(prefsItemId);
				if (null != intent) {
					// The popup closes first, and only when the navigation manager returns an
					// intent for the item.
					finish();
					startActivity(intent);
				}
			}
		});
		
		ivActionButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Check if we're already playing a song
				// If so, we pause it
				// If not, we resume it
				if(BackgroundAudioService.mMediaPlayer != null) {
					// MediaPlayer throws IllegalStateException when called in an invalid state;
					// the catch then restarts playback through the service with the track URL.
					try {
						if (BackgroundAudioService.mMediaPlayer.isPlaying()) {
							BackgroundAudioService.mMediaPlayer.pause();
							ivActionButton.setImageResource(R.mipmap.ic_media_play);
						} else {
							BackgroundAudioService.mMediaPlayer.start();
							ivActionButton.setImageResource(R.mipmap.ic_media_pause);
						}
					} catch (Exception e) {
						// Go ahead and prepare, set a new data source, and play
						Intent i = new Intent(SoundCloudPlayerActivity.this, BackgroundAudioService.class);
						i.putExtra("INTENT_EXTRA_URL", trackURL);
						// ContextCompat uses startForegroundService on API 26 and above and
						// startService below; on 26+ the service has to call startForeground
						// promptly.
						ContextCompat.startForegroundService(SoundCloudPlayerActivity.this, i);
						ivActionButton.setImageResource(R.mipmap.ic_media_pause);
					}
				} else {
					// Without a loaded track there is no URL to hand to the service.
					if (track == null) {
						return;
					}
					Intent i = new Intent(SoundCloudPlayerActivity.this, BackgroundAudioService.class);
	    			i.putExtra("INTENT_EXTRA_URL", trackURL);
					ContextCompat.startForegroundService(SoundCloudPlayerActivity.this, i);
					ivActionButton.setImageResource(R.mipmap.ic_media_pause);
				}
			}
			
		});
		
		findViewById(R.id.soundcloud_widget_empty_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.soundcloud_widget_main_layout);
    	final ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
    	// Copying into FrameLayout params keeps the width and height while adding a top margin of
    	// the action bar height, so the panel starts below it.
    	final FrameLayout.LayoutParams lpFl = new FrameLayout.LayoutParams(lp);
    	lpFl.setMargins(0, mActionBarSize, 0, 0);
    	mainLayout.setLayoutParams(lpFl);
    	
    	final int transparentBlackColor = ColorService.getColorInt("0,0,0,0.2");
    	mainLayout.setBackgroundColor(transparentBlackColor);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		Window window = getWindow();
		final View decorView = window.getDecorView();
		WindowManager.LayoutParams windowAttribs = (WindowManager.LayoutParams)decorView.getLayoutParams();
		// Pins the window to the top-left at the action bar height and full screen width; done
		// here because the decor view's window params exist once it is attached.
		windowAttribs.gravity = Gravity.TOP | Gravity.LEFT;
        windowAttribs.x = 0;
        windowAttribs.y = mActionBarSize;
        windowAttribs.width = LibraryApplication.getScreenWidth();
        getWindowManager().updateViewLayout(decorView, windowAttribs);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            float counter = intent.getFloatExtra(INTENT_EXTRA_COUNTER, 0);
            if (null != circularProgressBar) {
            	circularProgressBar.setProgressWithAnimation(counter);
            }
        }
    };
    
	@Override
	public void onResume() {
		super.onResume();
		// Senders must use this action string, the class's full name; updates sent while the
		// activity is paused are not received.
		registerReceiver(broadcastReceiver, new IntentFilter("com.zenvevia.amp.lib.soundcloud.SoundCloudPlayerActivity"));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
