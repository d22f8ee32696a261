/*
 * Base adapter for tile and banner menus that fills a MenuViewHolder with an item's title and
 * icon. init must run before any row is drawn. It stores the spacing and formatter, reads the
 * banner height, and takes the title height, alignment, justification and menu type that
 * setupTitleBackground and loadIcon later read. setupTile colours the title, sets the name and
 * icon through setupRow, then styles the title's background, height, padding and gravity. loadIcon
 * fetches the icon bitmap with Glide, sized from the screen width, and can resize the icon and its
 * parent to the bitmap's aspect ratio.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.image.GlideFirstDisplayAnimation;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.nav.IepChecker;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import javax.inject.Inject;

public abstract class AbstractTileAdapter extends AmpAdapter {
	/**
	 * Decides whether an item tied to an "AndroidProductId" is drawn with a greyed title.
	 */
	@Inject BillingManager billingManager;
	protected int tileSpacing;
    protected int bannerHeight;
	protected AbstractTileFormatter formatter;
	protected boolean titleAlignTop;
	protected int titleHeight;
	protected String menuType;
	protected String childrenJustification;

	public AbstractTileAdapter(final Activity context) {
		super(context);
	}

	@Override
	public abstract int getItemViewType(int position);

	/**
	 * With a single view type, subclasses' getItemViewType must return 0, since the platform
	 * adapter contract requires values below this count.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public abstract int getCount();

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/**
	 * Must run before getView; the formatter is assigned before setTitleProperties, which reads
	 * it. BannerHeight defaults to 160 when the root item's extras lack it.
	 */
	public void init(final Activity context, final Item rootItem,
			final int tileSpacing, final AbstractTileFormatter formatter) {
		super.init(rootItem);
		this.tileSpacing = tileSpacing;
		this.formatter = formatter;
        bannerHeight = SettingsManager.getIntegerSetting(rootItem.getItemExtraProps(),
                "BannerHeight", 160);
		final IepChecker checker = new IepChecker(
				rootItem.getItemExtraProps());
		setTitleProperties(checker);
	}

	/**
	 * Returns the position itself rather than an item object.
	 */
	@Override
	public Object getItem(int i) {
		return i;
	}

	private void setTitleProperties(final IepChecker checker) {
		titleHeight = formatter.getTitleHeight();
		titleAlignTop = formatter.alignTitleTop();
		menuType = checker.getMenuType();
		// "Left" is passed to the formatter as the fallback justification.
		childrenJustification = formatter.getChildrenTitleJustification("Left");
	}

	protected int getTileSpacing() {
		return tileSpacing;
	}

	/**
	 * setupRow runs after the formatter's setTextColor and sets the title colour again itself; the
	 * title background and gravity are applied last.
	 */
	protected void setupTile(final MenuViewHolder holder, final Item item,
			final int position) {
		getFormatter().setTextColor(item, holder.text);
		setupRow(item, holder, position);

		setupTitleBackground(holder.text, item);

	}

	/**
	 * Changes the existing layout params in place, so the new height applies when the view is next
	 * laid out.
	 */
	protected void adjustIconHeight(final ImageView iconholder, final int height) {
		final ViewGroup.LayoutParams lparams = iconholder.getLayoutParams();
		lparams.height = height;
	}

	protected void setupTitleBackground(final TextView titleHolder, final Item item) {
		titleHolder.setBackgroundColor(formatter.getTitleBackgroundColor());
		titleHolder.setHeight(titleHeight);
		setPadding(titleHolder);
		// Moving the title to the top adds ALIGN_PARENT_TOP and clears ALIGN_PARENT_BOTTOM, since
		// a value of 0 removes that rule; the cast assumes the title sits in a RelativeLayout.
		if (titleAlignTop) {

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleHolder.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
		}
		// Only banner and tile menus set gravity here: left by default, with "Right" or "Center"
		// (in any case) overriding it; any other justification stays left.
		if (menuType.equalsIgnoreCase("banner")
				|| menuType.equalsIgnoreCase("tile")) {
			titleHolder.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			if (childrenJustification.equalsIgnoreCase("Right")) {
				titleHolder.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			}
			if (childrenJustification.equalsIgnoreCase("Center")) {
				titleHolder.setGravity(Gravity.CENTER);
			}

		}
	}

	/**
	 * Copies the left padding to the right when the right is 0, so left 12 and right 0 become 12
	 * and 12; top and bottom are kept.
	 */
	protected void setPadding(final TextView titleHolder) {
		final int left = titleHolder.getPaddingLeft();
		final int right = titleHolder.getPaddingRight();
		final int adjustedRight = right == 0 ? left : right;
		titleHolder.setPadding(left, titleHolder.getPaddingTop(),
				adjustedRight, titleHolder.getPaddingBottom());
	}

	protected View setupRowHeight(final View row, final Item item, final RowHolder holder) {
		final int rowHeight = formatter.getTileHeight();
		getFormatter().setCellRowHeight(rowHeight);
		// A tile height of NOT_SET leaves the row's minimum height untouched, though the formatter
		// still receives it.
		if (rowHeight != AbstractTileFormatter.NOT_SET)
			row.setMinimumHeight(rowHeight);
		return row;
	}

	protected void setupRow(final Item item, final MenuViewHolder holder,
							final int position) {
		holder.text.setText(item.getName());
		holder.text.setTextColor(formatter.getTitleColor());
		final String androidProductId = item.getItemExtraProperty("AndroidProductId");
		// Items whose product id is not yet purchased get a grey title at alpha 200; items without
		// the property keep the formatter's title colour.
		if (androidProductId != null && !billingManager.isPurchased(androidProductId)) {
			holder.text.setTextColor(Color.argb(200, 136, 136, 136));//#888
		}
		// "NoItems" rows load no image; the formatter styles the icon and arrow instead.
		if (item.getItemType().equalsIgnoreCase("NoItems"))
		{
			getFormatter().setupNoItemsRow(holder.icon, holder.nextarrow);
		} else {
			setupIcon(item.getImageUrl(), holder, position);
		}

	}

	public void setupIcon(String imgurl, final MenuViewHolder holder, final int position) {
		// There are three cases. A non-blank URL without "spacer.gif" is loaded. Otherwise the
		// icon is set to GONE when the "donotusespacer" setting is on, or is kept visible with no
		// drawable when it is off.
		if (imgurl != null && imgurl.trim().length() > 0&&!imgurl.contains("spacer.gif")) {
			holder.icon.setVisibility(View.VISIBLE);
			loadIcon(position, imgurl, holder.icon.getLayoutParams().width, holder);
		} else if (LibraryApplication.getAppDomainSettingBoolean("donotusespacer", false)) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageDrawable(null);
		}
	}

	public void loadIcon(final int pos, final String imgurl, int width, MenuViewHolder viewHolder) {
		// A non-zero cached resource id is loaded instead of the URL.
		final int resourceId = ImageFinder.getCachedImageResourceId(imgurl);
		// A non-positive width makes the target ask for the bitmap's original width.
		width = width > 0 ? width : Target.SIZE_ORIGINAL;
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		int targetWidth = point.x;
		// The request size scales bannerHeight from a 320-pixel-wide baseline to the screen width:
		// a 1080-pixel screen gives 1080 / 320 = 3.375, so a height of 160 becomes 540 and the
		// bitmap is requested at 1080 by 540.
		float scaleWidth = (float) targetWidth / 320;
		int targetHeight = Math.round((float) bannerHeight * scaleWidth);
		// Banner icons are centre-cropped to that size; tile icons get the same override without a
		// crop.
		if (menuType.equalsIgnoreCase("banner")) {


			UtilRequestProperty utilRequestProperty = ((LibraryApplication)LibraryApplication.context).getUtilRequestPropertyClass();
            // When callSubClass is true, the URL goes through setRequestProperty and Glide loads
            // what that returns; otherwise the plain URL is loaded, with DiskCacheStrategy.ALL for
            // banners.
            if (utilRequestProperty.callSubClass()) {
				// The Glide target is kept in the holder's viewTarget.
				viewHolder.viewTarget = Glide.with(LibraryApplication.context)
						.asBitmap()
						.load(resourceId != 0 ? resourceId : utilRequestProperty.setRequestProperty(imgurl))
						.centerCrop()
						.override(targetWidth, targetHeight)
						.into(new CustomTarget<Bitmap>(width, Target.SIZE_ORIGINAL) {
							@Override
							public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
								// Without a fixed height, the icon takes the bitmap's aspect ratio
								// at its current width: an icon 1080 wide and a 540 by 270 bitmap
								// give a ratio of 2, so both the icon and its parent become 540
								// tall.
								if(!formatter.useFixedHeight())
								{
									double ratio = (double) viewHolder.icon.getWidth()/(double)resource.getWidth();
									ViewGroup.LayoutParams layoutParams = viewHolder.icon.getLayoutParams();
									layoutParams.height = (int) ((double) resource.getHeight()*ratio);
									((ViewGroup)viewHolder.icon.getParent()).getLayoutParams().height = layoutParams.height;
								}
								viewHolder.icon.setImageBitmap(resource);
								new GlideFirstDisplayAnimation(imgurl).animate(viewHolder.icon);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});
			} else {

				viewHolder.viewTarget = Glide.with(LibraryApplication.context)
						.asBitmap()
						.load(resourceId != 0 ? resourceId : imgurl)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.centerCrop()
						.override(targetWidth, targetHeight)
						.into(new CustomTarget<Bitmap>(width, Target.SIZE_ORIGINAL) {
							@Override
							public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
								if(!formatter.useFixedHeight())
								{
									double ratio = (double) viewHolder.icon.getWidth()/(double)resource.getWidth();
									ViewGroup.LayoutParams layoutParams = viewHolder.icon.getLayoutParams();
									layoutParams.height = (int) ((double) resource.getHeight()*ratio);
									((ViewGroup)viewHolder.icon.getParent()).getLayoutParams().height = layoutParams.height;
								}
								viewHolder.icon.setImageBitmap(resource);
								new GlideFirstDisplayAnimation(imgurl).animate(viewHolder.icon);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});
			}
		} else {//if tile icon

			// The tile branch has the same two loading paths as banners, without centerCrop, and
			// its plain-URL path uses Glide's default disk caching.
			UtilRequestProperty utilRequestProperty = ((LibraryApplication)LibraryApplication.context).getUtilRequestPropertyClass();
            if (utilRequestProperty.callSubClass()) {
				viewHolder.viewTarget = Glide.with(LibraryApplication.context)
						.asBitmap()
						.load(resourceId != 0 ? resourceId : utilRequestProperty.setRequestProperty(imgurl))
						.override(targetWidth, targetHeight)
						.into(new CustomTarget<Bitmap>(width, Target.SIZE_ORIGINAL) {
							@Override
							public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
								if(!formatter.useFixedHeight())
								{
									double ratio = (double) viewHolder.icon.getWidth()/(double)resource.getWidth();
									ViewGroup.LayoutParams layoutParams = viewHolder.icon.getLayoutParams();
									layoutParams.height = (int) ((double) resource.getHeight()*ratio);
									((ViewGroup)viewHolder.icon.getParent()).getLayoutParams().height = layoutParams.height;
								}
								viewHolder.icon.setImageBitmap(resource);
								new GlideFirstDisplayAnimation(imgurl).animate(viewHolder.icon);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});
			} else {

				viewHolder.viewTarget = Glide.with(LibraryApplication.context)
						.asBitmap()
						.load(resourceId != 0 ? resourceId : imgurl)
						.override(targetWidth, targetHeight)
						.into(new CustomTarget<Bitmap>(width, Target.SIZE_ORIGINAL) {
							@Override
							public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
								if(!formatter.useFixedHeight())
								{
									double ratio = (double) viewHolder.icon.getWidth()/(double)resource.getWidth();
									ViewGroup.LayoutParams layoutParams = viewHolder.icon.getLayoutParams();
									layoutParams.height = (int) ((double) resource.getHeight()*ratio);
									((ViewGroup)viewHolder.icon.getParent()).getLayoutParams().height = layoutParams.height;
								}
								viewHolder.icon.setImageBitmap(resource);
								new GlideFirstDisplayAnimation(imgurl).animate(viewHolder.icon);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});
			}
		}
	}

	/**
	 * Exposes the formatter's fixed-height flag to subclasses; loadIcon's callbacks read the
	 * formatter directly.
	 */
	protected boolean useFixedHeight() {
		return formatter.useFixedHeight();
	}


}
