package com.zenvevia.amp.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvevia.amp.lib.item.Item;

import java.util.Calendar;

/**
 * Opens the app's screens: maps an item, an item id, an internal link ("internal://&lt;id&gt;")
 * or a settings link ("settings://...") to the Intent or Fragment that shows it. The application
 * module chooses the implementation, so branded apps can add their own item types.
 */
public abstract class NavigationManager {

    /** The item types this manager can open. */
    public abstract String[] getItemTypes();

    /** The GPS map for the map button of the screen whose root item is rootId. */
    public abstract Intent getIntentForGpsMapButton(int rootId);

    public abstract void handleItemClickAndLoadActivity(Activity ctx, int mapId, Item item);

    public abstract void handleItemClickAndLoadActivity(Activity ctx, int mapId, Item item,
            boolean internalLinkBehaviorIEP);

    public abstract void handleItemClickAndLoadActivity(Activity ctx, int mapId, Item item,
            Bundle extras);

    /**
     * Resolves the item's screen off the caller's thread and starts it from ctx. With
     * internalLinkBehaviorIEP the new screen replaces the task.
     */
    public abstract void handleItemClickAndLoadActivity(Activity ctx, int mapId, Item item,
            boolean internalLinkBehaviorIEP, Bundle extras);

    /** The Intent for the item, or null when it opens nothing. */
    public abstract Intent loadActivityHelper(Activity ctx, int mapId, Item item);

    public abstract void showLoadingDialog(String message, Activity ctx);

    public abstract void hideLoadingDialog();

    public abstract Intent getIntentForItemId(int itemId);

    public abstract Intent getIntentForItem(int itemId);

    public abstract Intent getIntentForItem(Item item);

    public abstract Intent getIntentForItemType(String itemType);

    /** categoryId -1 means all categories. */
    public abstract Intent getScheduleForCategory(Item item, int itemId, boolean isSubSchedule,
            Calendar date, int categoryId);

    public abstract Intent getSubScheduleIntentForItem(Item item, int itemId,
            boolean isSubSchedule, Calendar date);

    /** The id of the schedule item, 0 when there is none. */
    public abstract int getIdForSchedule();

    /** The id of the profile item, 0 when there is none. */
    public abstract int getIdForSN();

    public abstract Intent setGpsMapClass(Intent intent);

    public abstract void setLoadTreeId(boolean loadtreeid);

    public abstract void handleInternalLink(Activity activity, String data);

    public abstract void handleInternalLink(Activity activity, String data,
            boolean internalLinkBehaviorIEP);

    /** The Intent for a "settings" link, or null for any other content. */
    public abstract Intent getSettingsLinkIntent(Context context, String content);

    public abstract void handleSettingsLink(Context context, String content);

    public abstract Fragment getFragment(Intent intent);

    public abstract Bundle getFragmentArguments(Intent intent);

    public abstract String getFragmentClassName(Intent intent);

    public abstract String getMapType(Item item);

    public abstract Intent getCachedMapsIntent();

    public abstract void getSpreoIntent(Activity activity, String content);
}
