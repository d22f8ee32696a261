package com.rallelio.sdk.internal;

import com.rallelio.sdk.internal.models.AuthChallenge;

/**
 * Relays the sign-in events of the auth challenge screen to whoever waits on the challenge (the
 * checkout that asked for it): a single sign-on to hand to the partner's app, and a successful
 * sign-in.
 */
class AuthChallengeObserver {

    interface Listener {
        void onSSOAuth(AuthChallenge authChallenge);

        void onAuthSuccess();
    }

    private static final AuthChallengeObserver INSTANCE = new AuthChallengeObserver();

    private Listener listener;

    static AuthChallengeObserver getInstance() {
        return INSTANCE;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void onSSOAuth(AuthChallenge authChallenge) {
        if (listener != null) {
            listener.onSSOAuth(authChallenge);
        }
    }

    void onAuthSuccess() {
        if (listener != null) {
            listener.onAuthSuccess();
        }
    }
}
