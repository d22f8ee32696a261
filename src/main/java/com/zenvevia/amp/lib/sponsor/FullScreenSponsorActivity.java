/*
 * Shows a full-screen sponsor image and closes it on the dismiss button, on Back or after a
 * timeout, each time with a fade. The launching intent carries the item id, target URL, ad name,
 * image URL and timeout in seconds. The drawable comes from the injected SponsorService by item
 * id. Tapping the image logs the click and routes the target URL to the navigation manager or to
 * an external viewer.
 */
package com.zenvevia.amp.lib.sponsor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;

import javax.inject.Inject;

public class FullScreenSponsorActivity extends Activity {
	
	public static final String AD_ITEM_ID_EXTRA = "AdItemId";
	public static final String AD_NAV_URL_EXTRA = "AdNavUrl";

	public static final String AD_NAME = "AD_NAME";
	public static final String AD_IMAGE_URL = "AD_IMAGE_URL";

	/**
	 * Timeout in whole seconds; onCreate defaults it to 10 when missing.
	 */
	public static final String AD_TIMEOUT = "AdTimeout";
	
	private String adImageUrl;
	private String adName;
	private String navigateUrl;
	private int itemId;
	private int timeout;
	/**
	 * Created with the activity on the main thread, so the delayed finish runs on the UI thread.
	 */
	private final Handler timeoutHandler = new Handler();
	
	@Inject
	NavigationManager navManager;
	@Inject
	SponsorService sponsorService;
	
	protected AnalyticsManager analyticsManager;
	protected ActivityComponent component;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        // Injection runs before super.onCreate so navManager and sponsorService are set before any
        // view setup uses them.
        component = ((HasApplicationComponent) getApplicationContext()).provideActivityComponent(FullScreenSponsorActivity.this);
        component.inject(this);
		super.onCreate(savedInstanceState);
		Log.d("SponsorService", "Created fullscrren!");
		setContentView(R.layout.dialog_sponsor_full_screen);
		itemId = getIntent().getIntExtra(AD_ITEM_ID_EXTRA, 0);
		navigateUrl = getIntent().getStringExtra(AD_NAV_URL_EXTRA);
		adName = getIntent().getStringExtra(AD_NAME);
		adImageUrl = getIntent().getStringExtra(AD_IMAGE_URL);
		timeout = getIntent().getIntExtra(AD_TIMEOUT, 10);
		
		setupAdImage();
		setupDismissButton();
		setupTimeout();
	}
	
	private void setupDismissButton() {
		Button dismissButton = (Button)findViewById(R.id.dismiss_button);
		dismissButton.setOnClickListener(view -> {
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		});
	}

	@SuppressLint("CheckResult")
	private void setupAdImage() {
		ImageView sponsorImage = (ImageView)findViewById(R.id.sponsor_image);
		// When this returns null, the ImageView keeps whatever the layout gives it.
		Drawable adDrawable = sponsorService.getFullScreenAdDrawable(itemId);
		if (null!=adDrawable) {
			Glide.with(this)
			.load("")
			.placeholder(adDrawable)
			.into(sponsorImage);
		}

		sponsorImage.setOnClickListener(view -> {
			// An empty target or "none" in any letter case makes the image ignore taps.
			if (Utils.isNullOrEmpty(navigateUrl) || navigateUrl.equalsIgnoreCase("none")) {
				return;
			}

			// The click is logged only when both the image URL and the ad name are known.
			if (!Utils.isNullOrEmpty(adImageUrl) && !Utils.isNullOrEmpty(adName)) {
				analyticsManager.logAdClick(adImageUrl, AdItem.AdType.FULL_SCREEN, adName);
			}

			finish();
			// Prefix checks are case-sensitive: "internal" and "settings" links go to the
			// navigation manager, and anything else opens as a VIEW intent.
			if(navigateUrl.startsWith("internal")) {
				navManager.handleInternalLink(this, navigateUrl);
			} else if (navigateUrl.startsWith("settings")) {
				navManager.handleSettingsLink(this, navigateUrl);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(navigateUrl));
				startActivity(intent);
			}
		});
	}

	private void setupTimeout() {
		// For example, a timeout of 10 posts the finish 10000 ms later.
		timeoutHandler.postDelayed(() -> {
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}, timeout * 1000);
	}

	@Override
	protected void onDestroy() {
		// Dropping pending callbacks keeps the timed finish from firing after the activity is
		// gone, for example after an early dismiss.
		timeoutHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
