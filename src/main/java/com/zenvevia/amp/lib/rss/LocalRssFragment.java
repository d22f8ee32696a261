/*
 * Displays one RSS entry: a title, an optional image, and an interaction bar with "full article"
 * and "share" buttons. All data comes from the fragment arguments under the *_ARG keys.
 * onCreateView inflates the layout, injects dependencies and fills the title and image.
 * setupInteractionBar wires the two buttons to viewArticle and shareArticle, which both read the
 * LINK_ARG argument.
 */
package com.zenvevia.amp.lib.rss;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.uielements.AmpWebView;
import com.zenvevia.amp.lib.uielements.InteractionBar;
import com.zenvevia.amp.lib.uielements.InteractionBarButton;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;
import javax.inject.Provider;

public class LocalRssFragment extends PageFragment implements AbstractWebviewManager.WebviewManagerDelegate
{
	/**
	 * Keys into the fragment's arguments bundle, which the creator of the fragment fills.
	 */
	public static final String RSS_TITLE_ARG = "RssTitle";
	public static final String IMAGE_PATH_ARG = "ImagePath";
	public static final String TITLE_COLOR_ARG = "TitleColor";
	public static final String DES_COLOR_ARG = "DescriptionColor";
	public static final String LINK_ARG = "Link";
	
	/**
	 * Null until the injection call in onCreateView runs.
	 */
	@Inject
	protected Provider<ImageLoader> providerForImageLoader;
	private InteractionBar interactionBar;
	
	@Override
	protected boolean displayInteractionBar() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The injection cast requires the hosting activity to implement HasActivityComponent. Any
		// other host fails with a ClassCastException.
		View fragmentView = super.onCreateView(inflater, container, savedInstanceState, R.layout.local_rss);
		((HasActivityComponent)getActivity()).getComponent().inject(this);

		TextView title = (TextView)fragmentView.findViewById(R.id.rss_title);
		title.setText(getArguments().getString(RSS_TITLE_ARG));
		this.setTextColor(title);

		String imagePath = getArguments().getString(IMAGE_PATH_ARG);
		// The image is optional. Without a path, the image view keeps whatever the layout gives
		// it.
		if (imagePath != null) {
			ImageView imageView = (ImageView)fragmentView.findViewById(R.id.image);
			// Loads the image at the device's screen width into the layout's image view.
			ImageFinder.getDrawableAnimateFirstDisplay(getContext(), imagePath, imageView, DeviceInfo.getScreenWidth(), -1, false);
		}

		return fragmentView;
	}
	
	/**
	 * Left empty, so the showInteractionBar value has no effect here. setupInteractionBar always
	 * makes the bar visible.
	 */
	@Override
	protected void setupInteractionBarSettings(int showInteractionBar) {
		//noop
	}
	
	@Override
	protected void setupInteractionBar(View contentView) {
		interactionBar = (InteractionBar)contentView.findViewById(R.id.interaction_bar);
		interactionBar.setVisibility(View.VISIBLE);
		// The bar is bound to the layout's webview before any buttons are added.
		interactionBar.init((AmpWebView)contentView.findViewById(R.id.webview));

		// Buttons show in the order they are added: full article first, then share. Both are
		// text-only.
		final InteractionBarButton fullArticle = new InteractionBarButton(getActivity(), null);
		fullArticle.setButtonType(InteractionBarButton.BTN_TYPE_TEXT_ONLY);
		fullArticle.setText(R.string.full_article);
		interactionBar.addButton(fullArticle);
		fullArticle.setOnClickListener(view -> viewArticle());

		final InteractionBarButton share = new InteractionBarButton(getActivity(), null);
		share.setButtonType(InteractionBarButton.BTN_TYPE_TEXT_ONLY);
		share.setText(R.string.share);
		interactionBar.addButton(share);
		share.setOnClickListener(view -> shareArticle());
	}
	
	protected void viewArticle()
	{
		// UrlActivity receives the entry link as "Content" and the localized full-article label as
		// "Name".
		Intent intent = new Intent(getActivity(), UrlActivity.class);
		intent.putExtra("Content", getArguments().getString(LINK_ARG));
		intent.putExtra("Name", this.getString(R.string.full_article));
		startActivity(intent);
	}
	
	private void shareArticle()
	{
		// An implicit ACTION_SEND with type text/plain lets the system offer any app that accepts
		// plain text. The entry title goes in as the subject and the link as the body.
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getArguments().getString(RSS_TITLE_ARG));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, getArguments().getString(LINK_ARG));
		intent.setType("text/plain");
		startActivity(intent);
	}
}
