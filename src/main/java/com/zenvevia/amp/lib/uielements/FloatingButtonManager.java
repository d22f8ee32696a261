/*
 * Styles a circular floating ImageButton from app domain settings: its icons, its pressed and
 * normal background colors, and its screen corner. setupButton runs three steps, and only the icon
 * step is asynchronous. That step chains the Glide loads: the normal icon loads first, then the
 * selected icon, and only then is a pressed/normal state list put on the button. The icon fields
 * are state shared by those callbacks. Background and location are applied at once, before the
 * icon loads finish.
 */
package com.zenvevia.amp.lib.uielements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.PxConverter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class FloatingButtonManager {
    private static final String BOTTOM_LEFT = "bottom left";
    private static final String BOTTOM_RIGHT = "bottom right";
    private static final String BOTTOM_CENTER = "bottom center";
    private static final String TOP_LEFT = "top left";
    private static final String TOP_RIGHT = "top right";
    private static final String TOP_CENTER = "top center";

    /**
     * Icon edge length in dp. It is converted to pixels before each Glide request, so the target
     * size is ICON_SIZE by ICON_SIZE on screen.
     */
    private static final int ICON_SIZE = 40;
    /**
     * Setting keys are read through LibraryApplication.getAppDomainSetting; this class reads only
     * the icon, background and location keys.
     */
    public static final String FLOATING_BUTTON_DISPLAY = "ShowFloatingButton";
    public static final String FLOATING_BUTTON_ITEM_ID = "FloatingButtonItemId";
    public static final String FLOATING_BUTTON_BACKGROUND = "FloatingButtonBackgroundColor";
    public static final String FLOATING_BUTTON_SELECTED_BACKGROUND = "FloatingButtonSelectedBackgroundColor";
    public static final String FLOATING_BUTTON_ICON = "FloatingButtonIcon";
    public static final String FLOATING_BUTTON_SELECTED_ICON = "FloatingButtonSelectedIcon";
    public static final String FLOATING_BUTTON_LOCATION = "FloatingButtonLocation";

    private ImageButton button;
    /**
     * Set by the first icon load, and reused as the pressed icon when no selected icon URL is
     * configured.
     */
    private Drawable icon;
    private Drawable selectedIcon;

    public FloatingButtonManager(ImageButton button) {
        this.button = button;
    }

    public void setupButton(){
        // A null button makes setup do nothing, since every step uses it.
        if(null != button) {
            setIcon();
            setBackground();
            setupLocation();
        }
    }

    private void setIcon(){
        int iconSize = (int) PxConverter.convertDpToPixel(ICON_SIZE);

        String iconUrl = LibraryApplication.getAppDomainSetting(FLOATING_BUTTON_ICON);
        if(null != iconUrl) {
            // Every occurrence of "http:" becomes "https:" before loading.
            iconUrl = iconUrl.replace("http:", "https:");
            int drawableResourceId = ImageFinder.getCachedImageResourceId(iconUrl);
            // A nonzero id from ImageFinder is loaded as a resource; 0 falls back to loading the
            // URL itself.
            Glide.with(LibraryApplication.context).load(0 != drawableResourceId ? drawableResourceId : iconUrl)
                    .into(new CustomTarget<Drawable>(iconSize,iconSize) {
                        @Override
                        public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            icon = resource;
                            // Chaining here keeps the order: the selected icon is requested only
                            // after icon is set, so its fallback can copy icon.
                            loadSelectedIconPath();
                        }
                    });
        }
        else{
            // With no icon URL configured, the bundled button drawable is used and the chain
            // continues synchronously.
            icon = LibraryApplication.context.getResources().getDrawable(com.zenvevia.amp.lib.R.drawable.button_floating);
            loadSelectedIconPath();
        }
    }

    private void loadSelectedIconPath(){
        int iconSize = (int) PxConverter.convertDpToPixel(ICON_SIZE);

        String selectedIconUrl = LibraryApplication.getAppDomainSetting(FLOATING_BUTTON_SELECTED_ICON);
        int selectedDrawableResourceId = ImageFinder.getCachedImageResourceId(selectedIconUrl);
        if(null != selectedIconUrl) {
            selectedIconUrl = selectedIconUrl.replace("http:", "https:");
            Glide.with(LibraryApplication.context).load(0 != selectedDrawableResourceId ? selectedDrawableResourceId : selectedIconUrl)
                    .into(new CustomTarget<Drawable>(iconSize, iconSize) {
                        @Override
                        public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            selectedIcon = resource;
                            // The state list is built only once both drawables exist.
                            setButtonDrawable();
                        }
                    });
        }
        else{
            // With no selected icon URL, the pressed state shows the same drawable as the normal
            // state.
            selectedIcon = icon;
            setButtonDrawable();
        }
    }

    private void setButtonDrawable(){
        StateListDrawable selector = new StateListDrawable();

        Drawable drawableSelected = selectedIcon;
        Drawable drawableNormal = icon;

        // Order matters: StateListDrawable picks the first state that matches, and the empty state
        // set matches everything, so the pressed state must be added first.
        selector.addState(new int[]{android.R.attr.state_pressed}, drawableSelected);
        selector.addState(new int[]{}, drawableNormal);

        button.setImageDrawable(selector);
    }

    @SuppressLint("NewApi")
    private void setBackground(){
        String colorString =  LibraryApplication.getAppDomainSetting(FLOATING_BUTTON_BACKGROUND);
        // Both colors go through ColorService.getColorInt. Each one becomes the fill of an oval,
        // and the pressed color is added first for the same state-matching reason as in the icon
        // selector.
        int normalBackground = ColorService.getColorInt(colorString);
        colorString =  LibraryApplication.getAppDomainSetting(FLOATING_BUTTON_SELECTED_BACKGROUND);
        int selectedBackground = ColorService.getColorInt(colorString);

        StateListDrawable selector = new StateListDrawable();

        Drawable drawableSelected = createDrawable(selectedBackground);
        Drawable drawableNormal = createDrawable(normalBackground);

        selector.addState(new int[]{android.R.attr.state_pressed}, drawableSelected);
        selector.addState(new int[]{}, drawableNormal);

        DrawableWrapper.setBackgroundDrawable(button,selector);
    }

    /**
     * Builds an oval filled with the given ARGB color; as a background it is stretched to the
     * button's bounds.
     */
    private Drawable createDrawable(int color){
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    private void setupLocation(){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)button.getLayoutParams();

        String location = LibraryApplication.getAppDomainSetting(FLOATING_BUTTON_LOCATION);
        // Nothing changes unless there are layout params and a non-empty location. Matching
        // ignores case, so "Top Left" gives TOP|LEFT, and any unrecognized text such as "middle"
        // falls back to bottom right.
        if(null != layoutParams && null != location && !location.isEmpty()) {
            if (location.equalsIgnoreCase(BOTTOM_LEFT))
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            else if (location.equalsIgnoreCase(BOTTOM_CENTER))
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            else if (location.equalsIgnoreCase(BOTTOM_RIGHT))
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            else if (location.equalsIgnoreCase(TOP_LEFT))
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            else if (location.equalsIgnoreCase(TOP_CENTER))
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
            else if (location.equalsIgnoreCase(TOP_RIGHT))
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            else
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }
    }

    public void setupButtonClick(final Item item, final Activity activity){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
