/*
 * Builds a page screen from its fragment arguments: the "Name" argument becomes a visible title,
 * and the "Content" HTML, reformatted for the "ItemType" by a WebViewManager built on rootId,
 * loads into the page's WebView.
 */
package com.zenvevia.amp.lib.sn;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.web.WebViewManager;

/**
 * The user's social network profile: the profile item's name over its HTML content, styled like
 * the app's pages.
 */
public class AbstractProfileFragment extends AmpFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.page);
		setupBackground(view);

		TextView title = (TextView) view.findViewById(R.id.page_title);
		title.setText(getArguments().getString("Name"));
		title.setVisibility(View.VISIBLE);
		setTextColor(title);

		String html = new WebViewManager(rootId).reformatHtml(getArguments().getString("Content"), getArguments().getString("ItemType"));
		WebView webView = (WebView) view.findViewById(R.id.webview);
		// Transparent, so the background set up for the view shows behind the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		// The client is given the raw "Content", not the reformatted html.
		webView.setWebViewClient(webViewClient.init(getActivity(), getArguments().getString("Content")));
		// Relative links in the html resolve against BASE_URL.
		webView.loadDataWithBaseURL(WebViewManager.BASE_URL, html, WebViewManager.MIME_TYPE, WebViewManager.ENCODING, null);
		return view;
	}
}
