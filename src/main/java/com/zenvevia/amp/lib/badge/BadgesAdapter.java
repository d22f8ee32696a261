/*
 * Loads tile icons into a staggered tile list with Glide and shows each one in its row's
 * ImageView. loadIcon resets the view and looks up a bundled resource id, which wins over the URL
 * when it is nonzero. It then builds one of four requests, chosen by whether menuType is "banner"
 * and by the application's UtilRequestProperty.callSubClass(). Each target callback can resize the
 * row to the image's aspect ratio, then sets the image. It greys the image out if its URL was
 * registered through addImageToTint, and runs a first-display animation. The tint set belongs to
 * the adapter instance, and the code here only adds to it.
 */
package com.zenvevia.amp.lib.badge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.image.GlideFirstDisplayAnimation;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileAdapter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class BadgesAdapter extends StaggeredTileAdapter {

	/**
	 * Holds the URLs registered by addImageToTint. Each onResourceReady checks it by exact string
	 * match, so the registered URL must equal the one later passed to loadIcon.
	 */
	private Set<String> imagesToTint = new HashSet<>();

	@Inject
	public BadgesAdapter(Activity activity) {
		super(activity);
	}

	public void addImageToTint(String imageUrl) {
		imagesToTint.add(imageUrl);
	}

	/**
	 * Sets saturation to 0, which turns the icon greyscale. It also swaps the white background set
	 * by loadIcon for a transparent one.
	 */
	private void tintImage(ImageView iconView) {
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		iconView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		iconView.setBackgroundColor(ContextCompat.getColor(iconView.getContext(), android.R.color.transparent));
	}

	@Override
	public void loadIcon(final  int itemId, final String imageUrl, final int imageSize, AmpAdapter.MenuViewHolder viewHolder) {

		// This sets a white square background so we dont show transparent area of the icon
		viewHolder.icon.setBackgroundColor(Color.WHITE);
		// View holders are reused, so a grey filter left from an earlier tinted image would
		// otherwise carry over to an image that should not be tinted.
		viewHolder.icon.clearColorFilter();
		
		// A nonzero id makes every branch below load the bundled resource instead of the URL.
		final int localResourceId=ImageFinder.getCachedImageResourceId(imageUrl);

		// If imageSize is not positive request the original width, otherwise use the given image size
		@SuppressWarnings("deprecation")
		final int viewWidth = imageSize > 0 ? imageSize : Target.SIZE_ORIGINAL;
    
    // Get the display size
    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

    Display display = windowManager.getDefaultDisplay();
    Point sizePoint = new Point();
    display.getSize(sizePoint);
    final int displayWidth = sizePoint.x;
    // Scales bannerHeight from a 320-unit reference width to the display width. For example, a
    // 1080 px display with bannerHeight 50 gives 1080 / 320 * 50 = 168.75, which rounds to 169.
    // All four branches use this value as the override height, not only banners.
    int scaledBannerHeight = Math.round((float) sizePoint.x / 320 * bannerHeight);

    // Banner rows are always loaded as bitmaps with centerCrop, so the image fills the scaled
    // banner box.
    if (menuType.equalsIgnoreCase("banner")) {
      UtilRequestProperty utilRequestProperty = ((LibraryApplication)LibraryApplication.context).getUtilRequestPropertyClass();

      // When this is true, the URL is passed through setRequestProperty and that result is loaded
      // in its place. Resource ids bypass this step.
      if (utilRequestProperty.callSubClass()) {

        RequestBuilder<Bitmap> request = Glide.with(LibraryApplication.context)
            .asBitmap()
            .load(localResourceId != 0 ? localResourceId : utilRequestProperty.setRequestProperty(imageUrl))
            .centerCrop()
            .override(displayWidth, scaledBannerHeight);

        viewHolder.viewTarget = request.into(new CustomTarget<Bitmap>(viewWidth, Target.SIZE_ORIGINAL){

          @Override
          public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            // With a fixed height from the formatter, the layout heights are left as they are.
            if (!formatter.useFixedHeight()) {
              // Adjust the height according to the width
              int updatedHeight = (int) (bitmap.getHeight() * ((double) viewHolder.icon.getWidth() / (double) bitmap.getWidth()));
              // The parent's height is set as well, so the tile cell grows or shrinks with the
              // image.
              viewHolder.icon.getLayoutParams().height = updatedHeight;
              ((ViewGroup) viewHolder.icon.getParent()).getLayoutParams().height = updatedHeight;
            }

            viewHolder.icon.setImageBitmap(bitmap);

            // The tint runs after the image is set, so the filter applies to the new content.
            if (imagesToTint.contains(imageUrl)) {
              tintImage(viewHolder.icon);
            }

            GlideFirstDisplayAnimation firstDisplayAnimation = new GlideFirstDisplayAnimation(imageUrl);
            firstDisplayAnimation.animate(viewHolder.icon);
          }

          // Leaves whatever the view currently shows in place when the load is cleared.
          @Override
          public void onLoadCleared(@Nullable Drawable placeholder) {

          }
        });
      } else {
        // This branch also asks Glide to cache both the source and the transformed result on disk.
        RequestBuilder<Bitmap> request = Glide.with(LibraryApplication.context)
            .asBitmap()
            .load(localResourceId != 0 ? localResourceId : imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .override(displayWidth, scaledBannerHeight);

        viewHolder.viewTarget = request.into(new CustomTarget<Bitmap>(viewWidth, Target.SIZE_ORIGINAL){

          @Override
          public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

            if (!formatter.useFixedHeight()) {
              // Adjust the height according to the width
              int updatedHeight = (int) (bitmap.getHeight() * ((double) viewHolder.icon.getWidth() / (double) bitmap.getWidth()));
              viewHolder.icon.getLayoutParams().height = updatedHeight;
              ((ViewGroup) viewHolder.icon.getParent()).getLayoutParams().height = updatedHeight;
            }

            viewHolder.icon.setImageBitmap(bitmap);

            if (imagesToTint.contains(imageUrl)) {
              tintImage(viewHolder.icon);
            }

            GlideFirstDisplayAnimation firstDisplayAnimation = new GlideFirstDisplayAnimation(imageUrl);
            firstDisplayAnimation.animate(viewHolder.icon);
          }

          @Override
          public void onLoadCleared(@Nullable Drawable placeholder) {

          }
        });
      }
    } else {
      UtilRequestProperty utilRequestProperty = ((LibraryApplication)LibraryApplication.context).getUtilRequestPropertyClass();

      if (utilRequestProperty.callSubClass()) {

        // This branch loads without asBitmap, so the result is a Drawable with no centerCrop. The
        // height below is therefore computed from the drawable's intrinsic size.
        RequestBuilder<Drawable> request = Glide.with(LibraryApplication.context)
            .load(localResourceId != 0 ? localResourceId : utilRequestProperty.setRequestProperty(imageUrl))
            .override(displayWidth, scaledBannerHeight);

        viewHolder.viewTarget = request.into(new CustomTarget<Drawable>(viewWidth, Target.SIZE_ORIGINAL){

          @Override
          public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

            if (!formatter.useFixedHeight()) {
              // Adjust the height according to the width
              int updatedHeight = (int) (drawable.getIntrinsicHeight() * ((double) viewHolder.icon.getWidth() / (double) drawable.getIntrinsicWidth()));
              viewHolder.icon.getLayoutParams().height = updatedHeight;
              ((ViewGroup) viewHolder.icon.getParent()).getLayoutParams().height = updatedHeight;
            }

            viewHolder.icon.setImageDrawable(drawable);

            if (imagesToTint.contains(imageUrl)) {
              tintImage(viewHolder.icon);
            }

            GlideFirstDisplayAnimation firstDisplayAnimation = new GlideFirstDisplayAnimation(imageUrl);
            firstDisplayAnimation.animate(viewHolder.icon);
          }

          @Override
          public void onLoadCleared(@Nullable Drawable placeholder) {

          }
        });
      } else {

        // Loads a plain bitmap from the resource id or the raw URL, with no centerCrop and no
        // explicit disk cache strategy.
        RequestBuilder<Bitmap> request = Glide.with(LibraryApplication.context)
            .asBitmap()
            .load(localResourceId != 0 ? localResourceId : imageUrl)
            .override(displayWidth, scaledBannerHeight);

        viewHolder.viewTarget = request.into(new CustomTarget<Bitmap>(viewWidth, Target.SIZE_ORIGINAL){

          @Override
          public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            if (!formatter.useFixedHeight()) {
              // Adjust the height according to the width
              int updatedHeight = (int) (bitmap.getHeight() * ((double) viewHolder.icon.getWidth() / (double) bitmap.getWidth()));
              viewHolder.icon.getLayoutParams().height = updatedHeight;
              ((ViewGroup) viewHolder.icon.getParent()).getLayoutParams().height = updatedHeight;
            }

            viewHolder.icon.setImageBitmap(bitmap);

            if (imagesToTint.contains(imageUrl)) {
              tintImage(viewHolder.icon);
            }

            GlideFirstDisplayAnimation firstDisplayAnimation = new GlideFirstDisplayAnimation(imageUrl);
            firstDisplayAnimation.animate(viewHolder.icon);
          }

          @Override
          public void onLoadCleared(@Nullable Drawable placeholder) {

          }
        });
      }
    }

	}
}
