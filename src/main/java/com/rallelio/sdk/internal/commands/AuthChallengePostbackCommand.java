/*
 * Runs on the CommandExecutor's thread. It reads the stored session, posts the challenge id, the
 * sign-on result, the source token and the session in one blocking call, and stores any new
 * session the server sends back before reporting. The outcome reaches the receiver only through
 * the main-thread handler.
 */
package com.rallelio.sdk.internal.commands;

import android.os.Handler;
import android.os.Looper;

import com.rallelio.sdk.internal.core.ButtonApi;
import com.rallelio.sdk.internal.core.FailableReceiver;
import com.rallelio.sdk.internal.core.Storage;
import com.rallelio.sdk.internal.models.AuthChallenge;
import com.rallelio.sdk.internal.util.ButtonLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Posts the result of a single sign-on to the server, which checks it and answers the sign-in's
 * result ("success", "denied" or "error"). The receiver hears it on the main thread, or onError
 * when the server cannot be reached or answers without a result.
 */
public class AuthChallengePostbackCommand implements Runnable {

    private static final String TAG = "AuthChallengePostback";
    static final String PATH = "auth/challenge/postback";

    private final ButtonApi api;
    private final Storage storage;
    private final AuthChallenge challenge;
    private final String authResult;
    private final String sourceToken;
    private final FailableReceiver<String> receiver;
    /**
     * Bound to the main looper, so the receiver's callbacks never run on the worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AuthChallengePostbackCommand(ButtonApi api, Storage storage, AuthChallenge challenge,
                                        String authResult, String sourceToken,
                                        FailableReceiver<String> receiver) {
        this.api = api;
        this.storage = storage;
        this.challenge = challenge;
        this.authResult = authResult;
        this.sourceToken = sourceToken;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            // With org.json, putting a null value drops the key, so a missing session or source
            // token leaves that field out of the body.
            JSONObject body = new JSONObject()
                    .put("challenge_id", challenge.getId())
                    .put("sso_result", authResult)
                    .put("source_token", sourceToken)
                    .put("session_id", storage.getSessionId());
            JSONObject response = api.post(PATH, body);
            // When the answer has no session_id, the stored session is kept as it is.
            String sessionId = response.optString("session_id", null);
            if (sessionId != null) {
                storage.setSessionId(sessionId);
            }
            // getString throws JSONException when auth_result is missing, which ends in onError
            // rather than onResult.
            String result = response.getString("auth_result");
            mainHandler.post(() -> receiver.onResult(result));
        } catch (IOException | JSONException e) {
            ButtonLog.warn(TAG, "Auth challenge postback failed: " + e);
            mainHandler.post(receiver::onError);
        }
    }
}
