/*
 * Shows a score-entry screen for one scorecard, identified by the integer item extra on the
 * hosting activity's intent. On creation a background task fetches the scoring window from the
 * server. Its bounds, prompt and decimal places then configure the input field, its filters and a
 * ScoringManager. Submitting first goes through the registration dialog, then checks the typed
 * text against the bounds and hands it to the manager, whose callback shows the confirmation. If
 * no manager exists yet, submission reruns the fetch and submits once that completes.
 */
package com.zenvevia.amp.lib.score;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.DecimalDigitsInputFilter;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.web.UrlActivity;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class ScorecardFragment extends AmpFragment implements ScoringManager.ScoreSubmitListener {

	@Inject
	HostProvider hostProvider;
	@Inject
	RegisterUser registerUser;

	public static final String LOWER_SCORE_BOUND_ARG = "LowerScoreBound";
	public static final String UPPER_SCORE_BOUND_ARG = "UpperScoreBound";
	public static final String PROMPT_ARG = "ScorePrompt";
    public static final String FLOATING_BUTTON_ITEM_ARG_NAME = "ItemId";
	public static final String PRECISION_ARG = "DecimalPlaces";
	public static final String ROUND_ID_ARG = "RoundId";

	private String registrationOptions;
	private String prompt;
    private View rootView;
	/**
	 * Null until SetupScoringTask succeeds; submitScore checks for that null to decide whether to
	 * rerun setup before submitting.
	 */
	private ScoringManager manager;
    private float minScore;
	private float maxScore;
	private int maxDecimals;
	/**
	 * Starts with pattern "#", so scores print without decimals until setupRoundElements raises
	 * the fraction digits to maxDecimals; with 2, a score of 7.456 prints as 7.46 and 7.5 prints
	 * as 7.5.
	 */
	private DecimalFormat format = new DecimalFormat("#");

    /**
     * Injection runs before super.onCreate so hostProvider and registerUser are already set when
     * the base class's creation logic runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.scorecard);
        // rootId falls back to 0 when the intent has no item extra; the same id is used as the
        // scorecard id in the server paths and the history URL.
        rootId = getActivity().getIntent().getIntExtra(FLOATING_BUTTON_ITEM_ARG_NAME, 0);
		setupBackground(rootView, "scorecardbackgroundimage", "scorecardbackgroundcolor");
		// The null score means setup only; the form stays unconfigured until this task's
		// onPostExecute runs.
		new SetupScoringTask(rootId, rootView, null).execute();
		setupSubmitButton(rootView);
		setupHistoryButton(rootView);
		setupScoringInfoButton(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		final EditText scoreEdit = (EditText) rootView.findViewById(R.id.score_text);
		// Each time the fragment resumes, the soft keyboard is toggled open and focus moves to the
		// score field.
		InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMgr != null) {
			inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
		scoreEdit.setFocusableInTouchMode(true);
		scoreEdit.requestFocus();
	}

	/**
	 * Must run after SetupScoringTask has set minScore, maxScore, prompt and maxDecimals, because
	 * the filters, the format and the ScoringManager built at the end all take those values at
	 * this moment.
	 */
	private void setupRoundElements(View root) {
	    EditText editText = (EditText) root.findViewById(R.id.score_text);
	    setTextColor(editText);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		format.setMaximumFractionDigits(maxDecimals);
		InputFilter[] inputFilters = new InputFilter[1];
		inputFilters[0] = new DecimalDigitsInputFilter(maxDecimals);
		editText.setFilters(inputFilters);
		// With zero or negative decimal places the field switches to plain number input, so the
		// keyboard offers no decimal point.
		if (maxDecimals <= 0) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		setupPrompt(root);
		manager = new ScoringManager(getActivity(), rootId, minScore, maxScore);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registration options come from the fragment arguments and fall back to the app domain
		// setting when missing or blank.
		registrationOptions = getArguments().getString("scorecardregistrationoptions");
		if (registrationOptions == null || registrationOptions.trim().length() == 0) {
			registrationOptions = LibraryApplication.getAppDomainSetting("scorecardregistrationoptions");
		}
	}

	private void setupPrompt(View root) {
		// A prompt fetched from the server takes precedence; PROMPT_ARG is used only when that
		// prompt is null or empty.
		if (prompt == null || prompt.isEmpty()) {
			prompt = getArguments().getString(PROMPT_ARG);
		}
		TextView promptView = (TextView) root.findViewById(R.id.score_prompt);
		setTextColor(promptView);
		// A blank prompt leaves the layout's own text in place.
		if (prompt != null && prompt.trim().length() > 0) {
			promptView.setText(prompt);
		}
	}

	private void setupSubmitButton(final View root) {
		final Button submit = (Button) root.findViewById(R.id.submit_button);
		// The score is read inside the registration callback, so it is the field's text at the
		// moment the callback runs, not when the button was tapped.
		submit.setOnClickListener(view -> registerUser.showRegistrationDialog(registrationOptions, getActivity(), () -> {
            EditText score = (EditText) root.findViewById(R.id.score_text);
            submitScore(score.getText().toString());
        }));
	}

	private void submitScore(String score) {
		// With no manager, the window fetch is rerun carrying this score; its onPostExecute calls
		// back here once the manager exists, or shows the window-closed dialog if the fetch fails
		// again.
		if (manager == null) {
			new SetupScoringTask(rootId, rootView, score).execute();
		} else if (manager.validateScore(score)) {
			// validateScore has already parsed this same text successfully, so this parse does not
			// throw.
			double scoreValue = Double.parseDouble(score);
			manager.submitScore(scoreValue, this);
		} else {
			showInvalidScoreAlert();
		}
	}

	private void setupScoringInfoButton(View root) {
		Button button = (Button) root.findViewById(R.id.instruction_button);
		button.setOnClickListener(v -> {
			// The how-to screen is built for the item named by the floatingbuttonitemid setting
			// (default 0), and the intent made for that item is redirected to
			// ScorecardHowToActivity while keeping its extras.
			int floatingButtonItemId = LibraryApplication.getAppDomainSettingInt("floatingbuttonitemid", 0);
			Item item = ItemManager.getItemForId(floatingButtonItemId);
			LOG.INSTANCE.d("item=" + item);
			Intent intent = navManager.getIntentForItem(item);
			intent.setClass(LibraryApplication.context, ScorecardHowToActivity.class);
			startActivity(intent);
		});
	}

	private void setupHistoryButton(View root) {
		Button button = (Button) root.findViewById(R.id.history_button);
		button.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UrlActivity.class);
            // The history URL carries this scorecard's id and the user's registration id as query
            // parameters, and UrlActivity receives it in the Content extra.
            String url = hostProvider.getScoringServiceUrl() + "Scoring/UserScores/Scores/?scorecardId=" + rootId + "&userid=" + RegisterUser.getRegistrationId();
            intent.putExtra("Content", url);
            intent.putExtra("Name", getActivity().getString(R.string.score_history_title));
            getActivity().startActivity(intent);
        });
	}

	public void showSubmittedAlert(double score) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		String response = String.format(getString(R.string.score_submitted_message), format.format(score));
		alert.setTitle(R.string.score_submitted);
		alert.setMessage(response);
		// Pressing OK closes the hosting activity as well as the dialog.
		alert.setPositiveButton(R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            getActivity().finish();
        });
		alert.show();
	}

	public void showInvalidScoreAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		String response;
		// Only reached from submitScore after a failed validation, so manager is set here. With
		// bounds 0 and 10 at zero decimals the message receives "0" and "10"; without a positive
		// maximum a fixed message with no bounds is shown.
		if (manager.restrictMax()) {
			response = String.format(getString(R.string.invalid_score_message),
					format.format(minScore),
					format.format(maxScore));
		} else {
			response = getString(R.string.invalid_score_no_max_message);
		}
		alert.setTitle(R.string.invalid_range_title);
		alert.setMessage(response);
		alert.setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
		alert.show();
	}

	/**
	 * Fetches the scoring window off the main thread behind a progress dialog; a non-null
	 * scoreString is a pending score to submit once setup finishes.
	 */
	private class SetupScoringTask extends AsyncTask<Void, Void, ScoreStatusTO> {

		private int contestId;
		private View view;
		private ProgressDialog dialog;
		private String scoreString;

		public SetupScoringTask(int contestId, View view, String score) {
			this.contestId = contestId;
			this.view = view;
			this.scoreString = score;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Loading");
			dialog.show();
		}

		@SuppressWarnings("synthetic-access")
		@Override
		protected ScoreStatusTO doInBackground(Void... params) {
			return ScoringManager.checkWindow(contestId);
		}

		@SuppressWarnings("synthetic-access")
		@Override
		protected void onPostExecute(ScoreStatusTO result) {
			super.onPostExecute(result);
			// A null result from checkWindow makes the first getter call throw
			// NullPointerException, which leads to this catch path: the fields keep their old
			// values and no manager is created.
			try {
				minScore = result.getLowerBound();
				maxScore = result.getUpperBound();
				prompt = result.getScoringPrompt();
				maxDecimals = (int) result.getDecimalPlaces();
			} catch (NullPointerException e) {
				dialog.dismiss();
				// The closed-window dialog appears only for a pending submission; on the initial
				// load the screen simply stays unconfigured.
				if (scoreString != null) {
                    ScoringManager.showWindowClosedDialog(getActivity());
                }
				return;
			}
			setupRoundElements(view);
			// This resubmission goes through the manager just created, so it validates and sends
			// instead of looping back into setup.
			if (scoreString != null) {
				submitScore(scoreString);
			}
			dialog.dismiss();
		}
	}

	@Override
	public void onScoreSubmitted(Double score) {
		showSubmittedAlert(score);
	}

	@Override
	public String getInfoContent() {
		// Info text comes from the contestinfo argument, else the Content argument, and is null if
		// neither is present.
		String content = getArguments().getString("contestinfo");
		if (content == null) {
			content = getArguments().getString("Content");
		}
		return content;
	}
}
