/*
 * Shows a tutorial as a pager of either one video page or several image pages, built from the
 * launching intent's extras, then hands off to another screen. onCreate reads the extras and
 * builds the pages. With no pages it goes straight home; otherwise it wires up the pager, the
 * indicator, the buttons and an optional location-permission page. A 1-based page index is shared
 * between the page listener and the permission code, which swaps the main button for allow and
 * not-allow buttons on the configured page and blocks swiping there. Closing logs an analytics
 * event and stores the tutorial id in session preferences; every exit except Back then goes
 * through launchNextActivity, which picks the next screen from app-domain settings.
 */
package com.zenvevia.amp.lib.tutorial;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.analytics.event.AmpEvent;
import com.zenvevia.amp.lib.analytics.event.EventDescription;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.uielements.NonSwipeableViewPager;
import com.zenvevia.amp.lib.util.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TutorialActivity extends AMPActivity{

	/**
	 * Keys looked up through SettingsManager in the launching intent's extras.
	 */
	public static final String TUTORIAL_VIDEO_SETTING = "AndroidYoutubeUrl";
	public static final String TUTORIAL_IMAGE_SETTING = "AndroidTutorialImages";
	public static final String SKIP_TEXT_SETTING = "SkipButtonText";
	public static final String START_TEXT_SETTING = "StartButtonText";
	public static final String TUTORIAL_MEDIA_TYPE  = "AndroidMediaType";

	/**
	 * Request code for the location prompt; onRequestPermissionsResult only reacts to this code.
	 */
	private static final int REQ_LOCATION = 101;

	public static final String EXTRA_TUTORIAL_ID = "EXTRA_TUTORIAL_ID";
	public static final String EXTRA_REDIRECT_TO_HOME = "EXTRA_REDIRECT_TO_HOME";
	/**
	 * App-domain setting that can name the tutorial page on which location access is requested.
	 */
	public static final String LOCATION_PERMISSION_REQUEST_TIME = "locationpermissionrequesttime"; //setting name
	
	/**
	 * Key of the string set, in the "sessionData" preferences, holding the ids of tutorials
	 * already shown.
	 */
	public static final String PREFS_TUTORIAL   = "tutorials";
	
	private static final String HIDE_TUTORIAL_SKIP = "HideTutorialSkipButton";
	
	private static final String ITEM = "Item";
	
	/**
	 * Used in image analytics labels: root id "42" on page 3 gives "42_img3".
	 */
	protected static final String IMAGE_SUFFIX = "_img";

	protected TutorialType mTutorialType;
	private String mVideoUrl;
	private String mImageString;
	private SharedPreferences mUserPrefs;
	private List<String> requiredPermissions;
	/**
	 * 1-based page on which the allow and not-allow buttons appear; -1 means no page prompt.
	 */
	private int mLocationPermissionPromptIndex = -1;
	/**
	 * 1-based index of the current page, set by the page listener. It is 0 on the first page
	 * unless the prompt page is 1, and permission prompts only fire when it equals
	 * mLocationPermissionPromptIndex.
	 */
	protected int mPagerIndex = 0;
	private boolean isSkipHidden;
	private boolean isRedirectToHome = true;
	private String mRootId;
	protected @Inject NavigationManager navManager;

	protected NonSwipeableViewPager pager;

	/**
	 * Sources of the pages; a size of 1 hides the indicator and labels the main button with the
	 * start text.
	 */
	protected List<String> images;
	protected TutorialPagerAdapter adapter;
	protected CirclePageIndicator indicator;
	protected String mTutorialId = "";

	/**
	 * Both lists exist before onCreate, so the VIDEO case can add to images directly.
	 */
	public TutorialActivity()
	{
		images = new ArrayList<String>();
		requiredPermissions = new ArrayList<String>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent().inject(this);
		setContentView(getLayoutId());
		mUserPrefs = getSharedPreferences("sessionData", Context.MODE_PRIVATE);
		readArguments(getIntent().getExtras());
		// readArguments must run first because getTutorialFragments switches on the type it sets.
		showTutorial(getTutorialFragments());
	}

	@Override
	public void onBackPressed()
	{
		logTutorialEvent(EventDescription.TUTORIAL_CLOSED, String.valueOf(mRootId));
		this.saveTutorialId(mTutorialId);
		super.onBackPressed();
	}

	protected int getLayoutId()
	{
		return R.layout.tutorial;
	}

	private void readArguments(Bundle args)
	{
		// The Item extra is optional; without it mRootId stays null, so labels read "null", and
		// the skip button is not hidden.
		Item item = (Item) args.getSerializable(ITEM);
		if (item != null) {
			mRootId = String.valueOf(item.getId());
			isSkipHidden = item.getItemExtraPropertyBool(HIDE_TUTORIAL_SKIP, false);
		}
		isRedirectToHome = args.getBoolean(EXTRA_REDIRECT_TO_HOME, true);

		String tutorialType = SettingsManager.getStringSetting(args, TUTORIAL_MEDIA_TYPE);
		mTutorialType = TutorialType.Companion.fromLabel(tutorialType);

		mImageString = SettingsManager.getStringSetting(args, TUTORIAL_IMAGE_SETTING);
		mVideoUrl = SettingsManager.getStringSetting(args, TUTORIAL_VIDEO_SETTING);
		mTutorialId =args.getString(EXTRA_TUTORIAL_ID,"");
	}

	@NonNull
	private List<Fragment> getTutorialFragments()
	{
		List<Fragment> pages = new ArrayList<Fragment>();

		switch (mTutorialType)
		{
			case VIDEO:
				// The URL also goes into images so the size check treats a video as a single page.
				images.add(mVideoUrl);
				pages.add(VideoFragment.newInstance(mVideoUrl));
				break;
			case IMAGE:
				// Splits on commas with no trimming: "a.png,b.png" gives two ImageFragments, in
				// that order.
				images = getImagesList();
				for (String image : images)
				{
					pages.add(ImageFragment.newInstance(image));
				}
				break;
			// Any other type yields no pages, which sends showTutorial straight to the home
			// screen.
			default:
				break;
		}
		return pages;
	}

	private List<String> getImagesList()
	{
		return Arrays.asList(mImageString.split(DIVIDER));
	}

	private static final String DIVIDER = ",";

	/**
	 * Builds the same intent as startHomeActivity but also finishes this activity, since no caller
	 * does it afterwards.
	 */
	private void showHomeActivity()
	{
		Intent newIntent = ((LibraryApplication)LibraryApplication.context).getHomeActivity();
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Forwards the caller's item id, or 0 when the extra is absent.
		int itemId = getIntent().getIntExtra("ItemIdToLoad", 0);
		newIntent.putExtra("ItemIdToLoad", itemId);
		newIntent.putExtra("JustLaunched", true);
		startActivity(newIntent);
		finish();
	}

	private void initViewPager(final List<Fragment> pages)
	{
		pager = (NonSwipeableViewPager) findViewById(R.id.pager);
		pager.setPageMargin(0);

		adapter = new TutorialPagerAdapter(getSupportFragmentManager(), pages);
		pager.setAdapter(adapter);
		pager.measure(0, 0);
	}

	private void initIndicators()
	{
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setFillColor(Color.DKGRAY);
		indicator.setViewPager(pager);

		// With a single page there is nothing to step through, so the dots are hidden while
		// keeping their space.
		if (images.size() == 1)
		{
			indicator.setVisibility(View.INVISIBLE);
		}
	}

	private void showTutorial(List<Fragment> pages)
	{
		if (pages.isEmpty())
		{
			showHomeActivity();
		}
		else
		{
			initViewPager(pages);
			initIndicators();
			logStartTutorial();
			// An "Id" extra above 0 marks that item's tutorial as seen in TutorialManager before
			// any button is pressed.
			if (this.getIntent().getIntExtra("Id",0) > 0){
				TutorialManager.setTutorialSeen(this.getIntent().getIntExtra("Id",0));
			}
			setupButtons();
			// Must precede the check below, since it sets mLocationPermissionPromptIndex.
			checkLocationPermission();
			if (mLocationPermissionPromptIndex == 1)
			{
				// No page change fires for the first page, so its prompt state is set here.
				mPagerIndex = 1;
				// Below Android 10 the background check always counts as denied, so on those
				// devices the buttons are shown on page 1 whatever the fine-location state.
				boolean backgroundDenied = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_DENIED;
				if (backgroundDenied || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)
				{
					// With only one page the main button stays visible next to the allow and
					// not-allow buttons.
					if (adapter.getCount() > 1)
					{
						findViewById(R.id.tutorialButton).setVisibility(View.GONE);
					}
					findViewById(R.id.allowButton).setVisibility(View.VISIBLE);
					findViewById(R.id.notAllowButton).setVisibility(View.VISIBLE);
					pager.setSwipe(false);
				}
			}
		}
	}

	private void logStartTutorial()
	{
		if (mTutorialType == TutorialType.IMAGE){
			// mPagerIndex is still 0 at this point, so the first label ends in "_img1".
			String imgTag = mRootId + IMAGE_SUFFIX + (mPagerIndex + 1);
			logTutorialEvent(EventDescription.TUTORIAL_IMAGE_VIEWED, imgTag);
		}
		else{
			logTutorialEvent(EventDescription.TUTORIAL_VIDEO_VIEWED, String.valueOf(mRootId));
		}
	}

	private void checkLocationPermission(){

		// A value of the form "tutorialscreen-<index>" asks for the permission on that tutorial page
		String permissionRequestSetting = LibraryApplication.getAppDomainSetting(LOCATION_PERMISSION_REQUEST_TIME,"").toLowerCase();
		// No value, or one without the "tutorialscreen-" marker, leaves the index at -1 so no page
		// shows the prompt.
		boolean promptAtEnd = (Utils.isNullOrEmpty(permissionRequestSetting) || !permissionRequestSetting.contains("tutorialscreen-"));
		// Defaults to -1, so without a positive "Id" extra the setting is ignored.
		int itemId = this.getIntent().getIntExtra("Id",mLocationPermissionPromptIndex);

		if (!promptAtEnd && itemId > 0){
			try {
				// "TutorialScreen-2" is lowercased to "tutorialscreen-2" and gives 2;
				// "tutorialscreen-x" fails to parse and falls back to -1.
				mLocationPermissionPromptIndex = Integer.parseInt(permissionRequestSetting.replace("tutorialscreen-", ""));
			} catch (NumberFormatException e) {
				mLocationPermissionPromptIndex = -1;
			}
		}
	}

	private void saveTutorialId(String tutorialId){
		if(tutorialId == null) return;

		// Copies the stored set, because the instance returned by getStringSet must not be
		// modified in place.
		Set<String> tutorialIds = new HashSet<String>(this.getShownTutorials());

		tutorialIds.add(tutorialId);
		
		mUserPrefs.edit().putStringSet(PREFS_TUTORIAL, tutorialIds).apply();
	}

	private Set<String> getShownTutorials() {
		return mUserPrefs.getStringSet(PREFS_TUTORIAL, new HashSet<String>());
	}

	protected void setupButtons()
	{
		final AmpButton button = (AmpButton) findViewById(R.id.tutorialButton);
		final AmpButton allowButton = (AmpButton) findViewById(R.id.allowButton);
		final AmpButton notAllowButton = (AmpButton) findViewById(R.id.notAllowButton);
		ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
		// The close icon leaves through the same path as the main button, minus the location flag.
		ivClose.setOnClickListener(v -> this.launchNextActivity());

		switch (mTutorialType)
		{
			case IMAGE:
				button.setVisibility(View.VISIBLE);
				ivClose.setVisibility(View.GONE);
				break;
			case VIDEO:
				button.setVisibility(View.GONE);
				ivClose.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

		setupButtonColors(button);
		setupButtonColors(allowButton);
		setupButtonColors(notAllowButton);
		
		// A single page gets the start text; several pages get the skip text until the last page
		// is reached.
		button.setText((images.size() == 1) ? getStartNowText() : getSkipNowText());
		
		// Overrides the visibility set in the switch, so a video also shows the button unless the
		// Item hides it.
		button.setVisibility(isSkipHidden ? View.GONE : View.VISIBLE );
		button.setOnClickListener(v -> {
			SharedPreferences userPrefs = getSharedPreferences("PREFS_LOCATION", Context.MODE_PRIVATE);
			// Asks for the location prompt to be shown later, but only if access is missing and
			// the user has not already declined it here.
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED && !userPrefs.getBoolean("PREFS_NOT_ALLOW_LOCATION_PERMISSION_SELECTED",false)){
				userPrefs.edit().putBoolean("PREFS_SHOW_LOCATION_PERMISSION", true).apply();
			}
			launchNextActivity();
		});

		allowButton.setOnClickListener(v -> {
			SharedPreferences userPrefs = getSharedPreferences("PREFS_LOCATION", Context.MODE_PRIVATE);
			// Clears the deferred-prompt flag, since the user is answering now.
			userPrefs.edit().putBoolean("PREFS_SHOW_LOCATION_PERMISSION",false).apply();
			int backgroundPermission = PackageManager.PERMISSION_DENIED;
			int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				backgroundPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
			}
			if (permission == PackageManager.PERMISSION_DENIED)
			{
				// Fine location missing: request it, along with the rest, through the system
				// dialog.
				checkForLocationPermissionPrompt();
			}
			else if(backgroundPermission == PackageManager.PERMISSION_DENIED){
				// Fine location granted but background missing: clear any earlier decline and
				// explain the need in a dialog first.
				userPrefs.edit().putBoolean("PREFS_NOT_ALLOW_LOCATION_PERMISSION_SELECTED",false).apply();
				showLocationPermissionReminderAlert();

			}
		});
		notAllowButton.setOnClickListener(v ->{
			SharedPreferences userPrefs = getSharedPreferences("PREFS_LOCATION", Context.MODE_PRIVATE);
			// Records the decline so the skip button no longer schedules a later prompt.
			userPrefs.edit().putBoolean("PREFS_SHOW_LOCATION_PERMISSION",false)
					.putBoolean("PREFS_NOT_ALLOW_LOCATION_PERMISSION_SELECTED",true).apply();
			// Moves to the next page if there is one; otherwise the tutorial ends.
			if (adapter.getCount() > pager.getCurrentItem() + 1)
			{
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
			else
			{
				launchNextActivity();
			}
		});

		indicator.setOnPageChangeListener(new SimplePageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Pager positions are 0-based; the rest of the class counts pages from 1.
				mPagerIndex = position + 1;

				int permission = ContextCompat.checkSelfPermission(TutorialActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
				int backgroundPermission = PackageManager.PERMISSION_DENIED;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
					backgroundPermission = ContextCompat.checkSelfPermission(TutorialActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
				}
				// Swiping is re-enabled on each page change and disabled again only on a prompt
				// page with missing access.
				pager.setSwipe(true);
				if (mLocationPermissionPromptIndex > 0 && mLocationPermissionPromptIndex == mPagerIndex && (permission == PackageManager.PERMISSION_DENIED || backgroundPermission == PackageManager.PERMISSION_DENIED)) {
					button.setVisibility(View.GONE);
					allowButton.setVisibility(View.VISIBLE);
					notAllowButton.setVisibility(View.VISIBLE);
					pager.setSwipe(false);
				}
				else{
					button.setVisibility((isSkipHidden ? View.GONE : View.VISIBLE ));
					allowButton.setVisibility(View.GONE);
					notAllowButton.setVisibility(View.GONE);
				}

				// The last page always shows the start button, even when the skip button is hidden
				// or the prompt buttons are showing.
				if (position == adapter.getCount() - 1)
				{
					button.setText(getStartNowText());
					button.setVisibility(View.VISIBLE);
				}

				// Position 2 gives mPagerIndex 3 and a label such as "42_img3".
				String imgTag = mRootId + IMAGE_SUFFIX + mPagerIndex;
				logTutorialEvent(EventDescription.TUTORIAL_IMAGE_VIEWED, imgTag);
			}
		});
	}
	/**
	 * Texts come from app-domain settings, with string resources as fallbacks.
	 */
	private void showLocationPermissionReminderAlert(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(LibraryApplication.getAppDomainSetting("LocationPermissionsReminderTitle", getString(R.string.location_reminder_alert_default_title)));
		builder.setMessage(LibraryApplication.getAppDomainSetting("LocationPermissionsReminderMsg", getString(R.string.location_reminder_alert_default_message)));
		builder.setNegativeButton(LibraryApplication.getAppDomainSetting("LocationPermissionsReminderNoText", getString(R.string.no)), (dialog, id) -> {
			// Declining in the dialog advances like the not-allow button.
			if (adapter.getCount() > pager.getCurrentItem() + 1)
			{
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
			else
			{
				launchNextActivity();
			}
			dialog.dismiss();
		});
		builder.setPositiveButton(LibraryApplication.getAppDomainSetting("LocationPermissionsReminderYesText", getString(R.string.yes)), (dialog, which) -> {
			// Accepting runs the system request, which still only fires while the current page is
			// the prompt page.
			checkForLocationPermissionPrompt();
			dialog.dismiss();
		});
		builder.show();
	}

	/**
	 * Does nothing for a null button. Missing extras are replaced by an empty bundle, so every
	 * color falls back to its default.
	 */
	public void setupButtonColors(AmpButton button){
		if (button != null) {
			Bundle data = getIntent().getExtras();
			if (data == null) {
				data = new Bundle();
			}
			String buttonBackgroundColor = SettingsManager.getStringSetting(data, "buttoncolor", "0,0,0,1");
			String buttonTextColor = SettingsManager.getStringSetting(data, "buttontextcolor", "255,255,255,1");
			String buttonPressedBackgroundColor = SettingsManager.getStringSetting(data,"buttonpressedcolor","255,255,255,1");
			String buttonPressedTextColor = SettingsManager.getStringSetting(data,"buttonpressedtextcolor","0,0,0,1");

			button.setBackground(buttonBackgroundColor, buttonPressedBackgroundColor);
			button.setTextColor(buttonTextColor,buttonPressedTextColor);
		}
	}
	protected String getStartNowText()
	{
		return SettingsManager.getStringSetting(getIntent().getExtras(), START_TEXT_SETTING, getString(R.string.start_now));
	}

	protected String getSkipNowText()
	{
		return SettingsManager.getStringSetting(getIntent().getExtras(), SKIP_TEXT_SETTING, getString(R.string.skip));
	}

	public void checkForLocationPermissionPrompt(){
		SharedPreferences userPrefs = getSharedPreferences("PREFS_LOCATION", Context.MODE_PRIVATE);
		// Requests only on the configured prompt page, and only while fine or background access is
		// missing.
		if (mLocationPermissionPromptIndex > 0 && mLocationPermissionPromptIndex == mPagerIndex) {
			int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

			int backgroundPermission = PackageManager.PERMISSION_DENIED;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				backgroundPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
			}
			if (permission == PackageManager.PERMISSION_DENIED || backgroundPermission == PackageManager.PERMISSION_DENIED) {
				// Runtime requests exist from Android 6 on; on older versions nothing is requested
				// and the page does not advance.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
					requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
						requiredPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
					}
					// Storage is added only when the app does not already ask for file permissions
					// at launch.
					if (!getResources().getBoolean(R.bool.show_files_permissions_on_launch)) {
						requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}

					String[] requiredPermissionArray = new String[this.requiredPermissions.size()];
					requestPermissions(this.requiredPermissions.toArray(requiredPermissionArray), REQ_LOCATION);
                    // Clears the second-launch flag whenever a request is made.
                    if (userPrefs.getBoolean("PREFS_LOCATION_IS_SECOND_LAUNCH", false)) {
                        userPrefs.edit().putBoolean("PREFS_LOCATION_IS_SECOND_LAUNCH", false).apply();
                    }
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
		// An empty result array is ignored, so the page stays put.
		if(requestCode == REQ_LOCATION && grantResults.length > 0){
			// Checks only the first result, which is fine location, the first permission added; a
			// denial sets the flag for a later prompt.
			if(grantResults[0] == PackageManager.PERMISSION_DENIED){
				getSharedPreferences("PREFS_LOCATION", Context.MODE_PRIVATE)
						.edit().putBoolean("PREFS_SHOW_LOCATION_PERMISSION", true).apply();
			}
			// Whatever the answer, the tutorial advances a page or ends.
			if (adapter.getCount() > pager.getCurrentItem() + 1)
			{
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}else{
				launchNextActivity();
			}

		}
	}

	/**
	 * Common exit for the close icon, the main button and the final not-allow or permission
	 * result; it logs the close and records the tutorial id before navigating.
	 */
	protected void launchNextActivity()
	{
		logTutorialEvent(EventDescription.TUTORIAL_CLOSED, String.valueOf(mRootId));
		this.saveTutorialId(mTutorialId);

		// When the caller asked not to redirect, closing just returns to the previous screen.
		if(!isRedirectToHome){
			this.finish();
			return ;
		}
		int primarySubscriptionManagementItemId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);

		LoadingActivity.gpsBehaviorParams launchItem = LoadingActivity.getLaunchItem();
		boolean enableTopicSubscriptions = LibraryApplication.getAppDomainSettingBoolean("enabletopicsubscription", false);
        boolean hasDomainUserDataFormId =LibraryApplication.getAppDomainSettingInt("primaryuserdataformid", 0) > 0;
        // Destinations are tried in order: first-launch user data form, pending GPS launch item,
        // first-launch topic subscription item, then home.
        if (hasDomainUserDataFormId && LibraryApplication.IS_FIRST_LAUNCH) {
            // Passes the subscription management item id; if no intent resolves for it,
            // startNextActivity falls back to home.
            startNextActivity(primarySubscriptionManagementItemId);
        } else if (launchItem != null && launchItem.showItem) {
            startGPSActivity(launchItem);
        } else if (primarySubscriptionManagementItemId > 0 && LibraryApplication.IS_FIRST_LAUNCH && enableTopicSubscriptions) {
            // No intent for the item falls back to the home screen.
            Intent nextIntent = navManager.getIntentForItemId(primarySubscriptionManagementItemId);
            if (nextIntent != null)
            {
                nextIntent.putExtra("fromTutorial", true);
                startActivity(nextIntent);
            }
            else
            {
                startHomeActivity();
            }
            this.finish();
        } else {
            startHomeActivity();
        }
        // Every redirect branch ends here, so the helpers below start activities without
        // finishing.
        finish();
	}

	private void startGPSActivity(LoadingActivity.gpsBehaviorParams launchItem)
	{
		// Called with false before navigating to the item's screen.
		LoadingActivity.setLaunchItem(false);
		Intent nextIntentGPS = navManager.getIntentForItemId(launchItem.gpsBehaviorItemId);
		if (nextIntentGPS != null)
		{
			startActivity(nextIntentGPS);
		}
		else
		{
			startHomeActivity();
		}
	}

	private void startNextActivity(int id)
	{
		Intent nextIntent = navManager.getIntentForItemId(id);
		if (nextIntent != null)
		{
			nextIntent.putExtra("fromTutorial",true);
			nextIntent.putExtra("JustLaunched", true);
			// The caller's ItemIdToLoad, 0 when absent, is passed on under a separate key.
			nextIntent.putExtra("ItemIdToLoadFromTutorial", getIntent().getIntExtra("ItemIdToLoad", 0));
			nextIntent.putExtra("JustLaunchedFromTutorial", true);
			startActivity(nextIntent);
		}
		else
		{
			startHomeActivity();
		}
	}

	/**
	 * Same intent as showHomeActivity without finish; the caller finishes.
	 */
	private void startHomeActivity()
	{
		Intent newIntent = ((LibraryApplication)LibraryApplication.context).getHomeActivity();
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		int itemId = getIntent().getIntExtra("ItemIdToLoad", 0);
		newIntent.putExtra("ItemIdToLoad", itemId);
		newIntent.putExtra("JustLaunched", true);
		startActivity(newIntent);
	}

	/**
	 * The tag becomes the event label, such as the root id or an image tag.
	 */
	protected void logTutorialEvent(EventDescription eventDescription, String tag)
	{
		AmpEvent event = new AmpEvent.Builder(eventDescription)
				.setLabel(tag)
				.build();
		this.getAnalyticsManager().logEvent(event);
	}

	protected AnalyticsManager getAnalyticsManager()
	{
		return ((LibraryApplication)this.getApplication()).getAnalyticsManager();
	}
}
