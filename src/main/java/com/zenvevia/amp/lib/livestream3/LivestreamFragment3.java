/*
 * Plays a live HLS stream held by LivestreamService3, or shows an off-air image when the stream
 * file cannot be reached. onCreateView reads streamurl and Content from the arguments and pulls
 * the first img src out of the Content HTML. onStart either starts and binds the service or
 * reveals the off-air image. onServiceConnected then wires the service's DemoPlayer to the surface
 * and media controller and adds a listener and a surface callback, both of which onStop removes
 * before unbinding.
 */
package com.zenvevia.amp.lib.livestream3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ScrollView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.exoplayer.DemoPlayer;
import com.zenvevia.amp.lib.util.FileUtils;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer.VideoSurfaceView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LivestreamFragment3 extends AmpFragment {


    public static String URL1 = "http://qthttp.apple.com.edgesuite.net/1010qwoeiuryfg/sl.m3u8";
    public static String URL_TEST_NASA = "http://www.nasa.gov/multimedia/nasatv/NTV-Public-IPS.m3u8";
    public static String URL_TEST_CTV = "http://203.0.113.10:8080/ctv/live/index.m3u8";
    public static String URL_TEST_MRN = "http://live.example/i/stream_01/master.m3u8";
    public static String URL_TEST_BEEP = "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";
    public static String URL_TEST_SKY = "http://cdn.gravlab.net/sparse/v1d30/2013/nightskyHLS/Lapse2.m3u8";

    /**
     * Belongs to the bound service and is null until onServiceConnected, so each use outside that
     * callback checks for null.
     */
    DemoPlayer demoPlayer;
    /** The listener this fragment added to the service's player, removed again in onStop. */
    private DemoPlayer.Listener playerListener;
    VideoSurfaceView surfaceView;
    SurfaceHolder surfaceHolder;

    LivestreamService3 myService;
    private MediaController mediaController;
    ScrollView offAirImageViewScrollView;
    ImageView offAirImageView;

	/**
	 * A null streamUrl makes Uri.parse throw, and contentUri falls back to Uri.EMPTY.
	 */
	private Uri contentUri;
	private String contentId;
	private int contentType;
    int type;
    String streamUrl;
    String offAirHtml;
    String offAirImageURL;
    /**
     * Holds bindService's result, so onStop unbinds once for each successful bind.
     */
    boolean isBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        LOG.INSTANCE.d("savedInstanceState="+savedInstanceState);
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.exo_player3);
		this.setupBackground(view);
		Bundle args = this.getArguments();
        LOG.INSTANCE.d("args="+args);
        // The lowercase streamurl key holds the address onStart uses; the URL argument is only
        // logged.
        streamUrl = args.getString("streamurl");
        String urlArg = args.getString("URL");
        LOG.INSTANCE.d("uu="+urlArg);

        offAirHtml = args.getString("Content");
        LOG.INSTANCE.d("streamUrl="+streamUrl);
        LOG.INSTANCE.d("errorString="+offAirHtml);

        contentId = "applemasterplaylist";
        LOG.INSTANCE.d("streamUrl="+streamUrl);
        try {
            this.contentUri = Uri.parse(streamUrl);
        } catch (NullPointerException e) {
            this.contentUri = Uri.EMPTY;
        }
        LOG.INSTANCE.d("contentId="+contentId);
        LOG.INSTANCE.d("contentUri="+contentUri);
        LOG.INSTANCE.d("contentType="+contentType);
        // Null when Content is missing or has no matching img tag, and in that case onStart loads
        // no image.
        offAirImageURL = getImageURLFromImageSrc(offAirHtml);
        offAirImageView = (ImageView)view.findViewById(R.id.exoplayer_off_air_image);
        offAirImageViewScrollView = (ScrollView)view.findViewById(R.id.exoplayer_off_air_image_scroll_container);
        surfaceView = (VideoSurfaceView) view.findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        mediaController = new MediaController(this.getActivity());
        mediaController.setAnchorView(view);
        // A down press hides the controller if it is showing and otherwise shows it with timeout
        // 0, which keeps it up until hidden. An up press is passed on as a click, and returning
        // true consumes every touch.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show(0);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }

        });

        return view;
    }

    @Override
    public void onResume() {
        LOG.INSTANCE.d("Entered");
        super.onResume();
        if (demoPlayer != null) {
            demoPlayer.setBackgrounded(false);
        }
    }

    @Override
    public void onStart() {
        LOG.INSTANCE.d("Entered");
        super.onStart();
        // The service is both started and bound with the application context, so unbinding in
        // onStop does not stop the started service.
        if (FileUtils.fileExistsAtUrl(streamUrl)) {
    		Intent intent = new Intent(LibraryApplication.context, LivestreamService3.class);
	        intent.putExtra("streamUrl", streamUrl);
            ContextCompat.startForegroundService(LibraryApplication.context, intent);

	        isBound = LibraryApplication.context.bindService(intent, radioServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
        	// hide surface view
        	surfaceView.setVisibility(View.GONE);
        	offAirImageViewScrollView.setVisibility(View.VISIBLE);
        	// Consuming every touch here keeps the off-air container from scrolling.
        	offAirImageViewScrollView.setOnTouchListener(new View.OnTouchListener() {

        		@Override
        		public boolean onTouch(View v, MotionEvent event) {
        		  return true;
        		}

        	});
        	// Glide.with(this) ties the load to this fragment's lifecycle.
        	if (!Utils.isNullOrEmpty(offAirImageURL)) {
                Glide.with(this).load(offAirImageURL).into(offAirImageView);
            }
        }
    }

    @Override
    public void onPause() {
        LOG.INSTANCE.d("Entered");
        super.onPause();
        if (demoPlayer != null) {
            demoPlayer.setBackgrounded(true);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        LOG.INSTANCE.d("Entered isBound="+isBound);
        // The next onStart binds again and adds both anew.
        if (demoPlayer != null) {
            demoPlayer.removeListener(playerListener);
        }
        // Without this, surfaceCreated would keep handing new surfaces to the service's player
        // after the fragment has stopped.
        surfaceHolder.removeCallback(callback);
        // isBound is set when bindService succeeds in onStart, so a binding is released even if
        // no connection was handled.
        if (isBound) {
			// unbind from the same context the service was bound with
			LibraryApplication.context.unbindService(radioServiceConnection);
	        isBound = false;
	        LOG.INSTANCE.d("NEW isBound="+isBound);
        }
    }


	ServiceConnection radioServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder serviceBinder) {
			// The connection can arrive after the activity has gone or is finishing. In that case
			// nothing is wired up.
			if (LivestreamFragment3.this.getActivity() != null && !LivestreamFragment3.this.getActivity().isFinishing()) {
	            LOG.INSTANCE.d("Entered name="+className);
	            LOG.INSTANCE.d("Entered isBound="+isBound);
	            // The cast works because the service returns its own MyBinder3 from onBind and
	            // runs in this process.
	            LivestreamService3.MyBinder3 binder = (LivestreamService3.MyBinder3)serviceBinder;
	            LivestreamFragment3.this.myService = binder.getService();
	            LivestreamFragment3.this.isBound = true;
	            LivestreamFragment3.this.myService.logBound();
            
	            LivestreamFragment3.this.demoPlayer = myService.player;
	            LOG.INSTANCE.d("demoPlayer="+demoPlayer);
	            LOG.INSTANCE.d("surfaceView="+surfaceView);
	            // The current surface is attached at once; the callback added below handles any
	            // surface created later.
	            demoPlayer.setSurface(surfaceView.getHolder().getSurface());
	            LivestreamFragment3.this.mediaController.setMediaPlayer(demoPlayer.getPlayerControl());
	            LivestreamFragment3.this.mediaController.setEnabled(true);
				// The post defers show(0) until the controller's queued UI work has run, and the
				// controller then stays visible with no timeout.
				if (!LivestreamFragment3.this.getActivity().isFinishing()) {
		            LivestreamFragment3.this.mediaController.post(new Runnable() {
		                    @Override
		                    public void run() {
		                            mediaController.show(0);
		                    }
		            });
				}
	            playerListener = new DemoPlayer.Listener() {
	                @Override
	                public void onVideoSizeChanged(int width, int height,
	                                float pixelWidthHeightRatio) {
		                LOG.INSTANCE.d("Entered");
	                    // The ratio is width times pixel ratio over height, e.g. 1280x720 at 1.0
	                    // gives about 1.78. A height of 0 gives 1, which avoids dividing by zero.
	                    surfaceView.setVideoWidthHeightRatio(
	                                    height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);                     
	                }
	                @Override
	                public void onStateChanged(boolean playWhenReady, int playbackState) {
		                LOG.INSTANCE.d("Entered playbackState="+playbackState);
		                // The notification reads the player's actual state itself, so the true
		                // passed here does not choose its icon.
		                myService.updateNotification(true);
	                }

	            @Override
	            public void onError(Exception e) {
		            LOG.INSTANCE.e("-onError():", e);
	            }
	        };
	            demoPlayer.addListener(playerListener);
	            surfaceHolder.addCallback(LivestreamFragment3.this.callback);

	            LOG.INSTANCE.d("After isBound="+isBound);
			}
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LOG.INSTANCE.d("Disconnected name="+className);
            // Only the flag is cleared. demoPlayer and the listener stay set, so onStop still
            // removes them.
            LivestreamFragment3.this.isBound = false;
        }

    };
	@Override
	public void onActivityCreated(Bundle arg0) {
		LOG.INSTANCE.d("Entered arg0="+arg0);
		super.onActivityCreated(arg0);
	}
	
    /**
     * Hands each newly created surface to the player if one is attached; changes and destruction
     * are only logged.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LOG.INSTANCE.d("Entered");
                if (demoPlayer != null) {
                    demoPlayer.setSurface(holder.getSurface());
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
                LOG.INSTANCE.d("Entered");
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LOG.INSTANCE.d("Entered");
            }
	};
    /**
     * Returns the src of the first lowercase img tag whose src is in single or double quotes, e.g.
     * <img class="x" src='a.png'> gives a.png. An unquoted src or no img tag gives null.
     */
    private String getImageURLFromImageSrc(String imgSrcTagHTML) {
        if (imgSrcTagHTML == null) {
        	return null;
        }
    	
    	String regexPattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
    	Pattern imgPattern = Pattern.compile(regexPattern);
    	Matcher matcher = imgPattern.matcher(imgSrcTagHTML);
    	boolean matchFound = matcher.find();
        if(matchFound) {
            // the src value
            return matcher.group(1);
        }       
        return null;        
    }

}
