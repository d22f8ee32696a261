/*
 * Drives the auth challenge screen through its view controller. onAuthChallengeStart picks the
 * path. SSO shows a timed progress, then hands the challenge to the shared observer and later
 * receives the SSO result. That result is posted back through a command whose outcome returns via
 * onResult or onError. OAuth2 loads the auth URL, and the URL callbacks watch for the processing
 * and result pages. Every path ends in handleAuthResult. Methods that touch the view return early
 * when no controller is attached.
 */
package com.rallelio.sdk.internal;

import com.rallelio.sdk.Button;
import com.rallelio.sdk.internal.base.BasePresenter;
import com.rallelio.sdk.internal.commands.AuthChallengePostbackCommand;
import com.rallelio.sdk.internal.core.FailableReceiver;
import com.rallelio.sdk.internal.models.AuthChallenge;
import com.rallelio.sdk.internal.models.MetaInfo;
import com.rallelio.sdk.internal.models.UrlMatcher;
import com.rallelio.sdk.internal.util.ButtonLog;
import com.rallelio.sdk.models.Text;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Presenter class for Auth Challenge, handling non-UI related logic
 * and relaying relevant UI events into the AuthChallengeController.
 */

public class AuthChallengePresenter extends BasePresenter<AuthChallengeController> implements FailableReceiver<String> {

    private static final String TAG = "AuthChallengePresenter";

    /**
     * These are the only result values handleAuthResult reacts to; any other string leaves the
     * screen unchanged.
     */
    static final String AUTH_RESULT_SUCCESS = "success";
    static final String AUTH_RESULT_DENIED = "denied";
    static final String AUTH_RESULT_ERROR = "error";

    private final Button button;
    private AuthChallenge authChallenge;
    private MetaInfo metaInfo;

    AuthChallengePresenter(Button button, AuthChallenge authChallenge, MetaInfo metaInfo) {
        this.button = button;
        this.authChallenge = authChallenge;
        this.metaInfo = metaInfo;
    }

    /**
     * Requires an attached view. A missing challenge closes the activity at once. SSO challenges
     * only get a timed progress here, while OAuth2 ones load the auth URL into the web view. Any
     * other type closes the activity.
     */
    void onAuthChallengeStart() {
        final AuthChallengeController view = getViewController();
        if (view == null) return;

        if (authChallenge == null) {
            ButtonLog.warn(TAG, "Unable to start auth challenge activity - auth challenge is null");
            view.finishAuthActivity();
            return;
        }
        setStatusText(authChallenge.getWebViewLoadingText());

        if (authChallenge.isSSOType()) {
            // Show progress for 1 second before continuing with the SSO auth
            view.showProgress(1000L);
        } else if (authChallenge.isOAuth2Type()) {
            view.showProgress();
            view.loadUrl(authChallenge.getAuthUrl());
        } else {
            ButtonLog.infoFormat("Unknown auth type: %s", authChallenge.getType());
            view.finishAuthActivity();
        }
    }

    void onProgressDelayComplete() {
        // No view check is made, so the challenge reaches the observer even if the controller has
        // detached.
        AuthChallengeObserver.getInstance().onSSOAuth(authChallenge);
    }

    /**
     * Runs for each finished page. A URL containing the result URL ends the flow by reading the
     * result query parameter. For example, with query key "result", a page ending in
     * "?result=denied" shows the access-denied text. Any other page gets the optional
     * customization script and is made visible.
     */
    void onUrlLoadComplete(String url) {
        final AuthChallengeController view = getViewController();
        if (view == null) return;
        view.hideOverlayProgress();

        if (url != null && url.contains(authChallenge.getAuthResultUrl())) {
            view.hideProgress();

            String authResult = extractAuthResult(url);
            handleAuthResult(authResult);
        } else {
            if (authChallenge != null && authChallenge.getWebViewCustomizationScript() != null) {
                view.executeScript(authChallenge.getWebViewCustomizationScript());
            }
            view.showWebView();
        }
    }

    /**
     * A URL containing the processing URL replaces the web view with the processing status text.
     * Other URLs only get the overlay progress.
     */
    void onUrlLoadStart(String url) {
        final AuthChallengeController view = getViewController();
        if (view == null) return;

        view.showOverlayProgress();
        if (url != null && url.contains(authChallenge.getAuthProcessingUrl())) {
            setStatusText(authChallenge.getAuthProcessingText());
            view.hideWebView();
        }
    }

    void onCancelButtonClick() {
        final AuthChallengeController view = getViewController();
        if (view == null) return;

        view.finishAuthActivity();
    }

    /**
     * A null SSO result is treated as a denial. Otherwise the processing text is shown and a
     * postback command is sent, carrying the result and the meta info's source token. Its outcome
     * arrives through onResult or onError. Without a challenge or meta info, nothing is sent.
     */
    void onSSOAuthResult(String authResult) {
        final AuthChallengeController view = getViewController();
        if (view == null) {
            return;
        }

        if (authResult == null) {
            view.hideProgress();
            handleAuthResult(AUTH_RESULT_DENIED);
            return;
        }

        // A local copy keeps the null check and the later uses on the same reference.
        AuthChallenge challenge = authChallenge;
        if (challenge == null) {
            return;
        }
        setStatusText(challenge.getAuthProcessingText());

        if (metaInfo == null) {
            return;
        }

        AuthChallengePostbackCommand command = new AuthChallengePostbackCommand(button.getApi(), button.getStorage(), challenge, authResult, metaInfo.getSourceToken(), this);
        button.getCommandExecutor().dispatchFirst(command);
    }

    @SuppressWarnings("WeakerAccess")
    private String extractAuthResult(String url) {
        // Falls back to "error" when the URL is malformed or a parsed URL lacks the query key.
        String uriAuthResult = AUTH_RESULT_ERROR;

        try {
            // A URL that parses but lacks the query key leaves the result at its initial value.
            Map<String, String> params = UrlMatcher.splitQuery(new URL(url));
            String queryResult = params.get(authChallenge.getAuthResultQueryKey());
            if (queryResult != null) {
                uriAuthResult = queryResult;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return uriAuthResult;
    }

    /**
     * Success notifies the observer and closes the activity. Denied and error keep the activity
     * open and show the matching status text.
     */
    private void handleAuthResult(String authResult) {
        switch (authResult) {
            case AUTH_RESULT_SUCCESS:
                AuthChallengeObserver.getInstance().onAuthSuccess();
                AuthChallengeController view = getViewController();
                if (view != null) {
                    view.finishAuthActivity();
                }
                break;
            case AUTH_RESULT_DENIED:
                setStatusText(authChallenge.getAccessDeniedText());
                break;
            case AUTH_RESULT_ERROR:
                setStatusText(authChallenge.getGeneralErrorText());
                break;
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void setStatusText(Text statusText) {
        final AuthChallengeController view = getViewController();
        if (view == null) return;

        view.setStatusTextColor(statusText.getColor());
        view.setStatusTextCopy(statusText.getCopy());
    }

    @Override
    public void onResult(String authResult) {
        final AuthChallengeController view = getViewController();
        if (view != null) {
            view.hideProgress();
        }
        handleAuthResult(authResult);
    }

    @Override
    public void onError() {
        final AuthChallengeController view = getViewController();
        if (view != null) {
            view.hideProgress();
        }
        handleAuthResult(AUTH_RESULT_ERROR);
    }
}
