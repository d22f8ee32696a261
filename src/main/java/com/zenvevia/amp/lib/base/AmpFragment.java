/*
 * Base fragment for the app's content screens, tying lifecycle, view setup, analytics, tutorials,
 * data-collection forms and interstitial ads together. onCreate injects dependencies, makes sure
 * an argument bundle exists and marks it created, and subclasses then call one of the onCreateView
 * overloads to inflate a layout and configure its info bar. The argument bundle is the shared
 * state: onActivityCreated merges the host intent's extras into it, and the IS_CREATED and
 * IS_SHOWING flags decide when a page view starts and ends. Tab fragments log only while shown,
 * through setIsShowing and setIsHidden, while other fragments log on every resume and pause.
 */
package com.zenvevia.amp.lib.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.billing.IabHelper;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.datacollection.DataCollectionFormManager;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.AnimateFirstDisplayListener;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.interfaces.HideFragment;
import com.zenvevia.amp.lib.menu.interfaces.ShowedFragment;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.PageActivity;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.common.base.CaseFormat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.splunk.mint.Mint;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Implements the show and hide callbacks so a tab container can tell the fragment when it becomes
 * visible or hidden.
 */
public class AmpFragment extends Fragment implements ShowedFragment, HideFragment {

  /** The fragment's view; it throws while there is none, before onCreateView or after onDestroyView. */
  public View requireView() {
    View view = getView();
    if (view == null) {
      throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
    }
    return view;
  }
  /**
   * Injected fields are filled in onCreate through the activity's component and are null before
   * that.
   */
  @Inject protected HeaderFactory headerFactory;
  @Inject protected NavigationManager navManager;
  @Inject protected StaticHeaderManager staticHeaderManager;
  @Inject protected AmpWebViewClient webViewClient;
  @Inject protected Provider<ImageLoader> providerForImageLoader;
  @Inject SponsorService sponsorService;

  /**
   * Static, so one helper is shared by every instance of the class.
   */
  public static IabHelper mBillingService;
  String productTitle, productPrice;
  boolean purchased;
  AlertDialog alert;

  /**
   * Both analytics objects come from the application in onCreate.
   */
  public AnalyticsHolder analyticsHolder;
  public AnalyticsManager analyticsManager;
  /**
   * Taken from the "Id" argument in onCreateView; 0 when that argument is absent.
   */
  public int rootId;

  private static final String DIVIDER = "_";
  private static final String TUTORIAL_ITEM_ID = "TutorialItemId";
  private static final String IS_CREATED = "isCreated";
  private static final String ITEM = "Item";
  /**
   * Set to true only by logPageStart when the fragment has a nonzero "Id", and it gates the
   * holder's resume and pause calls.
   */
  private boolean hasName;
  private String IS_SHOWING = "isShowing";
  protected boolean hideOptionsMenu = false;
  /**
   * Name of the private preferences file opened in onAttach and read for the "tutorials" string
   * set.
   */
  public static final String PREFS_SESSION_DATA = "sessionData";
  protected BaseFragmentHelper fragmentHelper;
  private ProgressDialog pd;
  /**
   * Cached WebView header that setupStaticHeader reuses while it is detached; onDestroyView clears
   * it.
   */
  private WebView header;
  /**
   * Captured by handleInfoContent and read by setupInfoBar and showInfoContent.
   */
  private String infoContent;
  private boolean canShowBar;
  private SharedPreferences userPrefs;
  private Item rootItem;
  private boolean mIsTab = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((HasActivityComponent) getActivity()).getComponent().inject(this);
    fragmentHelper = new BaseFragmentHelper(this);
    this.analyticsManager =
        ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

    // A missing bundle is replaced with an empty one so the puts and gets that follow, here and in
    // later callbacks, have a bundle to use.
    Bundle args = getArguments();
    if (args == null) {
      args = new Bundle();
      setArguments(args);
    }

    // Lets setIsShowing know the fragment exists, so it can start page logging at once.
    getArguments().putBoolean(IS_CREATED, true);

    analyticsHolder = ((LibraryApplication) LibraryApplication.context).getAnalyticsHolderClass();
    mIsTab = getArguments().getBoolean("isTab", false);
    // A tab marked showing before it was created had setIsShowing skip logging, so the page start
    // is logged here instead.
    if (mIsTab) {
      if (getArguments().getBoolean(IS_SHOWING, false) == true) {
        onShowedAndCreated();
      }
    }
    String name = getArguments().getString("Name");
    new BaseActivityHelper(this.getActivity()).onCreate(name);
    // Reads the same bundle and depends on userPrefs, which onAttach has already opened.
    checkTutorial(args);
  }

  /*
   * Inflates the given layout and sets up its info bar.
   */
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState, final int layoutId) {
    super.onCreateView(inflater, container, savedInstanceState);
    View baseView;

    // getInt returns 0 for a missing key, so 0 means no item; non-tab fragments load their ad
    // here, while tabs get it through onShowedFragment.
    if (getArguments() != null && getArguments().getInt("Id") != 0) {
      this.rootId = getArguments().getInt("Id");
      rootItem = (Item) getArguments().getSerializable("Item");

      if (!mIsTab) {
        updateDFPInterstitial(rootId);
      }
    }

    // attachToRoot is false because the container attaches the returned view itself.
    baseView = inflater.inflate(layoutId, container, false);
    handleInfoContent(baseView);

    return baseView;
  }

  /*
   * Sets up the info bar of an already created view.
   */
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState, final View baseView) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Unlike the layout overload, this one stores rootId even when it is 0 and reads neither
    // rootItem nor the ad.
    if (getArguments() != null) {
      this.rootId = getArguments().getInt("Id");
    }
    handleInfoContent(baseView);

    return baseView;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Intent attachedIntent = getActivity().getIntent();
    Bundle attachedIntentExtras = attachedIntent.getExtras();

    Bundle arguments = getArguments();

    if (arguments != null && attachedIntentExtras != null) {
      // putAll overwrites, so an intent extra replaces any argument with the same key; when the
      // intent has no extras, getExtras returns null and nothing is merged.
      arguments.putAll(attachedIntentExtras);
    }
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    // The prefs are opened here so they exist before onCreate checks tutorials.
    userPrefs = activity.getSharedPreferences(PREFS_SESSION_DATA, Context.MODE_PRIVATE);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The helper adjusts the menu before the superclass call.
    fragmentHelper.onCreateOptionsMenu(menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    fragmentHelper.onPrepareOptionsMenu(menu);
    super.onPrepareOptionsMenu(menu);
  }

  public void showLoadingDialog(final String message) {
    // The dialog is indeterminate and cancelable; only the newest one is kept in pd.
    pd = ProgressDialog.show(getActivity(), "Loading...", message, true, true);
  }

  public void hideLoadingDialog() {
    // Does nothing when no dialog was shown or it has already been dismissed.
    if (pd != null && pd.isShowing()) {
      pd.dismiss();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the cached header makes setupStaticHeader build a new one for the next view instead
    // of reusing one from the old hierarchy.
    header = null;
    hideLoadingDialog();
  }

  @Override
  public void onResume() {
    super.onResume();
    LOG.INSTANCE.d("resuming:" + getClass().getName());

    // Non-tab fragments start a page view on every resume; tabs do so only while flagged as
    // showing.
    if (!Boolean.valueOf(getArguments().getBoolean("isTab", false))
        || getArguments().getBoolean(IS_SHOWING, false)) {
      onShowedAndCreated();
    }

    // Closes any loading dialog that is still open when the fragment comes back.
    hideLoadingDialog();
    if (hasName) {
      analyticsHolder.onResumeActivity();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    LOG.INSTANCE.d("onPause");
    // Mirrors onResume, so each page start is paired with a page end.
    if (!Boolean.valueOf(getArguments().getBoolean("isTab", false))
        || getArguments().getBoolean(IS_SHOWING, false)) {
      logPageEnd();
    }
    if (hasName) {
      analyticsHolder.onPauseActivity();
    }
  }

  protected void setupStaticHeader(final ViewGroup view, final Item item) {
    // A cached WebView is reused only while it has no parent; otherwise the item's "headertype"
    // decides, where "image" in any letter case gives an image header and anything else, including
    // a missing value, gives a WebView.
    if (header != null && header.getParent() == null) {
      view.addView(header, 0);
    } else {
      String headerType = item.getItemExtraProperty("headertype");
      LOG.INSTANCE.d("headerType=" + headerType);
      if (headerType != null && headerType.equalsIgnoreCase("image")) {
        setupImageHeader(view, item);
      } else {
        setupWebviewHeader(view, item);
      }
    }
  }

  private void setupImageHeader(ViewGroup view, Item item) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    FrameLayout v = (FrameLayout) inflater.inflate(R.layout.cell_image_header, view, false);
    ImageView imageView = (ImageView) v.findViewById(R.id.imageView);

    // With no "headerheight" setting the height is 0.
    int headerHeight = SettingsManager.getIntegerSetting(item.getId(), "headerheight", 0);
    int screenWidth = LibraryApplication.getScreenWidth();

    // scale the configured height from a 320 wide reference to the screen width
    headerHeight = (int) (((double) headerHeight * (double) screenWidth / 320.0) + .5);

    String url = item.getContent();

    AbsListView.LayoutParams layoutParams =
        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);

    imageView.setLayoutParams(layoutParams);

    ImageParams params = new ImageParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT, false);

    providerForImageLoader.get().displayImage(url, imageView, params.createNewOptions(),
        new AnimateFirstDisplayListener());

    // A view can have only one parent, so the ImageView is detached from the inflated FrameLayout
    // before it is inserted at the top; the image header is not cached.
    v.removeView(imageView);
    view.addView(imageView, 0);
  }

  private void setupWebviewHeader(ViewGroup view, Item item) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // With a null root the layout params from the XML root are not applied; the WebView is kept in
    // header for reuse.
    header = (WebView) inflater.inflate(R.layout.cell_header, null);

    header.setHorizontalScrollBarEnabled(false);
    header.setBackgroundColor(Color.TRANSPARENT);
    header.getSettings().setJavaScriptEnabled(true);

    String headerRawHtml = item.getContent();
    WebViewManager manager = new WebViewManager(ViewGroup.LayoutParams.MATCH_PARENT);
    // The reformatted HTML is what is displayed, but the client is initialised with the raw HTML.
    String headerHtml = manager.reformatHtml(headerRawHtml, item.getItemType());
    webViewClient.init(getActivity(), headerRawHtml);
    header.setWebViewClient(webViewClient);
    // The base URL lets the header HTML refer to drawable resources by relative path; no history
    // URL is kept.
    header.loadDataWithBaseURL("file:///android_res/drawable/", headerHtml, "text/html", "UTF8",
        null);

    // Index 0 puts the header above the container's other children.
    view.addView(header, 0);
  }

  public void setupBackground(final View view, final String imagePathKey,
      final String colorKey) {
    fragmentHelper.setupBackground(view, imagePathKey, colorKey);
  }

  public void setupBackground(final View view) {
    // Default keys for the background image path and color.
    setupBackground(view, "bgimagepath", "backgroundcolor");
  }

  public boolean hasInfoContent() {
    String info = getArguments().getString("information");
    // Whitespace-only text counts as no info.
    return info != null && info.trim().length() > 0;
  }

  public String getInfoContent() {
    return getArguments().getString("information");
  }

  public void handleInfoContent(final View baseView) {
    this.infoContent = this.getInfoContent();
    this.canShowBar = getResources().getBoolean(R.bool.can_show_info_bar);

    // The info bar is built only when the resource flags allow it and the action bar is not used;
    // otherwise it is hidden if the layout has one.
    if (canShowBar && !getResources().getBoolean(R.bool.use_action_bar)) {
      setupInfoBar(baseView);
    } else {
      RelativeLayout infoBar = (RelativeLayout) baseView.findViewById(R.id.info_bar);

      if (infoBar != null) {
        infoBar.setVisibility(View.GONE);
      }
    }
  }

  public void setupInfoBar(final View baseView) {
    RelativeLayout infoBar = (RelativeLayout) baseView.findViewById(R.id.info_bar);

    boolean canShowInfoBar = getResources().getBoolean(R.bool.can_show_info_bar);
    boolean useActionBar = getResources().getBoolean(R.bool.use_action_bar);

    // Layouts without info_bar are skipped; layouts that have it must also contain both buttons,
    // which are used without null checks.
    if (infoBar != null && !useActionBar) {
      Button alertButton = (Button) baseView.findViewById(R.id.alert_button);
      Button infoButton = (Button) baseView.findViewById(R.id.info_button);

      boolean shouldShowInfo = false;

      if (canShowInfoBar && infoContent != null && infoContent.trim().length() > 0) {
        infoButton.setVisibility(View.VISIBLE);
        shouldShowInfo = true;
      } else {
        // INVISIBLE keeps the button's space, so the SOS button stays in place.
        infoButton.setVisibility(View.INVISIBLE);
      }

      boolean shouldShowSOS = false;

      if (getArguments().getBoolean("showSOS", false)) {
        alertButton.setVisibility(View.VISIBLE);
        shouldShowSOS = true;
      } else {
        LOG.INSTANCE.d("alert button is invisible.");
        alertButton.setVisibility(View.INVISIBLE);
      }

      // The bar is GONE only when neither button is visible.
      if (shouldShowInfo || shouldShowSOS) {
        infoBar.setVisibility(View.VISIBLE);
      } else {
        infoBar.setVisibility(View.GONE);
      }

      // Listeners are attached even to hidden buttons.
      setupInfoButton(infoButton);
      setupAlertButton(alertButton);
    }
  }

  private void setupAlertButton(final Button alertButton) {
    alertButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks do nothing unless the is_pbn resource is true.
        if (getResources().getBoolean(R.bool.is_pbn) == true) {
          Factory.showSosAlert(getActivity());
        }
      }
    });
  }

  private void showInfoContent() {
    // Opens PageActivity as a page titled "Info" that shows the stored info content in the
    // navigation bar.
    Intent infoDialogIntent = new Intent().setClass(getActivity(), PageActivity.class);
    infoDialogIntent.putExtra("Content", infoContent);

    infoDialogIntent.putExtra("Name", "Info");
    infoDialogIntent.putExtra("ItemType", "Page");
    infoDialogIntent.putExtra("titlelocation", "navigationbar");

    startActivity(infoDialogIntent);
  }

  public void setupInfoButton(final Button infoButton) {
    infoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        showInfoContent();
      }
    });
  }

  public void setTextColor(final TextView textView) {
    if (textView == null) {
      return;
    }

    // prefer the colors from the individual item
    String textColorString = getArguments().getString("ItemTextColor");
    if (textColorString == null || textColorString.trim().length() == 0) {
      // otherwise use the default from the app domain
      textColorString = LibraryApplication.getAppDomainSetting("ItemTextColor");
    }

    int textColor;
    // For example, an empty item color falls back to the app-domain setting, and when that is
    // empty too, the color resource is used.
    if (textColorString != null && textColorString.trim().length() > 0) {
      textColor = ColorService.getColorInt(textColorString);
    } else {
      textColor = getResources().getColor(R.drawable.text_color);
    }
    textView.setTextColor(textColor);
  }

  public void setupButtonColors(final AmpButton ampButton) {

    if (ampButton == null) {
      return;
    }

    // Values missing from the arguments are passed to AmpButton as null.
    String backgroundColor = getArguments().getString("buttoncolor");
    String backgroundColorPressed = getArguments().getString("buttonpressedcolor");
    String textColor = getArguments().getString("buttontextcolor");
    String textColorPressed = getArguments().getString("buttonpressedtextcolor");

    ampButton.setBackground(backgroundColor, backgroundColorPressed);
    ampButton.setTextColor(textColor, textColorPressed);
  }

  @Override
  public void onShowedFragment(int i) {
    // The tab container passes an item id, and the ad for that item is loaded.
    updateDFPInterstitial(i);
  }

  @Override
  public void setIsShowing() {
    // If the fragment is not created yet, only the flag is stored, and onCreate starts logging
    // later for tabs.
    getArguments().putBoolean(IS_SHOWING, true);

    if (getArguments().getBoolean(IS_CREATED, false)) {
      onShowedAndCreated();
    }
  }

  public void onShowedAndCreated() {
    logPageStart();
    LOG.INSTANCE.d("onShowedAndCreated:" + getClass().getName());
  }

  protected void checkTutorial(final Bundle args) {
    // Only bundles that carry an Item can start a tutorial.
    Item item = (Item) args.getSerializable("Item");
    if (item != null) {
      int itemId = item.getId();
      String tutorialItemId = item.getItemExtraProperty(TUTORIAL_ITEM_ID);
      startTutorial(tutorialItemId, itemId);
    }
  }

  protected void startTutorial(final String tutorialItemId, final int itemId) {
    if (!TextUtils.isEmpty(tutorialItemId)) {
      // do we need to show the tutorial?
      Item tutorialItem = ItemManager.getItemForId(Integer.parseInt(tutorialItemId.trim()));

      // Opens only when the tutorial was not yet recorded for this item and its item is
      // subscribed.
      if (!isTutorialAlreadyShown(tutorialItemId, itemId)
          && ItemManager.isItemSubscribed(tutorialItem)) {
        // get the intent for the tutorial
        Intent tutorialIntent = navManager.getIntentForItemId(Integer.parseInt(tutorialItemId.trim()));
        if (tutorialIntent != null) {
          tutorialIntent.putExtra("LaunchedOverActivity", true);
          tutorialIntent.putExtra("EXTRA_REDIRECT_TO_HOME", false);
          tutorialIntent.putExtra("EXTRA_TUTORIAL_ID",
              getTutorialId(tutorialItemId, itemId));

          // setClass keeps the intent's extras but always directs it to TutorialActivity.
          tutorialIntent.setClass(LibraryApplication.context, TutorialActivity.class);

          startActivity(tutorialIntent);
        }
      }
    }
  }

  protected String getTutorialId(final String tutorialItemId, final int itemId) {
    // For example, item 12 and tutorial "34" give "12_34"; the tutorial id is not trimmed here, so
    // " 34" would give "12_ 34".
    return String.valueOf(itemId) + DIVIDER + tutorialItemId;
  }

  protected boolean isTutorialAlreadyShown(final String tutorialItemId, final int itemId) {
    // A missing set means no tutorial has been recorded, so the result is false.
    Set<String> tutorialsSet = userPrefs.getStringSet("tutorials", null);
    return tutorialsSet != null && tutorialsSet.contains(getTutorialId(tutorialItemId, itemId));
  }

  protected void handleUserDataCollection() {
    LOG.INSTANCE.d("handleUserDataCollection() called");
    Item item = (Item) getArguments().getSerializable(ITEM);

    String formIdString = null;
    if (item != null) {
      String itemUserDataCollectionFormId = item.getItemExtraProperty("UserDataCollectionFormId");
      String displayUserDataCollectionLocation =
          item.getItemExtraProperty("DisplayUserDataCollectionLocation");
      // Challenge items with a display location other than AfterIntroScreen do not show the form
      // here; in every other case the item's form id is used, and the item type must not be null.
      if (item.getItemType().equalsIgnoreCase("challenge")
          && !Utils.isNullOrEmpty(displayUserDataCollectionLocation)
          && !displayUserDataCollectionLocation.equalsIgnoreCase("AfterIntroScreen")) {
        formIdString = null;
      } else {
        formIdString = itemUserDataCollectionFormId;
      }
    }

    LOG.INSTANCE.d("formIdString:" + formIdString);
    if (!Utils.isNullOrEmpty(formIdString)) {
      // if we have a form to collect data
      Integer formId = Integer.parseInt(formIdString);
      LOG.INSTANCE.d("form id:" + formId);
      // Zero or negative form ids are ignored.
      if (formId > 0) {
        Item form = ItemManager.getItemForId(formId);
        boolean displaySetting = false;
        // The form is shown when it has done-prompt text and is not a show-once form already
        // shown; otherwise DataCollectionFormManager.showForm decides.
        if (!Utils.isNullOrEmpty(form.getItemExtraProperty("UserDataDonePromptText"))
            && !DataCollectionFormManager.showOnceAndAlreadyShown(formId)) {
          displaySetting = true;
        }
        if (displaySetting || DataCollectionFormManager.showForm(formId)) {
          // then, let's present it to the user if necessary
          Intent intent = navManager.getIntentForItemId(formId);
          if (intent != null) {
            intent.putExtra("EXTRA_FORM_ID", formId);
            intent.putExtra("LaunchedOverActivity", true);
            // This request code is matched in onActivityResult.
            startActivityForResult(intent, 3676);
          }
        }
      }
    }
  }

  private void updateDFPInterstitial(int itemId) {
    // The app-domain setting defaults to false, so ads stay off unless enabled.
    boolean integrationEnabled =
        LibraryApplication.getAppDomainSettingBoolean("DFPIntegrationEnabled", false);

    if (sponsorService != null && integrationEnabled) {
      LOG.INSTANCE.d("_itemId=" + itemId);

      SponsorService.SPONSOR_TYPE s_type = sponsorService.getSponsorType();

      LOG.INSTANCE.d("s_type=" + s_type);
      // Only the DFP sponsor type loads interstitials.
      if (s_type != SponsorService.SPONSOR_TYPE.DFP) {
        LOG.INSTANCE.d("NOT DFP - return");
        return;
      }
      // An id of 0 means there is no item to read an ad unit from.
      if (itemId > 0) {
        final Item item = ItemManager.getItemForId(itemId);
        final String inters = item.getItemExtraProperty("interstitialadunitid");
        LOG.INSTANCE.d("inters=" + inters);
        // Only a null property skips the ad; an empty string is still used as the ad unit id.
        if (inters != null) {
          final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(getActivity());
          interstitialAd.setAdUnitId(inters);
          PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
          interstitialAd.loadAd(adRequest);
          interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
              LOG.INSTANCE.d("Entered");
              // The ad is shown as soon as it has loaded, over whatever is on screen.
              interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
              super.onAdFailedToLoad(errorCode);
              String errorMessage;
              LOG.INSTANCE.d("errorCode=" + errorCode);
              // No-fill gets its own label, while other error codes append the raw number.
              switch (errorCode) {
                case PublisherAdRequest.ERROR_CODE_NO_FILL:
                  errorMessage = inters + " ERROR_CODE_NO_FILL";
                  break;
                default:
                  errorMessage = inters + " " + errorCode;
                  break;
              }
            }
          });
        }
      }
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case 3676:
        // A declined form closes the host activity.
        if (resultCode == DataCollectionFragment.RESULT_DECLINED) {
          this.getActivity().finish();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onHideFragment() {

  }

  @Override
  public void setIsHidden() {
    // Clearing the flag keeps a hidden tab's onResume and onPause from logging, and the page end
    // is logged immediately.
    getArguments().putBoolean(IS_SHOWING, false);
    logPageEnd();
  }

  private void logPageStart() {
    String name = getArguments().getString("Name");
    String itemType = getArguments().getString("ItemType");
    String itemSubType = getArguments().getString("ItemSubType");
    // For example, ItemType "IMAGE_GALLERY" with subtype "Grid" becomes "ImageGallery - Grid";
    // ItemType must be non-null when a subtype is present.
    if (!Utils.isNullOrEmpty(itemSubType)) {
      itemType = CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, itemType) + " - "
          + itemSubType;
    }
    if (analyticsManager != null) {
      analyticsManager.logPageView(getActivity(), name, itemType);
    }
    Mint.leaveBreadcrumb(name);
    // With a nonzero id the holder receives rootItem, which is set only by the layout overload or
    // setRootItem; otherwise it receives the name.
    if (getArguments() != null && getArguments().getInt("Id") != 0) {
      this.analyticsHolder.onCreateActivity(rootItem);
      hasName = true;
    } else {
      this.analyticsHolder.onCreateActivity(name);
    }
  }

  private void logPageEnd() {
    if (analyticsManager != null) {
      // The end of the page view is keyed by the "Name" argument, matching logPageStart.
      analyticsManager.logEndPageView(getArguments().getString("Name"));
    }
  }

  public Item getRootItem() {
    return rootItem;
  }

  /**
   * Lets callers supply the item that logPageStart reports when the view overload did not read it.
   */
  public void setRootItem(Item rootItem) {
    this.rootItem = rootItem;
  }

}
