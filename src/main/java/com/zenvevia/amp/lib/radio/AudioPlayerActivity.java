package com.zenvevia.amp.lib.radio;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.http.HttpAmpService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays an internet radio station. The item's content is the station's playlist (.pls); the first
 * stream it lists ("File1=...") plays in the framework's player, with its play/pause controls
 * kept on screen. The spinner shows until the stream is ready.
 */
public class AudioPlayerActivity extends AMPActivity {

	private static final Pattern PLS_ENTRY = Pattern.compile("(?im)^\\s*File\\d+\\s*=\\s*(\\S+)\\s*$");

	private VideoView player;
	private ProgressBar spinner;
	private MediaController controller;
	private PlaylistTask playlistTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_view);
		String name = getIntent().getStringExtra("Name");
		setTitle(name);

		player = findViewById(R.id.video_view);
		spinner = findViewById(R.id.progress);
		TextView captionView = findViewById(R.id.caption);
		captionView.setText(name);

		controller = new MediaController(this);
		player.setMediaController(controller);
		player.setOnPreparedListener(mediaPlayer -> {
			spinner.setVisibility(View.GONE);
			controller.show(0);
		});
		player.setOnErrorListener((mediaPlayer, what, extra) -> {
			showError();
			return true;
		});

		playlistTask = new PlaylistTask();
		playlistTask.execute(getIntent().getStringExtra("Content"));
	}

	@Override
	protected void onDestroy() {
		playlistTask.cancel(true);
		player.stopPlayback();
		super.onDestroy();
	}

	/**
	 * The url of the first stream of a .pls playlist, null when it lists none.
	 */
	static String getFirstStream(String playlist) {
		if (playlist == null) {
			return null;
		}
		Matcher matcher = PLS_ENTRY.matcher(playlist);
		return matcher.find() ? matcher.group(1) : null;
	}

	private void showError() {
		spinner.setVisibility(View.GONE);
		AlertService.presentAlert(this, getString(R.string.media_error_title), getString(R.string.audio_error_message));
	}

	/**
	 * Downloads the playlist and picks its first stream.
	 */
	private class PlaylistTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			if (urls[0] == null) {
				return null;
			}
			return getFirstStream(new HttpAmpService(urls[0]).getString());
		}

		@Override
		protected void onPostExecute(String streamUrl) {
			if (streamUrl == null) {
				showError();
				return;
			}
			player.setVideoURI(Uri.parse(streamUrl));
			player.start();
		}
	}
}
