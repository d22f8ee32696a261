package com.zenvevia.amp.lib.auth;

/**
 * A screen that shows the member login form (a dialog or a fragment) through its
 * LoginScreenHelper.
 */
public interface LoginScreen {

    LoginScreenHelper getLoginScreenHelper();

    /** Closes the screen after login, logout or cancel. */
    void handleCloseScreen();

    /** Whether the user left with the cancel button. */
    boolean getLoginCanceled();
}
