/*
 * Base list screen that reads its root item and flags from its argument bundle, gets its
 * dependencies from the hosting activity's component, and may launch a one-time tutorial. It
 * starts and ends analytics page views under rules that differ for standalone screens and for
 * tabs. It styles the info bar, list divider, text and buttons from per-item or app-wide settings,
 * and can load and show an interstitial ad. The argument bundle holds shared state: onCreate
 * writes "isCreated", setIsShowing and setIsHidden write "isShowing", and mEndedWhileShowing
 * carries a tab's ended page view from onPause to onResume. onAttach must run before onCreate,
 * because checkTutorial reads the preferences opened there.
 */
package com.zenvevia.amp.lib.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.HeaderI;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.billing.Purchase;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.interfaces.HideFragment;
import com.zenvevia.amp.lib.menu.interfaces.ShowedFragment;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.zenvevia.amp.lib.web.PageActivity;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.common.base.CaseFormat;
import com.splunk.mint.Mint;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class AmpListFragment extends ListFragment implements ShowedFragment, HideFragment, AbstractWebviewManager.WebviewManagerDelegate, HeaderI {

    public static final int INFO_ID = 101;
    /**
     * Name of the private preferences file opened in onAttach; its "tutorials" string set is what
     * isTutorialAlreadyShown checks.
     */
    public static final String PREFS_SESSION_DATA = "sessionData";
    /**
     * Key in the root item's extra properties whose value is the tutorial item id as text, trimmed
     * and parsed as an int before use.
     */
    private static final String TUTORIAL_ITEM_ID = "TutorialItemId";
    /**
     * Joins item id and tutorial id into one key, e.g. item 12 and tutorial "34" give "12_34".
     */
    private static final String DIVIDER = "_";
    /**
     * Set true only by setupRootItem when arguments exist, together with analyticsHolder; onResume
     * and onPause call analyticsHolder only when it is true.
     */
    private boolean hasName = false;
    public AnalyticsHolder analyticsHolder;
    protected Item rootItem;
    protected BaseFragmentHelper fragmentHelper;
    protected boolean canShowBar;
    protected String infoContent;
    protected int rootId;
    private ProgressDialog pd;
    /**
     * Copied from the "isTab" argument in setupRootItem and read only by onCreate's tab check.
     */
    private boolean mIsTab = false;
    /**
     * True only when onPause ended a tab's page view while that tab was showing; onResume uses it
     * to start a new page view, and setIsHidden and the end of onResume clear it.
     */
    private boolean mEndedWhileShowing = false;
    @Inject
    protected Factory factory;
    @Inject
    protected StaticHeaderManager staticHeaderManager;
    @Inject
    protected NavigationManager navManager;
    protected AnalyticsManager analyticsManager;
    @Inject
    protected HeaderFactory headerFactory;
    @Inject
    SponsorService sponsorService;
    @Inject
    BillingManager billingManager;
    private SharedPreferences userPrefs;

    /**
     * These keys are the same strings as the "isCreated" and "isShowing" literals used in
     * setIsShowing, setIsHidden, onResume and onPause.
     */
    private static final String IS_CREATED = "isCreated";
    private static final String IS_SHOWING = "isShowing";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so rootItem, rootId and mIsTab are set before the tab check below and before
        // checkTutorial reads rootItem.
        setupRootItem();
        Bundle bun = getArguments();

        ((HasActivityComponent)getActivity()).getComponent().inject(this);

        // setupBackground may already have created the helper if it was called earlier.
        if (fragmentHelper == null) {
            fragmentHelper = new BaseFragmentHelper(this);
        }
        this.analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

        if (bun != null) {
            // Marks the bundle so a later setIsShowing knows it can log the page view right away.
            bun.putBoolean(IS_CREATED, true);
            /**
             * If the tabstack is showing and created. Then we can log it
             */
            if(mIsTab && bun.getBoolean(IS_SHOWING, false)) {
                // setIsShowing logs only once "isCreated" is set, so a tab already marked showing
                // before creation would otherwise never log this page view.
                handlePageStartedAndShowing();
            }
        }
        // Needs userPrefs, which onAttach assigned before this callback.
        checkTutorial();
    }

    protected void checkTutorial() {
        // With no root item there is nothing to check; otherwise the item's tutorial property and
        // id are handed to startTutorial.
        if (rootItem != null) {
            int id = rootItem.getId();
            startTutorial(rootItem.getItemExtraProperty(TUTORIAL_ITEM_ID), id);
        }
    }

    /**
     * Does nothing when the item has no tutorial property. An id that is not numeric after trimming
     * makes Integer.parseInt throw NumberFormatException.
     */
    protected void startTutorial(String tutorialId, int itemId) {
        if (TextUtils.isEmpty(tutorialId)) {
            return;
        }
        // The tutorial item is looked up only to check its subscription below.
        Item tutorialItem = ItemManager.getItemForId(Integer.parseInt(tutorialId.trim()));
        // Launches only when this item and tutorial pair is not yet in the stored set and the
        // tutorial item is subscribed.
        if (!isTutorialAlreadyShown(tutorialId, itemId) && ItemManager.isItemSubscribed(tutorialItem)) {
            // The navigation manager supplies the intent and its extras; a null intent means
            // nothing is launched.
            Intent intent = navManager.getIntentForItemId(Integer.parseInt(tutorialId.trim()));
            if (intent != null) {
                intent.putExtra("LaunchedOverActivity", true);
                intent.putExtra("EXTRA_REDIRECT_TO_HOME", false);
                // Passes the same "itemId_tutorialId" key that isTutorialAlreadyShown looks for.
                intent.putExtra("EXTRA_TUTORIAL_ID", getTutorialId(tutorialId, itemId));
                // Replacing the class keeps the extras from the navigation intent but opens
                // TutorialActivity instead of the item's own screen.
                intent.setClass(LibraryApplication.context, TutorialActivity.class);
                startActivity(intent);
            }
        }
    }

    protected String getTutorialId(String tutorialId, int itemId) {
        return String.valueOf(itemId) + DIVIDER + tutorialId;
    }

    protected boolean isTutorialAlreadyShown(String tutorialId, int itemId) {
        boolean result = false;
        // A null default means no set has been stored yet, so the result stays false.
        Set<String> tutorials = userPrefs.getStringSet("tutorials", null);
        if (tutorials != null) {
            result = tutorials.contains(getTutorialId(tutorialId, itemId));
        }
        return result;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened here so the preferences exist before onCreate runs checkTutorial.
        userPrefs = context.getSharedPreferences(PREFS_SESSION_DATA , Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

        // add extras from the intent to the fragment arguments
        Bundle activityExtras = getActivity().getIntent().getExtras();
        Bundle fragmentExtras = getArguments();

        // Merges only when both bundles exist; activity extras overwrite argument keys of the same
        // name, e.g. "Name" or "isTab".
        if (fragmentExtras != null && activityExtras != null) {
            fragmentExtras.putAll(activityExtras);
        }
    }

    protected void setupRootItem() {
        LOG.INSTANCE.d("Entered");
        if (getArguments() != null) {
            // A missing "Id" gives 0, which getRootItem and updateDFPInterstitial then see.
            rootId = getArguments().getInt("Id", 0);
            // A serialized Item in the arguments is preferred; the id lookup below is the
            // fallback.
            rootItem = (Item) getArguments().getSerializable("Item");
            mIsTab = getArguments().getBoolean("isTab", false);

            // Only standalone screens request the interstitial here; tabs request it through
            // onShowedFragment when shown.
            if(!mIsTab){
                // Do the GoogleDFP interstitial
                updateDFPInterstitial(rootId);
            }

        }
        if (rootItem == null) {
            rootItem = ItemManager.getItemForId(rootId);
        }

        LibraryApplication app = (LibraryApplication) LibraryApplication.context;
        // analyticsHolder is set only when arguments exist, and hasName records that it was.
        if (getArguments() != null) {
            analyticsHolder = app.getAnalyticsHolderClass();
            hasName = true;
        }
    }

    /**
     * An overload with an extra layout id rather than a framework callback; subclasses call it to
     * inflate their layout with info bar handling.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState, int layoutId) {
        // The list layout from super is not used; the view returned is inflated from layoutId.
        super.onCreateView(inflater, container, savedInstanceState);

        // keep a reference to the analytics manager for later lifecycle calls
        this.analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

        Bundle bun = getArguments();
        if (bun != null) {
            // Refreshes rootId from the arguments, which onActivityCreated may have merged with
            // activity extras.
            rootId = bun.getInt("Id", 0);
        }

        View view = inflater.inflate(layoutId, container, false);
        // handleInfoContent reads the arguments, so it runs only when they exist.
        if (bun != null)
            handleInfoContent(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        LOG.INSTANCE.d("Entered");
        super.onResume();
        // Without arguments no page view is logged here; the dialog and analyticsHolder steps
        // below still run.
        if (getArguments() != null) {
            Boolean isTab = getArguments().getBoolean("isTab", false);
            Boolean fromToggle = getArguments().getBoolean("fromToggle", false);

            // A fragment opened from a toggle drops its sponsor bar and is treated as a tab, so its
            // page view follows the tab rule.
            if (fromToggle) {
                // A toggle-opened screen removes its sponsor bar from the parent layout if one is
                // present.
                final View sponsor = getView().findViewById(R.id.sponsor_bar);
                if (sponsor != null) {
                    ViewManager manager = (ViewManager) sponsor.getParent();
                    manager.removeView(sponsor);
                }
                // fromToggle is true here, so the screen follows the tab rule below.
                isTab = fromToggle;
            }

            /**
             * If the fragment is a tab and should be logged
             */
            if (!isTab) {
                /**
                 * Log the view
                 */
                handlePageStartedAndShowing();
            } else if (mEndedWhileShowing && getArguments().getBoolean("isShowing", false)) {
                handlePageStartedAndShowing();
            }
        }
        // Cleared after use so a later resume doesn't log again unless onPause sets it once more.
        mEndedWhileShowing = false;

        // Dismisses a dialog left open by showLoadingDialog.
        hideLoadingDialog();

        if (hasName) {
            analyticsHolder.onResumeActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getArguments() != null) {
            // Uses the same rule as onResume: toggle-opened screens count as tabs.
            Boolean isTab = getArguments().getBoolean("isTab", false) || getArguments().getBoolean("fromToggle", false);
            // Non-tabs always end their page view; tabs end it only while showing, and only then
            // is mEndedWhileShowing set true, so onResume restarts only those.
            if (!isTab || getArguments().getBoolean("isShowing", false)) {
                logFlurryEnd();
                mEndedWhileShowing = isTab;
            }
        }
        if (hasName) {
            analyticsHolder.onPauseActivity();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The helper adds its items first, then the default handling runs.
        fragmentHelper.onCreateOptionsMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        fragmentHelper.onPrepareOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
    }

    public void showLoadingDialog(String title) {
        // Indeterminate and cancelable; each call replaces the reference, so hideLoadingDialog
        // dismisses only the latest dialog.
        pd = ProgressDialog.show(getActivity(), "Loading...", title, true, true);
    }

    public void hideLoadingDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Called on each logged page view; when the "purchasesenabled" app setting is true it
     * registers a listener that refreshes the list after a purchase completes.
     */
    private void setupInAppBilling() {

        boolean areInAppPurchasesEnabled = LibraryApplication
                .getAppDomainSettingBoolean(
                        "purchasesenabled", false);
        if (areInAppPurchasesEnabled) {
            billingManager
                    .setPurchaseListener(new BillingManager.OnPurchaseListener() {

                        @Override
                        public void onPurchaseComplete(Purchase p) {
                            // The adapter is cast to BaseAdapter so rows can redraw to reflect the
                            // purchase.
                            if (getListAdapter() != null) {
                                ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Returns the first menu item under the root item when its type is "header", matched
     * case-insensitively; otherwise null.
     */
    @Override
    public Item getHeaderItem() {
        LOG.INSTANCE.d("getRootItem()=" + getRootItem());
        List<Item> items = ItemManager.getMenuItems(getRootItem().getId());
        LOG.INSTANCE.d("items.size()=" + items.size());
        for (Item item : items) {
            LOG.INSTANCE.d("item=" + item.getName() + " type=" + item.getItemType());

        }
        // Only the first item counts: menu items [header, link] return the header, while [link,
        // header] return null.
        if (items.size() > 0) {
            Item item = items.get(0);
            String type = item.getItemType();
            if (type.equalsIgnoreCase("header")) {
                return item;
            }
        }

        return null;
    }

    /**
     * Builds a web view manager for the id and reformats the HTML using the activity intent's
     * "ItemType" extra.
     */
    private static String getHeaderHtml(
            int id, String data, Activity activity) {
        WebViewManager manager = new WebViewManager(id);
        String header = manager.reformatHtml(
                        data, activity.getIntent()
                        .getStringExtra("ItemType"));
        LOG.INSTANCE.d("header:" + header);
        return header;
    }

    public void setupBackground(View view, String imageKey, String colorKey) {

        // Creates the helper when this runs before onCreate has done so.
        if (fragmentHelper == null) {
            fragmentHelper = new BaseFragmentHelper(this);
        }
        fragmentHelper.setupBackground(view, imageKey, colorKey);
    }

    public void setupBackground(View view) {
        // Uses the default setting keys for background image path and color.
        setupBackground(view, "bgimagepath", "backgroundcolor");
    }

    public boolean hasInfoContent() {
        // Whitespace-only content counts as none, e.g. "  " returns false.
        String infoContent = getArguments().getString("information");
        return infoContent != null && infoContent.trim().length() > 0;
    }

    public String getInfoContent() {
        return getArguments().getString("information");
    }

    public void handleInfoContent(View view) {
        // Stores the content for setupInfoBar and showInfoContent; the bar appears only when
        // resources allow it and the action bar is not used, otherwise it is hidden.
        infoContent = getInfoContent();
        this.canShowBar = getResources().getBoolean(R.bool.can_show_info_bar);
        boolean useActionBar = getResources().getBoolean(R.bool.use_action_bar);

        if (canShowBar && !useActionBar) {
            setupInfoBar(view);
        } else {
            View bar = view.findViewById(R.id.info_bar);
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
        }
    }

    public void setupInfoBar(View view) {
        boolean showBar = false;
        RelativeLayout bar = (RelativeLayout) view.findViewById(R.id.info_bar);
        // The same two resource flags as handleInfoContent are read again, so this method can also
        // be called on its own.
        boolean canShowBar = this.getResources().getBoolean(R.bool.can_show_info_bar);
        boolean useActionBar = this.getResources().getBoolean(R.bool.use_action_bar);
        if (canShowBar && !useActionBar && bar != null) {

            Button alertButton = (Button) view.findViewById(R.id.alert_button);
            Button infoButton = (Button) view.findViewById(R.id.info_button);

            if (infoButton != null) {
                // The info button shows only when there is non-blank info content.
                if (canShowBar && infoContent != null && infoContent.trim().length() > 0) {
                    infoButton.setVisibility(View.VISIBLE);
                    showBar = true;
                } else {
                    infoButton.setVisibility(View.INVISIBLE);
                }
            }
            if (alertButton != null) {
                // The alert button shows only when the "showSOS" argument is true.
                if (getArguments().getBoolean("showSOS", false)) {
                    alertButton.setVisibility(View.VISIBLE);
                    showBar = true;
                } else {
                    alertButton.setVisibility(View.INVISIBLE);
                }
            }

            // The bar shows when at least one button is visible; e.g. blank content and no
            // "showSOS" leave both INVISIBLE and the bar GONE.
            if (showBar) {
                bar.setVisibility(View.VISIBLE);
            } else {
                bar.setVisibility(View.GONE);
            }

            // Click listeners are attached even to invisible buttons.
            if (infoButton != null) {
                setupInfoButton(infoButton);
            }
            if (alertButton != null) {
                setupAlertButton(alertButton);
            }

        } else {
            LOG.INSTANCE.d("bar IS null");
        }

    }

    private void setupAlertButton(Button alertButton) {
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The alert opens only when the is_pbn resource is true; otherwise the click does
                // nothing.
                boolean isPBN = getResources().getBoolean(R.bool.is_pbn);
                if (isPBN) {
                    Factory.showSosAlert(getActivity());
                }
            }
        });
    }

    private void showInfoContent() {
        // Opens the stored info content as a page titled "Info".
        Intent i = new Intent().setClass(getActivity(), PageActivity.class);
        i.putExtra("Content", infoContent);
        i.putExtra("Name", "Info");
        i.putExtra("ItemType", "Page");
        startActivity(i);
    }

    public void setupInfoButton(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoContent();
            }
        });
    }

    public void setupDivider(ListView listView) {
        // Color comes from the "separatorcolor" argument, then the app-wide setting; if both are
        // blank, the divider height string and color come from resources.
        String separatorColor = getArguments().getString("separatorcolor");
        if (separatorColor == null || separatorColor.trim().length() == 0) {
            separatorColor = LibraryApplication.getAppDomainSetting("separatorcolor");
        }

        if (separatorColor != null && separatorColor.trim().length() > 0) {
            listView.setDivider(new ColorDrawable(ColorService.getColorInt(separatorColor, null)));
            // A configured color always gets a 1-pixel divider.
            listView.setDividerHeight(1);
        } else {
            // custom divider height
            int dividerHeight = Integer.parseInt(getString(R.string.divider_height));

            // set divider custom color
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_divider_color)));

            //set divider to defined size
            listView.setDividerHeight(dividerHeight);
        }
    }

    public void setTextColor(TextView button) {
        if (button == null) {
            return;
        }
        // Same fallback as the divider: the argument first, then the app setting, then a resource
        // color.
        String color = getArguments().getString("ItemTextColor");
        if (color == null || color.trim().length() == 0) {
            color = LibraryApplication.getAppDomainSetting("ItemTextColor");
        }
        if (color != null && color.trim().length() > 0) {
            button.setTextColor(ColorService.getColorInt(color));
        } else {
            button.setTextColor(getResources().getColor(R.drawable.text_color));
        }
    }

    public void setupButtonColors(Button button) {
        if (button == null) {
            return;
        }
        // All four colors are read from the root item's settings while the main database is
        // locked; the finally block releases the lock even if a read or color conversion throws.
        DatabaseService dbSrv = DatabaseManager.getMainDatabase();
        try {
            dbSrv.lock();

            // Missing settings return "", which is passed to ColorService as is.
            String buttonColor = SettingsManager.getStringSetting(rootId, "ButtonColor", "", dbSrv);
            String buttonPressedColor = SettingsManager.getStringSetting(rootId, "ButtonPressedColor", "", dbSrv);
            String buttonTextColor = SettingsManager.getStringSetting(rootId, "ButtonTextColor", "", dbSrv);
            String buttonPressedTextColor = SettingsManager.getStringSetting(rootId, "ButtonPressedTextColor", "", dbSrv);

            LOG.INSTANCE.d("button color:" + buttonColor + " button pressed color:" + buttonPressedColor);

            int color = ColorService.getColorInt(buttonColor);
            int colorPressed = ColorService.getColorInt(buttonPressedColor);
            int textColor = ColorService.getColorInt(buttonTextColor);
            int textPressedColor = ColorService.getColorInt(buttonPressedTextColor);

            // Initialize a new GradientDrawable
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
            // Normal and pressed backgrounds share a 1-pixel opaque black border and a corner
            // radius of 6.
            gd.setStroke(1, 0xFF000000);
            gd.setCornerRadius(6);

            // Initialize another GradientDrawable
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorPressed, colorPressed});
            gd2.setStroke(1, 0xFF000000);
            gd2.setCornerRadius(6);

            StateListDrawable drawable = new StateListDrawable();
            // StateListDrawable picks the first matching state set; the empty set matches
            // anything, so it must stay last or pressed and focused would never show.
            drawable.addState(new int[]{android.R.attr.state_pressed}, gd2);
            drawable.addState(new int[]{android.R.attr.state_focused}, gd2);
            drawable.addState(new int[]{}, gd);

            DrawableWrapper.setBackgroundDrawable(button, drawable);

            // Text colors follow the same state order: pressed and focused use the pressed text
            // color, everything else uses the normal one.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_focused},
                            new int[]{}
                    },
                    new int[]{textPressedColor,
                            textPressedColor,
                            textColor
                    }
            );
            button.setTextColor(colorStateList);
        } finally {
            dbSrv.unlock();
        }
    }

    @Override
    public void onShowedFragment(int itemId) {
        // Tabs request their interstitial here when they become visible.
        updateDFPInterstitial(itemId);
    }

    @Override
    public void setIsHidden() {
        // Clearing the flag also stops onResume from restarting this tab's page view.
        getArguments().putBoolean("isShowing", false);
        mEndedWhileShowing = false;
        logFlurryEnd();
    }

    @Override
    public void setIsShowing() {
        getArguments().putBoolean("isShowing", true);
        // Before creation only the flag is stored; onCreate then logs once it sees the fragment is
        // a showing tab.
        if(getArguments().getBoolean("isCreated", false)) {
            // The view was loaded, so we can log it.
            LOG.INSTANCE.d("setisShowing, log");

            handlePageStartedAndShowing();
        }
    }


    private void handlePageStartedAndShowing() {
        String name = getArguments().getString("Name");

        /**
         * The pages category would be ItemType - ItemSubType
         */
        String itemType = getArguments().getString("ItemType");
        String subType = getArguments().getString("ItemSubType");
        // Category example: ItemType "PHOTO_GALLERY" with ItemSubType "Grid" gives "PhotoGallery -
        // Grid"; without a subtype the raw ItemType is used.
        String category = !Utils.isNullOrEmpty(subType) ? CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, itemType) + " - " + subType : itemType;

        /**
         * Log the event to the analytics manager
         */
        analyticsManager.logPageView(getActivity(), name, category);
        // The screen name also goes to analyticsHolder and, on the next line, to the crash
        // reporter as a breadcrumb.
        analyticsHolder.onCreateActivity(name);

        //crash reporting
        Mint.leaveBreadcrumb(name);

        // The purchase listener is set again on every logged page view.
        setupInAppBilling();
    }

    private void logFlurryEnd() {
        // analyticsManager is assigned in onCreate; until then no end event is sent.
        if (analyticsManager != null) {
            analyticsManager.logEndPageView(getArguments().getString("Name"));
        }
    }

    public Item getRootItem() {
        // Looks up the item by rootId when none was passed in the arguments.
        if (this.rootItem == null) {
            rootItem = ItemManager.getItemForId(rootId);
        }

        return rootItem;
    }

    @Override
    public void onCompleteImageDownload() {

    }

    @Override
    public void onStartImageDownload() {

    }

    @Override
    public void reloadWebview(String html) {

    }

    @Override
    public void onHideFragment() {

    }

    @Override
    public void addHeaderItem(Item item) {

    }

    @Override
    public void removeHeaderItem(Item item) {

    }

    @Override
    public void setupHeaderI() {

    }

    private void updateDFPInterstitial(int _itemId) {

        final String edfpIntegration = "DFPIntegrationEnabled";
        // Runs only when the sponsor service is injected, the "DFPIntegrationEnabled" app setting
        // is true and the sponsor type is DFP.
        boolean dfpIntegrationEnabled = LibraryApplication.getAppDomainSettingBoolean(edfpIntegration, false);


        if (sponsorService != null && dfpIntegrationEnabled) {

            LOG.INSTANCE.d("_itemId=" + _itemId);
            final SponsorService.SPONSOR_TYPE s_type = sponsorService.getSponsorType();
            LOG.INSTANCE.d("s_type=" + s_type);
            if (s_type != SponsorService.SPONSOR_TYPE.DFP) {
                LOG.INSTANCE.d("NOT DFP - return");
                return;
            }

            // Ids of 0 or below are skipped, e.g. when "Id" was missing and rootId stayed 0.
            if (_itemId > 0) {
                final Item i = ItemManager.getItemForId(_itemId);
                final String inters = i.getItemExtraProperty("interstitialadunitid");
                LOG.INSTANCE.d("inters=" + inters);
                // An item without an "interstitialadunitid" property gets no ad.
                if (inters != null) {
                    final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(getActivity());
                    interstitialAd.setAdUnitId(inters);
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    // The ad is shown as soon as it finishes loading; a failed load only logs the
                    // error code.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            LOG.INSTANCE.d("Entered");
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            LOG.INSTANCE.d("errorCode=" + errorCode);

                            String errorReason = inters;
                            if (errorCode == PublisherAdRequest.ERROR_CODE_NO_FILL)
                                errorReason += " ERROR_CODE_NO_FILL";
                            else
                                errorReason += " " + errorCode;
                        }
                    });
                }
            }
        }
    }
}
