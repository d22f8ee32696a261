package com.zenvevia.amp.lib.rss;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.PxConverter;

/**
 * Rows of the "bannerimage" RSS layout: the article's image fills the whole row at full width,
 * under its title, description and date. The row is as tall as the screen's "rowheight" setting
 * in dp, 180 without one.
 */
class LocalRssBannerImageAdapter extends LocalRssMenuFragment.RssMenuAdapter {

	private static final String ROW_HEIGHT = "rowheight";
	private static final int DEFAULT_BANNER_HEIGHT_DP = 180;

	private final int bannerHeight;

	public LocalRssBannerImageAdapter(Bundle arguments, Activity activity) {
		super(activity);
		int heightDp = SettingsManager.getIntegerSetting(arguments, ROW_HEIGHT, DEFAULT_BANNER_HEIGHT_DP);
		bannerHeight = (int) PxConverter.convertDpToPixel(heightDp);
	}

	/**
	 * Fills the row as the other RSS layouts do, then stretches the image over the whole banner,
	 * whatever size the formatter gave the icon.
	 */
	@Override
	protected void setupRow(Item item, AmpAdapter.MenuViewHolder holder, int position) {
		super.setupRow(item, holder, position);
		ImageView image = holder.getIcon();
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = bannerHeight;
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
}
