/*
 * Shows the instruction HTML passed in the "Content" argument in a WebView, over the scorecard
 * background image and color settings.
 */
package com.zenvevia.amp.lib.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.web.WebViewManager;

/**
 * How scoring works: the page of the item the scorecard's instructions button opens, on the
 * scorecard's background.
 */
public class ScorecardHowToFragment extends AmpFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.scorecard_how_to);
		setupBackground(view, "scorecardbackgroundimage", "scorecardbackgroundcolor");
		// A missing "Content" argument gives an empty string, so an empty page is loaded.
		String content = getArguments().getString("Content", "");
		WebView webview = (WebView) view.findViewById(R.id.scorecard_how_to_wv);
		// The client is given the activity and the same HTML before it is attached and the page
		// loads, so it has both when the load calls back into it.
		webViewClient.init(getActivity(), content);
		webview.setWebViewClient(webViewClient);
		webview.loadDataWithBaseURL(WebViewManager.BASE_URL, content, WebViewManager.MIME_TYPE,
				WebViewManager.ENCODING, null);
		return view;
	}
}
