/*
 * Points a DemoPlayer's MediaPlayer at the given URL with a User-Agent request header, resolving
 * the URI against the application context held in LibraryApplication.context; it is handed to the
 * player as its RendererBuilder.
 */
package com.zenvevia.amp.lib.exoplayer;

import android.media.MediaPlayer;
import android.net.Uri;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Points a player at an HLS stream (an .m3u8 playlist), requested with the app's user agent.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

	private final String userAgent;
	private final String url;
	private final String contentId;

	public HlsRendererBuilder(String userAgent, String url, String contentId) {
		this.userAgent = userAgent;
		this.url = url;
		this.contentId = contentId;
	}

	@Override
	public void buildRenderers(MediaPlayer mediaPlayer) throws IOException {
		// contentId only appears in this log line; the player never receives it.
		LOG.INSTANCE.d("playing " + contentId + " from " + url);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", userAgent);
		// An exception thrown here, such as IOException, is caught in DemoPlayer.prepare, which
		// logs it, goes back to STATE_IDLE and calls each listener's onError.
		mediaPlayer.setDataSource(LibraryApplication.context, Uri.parse(url), headers);
	}
}
