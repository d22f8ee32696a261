/*
 * Talks to the scoring server whose base URL is the scoringserverurl app domain setting.
 * checkWindow fetches a scorecard's status as JSON and maps it to ScoreStatusTO. An instance holds
 * one scorecard's bounds, checks typed scores against them, and submits a score by rechecking the
 * window in the background and posting it to the round that check reports. Success goes to the
 * registered ScoreSubmitListener, while a closed or unreachable window brings up a shared alert.
 * Settings reads and requests run while the main database is locked, and each path releases the
 * lock in a finally block.
 */
package com.zenvevia.amp.lib.score;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

public class ScoringManager {

	public static String[] scoreExtras = new String[]{
			"scorecardbuttonimage",
			"scorecardprompt",
			"scorecardrangemin",
			"scorecardrangemax",
			"scorecardbuttontext",
			"scorecardbuttonpressedimage",
			"scorecardhistorybuttontext",
			"scorecardregistrationoptions",
			"scorecardbuttontextcolor",
			"scorecardbuttontextpressedcolor",
			"scoringprecision",
			"scorecardbackgroundimage",
			"scorecardbackgroundcolor",
			"displayscorecarduserdataprompt",
			"userdataprompttext",
	};

	private Activity activity;

	private int contestId;
	private float minScore;
	private float maxScore;

	/**
	 * Replaced by each submitScore call, so a finishing task reports to the listener of the most
	 * recent submission.
	 */
	private ScoreSubmitListener listener;

	public interface ScoreSubmitListener {
		void onScoreSubmitted(Double score);
	}

	public ScoringManager(
			Activity activity, int contestId, float minScore, float maxScore) {
		this.activity = activity;
		this.contestId = contestId;
		this.minScore = minScore;
		this.maxScore = maxScore;
	}

	private class SubmitScoreTask extends AsyncTask<Double, Void, Boolean> {

		Dialog progressDialog;

		/**
		 * Kept from params so onPostExecute can hand the submitted value to the listener.
		 */
		Double score;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(
					activity, "", LibraryApplication.context.getString(R.string.checking_score_window));
		}

		@SuppressWarnings("synthetic-access")
		@Override
		protected Boolean doInBackground(Double... params) {
			// The window is checked again right before sending, so a round that closed after the
			// screen loaded is refused, and the round id comes from this fresh status.
			ScoreStatusTO status = checkWindow(contestId);
			score = params[0];
			if (status == null || !status.isOpen()) {
				return false;
			}
			sendScore(score, status.getRoundId());
			return true;
		}

		@SuppressWarnings("synthetic-access")
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (result) {
				if (listener != null) {
					listener.onScoreSubmitted(score);
				}
			} else {
				showWindowClosedDialog(activity);
			}
		}
	}

	public void submitScore(double score, ScoreSubmitListener listener) {
		this.listener = listener;
		new SubmitScoreTask().execute(score);
	}

	private void sendScore(double score, String roundId) {
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			// When this setting is null or blank, no request is made.
			String serviceUrl = db.getAppDomainSetting("scoringserverurl");
			String path;

			if (serviceUrl != null && serviceUrl.trim().length() > 0) {
				SendScoreTO scoreTO = new SendScoreTO(score, RegisterUser.getRegistrationId());
				path = serviceUrl + "/api/scorecard/" + contestId
						+ "/round/" + roundId + "/scores";
				HttpAmpService scorecardService = new HttpAmpService(path);
				scorecardService.sendRequestOnly(scoreTO);
			}
		} finally {
			db.unlock();
		}
	}

	public boolean validateScore(String score) {
		try {
			double value = Double.parseDouble(score);
			// Passes when the value is at least minScore and, if maxScore is positive, at most
			// maxScore; a maxScore of 0 or less means there is no upper bound. With bounds 1 and
			// 10, "0.5" and "11" fail and "10" passes; with a maximum of 0, "500" passes.
			return !(value < minScore) && (!(value > maxScore) || !(maxScore > 0));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean restrictMax() {
		// Uses the same positive-maximum rule that validateScore applies.
		return maxScore > 0;
	}

	public static ScoreStatusTO checkWindow(int id) {
		// Stays null when there is no connection, no reader or any exception, and callers treat
		// null as a closed window.
		ScoreStatusTO result = null;
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			String serviceUrl = db.getAppDomainSetting("scoringserverurl");
			String path;
			path = serviceUrl + "/api/scorecard/" + id;
			HttpAmpService service = new HttpAmpService(path);
			if (service.getConnection() != null) {
				JsonReader reader = service.getReader();
				if (reader != null) {
					GsonBuilder builder = new GsonBuilder();
					// UPPER_CAMEL_CASE matches each Java field to the JSON key with the same name
					// and its first letter upper-cased.
					builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
					Gson gson = builder.create();
					result = gson.fromJson(reader, ScoreStatusTO.class);
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.unlock();
		}
		return result;
	}

	/**
	 * Static so both the fragment's setup task and SubmitScoreTask can show it; its OK button only
	 * dismisses the dialog.
	 */
	public static void showWindowClosedDialog(Activity activity) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(R.string.scoring_unavailable_title);
		alert.setMessage(R.string.scoring_unavailable);
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alert.show();
	}
}
