/*
 * Keeps the login state in a private shared-preferences file named "Credentials": the signed-in
 * user's name and numeric role, the member ID and last-four value typed at login, and a
 * remember-me flag. The role acts as the login switch: any value above zero means logged in, and
 * clearing sets it back to 0. Name and role are written together in one commit, and so are member
 * ID and last four.
 */
package com.zenvevia.amp.lib.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.util.LOG;

public class Credentials {
    private static final String PREFERENCE_KEY_ROLE = "role";
    private static final String PREFERENCE_KEY_NAME = "name";
    private static final String PREFERENCE_KEY_MEMBER_ID = "memberId";
    private static final String PREFERENCE_KEY_LAST4_SSN = "last4Ssn";
    private static final String PREFERENCE_KEY_REMEMBER_LOGIN_INFO = "rememberLoginInfo";
    private static final String PREFERENCES_NAME = "Credentials";

    /**
     * Only a positive role counts, so a cleared or never-set role (both 0) reads as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        return getLoggedInRole(context) > 0;
    }

    public static void setRememberLoginInfo(Context context, boolean isSet) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(PREFERENCE_KEY_REMEMBER_LOGIN_INFO, isSet);
        // commit writes synchronously, so a read right after this call sees the new value.
        edit.commit();
    }

    public static boolean isRememberLoginInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(PREFERENCE_KEY_REMEMBER_LOGIN_INFO, false);
    }

    public static String getMemberId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns null until storeLoginInfo has run; clearLoginInfo keeps this value.
        return preferences.getString(PREFERENCE_KEY_MEMBER_ID, null);
    }

    public static String getLast4Ssn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getString(PREFERENCE_KEY_LAST4_SSN, null);
    }

    public static String getLoggedInUserName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getString(PREFERENCE_KEY_NAME, null);
    }

    public static int getLoggedInRole(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // 0 is the logged-out default that isLoggedIn and AuthManager.isAuthorized rely on.
        return preferences.getInt(PREFERENCE_KEY_ROLE, 0);
    }

    /**
     * Called after a server login with the decoded name and the role from the reply; a role of 0
     * or less would still leave the user logged out.
     */
    public static void storeLoginCredentials(Context context, String username, int role) {
        LOG.INSTANCE.d("Storing login credentials: " + username + ", " + role);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(PREFERENCE_KEY_NAME, username);
        edit.putInt(PREFERENCE_KEY_ROLE, role);
        edit.commit();
    }

    public static void clearLoginCredentials(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Putting null removes the name key, so getLoggedInUserName returns null again; the member
        // ID and last four stay.
        edit.putString(PREFERENCE_KEY_NAME, null);
        edit.putInt(PREFERENCE_KEY_ROLE, 0);
        edit.commit();
    }

    public static void storeLoginInfo(Context context, String memberId, String last4Ssn) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(PREFERENCE_KEY_MEMBER_ID, memberId);
        edit.putString(PREFERENCE_KEY_LAST4_SSN, last4Ssn);
        edit.commit();
    }

    /**
     * Removes only the last-four value; the member ID and remember-me flag are kept.
     */
    public static void clearLoginInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(PREFERENCE_KEY_LAST4_SSN, null);
        edit.commit();
    }
}
