/*
 * Decides when to ask the user to register for scoring, collects a name and email through dialogs,
 * and posts the registration to the scoring service in the background. Persistent state lives in
 * one private SharedPreferences file: a prompt counter, the stored name and email, a registered
 * flag and a locally generated registration id. showRegistrationDialog is the entry point; it
 * reads that state, chooses between prompting, silently re-sending a stored registration, or just
 * notifying the listener, and then advances the counter. The activity and listener are kept in
 * fields because dialog handlers and handleRegister call back through them later, so they must be
 * set before any dialog is shown.
 */
package com.zenvevia.amp.lib.score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.util.EmailValidator;
import com.zenvevia.amp.lib.util.LOG;

import java.util.UUID;

import javax.inject.Inject;

public class RegisterUser {

    /**
     * Callback for when the registration step is done from the user's side; in several paths it
     * fires right after the background request starts, before its result is known.
     */
    public static interface onRegisteredListener{
        void onRegistered();
    }

    private static final String IS_REG_PREF = "IsRegistered";
    private static final String NAME_PREF = "Name";
    private static final String EMAIL_PREF = "Email";
    private static final String REG_ID_PREF = "RegistrationId";
    private static final String REG_SHOW_COUNT = "RegistrationPromptCounter";
    /**
     * Counter values wrap modulo this number, so the stored count stays in 0..4 and the full
     * prompt logic runs on every fifth call.
     */
    private static final int COUNT_BETWEEN_REGISTRATION_PROMPT = 5;
    private static final String SCORING_PREFS = "ScoringPrefs";

    @Inject
    HostProvider hostProvider;

    private FragmentActivity activity;
    private onRegisteredListener listener;

    @Inject
    public RegisterUser(){
        // Field injection goes through the application's component, so LibraryApplication.context
        // must implement HasApplicationComponent or the cast throws ClassCastException;
        // hostProvider is usable only after this.
        HasApplicationComponent hasApplicationComponent = (HasApplicationComponent) LibraryApplication.context;
        hasApplicationComponent.getComponent().inject(this);
    }

    public void showRegistrationDialog(String registrationOption, final FragmentActivity activity, final onRegisteredListener listener){
        LOG.INSTANCE.d("show registration dialog");
        // Stored registration state is examined only on calls where the counter reads 0; all other
        // calls go straight to the listener.
        if (shouldShowRegisterDialog()){
            this.activity = activity;
            this.listener = listener;
            SharedPreferences preferences = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
            boolean isRegistered = preferences.getBoolean(IS_REG_PREF, false);
            String name = preferences.getString(NAME_PREF, null);
            String email = preferences.getString(EMAIL_PREF, null);

            // No flag and no email means registration was never attempted. If the flag is set but
            // no email is stored, neither branch runs and the listener is not called.
            if (!isRegistered && email == null) {
                // show registration prompt
                LOG.INSTANCE.d("show registration prompt");
                showRegisterPrompt(registrationOption);
            }

            else if (email != null) {
                // already attempted to register
                // register again silently
                LOG.INSTANCE.d("already attempted to register, register silently");
                // A stored email is re-sent on every eligible call, even after an earlier success,
                // and the listener is told immediately without waiting for the task.
                new RegisterTask(email, name).execute();
                listener.onRegistered();
            }
        } else {
            listener.onRegistered();
        }
        // Runs on every call, eligible or not. Trace: a stored 0 shows the prompt and stores 1;
        // calls seeing 1, 2, 3, 4 skip it and store 2, 3, 4, then 0, so the sixth call prompts
        // again.
        incrementRegistrationPromptCount();
    }

    private boolean shouldShowRegisterDialog() {
        SharedPreferences preferences = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
        int count = preferences.getInt(REG_SHOW_COUNT, 0);
        return count % COUNT_BETWEEN_REGISTRATION_PROMPT == 0;
    }

    private void incrementRegistrationPromptCount() {
        SharedPreferences preferences = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
        int count = preferences.getInt(REG_SHOW_COUNT, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores (count+1) % 5 rather than a running total, so the value never grows past 4.
        editor.putInt(REG_SHOW_COUNT, (count+1) % COUNT_BETWEEN_REGISTRATION_PROMPT);
        editor.apply();
    }

    /**
     * Used when the user declines or no registration options are configured: it only makes sure a
     * local registration id exists, then notifies the listener.
     */
    public void handleDontRegister(FragmentActivity activity, onRegisteredListener listener) {
        this.activity = activity;
        this.listener = listener;
        createRegistrationId();
        listener.onRegistered();
    }

    private void handleRegisterButton(View view, Dialog dialog) {
        EditText name = (EditText)view.findViewById(R.id.name);
        EditText email = (EditText)view.findViewById(R.id.email);

        // Names under two characters and addresses that fail EmailValidator each show a toast and
        // leave the dialog open; only valid input reaches handleRegister and dismisses it.
        if (name.getText().toString().length() < 2){
            Toast.makeText(activity, R.string.invalid_name, Toast.LENGTH_LONG).show();
        }
        else if (!EmailValidator.isValidEmailAddress(email.getText().toString())){
            Toast.makeText(activity, R.string.invalid_email, Toast.LENGTH_LONG).show();
        }
        else {
            handleRegister(email.getText().toString(), name.getText().toString());
            dialog.dismiss();
        }
    }

    private void showRegisterPrompt(String registrationOptions) {
        // Matching is a case-insensitive substring search, so a value like "Email,None" sets both
        // manual and dontRegister.
        registrationOptions = registrationOptions.toLowerCase();

        boolean facebook = registrationOptions.contains("facebook");
        boolean manual = registrationOptions.contains("email");
        boolean dontRegister = registrationOptions.contains("none");

        // if manual is the only option, skip simple prompt
        if (manual && !facebook && !dontRegister){
            showUserDataDialog();
        }
    }

    private void showStandardRegistrationDialog(boolean showFacebookButton, boolean showManualButton, boolean showDontRegisterButton) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_score_register, null);

        TextView promptText = (TextView)view.findViewById(R.id.prompt);
        // Prompt text comes from the app domain setting, with the string resource as the default.
        promptText.setText(LibraryApplication.getAppDomainSetting(
                "scorecardregistrationprompttext",
                activity.getString(R.string.score_register_text)));
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        final Button manualButton = (Button)view.findViewById(R.id.manual_button);
        if (showManualButton){
            manualButton.setVisibility(Button.VISIBLE);
            manualButton.setOnClickListener(view1 -> {
                showUserDataDialog();
                dialog.dismiss();
            });
        }
        else {
            manualButton.setVisibility(Button.GONE);
        }

        Button dontRegister = (Button)view.findViewById(R.id.dont_reg_button);
        if (showDontRegisterButton){
            dontRegister.setBackgroundColor(LibraryApplication.context.getResources().getColor(R.color.red));
            dontRegister.setVisibility(Button.VISIBLE);
            dontRegister.setOnClickListener(view12 -> {
                handleDontRegister(activity, listener);
                dialog.dismiss();
            });
        }
        else {
            dontRegister.setVisibility(Button.GONE);
        }

        dialog.show();

    }

    private void registerWithFacebook() {
    }

    private void showUserDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_score_user_data, null);
        builder.setView(view);
        builder.setPositiveButton(R.string.register_button,
                (dialog, id) -> {
                    // Do nothing here because we override this button later to change the close behaviour.
                    // A handler is still passed so that the button gets created
                });

        final AlertDialog dialog = builder.show();
        // getButton returns the button only after show, so the listener is replaced here; the
        // replacement does not dismiss the dialog by itself, which keeps it open on invalid input.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view12 -> handleRegisterButton(view, dialog));
    }

    private void handleRegister(String email, String name){
        // The listener is notified as soon as the task is started, not when the server replies.
        new RegisterTask(email, name).execute();
        listener.onRegistered();
    }

    /**
     * Returns the stored id or generates a random UUID, saving it with commit so it is written
     * synchronously before the value is returned; an empty string counts as missing.
     */
    private static String createRegistrationId(){
        SharedPreferences preferences = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String regId;
        if (preferences.getString(REG_ID_PREF, "").equals("")){
            regId = UUID.randomUUID().toString();
            editor.putString(REG_ID_PREF, regId);
            editor.commit();
        }
        else {
            regId = preferences.getString(REG_ID_PREF, "");
        }
        return regId;
    }

    /**
     * When an id already exists this only reads; an empty or absent value triggers creation.
     */
    public static String getRegistrationId(){
        SharedPreferences preferences = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
        String registrationId = preferences.getString(REG_ID_PREF, "");
        if (registrationId.equals("")) registrationId = createRegistrationId();
        return registrationId;
    }

    /**
     * Runs the network request and the preference writes off the UI thread.
     */
    private class RegisterTask extends AsyncTask<Void, Void, Boolean>{
		
		private String email;
		private String name;
		
		public RegisterTask(String email, String name){
			this.email = email;
			this.name = name;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The path is appended directly, so the scoring service URL must end with a slash.
			String url = hostProvider.getScoringServiceUrl() + "api/Register";
			HttpAmpService service = new HttpAmpService(url);
			
			// getRegistrationId creates and commits an id if none exists, before the request
			// object is built.
			UserRegisterTO to = new UserRegisterTO(this.email, this.name, RegisterUser.getRegistrationId());
			
			service.sendRequestOnly(to);

			SharedPreferences preferences = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Name and email are saved whatever the outcome, which is what lets
			// showRegistrationDialog re-send them later; only a successful request sets the
			// registered flag.
			editor.putString(NAME_PREF, name);
			editor.putString(EMAIL_PREF, email);
			if (preferences.getString(REG_ID_PREF, "").equals("")){
				editor.putString(REG_ID_PREF, UUID.randomUUID().toString());
			}

			if (service.isSuccess()) {
				editor.putBoolean(IS_REG_PREF, true);
				editor.apply();
				return true;
			}
			LOG.INSTANCE.d("no success registering");
			// always save
			editor.apply();
			return false;
		}
	}

    private class UserRegisterTO{
    	
    	public String email;
    	public String fullName;
    	public int appId;
    	public String pushType;
    	public String id;
    	public String pushNotificationId;

    	public UserRegisterTO(String email, String name, String registrationId){
    		this.email = email;
    		this.fullName = name;
    		// A non-numeric app domain id makes parseInt throw NumberFormatException while this
    		// object is built, inside the background task.
    		this.appId = Integer.parseInt(AppDomain.getAppDomainID());
    		this.pushType = "GCM";
    		this.id = registrationId;
    		// The push type is fixed to "GCM", with the push token taken from Messaging.
    		this.pushNotificationId = Messaging.getRegistrationId();
    	}
    }

}
