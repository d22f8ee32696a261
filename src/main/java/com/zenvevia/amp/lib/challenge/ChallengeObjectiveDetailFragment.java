/*
 * onCreateView resolves the objective from rootId and its challenge from ChallengeRootId, or else
 * the objective's parent. It loads the challenge's objective list, cached per challenge in
 * ChallengeObjectiveManager, and records this objective's index as the current position.
 * setupObjective picks a mode from objectiveType and the stored values and wires the single action
 * button. Every path that completes an objective goes through finishObjective, which stores the
 * status, unlocks the next objective and refreshes the list. showAnswered then recounts finished
 * objectives and rebinds the button again. What the button does at any moment is set by whichever
 * of these methods set its listener last.
 */
package com.zenvevia.amp.lib.challenge;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.WebViewManager;

import java.util.List;

import javax.inject.Inject;

/**
 * One objective of a challenge: its content, and what completes it. A "question" objective offers
 * its child items as answers and passes when the answer numbered by its CorrectAnswer property
 * (counting from 1) is chosen; a "checkin" objective passes at its location; any other passes
 * when the user says it is done. Below, the challenge's objectives show their statuses. Once all
 * are passed or failed, the button leads to the challenge's result.
 */
public class ChallengeObjectiveDetailFragment extends AmpFragment {

	@Inject
	AmpWebViewClient webClient;
	@Inject
	ChallengeDetailMenuAdapter adapter;
	@Inject
	Factory factory;

	private Item objective;
	private Item challenge;
	private int challengeId;
	private String objectiveType;
	private RadioGroup answers;
	private TextView result;
	private AmpButton actionButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.challenge_objective_detail);
		setupBackground(view);
		ChallengesDirectionsPlugin.isobjectiveDetailViewLoaded = true;

		objective = ItemManager.getItemForId(rootId);
		challengeId = getArguments().getInt("ChallengeRootId", ItemManager.getParentIdForItem(rootId));
		challenge = ItemManager.getItemForId(challengeId);
		// An absent objectivetype becomes empty, which matches neither question nor checkin. Such
		// an objective gets the plain done button unless it is already finished.
		objectiveType = getArguments().getString("objectivetype", "");

		// The cached list is filled here when missing because showAnswered reads it back from the
		// manager and needs it set.
		List<Item> objectives = ChallengeObjectiveManager.getObjectiveItemArray(challengeId);
		if (objectives == null) {
			objectives = ItemManager.getMenuItemsNoHeaders(challengeId);
			ChallengeObjectiveManager.setObjectivesItemArray(challengeId, objectives);
		}
		// No break: if the id appeared twice the last index would win, and an id not in the list
		// leaves the stored position as it was.
		for (int i = 0; i < objectives.size(); i++) {
			if (objectives.get(i).getId() == rootId) {
				ChallengeObjectiveManager.setPosition(challengeId, i);
			}
		}

		WebView webview = (WebView) view.findViewById(R.id.challenge_objective_wv);
		// Content from the arguments overrides the objective's own; null content is loaded as an
		// empty page.
		String content = getArguments().getString("Content", objective.getContent());
		webClient.init(getActivity(), content);
		webview.setWebViewClient(webClient);
		webview.loadDataWithBaseURL(WebViewManager.BASE_URL, content == null ? "" : content,
				WebViewManager.MIME_TYPE, WebViewManager.ENCODING, null);

		answers = (RadioGroup) view.findViewById(R.id.challenge_objective_answers);
		result = (TextView) view.findViewById(R.id.challenge_objective_result);
		setTextColor(result);
		actionButton = (AmpButton) view.findViewById(R.id.challenge_objective_btn);
		setupButtonColors(actionButton);
		setupHint((Button) view.findViewById(R.id.challenge_objective_hint));

		adapter.init(challenge, objectives);
		((ListView) view.findViewById(R.id.challenge_objective_list)).setAdapter(adapter);

		setupObjective();
		return view;
	}

	private void setupObjective() {
		ChallengeObjectiveDBManager.Objectives values = ChallengeObjectiveDBManager.getObjectiveValues(objective.getId());
		String status = values.getObjective_status();
		if ("question".equalsIgnoreCase(objectiveType)) {
			List<Item> options = ItemManager.getMenuItemsNoHeaders(objective.getId());
			for (int i = 0; i < options.size(); i++) {
				RadioButton option = new RadioButton(getActivity());
				// The radio id is the option index plus 1, so the first option gets id 1. The
				// index comes back by subtracting 1, and RadioGroup's "none checked" value of -1
				// becomes negative.
				option.setId(i + 1);
				option.setText(options.get(i).getName());
				setTextColor(option);
				answers.addView(option);
			}
			// An objective whose answer was already checked shows its chosen option again with the
			// same +1 id mapping, plus its stored result, instead of a submit button.
			// Boolean.TRUE.equals treats a null flag as not yet answered.
			if (Boolean.TRUE.equals(values.getObjective_check_answer())) {
				answers.check(values.getObjective_selected_answer() + 1);
				showAnswered(status);
				return;
			}
			actionButton.setText(R.string.challenge_submit_answer);
			actionButton.setOnClickListener(v -> submitAnswer());
		} else if (ChallengeObjectiveTriviaListFragment.isFinished(status)) {
			showAnswered(status);
		} else if ("checkin".equalsIgnoreCase(objectiveType)) {
			actionButton.setText(R.string.challenge_check_in);
			actionButton.setOnClickListener(v -> checkIn());
		} else {
			actionButton.setText(R.string.done);
			// A plain objective passes unconditionally; the zeros and false store no chosen or
			// correct answer and no answer check.
			actionButton.setOnClickListener(v -> finishObjective(ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED, 0, 0, false));
		}
	}

	private void setupHint(Button hintButton) {
		// Without a Hint the button is hidden. The hint text is read once here, when the view is
		// built.
		String hint = objective.getItemExtraProperty("Hint");
		if (Utils.isNullOrEmpty(hint)) {
			hintButton.setVisibility(View.GONE);
			return;
		}
		hintButton.setOnClickListener(v -> {
			analyticsManager.logEvent(objective.getName(), "Challenges_Hint");
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.challenge_hint)
					.setMessage(hint)
					.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
					.show();
		});
	}

	private void submitAnswer() {
		// Turns the checked radio id back into an option index: the second option has id 2, giving
		// index 1. With nothing checked, -1 - 1 = -2, which is refused with a toast.
		int selected = answers.getCheckedRadioButtonId() - 1;
		if (selected < 0) {
			Toast.makeText(getActivity(), R.string.challenge_choose_answer, Toast.LENGTH_SHORT).show();
			return;
		}
		// CorrectAnswer counts from 1, so 3 becomes index 2. An unset value (0) becomes -1, which
		// no option index equals, so every answer then fails.
		int correct = objective.getItemExtraProperty("CorrectAnswer", 0) - 1;
		boolean passed = selected == correct;
		analyticsManager.logEvent(objective.getName(), passed ? "Challenges_Correct" : "Challenges_Wrong");
		// Stores both the chosen and the correct index with checkAnswer true, so a later visit
		// restores the answered state through the branch in setupObjective.
		finishObjective(passed ? ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED
				: ChallengeObjectiveDBManager.OBJECTIVE_STATUS_FAILED, selected, correct, true);
	}

	/**
	 * A check-in that is too far away fails but can be tried again; one without a known position
	 * or location changes nothing.
	 */
	private void checkIn() {
		String status = ChallengeObjectiveManager.checkGPSTracker(getActivity(), objective,
				ChallengeObjectiveDBManager.getObjectiveStatusValue(objective.getId()));
		// A null status means checkGPSTracker found nothing to act on, so nothing is logged or
		// stored.
		if (status == null) {
			return;
		}
		analyticsManager.logEvent(objective.getName(), "Challenges_UnlockLoc");
		// A non-passed status is not written here, so the objective stays open for another
		// check-in.
		if (ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED.equals(status)) {
			finishObjective(status, 0, 0, false);
		} else {
			result.setText(R.string.challenge_check_in_too_far);
		}
	}

	/**
	 * Stores the objective's status and, in an ordered challenge, unlocks the next objective.
	 */
	private void finishObjective(String status, int selected, int correct, boolean checkAnswer) {
		ChallengeObjectiveDBManager.insertIntoObjectivesTable(objective.getId(), challengeId, status,
				selected, correct, checkAnswer);
		int next = ChallengeObjectiveManager.getNextObjectiveItemWithoutIncreasingPosition(challengeId);
		// Only a next objective with no stored status is unlocked, so one that is already passed,
		// failed or unlocked is not overwritten; -1 means there is no next objective.
		if (next != -1 && ChallengeObjectiveDBManager.getObjectiveStatusValue(next) == null) {
			ChallengeObjectiveDBManager.insertIntoObjectivesTable(next, challengeId,
					ChallengeObjectiveDBManager.OBJECTIVE_STATUS_UNLOCKED, 0, 0, false);
		}
		// Redraws the objective list so it shows the statuses just written.
		adapter.notifyDataSetChanged();
		showAnswered(status);
	}

	private void showAnswered(String status) {
		// Disables every answer option so a submitted answer cannot be changed; for objectives
		// that are not questions the group has no children.
		for (int i = 0; i < answers.getChildCount(); i++) {
			answers.getChildAt(i).setEnabled(false);
		}
		result.setText(ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED.equals(status)
				? R.string.challenge_objective_passed : R.string.challenge_objective_failed);

		// Counts finished objectives across the whole challenge, reading each status fresh from
		// the database, and stores the count in the manager. With 4 objectives and 3 finished, the
		// button only closes the screen; once the fourth finishes, it opens the results.
		int completed = 0;
		List<Item> objectives = ChallengeObjectiveManager.getObjectiveItemArray(challengeId);
		for (Item item : objectives) {
			if (ChallengeObjectiveTriviaListFragment.isFinished(ChallengeObjectiveDBManager.getObjectiveStatusValue(item.getId()))) {
				completed++;
			}
		}
		ChallengeObjectiveManager.setCompletedObjectives(challengeId, completed);
		if (completed < objectives.size()) {
			actionButton.setText(R.string.continue_text);
			actionButton.setOnClickListener(v -> getActivity().finish());
		} else {
			actionButton.setText(R.string.challenge_see_results);
			actionButton.setOnClickListener(v -> showCompletion());
		}
	}

	private void showCompletion() {
		Bundle arguments = new Bundle();
		arguments.putInt("Id", challengeId);
		arguments.putSerializable("Item", challenge);
		arguments.putString("Name", challenge.getName());
		// ChallengeRootId is set so that ChallengeCompletionFragment reads this challenge instead
		// of falling back to its rootId.
		arguments.putInt("ChallengeRootId", challengeId);
		ChallengeCompletionFragment completion = new ChallengeCompletionFragment();
		completion.setArguments(arguments);
		// Replaces this fragment inside its own container, so the results take its place on the
		// same screen.
		getFragmentManager().beginTransaction().replace(getId(), completion).commit();
	}
}
