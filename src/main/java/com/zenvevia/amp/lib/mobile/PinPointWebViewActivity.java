/*
 * Shows a push deep link in a WebView, loading the "url" extra of the current intent only when its
 * scheme is http or https, and reloading it when a new intent arrives. Back and the action-bar
 * home both check the "appBackground" extra; when it is true they start the app's loading activity
 * in a new, cleared task and pass on "ItemIdToLoad". Home also finishes this activity.
 */
package com.zenvevia.amp.lib.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.uielements.AmpWebView;
import com.zenvevia.amp.lib.util.LOG;

/**
 * WebView activity for push message deep links
 * 
 */
public class PinPointWebViewActivity extends AmpFragmentActivity {
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinpoint_deeplink_webview);
		this.setWebViewContent();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent() would keep returning the first intent and the old URL
		// would load again.
		setIntent(intent);
		this.setWebViewContent();
	}
	
	/** set value to WebView*/
	protected void setWebViewContent() {
		// Every call reconfigures the same view; a null or non-web URL leaves whatever page is
		// already shown.
		final String url = getIntent().getStringExtra("url");
		LOG.INSTANCE.d("onCreate url=" + url);
		final AmpWebView deeplink_wv = (AmpWebView) this.findViewById(R.id.pinpoint_deeplink_wv);
		deeplink_wv.setHorizontalScrollBarEnabled(false);
		deeplink_wv.getSettings().setJavaScriptEnabled(true);
		deeplink_wv.setWebChromeClient(new WebChromeClient());
		deeplink_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		deeplink_wv.setWillNotCacheDrawing(true);
		deeplink_wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		deeplink_wv.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		if (isWebUrl(url)) {
			deeplink_wv.loadUrl(url);
		} else {
			LOG.INSTANCE.d("onCreate url not loaded, unsupported scheme");
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		final String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, so this activity is already finishing when the
		// loading activity starts.
		super.onBackPressed();
		final boolean appBackground = getIntent().getBooleanExtra(
				"appBackground", false);
		LOG.INSTANCE.d("PushListenerService onBackPressed "
				+ "appBackground=" + appBackground + "--home isTaskRoot=" + isTaskRoot());
		if (appBackground) {
			//TODO improve logic to identify user goes back to app or not
			final int itemIdToLoad = getIntent().getIntExtra(
					"ItemIdToLoad", 0);
			// The target class comes from the application object, and an absent "ItemIdToLoad"
			// extra is passed on as 0.
			final Intent intent = new Intent(this,
					((LibraryApplication) LibraryApplication.context)
							.getLoadingActivityClass());
			intent.putExtra("SHOW_VIDEO_EXTRA", false);
			// CLEAR_TOP removes activities above an existing loading activity in its task instead
			// of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ItemIdToLoad", itemIdToLoad);
			startActivity(intent);
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		LOG.INSTANCE.d("PushListenerService onOptionsItemSelected "
				+ "id=" + id + "---" + android.R.id.home);
		switch (id) {
			case android.R.id.home: {
				final boolean appBackground = getIntent().getBooleanExtra(
						"appBackground",
						false);
				LOG.INSTANCE.d("PushListenerService onOptionsItemSelected "
						+ "appBackground=" + appBackground + "--home isTaskRoot="
						+ isTaskRoot());
				if (appBackground) {
					final int itemIdToLoad = getIntent().getIntExtra(
							"ItemIdToLoad", 0);
					final Intent intent = new Intent(this,
							((LibraryApplication) LibraryApplication.context)
									.getLoadingActivityClass());
					intent.putExtra("SHOW_VIDEO_EXTRA", false);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ItemIdToLoad", itemIdToLoad);
					startActivity(intent);
				}
				// Finishes whether or not the loading activity was started; returning true marks
				// home as handled, and other items go to the superclass.
				finish();
				break;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
}
