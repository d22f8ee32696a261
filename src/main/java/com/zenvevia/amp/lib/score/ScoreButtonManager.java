/*
 * Wires a score button so that a tap checks connectivity and then runs the registration flow from
 * RegisterUser, and copies scorecard-related extras from one Intent to another. init picks the
 * registration options and contest id from a map, falling back to app-level values, and attaches
 * the click listener. This class itself serves as the registration listener, whose callback does
 * nothing.
 */
package com.zenvevia.amp.lib.score;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.Map;

import javax.inject.Inject;

public class ScoreButtonManager implements RegisterUser.onRegisteredListener{

    @Inject
    RegisterUser user;

    private int contestId;

    /**
     * Shows a one-button dialog whose message joins the scoring feature name and the network
     * requirement text with a space.
     */
    public static void showConnectivityAlert(Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.no_network_connection);
        builder.setMessage(activity.getString(R.string.scoring_feature) + " " + activity.getString(R.string.activity_requires_network_connection));
        builder.setPositiveButton(R.string.ok,
                (dialog, id) -> {
                    dialog.dismiss();
                });
        builder.show();
    }

    public void setScoreButtonUi(Button button, String scoreButtonImageUrl, String disabledTextColor, String scoreButtonColor, String enabledTextColor, String contestInfo) {
        // Only the label can change here: a non-blank contestInfo replaces the button text, and a
        // null or blank one leaves it as it is.
        if (contestInfo != null && contestInfo.trim().length() > 0) button.setText(contestInfo);
    }

    private void setScoreButtonListener(View view, final FragmentActivity activity, int contestId, final String registrationOptions) {
        view.setOnClickListener((view1) -> {
            if (ConnectivityService.networkAvailable()){
                // With options present the user may be prompted; without them registration is
                // skipped and only a local id is ensured.
                if (registrationOptions != null){
                    user.showRegistrationDialog(registrationOptions, activity, ScoreButtonManager.this);
                }
                else user.handleDontRegister(activity, ScoreButtonManager.this);
            }
            else showConnectivityAlert(activity);
        });
    }

    @Override
    public void onRegistered() {
    }

    public static void populateScoreExtras(Intent scorecardIntent, Intent parentIntent){
        for (String s : ScoringManager.scoreExtras){
            String extra = parentIntent.getStringExtra(s);
            if (extra != null){
                LOG.INSTANCE.d("setting scorecardIntent:" + s + ":" + extra);
                scorecardIntent.putExtra(s, extra);
            }
        }

        // A positive contestid wins; otherwise Id is used, defaulting to 0. Example: contestid 0
        // and Id 42 gives 42.
        int extra = parentIntent.getIntExtra("contestid", 0);
        if (extra > 0) scorecardIntent.putExtra("contestid", extra);
        else scorecardIntent.putExtra("contestid", parentIntent.getIntExtra("Id", 0));

        String contestinfo = parentIntent.getStringExtra("contestinfo");
        // Falls back to Content, and nothing is copied if both are missing.
        if (contestinfo == null) contestinfo = parentIntent.getStringExtra("Content");
        if (contestinfo != null) scorecardIntent.putExtra("contestinfo", contestinfo);

    }

    public void init(FragmentActivity activity, View view, Map<String, String> map, int contestId) {

        String contestRegistrationOptions = map.get("scorecardregistrationoptions");
        // Blank or missing map values fall back to the app domain setting, which may itself be
        // null, in which case a tap skips registration.
        if (contestRegistrationOptions == null || contestRegistrationOptions.trim().length() == 0)
            contestRegistrationOptions = LibraryApplication.getAppDomainSetting("scorecardregistrationoptions");

        try{
            // parseInt throws NumberFormatException for a missing or non-numeric value; it is
            // swallowed and the field keeps its earlier value, 0 on first use, so the parameter is
            // used instead.
            this.contestId = Integer.parseInt(map.get("contestid"));
        } catch (NumberFormatException e){
            // do nothing
        }
        if (this.contestId <= 0) this.contestId = contestId;

        setScoreButtonListener(view, activity, this.contestId, contestRegistrationOptions);
    }
}
