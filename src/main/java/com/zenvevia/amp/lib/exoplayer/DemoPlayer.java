package com.zenvevia.amp.lib.exoplayer;

import android.media.MediaPlayer;
import android.view.Surface;
import android.widget.MediaController;

import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live stream's player: the framework's MediaPlayer behind the interface that the livestream
 * service and screen use. The renderer builder says what to play; prepare starts loading it, and
 * it plays once it is ready while playWhenReady is set. A backgrounded player drops its video
 * surface and keeps playing the sound.
 */
public class DemoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnBufferingUpdateListener {

	/**
	 * Points a player at its stream.
	 */
	public interface RendererBuilder {
		void buildRenderers(MediaPlayer mediaPlayer) throws IOException;
	}

	public interface Listener {
		void onStateChanged(boolean playWhenReady, int playbackState);

		void onError(Exception e);

		void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
	}

	/** The playback states given to Listener.onStateChanged. */
	public static final int STATE_IDLE = 1;
	public static final int STATE_PREPARING = 2;
	public static final int STATE_READY = 4;
	public static final int STATE_ENDED = 5;

	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final RendererBuilder rendererBuilder;
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private final PlayerControl playerControl = new PlayerControl();

	private int playbackState = STATE_IDLE;
	private boolean playWhenReady;
	private boolean backgrounded;
	private Surface surface;
	/** Where to start once ready, in milliseconds. */
	private long pendingPosition;
	private int bufferPercentage;

	public DemoPlayer(RendererBuilder rendererBuilder) {
		this.rendererBuilder = rendererBuilder;
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * Loads the stream again from the start of the builder's source.
	 */
	public void prepare() {
		mediaPlayer.reset();
		try {
			rendererBuilder.buildRenderers(mediaPlayer);
			mediaPlayer.setSurface(backgrounded ? null : surface);
			mediaPlayer.prepareAsync();
			setPlaybackState(STATE_PREPARING);
		} catch (IOException | IllegalArgumentException | IllegalStateException e) {
			LOG.INSTANCE.e("prepare", e);
			setPlaybackState(STATE_IDLE);
			for (Listener listener : listeners) {
				listener.onError(e);
			}
		}
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
		if (playbackState == STATE_READY) {
			if (playWhenReady) {
				mediaPlayer.start();
			} else if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		notifyStateChanged();
	}

	/**
	 * Before the stream is ready the position is kept for then.
	 */
	public void seekTo(long positionMs) {
		if (playbackState == STATE_READY) {
			mediaPlayer.seekTo((int) positionMs);
		} else {
			pendingPosition = positionMs;
		}
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
		if (!backgrounded) {
			mediaPlayer.setSurface(surface);
		}
	}

	public void setBackgrounded(boolean backgrounded) {
		this.backgrounded = backgrounded;
		mediaPlayer.setSurface(backgrounded ? null : surface);
	}

	/**
	 * Frees the framework player; this player is not used again after it.
	 */
	public void release() {
		mediaPlayer.release();
		listeners.clear();
	}

	public MediaController.MediaPlayerControl getPlayerControl() {
		return playerControl;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		playbackState = STATE_READY;
		if (pendingPosition > 0) {
			mediaPlayer.seekTo((int) pendingPosition);
			pendingPosition = 0;
		}
		setPlayWhenReady(playWhenReady);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		setPlaybackState(STATE_IDLE);
		IOException error = new IOException("media player error " + what + ", " + extra);
		for (Listener listener : listeners) {
			listener.onError(error);
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setPlaybackState(STATE_ENDED);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		for (Listener listener : listeners) {
			listener.onVideoSizeChanged(width, height, 1f);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercentage = percent;
	}

	private void setPlaybackState(int playbackState) {
		this.playbackState = playbackState;
		notifyStateChanged();
	}

	private void notifyStateChanged() {
		for (Listener listener : listeners) {
			listener.onStateChanged(playWhenReady, playbackState);
		}
	}

	/**
	 * The controls of a media controller or notification. "Playing" means set to play: true from
	 * start on, also while the stream is still loading.
	 */
	private class PlayerControl implements MediaController.MediaPlayerControl {
		@Override
		public void start() {
			setPlayWhenReady(true);
		}

		@Override
		public void pause() {
			setPlayWhenReady(false);
		}

		@Override
		public boolean isPlaying() {
			return playWhenReady;
		}

		/** 0 until ready; a live stream has no duration either. */
		@Override
		public int getDuration() {
			return playbackState == STATE_READY ? Math.max(mediaPlayer.getDuration(), 0) : 0;
		}

		@Override
		public int getCurrentPosition() {
			return playbackState == STATE_READY ? mediaPlayer.getCurrentPosition() : (int) pendingPosition;
		}

		@Override
		public void seekTo(int position) {
			DemoPlayer.this.seekTo(position);
		}

		@Override
		public int getBufferPercentage() {
			return bufferPercentage;
		}

		@Override
		public boolean canPause() {
			return true;
		}

		/** Only a stream with a duration can seek. */
		@Override
		public boolean canSeekBackward() {
			return getDuration() > 0;
		}

		@Override
		public boolean canSeekForward() {
			return getDuration() > 0;
		}

		@Override
		public int getAudioSessionId() {
			return mediaPlayer.getAudioSessionId();
		}
	}
}
