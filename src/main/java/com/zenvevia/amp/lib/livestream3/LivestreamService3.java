/*
 * Owns the HLS DemoPlayer for the live stream and keeps a play/pause notification in step with it.
 * onStartCommand takes the stream URL from its intent, builds and prepares the player once, and
 * applies ACTION_PAUSE or ACTION_PLAY. Those actions come back from the notification's own service
 * intents. Each command redraws the notification, which from Android O on also puts the service in
 * the foreground. Bound clients get this instance through MyBinder3 and use its public player
 * directly.
 */
package com.zenvevia.amp.lib.livestream3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.exoplayer.DemoPlayer;
import com.zenvevia.amp.lib.exoplayer.DemoUtil;
import com.zenvevia.amp.lib.exoplayer.HlsRendererBuilder;
import com.zenvevia.amp.lib.mobile.push.NotificationChannelHelper;
import com.zenvevia.amp.lib.util.LOG;

public class LivestreamService3 extends Service 
{
	public final static String ACTION_PAUSE = "com.zenvevia.amp.lib.livestream.ACTION_PAUSE";
	public final static String ACTION_PLAY = "com.zenvevia.amp.lib.livestream.ACTION_PLAY";

    /**
     * Created by the first start command and shared with bound clients; null before that and after
     * onDestroy.
     */
    public DemoPlayer player;
    private boolean playerNeedsPrepare;
    private long playerPosition;

    private final int NOTIFICATION_ID = 5678;
    private final String NOTIFICATION_TITLE = "Trackside Radio";
    NotificationManager notificationManager;
    String streamUrl;

    private final IBinder binder = new MyBinder3();
    
    /**
     * getService is package-private, so only classes in this package can reach the service
     * instance through the binder.
     */
    public class MyBinder3 extends Binder {
    	
    	LivestreamService3 getService() {
    		LOG.INSTANCE.d("Entered");
    	    return LivestreamService3.this;
    	}
    }
    
    @Override
	public void onCreate() {
		LOG.INSTANCE.d("Entered");
        super.onCreate();
	    this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LOG.INSTANCE.d("Entered intent="+intent);
        try {
        	// A null intent makes getStringExtra throw, and streamUrl becomes the empty string.
        	this.streamUrl = intent.getStringExtra("streamUrl");
        } catch (NullPointerException e) {
        	this.streamUrl = "";
        }
		LOG.INSTANCE.d("streamUrl="+streamUrl);
        // The service stops only when it has no player and the intent carried no URL; an empty
        // string from a null intent does not take this path.
        if (player == null && streamUrl == null) {
        	this.notificationManager.cancel(this.NOTIFICATION_ID);
        	stopSelf();
        	return START_NOT_STICKY;
        }
        // Later start commands reuse the existing player. preparePlayer builds and prepares a
        // player only when none exists, and it sets playWhenReady every time.
        preparePlayer();
        String action = null;
	    try {   
	    	action = intent.getAction();
	    } catch (NullPointerException e) {}
        LOG.INSTANCE.d("intent.getAction()="+action);
	    if ((null != action) && action.equals (ACTION_PAUSE)) {
	    	player.getPlayerControl().pause();
	    	updateNotification(false);
	    } else if ((null != action) && action.equals (ACTION_PLAY)) {
	    	player.getPlayerControl().start();
	    	updateNotification(true);
	    } else {
	    	// Any other action, including the fragment's plain start, only refreshes the
	    	// notification.
	    	updateNotification(true);
	    }
		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}
	

	@Override
	public void onDestroy() {
		LOG.INSTANCE.d("Entered");
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		LOG.INSTANCE.d("Entered");
		super.onTaskRemoved(rootIntent);
		this.notificationManager.cancel(this.NOTIFICATION_ID);
		this.stopSelf();

	}

    @Override
    public IBinder onBind(Intent intent) {
		LOG.INSTANCE.d("Entered");
        return binder;
    }

    private void preparePlayer() {
    	LOG.INSTANCE.d("Entered player="+player);
        if (player == null) {
            // A new player is flagged for preparing, and clearing the flag afterwards means
            // prepare runs once per player.
            player = new DemoPlayer(getRendererBuilder());
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;
        }
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        LOG.INSTANCE.d("setPlayWhenReady");
        player.setPlayWhenReady(true);    
    }
    
    private DemoPlayer.RendererBuilder getRendererBuilder() {
        String userAgent = DemoUtil.getUserAgent(this);
        // Reads streamUrl, so it must run after onStartCommand has set it, as it does through
        // preparePlayer.
        Uri contentUri = Uri.parse(this.streamUrl);
        return new HlsRendererBuilder(userAgent, contentUri.toString(), "applemasterplaylist");
    }
	
    public void logBound() {
		LOG.INSTANCE.d("Entered");
    }
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void updateNotification(boolean isPlaying) 
	{
		LOG.INSTANCE.d("Entered updateNotification="+isPlaying);
		Notification notific = null;

		@SuppressWarnings("deprecation")
		Notification.Builder builder = new Notification.Builder(this, NotificationChannelHelper.getChannelID(this));
	    Intent intent1 = new Intent(this, LivestreamActivity3.class);
	    intent1.putExtra("URL", streamUrl);
		intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	    PendingIntent pendingIntent1 = PendingIntent.getActivity(this, 0, intent1, 0);
	    int playIcon = 0;
	    String contentText = "";
	    Intent serviceIntent = new Intent(this, LivestreamService3.class);
		// The button follows the player's real state rather than the isPlaying argument. While
		// playing it offers PAUSE and sends ACTION_PAUSE back to onStartCommand; otherwise it
		// offers PLAY with ACTION_PLAY.
		boolean isP = this.player.getPlayerControl().isPlaying();
		LOG.INSTANCE.d("isP="+isP);
	    if (isP) {
		    playIcon = android.R.drawable.ic_media_pause;
		    contentText = "PAUSE";
		    serviceIntent.setAction(ACTION_PAUSE);
		} else {
		    playIcon = android.R.drawable.ic_media_play;
		    serviceIntent.setAction(ACTION_PLAY);
		    contentText = "PLAY";
		}
	    PendingIntent pendingPlayPauseIntent = PendingIntent.getService(this, 0, serviceIntent, 0);

	    builder.setContentTitle("Trackside Radio").setSmallIcon(R.drawable.notification_livestream_microphone).setContentIntent(pendingIntent1).addAction(playIcon, contentText, pendingPlayPauseIntent);
		notific = builder.build();
		// Assigning flags replaces whatever build() set with FLAG_ONGOING_EVENT alone, which marks
		// the notification as ongoing.
		notific.flags = Notification.FLAG_ONGOING_EVENT;
		LOG.INSTANCE.d("notificationManager="+notificationManager);
		LOG.INSTANCE.d("notific="+notific);
		this.notificationManager.notify(this.NOTIFICATION_ID, notific);
		// Before O the notification is only posted. From O on, startForeground is also called,
		// which a service started with startForegroundService must do.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    		startForeground(this.NOTIFICATION_ID, notific);
		}
	}
}
