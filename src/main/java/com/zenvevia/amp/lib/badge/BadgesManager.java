/*
 * Keeps badge state in SharedPreferences. A boolean keyed by item name marks a badge as received.
 * A string set under NOT_SENT_BADGES holds update JSON bodies still waiting to be sent.
 * saveReceivedBadgeItem writes both, saveSentBadgeItem removes one body from the set, and
 * getReceivedBadges returns the pending bodies.
 */
package com.zenvevia.amp.lib.badge;

import android.content.SharedPreferences;

import com.zenvevia.amp.lib.item.Item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BadgesManager {
    private static final String NOT_SENT_BADGES = "not_sent_badges";

    private SharedPreferences sharedPreferences;

    public BadgesManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * The key is the item name, so items that share a name share one received flag. Absent keys
     * read as false.
     */
    public boolean isBadgeReceived(Item item) {
        return sharedPreferences
                .getBoolean(item.getName(), false);
    }

    public void saveReceivedBadgeItem(Item item, String updateBodyJson) {
        // there can be several badges that are received before sent
        Set<String> notSentBadges = sharedPreferences.getStringSet(NOT_SENT_BADGES, new HashSet<String>());
        if (notSentBadges == null) {
            notSentBadges = new HashSet<>();
        }
        // the set returned by SharedPreferences must not be modified
        notSentBadges = new HashSet<>(notSentBadges);
        // Identical JSON strings collapse into a single entry, because the queue is a set.
        notSentBadges.add(updateBodyJson);

        // The flag and the queue are written in one edit. apply() writes to disk asynchronously,
        // while reads through the same SharedPreferences see the change at once.
        sharedPreferences
            .edit()
            .putBoolean(item.getName(), true)
            .putStringSet(NOT_SENT_BADGES, notSentBadges)
            .apply();
    }

    public void saveSentBadgeItem(String updateBodyJson) {
        Set<String> notSentBadges = sharedPreferences.getStringSet(NOT_SENT_BADGES, new HashSet<String>());
        if (notSentBadges != null) {
            notSentBadges = new HashSet<>(notSentBadges);
            // Removal needs the exact string that was saved. A body that does not match leaves the
            // set unchanged, but it is still written back.
            notSentBadges.remove(updateBodyJson);
            sharedPreferences
                    .edit()
                    .putStringSet(NOT_SENT_BADGES, notSentBadges)
                    .apply();
        }
    }

    public List<String> getReceivedBadges() {
        Set<String> notSentBadges = sharedPreferences.getStringSet(NOT_SENT_BADGES, new HashSet<String>());
        if (notSentBadges == null) {
            notSentBadges = new HashSet<>();
        }
        // The list order follows HashSet iteration, so it is not the order in which badges were
        // received.
        return new ArrayList<>(notSentBadges);
    }
}
