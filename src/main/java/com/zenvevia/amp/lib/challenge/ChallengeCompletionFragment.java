/*
 * The host activity's component injects the fragment's dependencies in onCreate, before
 * onCreateView uses them. onCreateView does all the work in one pass: it finds the challenge,
 * counts passed objectives from their stored statuses, decides completion, then fills the result
 * text, web content, image and buttons. The image setting goes into the shared
 * ChallengeObjectiveManager state. Retaking deletes the stored progress, resets the shared
 * position and then starts the challenge's own screen.
 */
package com.zenvevia.amp.lib.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The result of a challenge whose objectives are all passed or failed. It is completed when the
 * share passed reaches its CompletionPercentageRequirement (none needed when unset); the page
 * shows its CompletionContent, or else its IncompleteContent, and the challenge's image on
 * completion when DisplayImageOnChallengeCompletion is set. Retaking clears the challenge's
 * progress and starts it again from its instructions.
 */
public class ChallengeCompletionFragment extends AmpFragment {

	@Inject
	AmpWebViewClient webClient;
	@Inject
	Provider<ImageLoader> providerForImageLoader;
	@Inject
	Factory factory;

	private Item challenge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast below needs the host activity to implement HasActivityComponent, and injection
		// has to happen here, before onCreateView reads webClient and providerForImageLoader.
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.challenge_completion);
		setupBackground(view);
		// ChallengeRootId from the arguments wins; without it, the fragment's own rootId is taken
		// as the challenge.
		int challengeId = getArguments().getInt("ChallengeRootId", rootId);
		challenge = ItemManager.getItemForId(challengeId);

		// Objectives are the challenge's menu children without headers. Each counts only when its
		// stored status equals OBJECTIVE_STATUS_PASSED ignoring case, so failed, unlocked or
		// missing statuses all count as not passed.
		List<Item> objectives = ItemManager.getMenuItemsNoHeaders(challengeId);
		int passed = 0;
		for (Item objective : objectives) {
			if (ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED.equalsIgnoreCase(
					ChallengeObjectiveDBManager.getObjectiveStatusValue(objective.getId()))) {
				passed++;
			}
		}
		int required = challenge.getItemExtraProperty("CompletionPercentageRequirement", 0);
		// Cross-multiplies instead of dividing, so everything stays in integers. With 3 of 4
		// passed and 75 required, 300 >= 300 means completed; with 2 of 4, 200 < 300 does not. An
		// unset requirement (0) always passes, and an empty objective list counts as completed.
		boolean completed = objectives.isEmpty() || passed * 100 >= required * objectives.size();

		TextView result = (TextView) view.findViewById(R.id.challenge_completion_result);
		setTextColor(result);
		result.setText(completed
				? getString(R.string.challenge_completed, passed, objectives.size())
				: getString(R.string.challenge_not_completed, passed, objectives.size(), required));

		// A missing content property is loaded as an empty page, while webClient.init receives the
		// raw value, null included.
		String content = challenge.getItemExtraProperty(completed ? "CompletionContent" : "IncompleteContent");
		WebView webview = (WebView) view.findViewById(R.id.challenge_completion_wv);
		webClient.init(getActivity(), content);
		webview.setWebViewClient(webClient);
		webview.loadDataWithBaseURL(WebViewManager.BASE_URL, content == null ? "" : content,
				WebViewManager.MIME_TYPE, WebViewManager.ENCODING, null);

		// Writes this challenge's flag into the shared manager before it is read back just below,
		// so the check uses this challenge's setting, not one left over from another.
		ChallengeObjectiveManager.setDisplayImageOnChallengeCompletion(
				challenge.getItemExtraPropertyBool("DisplayImageOnChallengeCompletion", false));
		ImageView image = (ImageView) view.findViewById(R.id.image);
		if (completed && ChallengeObjectiveManager.isDisplayImageOnChallengeCompletion()
				&& !Utils.isNullOrEmpty(challenge.getImageUrl())) {
			// Requests the image at the screen's width.
			ImageParams imageParams = new ImageParams(DeviceInfo.getScreenWidth(), -1, false);
			providerForImageLoader.get().displayImage(challenge.getImageUrl(), image,
					imageParams.createNewOptions(), new AnimateFirstDisplayListener());
		} else {
			image.setVisibility(View.GONE);
		}

		AmpButton retake = (AmpButton) view.findViewById(R.id.challenge_retake_btn);
		setupButtonColors(retake);
		retake.setOnClickListener(v -> retake(challengeId));
		AmpButton done = (AmpButton) view.findViewById(R.id.challenge_continue_btn);
		setupButtonColors(done);
		done.setOnClickListener(v -> {
			analyticsManager.logEvent(challenge.getName(), "Challenges_Continue");
			getActivity().finish();
		});

		// Only on first creation: a recreated fragment has a saved state and does not open the
		// data collection form a second time.
		if (savedInstanceState == null && (Utils.getUserDataCollection(challenge, Utils.UDCLocation.PRERESULT)
				|| Utils.getUserDataCollection(challenge, Utils.UDCLocation.ENDOFCHALLENGE))) {
			displayUserDataCollectionForm();
		}
		return view;
	}

	/**
	 * The stored objective tables are deleted and the position reset to 0 before the challenge's
	 * screen is started, so that screen opens with no progress. Finishing this activity keeps back
	 * from returning to the old result.
	 */
	private void retake(int challengeId) {
		analyticsManager.logEvent(challenge.getName(), "Challenges_Retake");
		ChallengeObjectiveDBManager.deleteChallengeTables(challengeId);
		ChallengeObjectiveManager.setPosition(challengeId, 0);
		startActivity(navManager.getIntentForItem(challenge));
		getActivity().finish();
	}

	/**
	 * Opens the item named by UserDataCollectionFormId, with 0 when it is unset. The extras mark
	 * that it came from a challenge and carry the challenge's name.
	 */
	private void displayUserDataCollectionForm() {
		Item form = ItemManager.getItemForId(challenge.getItemExtraProperty("UserDataCollectionFormId", 0));
		Bundle extras = new Bundle();
		extras.putBoolean("FromChallenge", true);
		extras.putString("ChallengeName", challenge.getName());
		navManager.handleItemClickAndLoadActivity(getActivity(), 0, form, extras);
	}
}
