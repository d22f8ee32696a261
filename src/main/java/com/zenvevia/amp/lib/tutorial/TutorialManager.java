/*
 * Stores a per-item seen flag in the "TutorialPrefs" preferences, keyed by the item id in decimal;
 * TutorialActivity sets it when shown.
 */
package com.zenvevia.amp.lib.tutorial;

import android.content.SharedPreferences;

import com.zenvevia.amp.lib.LibraryApplication;

public class TutorialManager
{
    private static final String TUTORIAL_PREFS = "TutorialPrefs";

    public static boolean haveSeenTutorial(int itemId)
    {
        SharedPreferences prefs = LibraryApplication.context.getSharedPreferences(
                TUTORIAL_PREFS, android.content.Context.MODE_PRIVATE);

        // Ids never stored read as unseen.
        return prefs.getBoolean(Integer.toString(itemId), false);
    }

    public static void setTutorialSeen(int itemId)
    {
        LibraryApplication.context.getSharedPreferences(
                TUTORIAL_PREFS, android.content.Context.MODE_PRIVATE)
                .edit()
                .putBoolean(Integer.toString(itemId), true)
                .apply();
    }
}
