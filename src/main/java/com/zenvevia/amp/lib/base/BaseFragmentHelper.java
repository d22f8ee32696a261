/*
 * Sets a fragment's layout background from the first source that is present and usable, in this
 * order: an image named in the fragment arguments, an "r,g,b" color in the arguments, then
 * app-domain color or image settings, then a default drawable resource, then plain white. Image
 * loads go through Glide into a screen-sized target and are applied only if the fragment is still
 * added when the load completes. getArgs feeds the argument lookups and never returns null. Both
 * options-menu callbacks apply the same overflow-item styling.
 */
package com.zenvevia.amp.lib.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BaseFragmentHelper {
    /**
     * Every method reads this fragment: its arguments feed getArgs, it scopes the Glide loads, and
     * its isAdded state gates late image results.
     */
    protected final Fragment fragment;

    public BaseFragmentHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Falls back to a new empty Bundle so callers can read keys without a null check; that Bundle
     * is not set on the fragment, so anything put into it is lost.
     */
    public Bundle getArgs() {
        Bundle args;
        if (fragment.getArguments() != null) {
            args = fragment.getArguments();
        } else {
            args = new Bundle();
        }
        return args;
    }

    public void onCreateOptionsMenu(Menu menu) {
        AppStyler.styleOverFlowMenuItems(menu);
    }

    /**
     * Applies the same styling as onCreateOptionsMenu each time the menu is prepared.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        AppStyler.styleOverFlowMenuItems(menu);
    }

    public void setupBackground(final View layout, String imageArgKey, String colorArgKey) {
        final int screenWidth = DeviceInfo.getScreenWidth();
        int screenHeight = DeviceInfo.getScreenHeight(fragment.getActivity());

        // Sizing the target to the screen's width and height makes Glide deliver the image at
        // screen dimensions.
        CustomTarget target = new CustomTarget<Drawable>(screenWidth, screenHeight) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The load completes asynchronously, so the drawable is dropped if the fragment
                // has been removed in the meantime.
                if (fragment.isAdded()) {
                    setBackgroundDrawable(layout, resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {}
        };

        String backgroundImage = getArgs().getString(imageArgKey);
        if (backgroundImage != null && backgroundImage.trim().length() > 0) {
            // A nonzero id means the name matched a bundled image and is loaded by resource id;
            // zero passes the string itself to Glide.
            int resID = ImageFinder.getCachedImageResourceId(backgroundImage);
            Glide.with(fragment).load(resID != 0 ? resID : backgroundImage).into(target);

        } else {
            String backgroundColor = getArgs().getString(colorArgKey);
            // On a parse failure the error is only logged and control falls through to the
            // app-domain settings; on success the method returns early.
            if (backgroundColor != null) { // background color
                try {
                    setBackgroundColor(layout, backgroundColor);
                    return;
                } catch (NumberFormatException e) {
                    LOG.INSTANCE.e("could not split as number:" + backgroundColor, e);
                }
            }
            // get AppDomain background properties
            String adColor = LibraryApplication.getAppDomainSetting(colorArgKey);
            // When true, a configured app-domain color wins even if an app-domain image is also
            // configured.
            boolean useBgColor = LibraryApplication.getAppDomainSettingBoolean("usebackgroundcolor",
                    false);

            String adImage = LibraryApplication.getAppDomainSetting(imageArgKey);

            // Example: adColor "0,0,0" with adImage "bg" and useBgColor false takes the image
            // branch; set useBgColor to true and the color is used instead.
            if (adColor != null && adColor.trim().length() > 0 && (useBgColor || adImage == null || adImage.trim().length() == 0)) {
                try {
                    setBackgroundColor(layout, adColor);
                } catch (NumberFormatException e) {
                    LOG.INSTANCE.e("could not split as number:" + adColor, e);
                    // Unlike a bad argument color, a bad app-domain color does not fall back to an
                    // image; it ends in white.
                    layout.setBackgroundColor(Color.WHITE);
                }
            } else if (adImage != null && adImage.trim().length() > 0) {
                int resID = ImageFinder.getCachedImageResourceId(adImage);
                Glide.with(fragment).load(resID != 0 ? resID : adImage).into(target);
            } else {
                // Last resort is a drawable whose name comes from a string resource; an id of 0
                // means no such drawable exists, so the view is made white.
                int resId = AppDomain.getResID(LibraryApplication.context, LibraryApplication.context.getResources().getString(R.string.background_image_default), "drawable");
                if (resId != 0) {
                    layout.setBackgroundResource(resId);
                } else {
                    layout.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }
    
    /**
     * throws a NumberFormatException to be caught by the caller
     * 
     * @param view
     * @param backgroundColor
     */
    private void setBackgroundColor(View view, String backgroundColor) throws NumberFormatException {
        // Expects decimal "r,g,b" with no spaces. For example, "255,128,0" gives
        // argb(255,255,128,0), and parts after the third are ignored. "255, 128, 0" throws because
        // parseInt does not trim.
        String[] backgroundColorParts = backgroundColor.split(",");
        if (backgroundColorParts.length < 3) {
            throw new NumberFormatException("expected three color parts: " + backgroundColor);
        }
        view.setBackgroundColor(Color.argb(255,
                Integer.parseInt(backgroundColorParts[0]),
                Integer.parseInt(backgroundColorParts[1]),
                Integer.parseInt(backgroundColorParts[2])));
    }
    
    private void setBackgroundDrawable(View view, Drawable drawable) {
        DrawableWrapper.setBackgroundDrawable(view, drawable);
    }
}
