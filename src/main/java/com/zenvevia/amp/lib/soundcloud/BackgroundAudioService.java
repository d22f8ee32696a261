/*
 * Plays one remote audio URL at a time from a service and broadcasts playback progress as a
 * percentage. Each start command with a URL logs an analytics event chosen by flags in
 * PREFS_SOUND_CLOUD, releases the previous player and prepares a new one asynchronously;
 * onPrepared starts playback and a Handler timer that broadcasts progress. Completion, permanent
 * loss of audio focus or removal of the task stop the service, and onDestroy stops and releases
 * the player and abandons focus.
 */
package com.zenvevia.amp.lib.soundcloud;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.mobile.push.NotificationChannelHelper;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.io.IOException;

public class BackgroundAudioService extends Service implements MediaPlayer.OnCompletionListener,
                                                               MediaPlayer.OnPreparedListener,
                                                               AudioManager.OnAudioFocusChangeListener
{

	/**
	 * Action of the progress broadcasts; the percentage travels as a float in the
	 * INTENT_EXTRA_COUNTER extra.
	 */
	public static final String		BROADCAST_ACTION	= "com.zenvevia.amp.lib.soundcloud.SoundCloudPlayerActivity";
	public static final String		INTENT_EXTRA_URL	= "INTENT_EXTRA_URL";
	/**
	 * Static, so one player is shared by every service instance; each start command with a URL
	 * releases and replaces it.
	 */
	public static MediaPlayer		mMediaPlayer;
	protected AnalyticsManager analyticsManager;
	private Handler					mHandler;
	private Runnable				mTimer;
	private Intent					intent;
	private int						progress;
	private AudioManager  mAudioManager;

    public BackgroundAudioService() {
    }

	@Override
	public void onAudioFocusChange(int focusChange)
	{
		// Only permanent loss is handled; transient loss and ducking leave playback running.
		switch (focusChange) {
			// Lost focus for an unbounded amount of time: stop the service
			case AudioManager.AUDIOFOCUS_LOSS:
				stopSelf();
				break;
		}
	}

    public class MyBinder extends Binder {
		/**
		 * Package-private, so only code in this package can reach the service through the binder.
		 */
		BackgroundAudioService getService() {
			LOG.INSTANCE.d("-getService(): Entered");
			return BackgroundAudioService.this;
		}
	}

	private final IBinder binder = new MyBinder();

	@Override
	public IBinder onBind(final Intent intent) {
		LOG.INSTANCE.d("-getService(): onBind Entered");
		return binder;
	}


	@Override
	public void onCreate()
	{
		analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

		intent = new Intent(BROADCAST_ACTION);
		mHandler = new Handler();
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Focus is requested once per service creation, not per track, and abandoned in onDestroy.
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// Placed before the early returns so it runs for every start command.
		NotificationChannelHelper.startForegroundWorkaround(this, this);

		// The system redelivers a sticky service with a null intent after restarting it; there is
		// nothing to play then.
		if(intent == null) {
			return START_STICKY;
		}

        String url = intent.getStringExtra(INTENT_EXTRA_URL);
		if(Utils.isNullOrEmpty(url)) return START_STICKY;

		// Log the correct event
		SharedPreferences prefs = getSharedPreferences("PREFS_SOUND_CLOUD", MODE_PRIVATE);
		// The SoundCloud flag wins when both are set; with neither set no event is logged.
		if(prefs.getBoolean("SoundCloudPlayer", false)){
			analyticsManager.logEvent(url, "Media_PlayTrack_SoundCloud");
		} else if(prefs.getBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false)){
			analyticsManager.logEvent(url,	"Media_PlayTrack_Spotify");
		}

		try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mMediaPlayer.setDataSource(url);
            // prepareAsync() buffers off the main thread; onPrepared() starts playback.
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.prepareAsync(); // might take long! (for buffering, etc)
            // The progress timer starts in onPrepared, as the player has no duration before.
            mHandler.removeCallbacks(mTimer);
        }
		catch (IOException e) {
			LOG.INSTANCE.e("onStartCommand", e);
			stopSelf();
        }

        // Runs even after an IOException, since the new player object was already created before
        // setDataSource threw.
        mMediaPlayer.setOnCompletionListener(this);

		return START_STICKY;
	}

	@Override
    public void onDestroy() {
		if (mMediaPlayer != null) {
			if(mMediaPlayer.isPlaying())
				mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		try {
			mHandler.removeCallbacks(mTimer);
		}
		catch(Exception e){
			LOG.INSTANCE.e("onDestroy", e);
		}
		mAudioManager.abandonAudioFocus(this);
    }


	@Override
    public  void onCompletion(MediaPlayer mp) {
		mHandler.removeCallbacks(mTimer);
		stopSelf();
	}

    /**
     * Only called from onPrepared, where a freshly prepared player is not yet playing, so it
     * starts.
     */
    private void togglePlayPause(MediaPlayer mp) {
		if (mp.isPlaying()) {
			mp.pause();
		} else {
			mp.start();
		}
	}


	@Override
    public void onPrepared(MediaPlayer mp)
	{
		togglePlayPause(mp);
		setTimer();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		stopSelf();
	}

	private void setTimer()
	{
		mHandler.removeCallbacks(mTimer);
		mTimer = new Runnable() {
			@Override
			public void run() {
				try {
					if (mMediaPlayer == null)
						return;

					// Integer arithmetic: 30000 ms into a 120000 ms track gives 3000000 / 120000 =
					// 25. A zero duration throws ArithmeticException, caught below.
					progress = (mMediaPlayer.getCurrentPosition() * 100) / mMediaPlayer.getDuration();
					if (progress <= 101) {
						intent.putExtra("INTENT_EXTRA_COUNTER", (float) progress);
						sendBroadcast(intent);
					}
					// Reposts itself every 100 ms until onCompletion or onDestroy removes it.
					mHandler.postDelayed(this, 100);
				} catch (Exception e) {
					e.printStackTrace();
					// On any error the timer keeps running, retrying after one second instead of
					// stopping.
					mHandler.postDelayed(mTimer, 1000);
				}
			}
		};
		// The first progress update comes one second after playback starts.
		mHandler.postDelayed(mTimer, 1000);

	}



}
