/*
 * Shows a challenge's instructions as an optional header image, HTML in a WebView, and one button.
 * The button's text and action depend on whether the screen came from a list or detail view.
 * Fragment arguments supply the item, root id, item type, content, image URL and external-link
 * flag. UpdateWebviewTask builds the HTML off the UI thread through WebViewManager, passing this
 * fragment as its delegate. Two in-progress flags make sure the progress indicator hides only
 * after both the HTML build and any image download have ended. Pressing the button on a fresh
 * start records the instructions as seen, sets a shared-preference flag and opens the challenge
 * before finishing.
 */
package com.zenvevia.amp.lib.challenge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.AnimateFirstDisplayListener;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;
import javax.inject.Provider;

public class ChallengeInstructionsFragment extends AmpFragment implements
		AbstractWebviewManager.WebviewManagerDelegate, View.OnClickListener {

	private static final int WEBVIEW_ANIMATION_TIME_MILLIS = 2000;
	private static final int PROGRESS_ANIMATION_TIME_MILLIS = 1000;
	private static final String IEP_EXTERNAL_LINKS = "externallinks";
	private static final String IMAGE_PATH_ARG = "imageUrl";
	private WebView webview;
	private String content;
	@Inject
	AmpWebViewClient webClient;
	@Inject
	Provider<ImageLoader> providerForImageLoader;
	@Inject
	Factory factory;
	private View progressIndicator;
	/**
	 * Set between the delegate's image download start and complete callbacks.
	 */
	private boolean imageDownloadInProgress = false;
	/**
	 * Set while UpdateWebviewTask is building the HTML.
	 */
	private boolean cssUpdateInProgress = false;
	private Item item;
	private boolean fromListOrDetail;
	private String itemType;
	private boolean userDataCollectionShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host activity must implement HasActivityComponent. Injection here fills webClient
		// and the image loader provider before onCreateView uses them.
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Defaults to -1 without an "Id" argument; the value is handed to WebViewManager when the
		// HTML is built.
		this.rootId = getArguments().getInt("Id", -1);

		this.itemType = getArguments().getString("ItemType");

		if (itemType == null) {
			itemType = "None";
		}

		// Later steps read the item's name, id and extra properties, so the "Item" argument is
		// required.
		item = (Item) getArguments().get("Item");

		// Content must be stored before setupWebview, because both webClient.init and
		// UpdateWebviewTask read it.
		setupContent(getArguments().getString("Content"));

		View view = super.onCreateView(inflater, container, savedInstanceState,
				R.layout.challenge_instructions_view);

		setupBackground(view);

		progressIndicator = view
				.findViewById(R.id.challenge_instructions_wv_progress);

		String imagePath = getArguments().getString(IMAGE_PATH_ARG);

		if (imagePath != null) {
			ImageView image = (ImageView) view.findViewById(R.id.image);

			// The image is requested at the device's screen width.
			ImageParams imageParams = new ImageParams(
					DeviceInfo.getScreenWidth(), -1,
					false);

			providerForImageLoader.get().displayImage(
					imagePath, image, imageParams.createNewOptions(),
					new AnimateFirstDisplayListener());
		}

		Resources res = getResources();

		String iepText = "";

		iepText = item.getItemExtraProperty("StartButtonText");

		if (Utils.isNullOrEmpty(iepText)) {
			iepText = res.getString(R.string.challenge_start);
		}

		AmpButton challenge_instructions_btn = (AmpButton) view.findViewById(
				R.id.challenge_instructions_btn);

		fromListOrDetail = getArguments().getBoolean(
				"fromListOrDetail");

		setupButtonColors(challenge_instructions_btn);

		// From a list or detail view, the button shows DoneButtonText (default challenge_done) and
		// only closes. Otherwise it shows StartButtonText (default challenge_start_now) and starts
		// the challenge.
		if (fromListOrDetail) {
			iepText = item
					.getItemExtraProperty("DoneButtonText");

			if (Utils.isNullOrEmpty(iepText)) {
				iepText = res.getString(R.string.challenge_done);
			}

			challenge_instructions_btn.setText(iepText);
		} else {
			iepText = item
					.getItemExtraProperty("StartButtonText");

			if (Utils.isNullOrEmpty(iepText)) {
				iepText = res.getString(R.string.challenge_start_now);
			}

			challenge_instructions_btn.setText(iepText);
		}

		challenge_instructions_btn.setOnClickListener(this);

		setupWebview(view);

		// The start-of-challenge data collection form opens only on a fresh start, not when
		// returning from a list or detail view.
		if (Utils.getUserDataCollection(item,
				Utils.UDCLocation.STARTOFCHALLENGE) && !fromListOrDetail) {

			displayUserDataCollectionForm();
		}

		String challengeName = item.getName();
		analyticsManager.logEvent(challengeName, "Challenges_Instructions");

		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.challenge_instructions_btn) {

			if (!fromListOrDetail) {
				// Records that this challenge's instructions have been seen.
				ChallengeObjectiveDBManager.insertIntoInstructionsTable(
						item.getId(), true);

				SharedPreferences preferences = getActivity()
						.getSharedPreferences("ChallengeInstructions",
								Context.MODE_PRIVATE);

				Intent intent = navManager
						.getIntentForItem(item);
				// The challenge screen receives this item's id as its root, and the preference
				// flag records that it was opened from the instructions.
				intent.putExtra("ChallengeRootId", item.getId());
				preferences
						.edit()
						.putBoolean("fromInstructions",
								true).apply();
				startActivity(intent);
			}

			// The activity finishes on both paths, so the instructions screen is not left on the
			// back stack.
			getActivity().finish();
		}
	}

	@Override
	public void reloadWebview(String content) {
	}

	public void setupContent(String content) {
		this.content = content;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void setupWebview(View view) {
		// The view is looked up only on the first call; later calls reuse it.
		if (webview == null) {
			webview = (WebView) view.findViewById(R.id.challenge_instructions_wv);
		}

		webview.setHorizontalScrollBarEnabled(false);
		webview.getSettings().setJavaScriptEnabled(true);
		// Page scripts can call amp.playMedia(url) through this object.
		webview.addJavascriptInterface(new JavascriptInterface(), "amp");
		webview.setWebChromeClient(new WebChromeClient());
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.setWillNotCacheDrawing(true);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// The client is initialised with the same content before it is attached.
		webClient.init(getActivity(), content);
		webview.setWebViewClient(webClient);

		// see if argument/iep exists for external links
		String extrnalLinksArgOrIep = getArguments().getString(
				IEP_EXTERNAL_LINKS);

		// if external links argument/iep is supplied, it decides whether
		// links leave the app
		if (extrnalLinksArgOrIep != null && !"".equals(extrnalLinksArgOrIep)) {
			// parseBoolean gives true only for "true" in any case; any other text, such as "yes",
			// gives false.
			boolean leaveAppVar = Boolean.parseBoolean(extrnalLinksArgOrIep);

			webClient.setLeaveApp(leaveAppVar);
		}

		loadWebviewContent(view);
	}

	public void loadWebviewContent(View view) {
		loadCachedFile(true, view);

	}

	private void loadCachedFile(boolean cached, View view) {
		// The HTML is built in the background from content and loaded in onPostExecute.
		new UpdateWebviewTask(view).execute(content);
	}

	private void loadWebviewContent(String html, View view) {
		if (view != null) {
			// A transparent background lets the fragment's own background show through.
			webview.setBackgroundColor(0x00000000);
			// The base URL lets relative file names in the HTML resolve to the app's drawable
			// resources.
			webview.loadDataWithBaseURL("file:///android_res/drawable/", html,
					"text/html", "UTF8", null);

		}
	}

	@Override
	public void onCompleteImageDownload() {
		imageDownloadInProgress = false;

		// If the HTML task is still running, its onPostExecute hides the indicator instead.
		if (!cssUpdateInProgress) {

			hideProgressIndicator();

		}
	}

	@Override
	public void onStartImageDownload() {
		imageDownloadInProgress = true;

		showProgressIndicator();
	}

	private void showProgressIndicator() {
		if (progressIndicator != null) {
			progressIndicator.setVisibility(View.VISIBLE);
			animateAlphaFadeCompat(progressIndicator, true,
					PROGRESS_ANIMATION_TIME_MILLIS);
		}
	}

	private void hideProgressIndicator() {
		if (progressIndicator != null) {
			animateAlphaFadeCompat(progressIndicator, false,
					PROGRESS_ANIMATION_TIME_MILLIS);
		}
	}

	public final class JavascriptInterface {

		@android.webkit.JavascriptInterface
		public void playMedia(String url) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Any installed app that handles audio/mpeg may play the URL; if none is installed,
			// the error is only logged.
			intent.setDataAndType(Uri.parse(url), "audio/mpeg");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				LOG.INSTANCE.e("Error when starting player activity", ex);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void animateAlphaFadeCompat(View view, boolean fadeIn, int duration) {
		// view.animate() needs API 12. Older devices switch visibility at once instead. A fade-out
		// through alpha leaves the view VISIBLE but fully transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			float alpha = (fadeIn ? 1f : 0f);

			view.animate().alpha(alpha).setDuration(duration);
		} else {
			if (fadeIn) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	private class UpdateWebviewTask extends AsyncTask<String, Void, String> {
		private View view;

		public UpdateWebviewTask(View view) {
			this.view = view;
		}

		@Override
		protected void onPreExecute() {
			// The old content fades out and the indicator shows while the new HTML is built.
			animateAlphaFadeCompat(webview, false,
					WEBVIEW_ANIMATION_TIME_MILLIS);

			cssUpdateInProgress = true;

			showProgressIndicator();
		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on a background thread and touches no views.
			WebViewManager manager = new WebViewManager(rootId);

			return manager.getHtmlContent(ChallengeInstructionsFragment.this,
					params[0], true, itemType);
		}

		@Override
		protected void onPostExecute(String html) {
			super.onPostExecute(html);

			loadWebviewContent(html, view);

			// The indicator stays visible while an image download is still running;
			// onCompleteImageDownload hides it later.
			if (!imageDownloadInProgress) {
				hideProgressIndicator();
			}

			cssUpdateInProgress = false;
			animateAlphaFadeCompat(webview, true,
					WEBVIEW_ANIMATION_TIME_MILLIS);
		}
	}

	@Override
	public void onResume() {
		LOG.INSTANCE.d("Entered");
		super.onResume();

	}
	@Override
	public void onPause() {
		super.onPause();

	}
	
	public void displayUserDataCollectionForm() {
		String formIdIEP = item
				.getItemExtraProperty("UserDataCollectionFormId");

		// A missing or empty UserDataCollectionFormId gives 0, so no form opens. For example, "42"
		// opens item 42 with the FromChallenge and ChallengeName extras.
		Integer formId = (!Utils.isNullOrEmpty(formIdIEP)) ? Integer
				.parseInt(formIdIEP) : 0;

		if (formId > 0) {
			Bundle extras = new Bundle();
			extras.putBoolean("FromChallenge", true);
			extras.putString("ChallengeName", item.getName());

			Item formItem = ItemManager.getItemForId(formId);
			navManager.handleItemClickAndLoadActivity(
					getActivity(), 0, formItem, extras);
		}
	}
}
