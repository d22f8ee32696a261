/*
 * Plays the media URL, title, caption and type given as intent extras in a VideoView with a
 * FullscreenMediaController. Switching modes never changes the layout in place. The toggle
 * listener records the new mode and the current position and forces an orientation. The recreation
 * that follows runs onCreate again, which reads both values back from the saved state and applies
 * them. onPause and the listener write playbackTime, onSaveInstanceState stores it with
 * isFullscreen, and readSavedState restores both before any view is set up. Media errors show an
 * alert whose text depends on the MediaType extra.
 */
package com.zenvevia.amp.lib.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;

public class VideoViewActivity extends AMPActivity {

    private static final String ARG_IS_FULLSCREEN = "arg_is_fullscreen";
    private static final String ARG_PLAYBACK_TIME = "arg_playback_time";

    private boolean isFullscreen;
    private int playbackTime;
    private VideoView videoView;
    private ProgressBar spinner;
    private TextView captionView;
    private String title;
    private String caption;
    private Uri uri;
    private String mediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        // Must run first: the window flag, action bar, caption visibility and controller icon
        // below all read the restored isFullscreen.
        if (savedInstanceState != null) readSavedState(savedInstanceState);

        if (isFullscreen) enterFullscreen();

        showActionBar(!isFullscreen);
        // Views are looked up before updateCaption and setupVideoView use them, and extras are
        // read before setupVideoView needs the URI.
        initViews();
        readExtras();
        updateCaption();
        setTitle(title);
        setupVideoView();

        // playbackTime is in milliseconds. It holds the position captured at the last pause.
        videoView.seekTo(playbackTime);
        videoView.start();
    }

    private void enterFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void updateCaption() {
        // The caption is hidden in fullscreen; GONE also frees its layout space.
        captionView.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
        captionView.setText(caption);
    }

    private void setupVideoView() {
        videoView.setVideoURI(uri);
        videoView.setMediaController(buildMediaController());
        videoView.setOnPreparedListener(mediaPlayer -> spinner.setVisibility(View.GONE));
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog. A MediaType other than video or audio, including a missing one, leaves the
        // message null when it is passed to the alert.
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            String errorMessage = null;
            if ("video".equalsIgnoreCase(mediaType)) {
                errorMessage = getString(R.string.video_error_message);
            } else if ("audio".equalsIgnoreCase(mediaType)) {
                errorMessage = getString(R.string.audio_error_message);
            }
            AlertService.presentAlert(VideoViewActivity.this, getString(R.string.media_error_title), errorMessage);
            return true;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Kept for a recreation that no toggle started, such as a rotation.
        playbackTime = videoView.getCurrentPosition();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_IS_FULLSCREEN, isFullscreen);
        outState.putInt(ARG_PLAYBACK_TIME, playbackTime);
    }

    private MediaController buildMediaController() {
        // setFullscreen comes before setAnchorView, because the anchor call creates the toggle
        // button and chooses its icon from the mode.
        FullscreenMediaController mediaController = new FullscreenMediaController(this);

        mediaController.setFullscreen(isFullscreen);
        mediaController.setAnchorView(videoView);
        mediaController.setScreenModeUpdatesListener(new FullscreenMediaController.ScreenModeUpdatesListener() {
            @Override
            public void onEnterFullScreenRequested() {
                isFullscreen = true;
                // The position is taken here as well as in onPause, so the value saved across the
                // recreation matches the moment of the press.
                playbackTime = videoView.getCurrentPosition();
                // The new mode is applied by onCreate reading the saved state. The orientation
                // change recreates the activity; when already in landscape, recreate does.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) recreate();
            }

            @Override
            public void onExitFullScreenRequested() {
                isFullscreen = false;
                playbackTime = videoView.getCurrentPosition();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) recreate();
            }
        });

        return mediaController;
    }

    private void showActionBar(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        if (show) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    private void readExtras() {
        title = getStringExtra("Name");
        caption = getStringExtra("Caption");
        uri = Uri.parse(getStringExtra("MediaUrl"));
        mediaType = getStringExtra("MediaType");
    }

    private void readSavedState(@NonNull Bundle savedInstanceState) {
        // Missing keys fall back to windowed mode at position 0.
        isFullscreen = savedInstanceState.getBoolean(ARG_IS_FULLSCREEN, false);
        playbackTime = savedInstanceState.getInt(ARG_PLAYBACK_TIME, 0);
    }

    private void initViews() {
        videoView = findViewById(R.id.video_view);
        spinner = findViewById(R.id.progress);
        captionView = findViewById(R.id.caption);
    }

    /**
     * Returns null when the intent lacks the key.
     */
    private String getStringExtra(@NonNull String key) {
        return getIntent().getStringExtra(key);
    }
}
