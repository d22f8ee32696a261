package com.zenvevia.amp.lib.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.image.AnimateFirstDisplayListener;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Styles the rows of a menu list: text colour, background colours or images, row height, icon
 * size and the disclosure arrow. Each value comes from the row item's own setting, else the menu
 * item's "children..." setting, else the app domain's, else a default (see MenuFormatter for the
 * names). init must run with the menu item before rows are styled. Heights are given in dp.
 */
public class AdapterFormatter {

    private static final int NOT_SET = MenuFormatter.MenuSettings.NOT_SET;
    private static final int DEFAULT_ROW_HEIGHT = 60;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    private static final int DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT;
    private static final int DEFAULT_SELECTED_BACKGROUND_COLOR = Color.LTGRAY;
    /**
     * Title colour of rows for products not bought yet: grey #888.
     */
    private static final int UNPURCHASED_TEXT_COLOR = Color.argb(200, 136, 136, 136);

    @Inject Provider<ImageLoader> providerForImageLoader;
    @Inject BillingManager billingManager;

    private MenuFormatter.MenuSettings menuSettings = new MenuFormatter.MenuSettings();
    private MenuFormatter.MenuSettings globalSettings = new MenuFormatter.MenuSettings();
    /**
     * A row height in pixels that a tile menu sets for all its rows, or NOT_SET.
     */
    private int cellRowHeight = NOT_SET;

    /**
     * LibraryApplication.context must implement HasApplicationComponent.
     */
    @Inject
    public AdapterFormatter() {
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }

    /**
     * Reads the settings of the menu item; null takes only the app domain's.
     */
    public void init(Item menuItem) {
        MenuFormatter menuFormatter = new MenuFormatter(menuItem);
        menuSettings = menuFormatter.getMenuSettings();
        globalSettings = menuFormatter.getGlobalSettings();
        cellRowHeight = NOT_SET;
    }

    private static String getOwnSetting(Item item, String name) {
        String value = item != null ? item.getItemExtraProperty(name) : null;
        return Utils.isNullOrEmpty(value) ? null : value;
    }

    private static int pick(int menuValue, int globalValue, int defaultValue) {
        if (menuValue != NOT_SET) {
            return menuValue;
        }
        return globalValue != NOT_SET ? globalValue : defaultValue;
    }

    private static String pick(String ownValue, String menuValue, String globalValue) {
        if (ownValue != null) {
            return ownValue;
        }
        return !Utils.isNullOrEmpty(menuValue) ? menuValue : Utils.isNullOrEmpty(globalValue) ? null : globalValue;
    }

    private static int toPixels(int dp) {
        return (int) PxConverter.convertDpToPixel(dp);
    }

    public int getTextColor(Item item) {
        String own = getOwnSetting(item, "celltextcolor");
        int fallback = pick(menuSettings.getChildrenTextColor(), globalSettings.getChildrenTextColor(), DEFAULT_TEXT_COLOR);
        return own != null ? ColorService.getColorInt(own, fallback) : fallback;
    }

    public void setTextColor(Item item, TextView textView) {
        textView.setTextColor(getTextColor(item));
    }

    public int getBkgColor(Item item) {
        String own = getOwnSetting(item, "cellbackgroundcolor");
        int fallback = pick(menuSettings.getChildrenBkgColor(), globalSettings.getChildrenBkgColor(), DEFAULT_BACKGROUND_COLOR);
        return own != null ? ColorService.getColorInt(own, fallback) : fallback;
    }

    /**
     * The background of a pressed row.
     */
    public int getSelectedBkgColor(Item item) {
        String own = getOwnSetting(item, "selectedcellbackgroundcolor");
        int fallback = pick(menuSettings.getChildrenSelectedBkgColor(), globalSettings.getChildrenSelectedBkgColor(),
                DEFAULT_SELECTED_BACKGROUND_COLOR);
        return own != null ? ColorService.getColorInt(own, fallback) : fallback;
    }

    /**
     * "itembar" rows take a background image; null when no cell type is set.
     */
    public String getCellType(Item item) {
        return pick(getOwnSetting(item, "celltype"), menuSettings.getCellType(), globalSettings.getCellType());
    }

    /**
     * Row height in dp, 60 when nothing sets it.
     */
    public int getRowHeight(Item item) {
        String own = getOwnSetting(item, "rowheight");
        if (own != null) {
            try {
                return Integer.parseInt(own.trim());
            } catch (NumberFormatException e) {
                // an unreadable value falls back to the menu's height
            }
        }
        return pick(menuSettings.getChildrenRowHeight(), globalSettings.getChildrenRowHeight(), DEFAULT_ROW_HEIGHT);
    }

    /**
     * Makes every row this many pixels high; NOT_SET gives the settings back their say.
     */
    public void setCellRowHeight(int cellRowHeight) {
        this.cellRowHeight = cellRowHeight;
    }

    /**
     * Colours, or for "itembar" rows the background images once loaded. Returns the row.
     */
    public View setBackground(Item item, View row) {
        String imagePath = pick(getOwnSetting(item, "cellbackgroundimage"), menuSettings.getChildrenBkgImagePath(),
                globalSettings.getChildrenBkgImagePath());
        String cellType = getCellType(item);
        if (imagePath != null && cellType != null && cellType.equalsIgnoreCase("itembar")) {
            int width = DeviceInfo.getScreenWidth();
            ImageFinder.getDrawable(imagePath, width, toPixels(getRowHeight(item)), null, normal ->
                    getSelectedBackgroundDrawable(item, width, selected -> setBackgroundDrawable(row, normal, selected)));
        } else {
            setBackgroundColor(row, getBkgColor(item), getSelectedBkgColor(item));
        }
        return row;
    }

    /**
     * The view shows the first colour, and the second while pressed or selected.
     */
    public void setBackgroundColor(View view, int color, int pressedColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        states.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(pressedColor));
        states.addState(new int[] {}, new ColorDrawable(color));
        DrawableWrapper.setBackgroundDrawable(view, states);
    }

    /**
     * The view shows the first image, and the second, when there is one, while pressed or
     * selected. Without a first image the background stays as it is.
     */
    public void setBackgroundDrawable(View view, Drawable drawable, Drawable pressedDrawable) {
        if (drawable == null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        if (pressedDrawable != null) {
            states.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
            states.addState(new int[] {android.R.attr.state_selected}, pressedDrawable);
        }
        states.addState(new int[] {}, drawable);
        DrawableWrapper.setBackgroundDrawable(view, states);
    }

    /**
     * Loads the background image of a pressed row at the given width; the listener gets null when
     * there is none.
     */
    public void getSelectedBackgroundDrawable(Item item, int width, ImageFinder.DrawableLoadedListener listener) {
        String path = pick(getOwnSetting(item, "selectedcellbackgroundimage"),
                menuSettings.getChildrenSelectedBkgImagePath(), globalSettings.getChildrenSelectedBkgImagePath());
        if (path == null) {
            listener.onDrawableLoaded(null);
        } else {
            ImageFinder.getDrawable(path, width, toPixels(getRowHeight(item)), null, listener);
        }
    }

    /**
     * Height, background and text colour of a row. Returns the row.
     */
    public View setupRowStyling(View row, Item item, AmpAdapter.MenuViewHolder holder) {
        View styled = setupRowHeight(row, item, holder.getIcon());
        styled = setBackground(item, styled);
        if (holder.text != null) {
            setTextColor(item, holder.text);
        }
        return styled;
    }

    public View setupRowHeight(View row, Item item, ImageView icon) {
        int height = cellRowHeight != NOT_SET ? cellRowHeight : toPixels(getRowHeight(item));
        return setupRowHeight(row, icon, height, true);
    }

    /**
     * Gives the row at least the height, in pixels; with sizeIcon the icon is sized to the menu's
     * icon settings too. Returns the row.
     */
    public View setupRowHeight(View row, ImageView icon, int height, boolean sizeIcon) {
        row.setMinimumHeight(height);
        if (sizeIcon && icon != null) {
            adjustIconDimensions(icon, (int) PxConverter.convertPixelsToDp(height));
        }
        return row;
    }

    /**
     * Sizes the icon to the icon width and height settings, no higher than the row, with the icon
     * paddings around it. An icon without settings keeps its layout size.
     */
    public void adjustIconDimensions(ImageView icon, int rowHeight) {
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        if (params == null) {
            return;
        }
        int width = pick(menuSettings.getChildrenMenuIconWidth(), globalSettings.getChildrenMenuIconWidth(), NOT_SET);
        int height = pick(menuSettings.getChildrenMenuIconHeight(), globalSettings.getChildrenMenuIconHeight(), NOT_SET);
        if (width != NOT_SET) {
            params.width = toPixels(width);
        }
        if (height != NOT_SET) {
            params.height = toPixels(Math.min(height, rowHeight));
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            int x = toPixels(globalSettings.getChildrenMenuIconXPadding());
            int y = toPixels(globalSettings.getChildrenMenuIconYPadding());
            ((ViewGroup.MarginLayoutParams) params).setMargins(x, y, x, y);
        }
        icon.setLayoutParams(params);
    }

    /**
     * Icon and disclosure arrow of an item row; "NoItems" rows show neither.
     */
    public void setupRowImages(Item item, ImageView icon, ImageView nextarrow, int position) {
        if ("NoItems".equalsIgnoreCase(item.getItemType())) {
            setupNoItemsRow(icon, nextarrow);
            return;
        }
        setupIcon(item.getImageUrl(), icon, position);
        setDisclosureInd(item, nextarrow);
    }

    public void setupNoItemsRow(ImageView icon, ImageView nextarrow) {
        if (icon != null) {
            icon.setImageDrawable(null);
        }
        if (nextarrow != null) {
            nextarrow.setImageDrawable(null);
        }
    }

    /**
     * Loads the icon. Without an image, or with the "spacer.gif" placeholder, the icon is removed
     * when the app domain sets "donotusespacer", else left empty to keep the rows aligned.
     */
    public void setupIcon(String url, ImageView icon, int position) {
        if (icon == null) {
            return;
        }
        if (url != null && url.trim().length() > 0 && !url.contains("spacer.gif")) {
            icon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            loadIcon(position, url, params != null ? params.width : 0, icon);
        } else if (LibraryApplication.getAppDomainSettingBoolean("donotusespacer", false)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(null);
        }
    }

    /**
     * Shows the image at the given width in pixels (0 or less leaves it free), the bundled copy
     * when there is one. The icon mode "crop" fills the icon's size, any other fits the image in.
     */
    public void loadIcon(int position, String url, int width, ImageView icon) {
        int resourceId = ImageFinder.getCachedImageResourceId(url);
        if (resourceId != 0) {
            icon.setImageResource(resourceId);
            return;
        }
        String mode = !Utils.isNullOrEmpty(menuSettings.getChildrenMenuIconMode())
                ? menuSettings.getChildrenMenuIconMode() : globalSettings.getChildrenMenuIconMode();
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        ImageParams imageParams = new ImageParams(width, params != null ? params.height : 0, "crop".equalsIgnoreCase(mode));
        providerForImageLoader.get().displayImage(url, icon, imageParams.createNewOptions(), new AnimateFirstDisplayListener());
    }

    private String getDisclosureUrl(Item item) {
        return pick(getOwnSetting(item, "disclosureurl"), menuSettings.getChildrenDiscInd(), globalSettings.getChildrenDiscInd());
    }

    private int getDisclosureWidth() {
        return globalSettings.getChildrenDiscWidth() != NOT_SET ? toPixels(globalSettings.getChildrenDiscWidth()) : 0;
    }

    /**
     * Replaces the row's arrow with the disclosure image the settings name, at the disclosure
     * width when one is set. Without one the layout's arrow stays.
     */
    public void setDisclosureInd(Item item, ImageView nextarrow) {
        String url = getDisclosureUrl(item);
        if (nextarrow == null || url == null) {
            return;
        }
        int width = getDisclosureWidth();
        ViewGroup.LayoutParams params = nextarrow.getLayoutParams();
        if (width > 0 && params != null) {
            params.width = width;
            nextarrow.setLayoutParams(params);
        }
        nextarrow.setVisibility(View.VISIBLE);
        loadIcon(0, url, width, nextarrow);
    }

    /**
     * Turns a schedule row's check button into the disclosure arrow, for rows that open a group of
     * events: the standard arrow, or the disclosure image of the settings once loaded, unchecked.
     */
    public void setDisclouseInd(Item item, ToggleButton nextarrow) {
        nextarrow.setVisibility(View.VISIBLE);
        nextarrow.setButtonDrawable(R.drawable.com_nextarrow);
        DrawableWrapper.setBackgroundDrawable(nextarrow, null);
        nextarrow.setChecked(false);
        String url = getDisclosureUrl(item);
        if (url != null) {
            ImageFinder.getDrawable(url, getDisclosureWidth(), 0, null, drawable -> {
                if (drawable != null) {
                    nextarrow.setButtonDrawable(drawable);
                }
            });
        }
    }

    /**
     * Greys the title of an item sold in the app that has not been bought yet.
     */
    public void setupInAppProductRow(Item item, TextView text) {
        String productId = item.getItemExtraProperty("AndroidProductId");
        if (productId != null && !billingManager.isPurchased(productId)) {
            text.setTextColor(UNPURCHASED_TEXT_COLOR);
        }
    }
}
