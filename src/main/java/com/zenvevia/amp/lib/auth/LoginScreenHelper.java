/*
 * Drives the login form shared by LoginDialog and LoginFragment, and decides whether a protected
 * item may be opened. setupLoginScreenView binds the fields and picks a login or logout layout.
 * handleOnClick validates the input and starts a background task, which sends a SOAP envelope of
 * Base64-encoded values through HttpAmpService.getXmlForPost. The task then stores the returned
 * name and role through Credentials before asking the screen to close. handleAuthorization opens a
 * LoginDialog when access is limited and the user lacks the item's level, and rechecks access when
 * that dialog is dismissed.
 */
package com.zenvevia.amp.lib.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.util.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreenHelper {
    private CheckBox mRememberMeCheckBox;

    private EditText mMemberId;

    private EditText mLast4Ssn;

    private Button mLoginButton;

    private Button mLogoutButton;

    private String memberId;

    private String last4Ssn;

    /**
     * Set on the background thread once the reply parses, and never reset, so it stays true after
     * one success.
     */
    private boolean validCreds = false;

    /**
     * Set only by the cancel button; the dismiss handler in handleAuthorization reads it to skip
     * the no-access prompt.
     */
    private boolean canceled = false;

    private LoginScreen loginScreen;

    public LoginScreenHelper(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    public int getLoginLayoutId() {
        return R.layout.auth_login;
    }

    public void setupLoginScreenView(Context context, View view, View.OnClickListener clickListener) {
        mMemberId = (EditText) view.findViewById(R.id.member_id);
        mLast4Ssn = (EditText) view.findViewById(R.id.last4_ssn);

        mRememberMeCheckBox = (CheckBox) view.findViewById(R.id.remember_me_checkbox);
        mRememberMeCheckBox.setButtonDrawable(R.drawable.remember_me_checkbox);

        mLoginButton = (Button) view.findViewById(R.id.login_button);
        mLogoutButton = (Button) view.findViewById(R.id.logout_button);

        // when logged in, show the stored values read-only and offer only logout
        if (Credentials.isLoggedIn(context)) {
            TextView mMemberIdEntered = (TextView) view.findViewById(R.id.member_id_entered);
            mMemberIdEntered.setVisibility(View.VISIBLE);
            mMemberId.setVisibility(View.GONE);
            mMemberIdEntered.setText(Credentials.getMemberId(context));

            TextView mLast4SsnEntered = (TextView) view.findViewById(R.id.last4_ssn_entered);
            mLast4SsnEntered.setVisibility(View.VISIBLE);
            mLast4Ssn.setVisibility(View.GONE);
            mLast4SsnEntered.setText(Credentials.getLast4Ssn(context));

            mLoginButton.setVisibility(View.GONE);
            mLogoutButton.setVisibility(View.VISIBLE);
            mLogoutButton.setOnClickListener(clickListener);

            // With the user logged in, only logout gets a listener; login and cancel stay hidden
            // and unwired.
            view.findViewById(R.id.cancel_button).setVisibility(View.GONE);
            mRememberMeCheckBox.setVisibility(View.GONE);
        } else {
            mLoginButton.setOnClickListener(clickListener);
            view.findViewById(R.id.cancel_button).setOnClickListener(clickListener);
        }

        // Runs for both layouts. When the user is logged in, it fills the hidden inputs and ticks
        // the hidden checkbox. Logout later reads that checkbox, so the remember flag survives a
        // logout unchanged.
        if (Credentials.isRememberLoginInfo(context)) {
            // put cached values
            String memberId = Credentials.getMemberId(context);
            if (memberId != null) {
                mMemberId.setText(memberId);
            }
            String last4Ssn = Credentials.getLast4Ssn(context);
            if (last4Ssn != null) {
                mLast4Ssn.setText(last4Ssn);
            }

            mRememberMeCheckBox.setChecked(true);
        }
    }

    public boolean hasValidCreds() {
        return validCreds;
    }

    public void handleOnClick(Context context, View.OnClickListener clickListener, View view) {
        if (view.getId() == R.id.login_button) {

            memberId = mMemberId.getText().toString();
            last4Ssn = mLast4Ssn.getText().toString();

            // The remember choice is saved before validation, so it sticks even when the input is
            // rejected.
            if (mRememberMeCheckBox.isChecked()) {
                Credentials.setRememberLoginInfo(context, true);
            } else {
                Credentials.setRememberLoginInfo(context, false);
            }

            if (memberId.equals("")) {
                LOG.INSTANCE.d("member id is empty.");
                AlertService.presentAlert(context, "Login Error", "Please enter your Member ID.");
            } else if (last4Ssn.equals("") || last4Ssn.length() != 4) {
                LOG.INSTANCE.d("ssn is empty.");
                AlertService.presentAlert(context, "Login Error",
                        "Please enter the last four digits of your Social Security number.");
            } else {
                // The task runs the network call off the UI thread and closes the screen when
                // done. The typed values stay in the memberId and last4Ssn fields for the task to
                // store.
                new LogIntoAtpeTask(context).execute(memberId, last4Ssn);
            }
        } else if (view.getId() == R.id.logout_button) {
            if (mRememberMeCheckBox.isChecked()) {
                Credentials.setRememberLoginInfo(context, true);
            } else {
                Credentials.setRememberLoginInfo(context, false);
            }

            // Only name and role are cleared, so the member ID and last four remain for the next
            // login form.
            Credentials.clearLoginCredentials(context);
            loginScreen.handleCloseScreen();
        } else if (view.getId() == R.id.cancel_button) {
            setCanceled(true);

            // if the canceled button is pressed, still close the dialog
            loginScreen.handleCloseScreen();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public static void handleAuthorization(final Activity activity, final int itemId, final AuthHandler handler) {
        if (!AuthManager.isLoginRequired(activity)) {
            // Exceptions from the handler are printed and swallowed here and in each branch below,
            // so they do not reach the caller or the dialog callbacks.
            try {
                handler.onAuthSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // A logged-in user below the item's level gets the no-access prompt; a logged-out user is
        // offered the login dialog first.
        boolean isLoggedIn = Credentials.isLoggedIn(activity);
        if (!AuthManager.isAuthorized(activity, itemId)) {
            // different behavior based on whether or not the user is logged in.
            if (isLoggedIn) {
                // logged in
                AuthManager.showNoAccessDialog(activity);
                try {
                    handler.onAuthFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // not logged in
                activity.runOnUiThread(new Runnable() {
                    // Posted to the UI thread because the dialog must be created and shown there.
                    public void run() {
                        LoginDialog ad = null;
                        ad = new LoginDialog(activity);
                        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                LoginDialog ad = (LoginDialog) dialog;
                                // The login task stores the new role before it closes the dialog,
                                // so this recheck sees the login result. A failed or canceled
                                // login leaves role 0 and lands in the else branch.
                                if (AuthManager.isAuthorized(activity, itemId)) {
                                    try {
                                        handler.onAuthSuccess();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A deliberate cancel fails quietly; a wrong or rejected login
                                    // shows the no-access prompt.
                                    if (!ad.getLoginCanceled()) {
                                        AuthManager.showNoAccessDialog(activity);
                                    }
                                    try {
                                        handler.onAuthFailed();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        ad.show();
                    }
                });
            }
        } else {
            try {
                handler.onAuthSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class LogIntoAtpeTask extends AsyncTask<String, Void, Void> {
        /**
         * Set when the user backs out of the progress dialog; it stops onPostExecute from closing
         * the login screen, leaving the form open.
         */
        private boolean mIsCanceled = false;

        private ProgressDialog mProgressDialog;

        private Context mContext;

        private boolean loginSuccessful = false;

        private String mName;

        private int mRole;

        public LogIntoAtpeTask(Context context) {
            super();
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is indeterminate and cancelable, so back dismisses it and marks
            // the task canceled; the request itself keeps running.
            mProgressDialog = ProgressDialog.show(
                    mContext,
                    null,
                    mContext.getString(R.string.signing_in),
                    true,
                    true,
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            mIsCanceled = true;
                        }
                    });
        }

        @Override
        protected Void doInBackground(String... credentials) {
            String xml = buildSoapMessage(credentials[0], credentials[1]);
            HttpAmpService http = new HttpAmpService(mContext.getString(R.string.auth_url));
            String response = http.getXmlForPost(xml);
            if (response == null)
                LOG.INSTANCE.e("Authentication service returned null");
            else {
                LOG.INSTANCE.d(response);
                try {
                    // The result is expected as a one-element bracketed list inside
                    // userAuthResult. The closing search starts at start, so a match before the
                    // opening tag is not used.
                    int start = response.indexOf("<userAuthResult>[");
                    int end = response.indexOf("]</userAuthResult>", start);
                    if (start >= 0 && end >= 0) {
                        // skip past "<userAuthResult>", keeping the opening bracket
                        start += 17;
                        JSONObject user = null;
                        // For "<userAuthResult>[{...}]</userAuthResult>", start+17 lands on "{"
                        // and end on "]", so the substring is the bare object "{...}".
                        user = new JSONObject(response.substring(start, end));
                        String encodedName = user.getString("Name");
                        // The name comes back Base64-encoded and is decoded with the platform
                        // default charset.
                        mName = new String(Base64.decode(encodedName, Base64.NO_WRAP));
                        mRole = user.getInt("Role");
                        // Both flags are set only here, after every field has parsed. A missing
                        // Name or Role throws JSONException and leaves them unchanged.
                        loginSuccessful = true;
                        validCreds = true;
                    }

                } catch (JSONException e) {
                    LOG.INSTANCE.e("Error parsing JSON response", e);
                }
            }
            return null;
        }

        /**
         * Each value is Base64-encoded separately with NO_WRAP, and the two are joined by a comma
         * inside the oAuth element; for example, "1234" becomes "MTIzNA==".
         */
        private String buildSoapMessage(String username, String password) {
            String message1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                    + "<soap:Body>\n"
                    + "<userAuth xmlns=\"http://members.example/\"><oAuth>";
            String message2 = "</oAuth>\n" + "</userAuth>\n" + "</soap:Body>\n" + "</soap:Envelope>";
            String user64 = Base64.encodeToString(username.getBytes(), Base64.NO_WRAP);
            String pass64 = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
            return message1 + user64 + "," + pass64 + message2;
        }

        @Override
        protected void onPostExecute(Void result) {
            // isShowing is false once the user has canceled the progress dialog, so a canceled
            // login stores nothing even if the server accepted it.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                if (loginSuccessful) {
                    Credentials.storeLoginCredentials(mContext, mName, mRole);
                }
                // Stores the values typed at click time, which fill the form next time if
                // remember-me is on.
                if (validCreds) {
                    Credentials.storeLoginInfo(mContext, memberId, last4Ssn);
                }
            }
            // Storing comes before closing, so the dialog's dismiss handler in handleAuthorization
            // already sees the new role.
            if (!mIsCanceled) {
                loginScreen.handleCloseScreen();
            }
        }
    }

}
