package com.zenvevia.amp.lib.auth;

/**
 * Told the outcome of LoginScreenHelper.handleAuthorization for an item: allowed (no login
 * needed, or the user's role reaches the item's access level) or refused.
 */
public interface AuthHandler {

    void onAuthSuccess();

    void onAuthFailed();
}
