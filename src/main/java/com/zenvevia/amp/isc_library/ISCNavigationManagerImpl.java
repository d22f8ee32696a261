/*
 * Extends the base navigation manager's item-to-intent mapping. It takes the base intent, merges
 * the item's extra properties into it as string extras, then may redirect the intent to a
 * different activity. The properties are read from the main database under its lock only when the
 * item has none, and they are then cached on the item. The redirect checks run in a fixed order
 * and only the first match applies: a custom content id, then a custom view type, then an RSS
 * item, then a QR scanner item.
 */
package com.zenvevia.amp.isc_library;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenvevia.amp.isc_library.custom_rss_feed.view.CustomRssFeedActivity;
import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity;
import com.zenvevia.amp.isc_library.schedule.CustomEventActivity;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.nav.IepChecker;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ISCNavigationManagerImpl extends NavigationManagerImpl {

    @Inject
    public ISCNavigationManagerImpl() {
        super();
    }

    @Override
    public Intent getIntentForItem(Item item) {

        Intent itemIntent = super.getIntentForItem(item);

        // A null from the base class means the item has no destination, so no properties are
        // loaded and no redirect is tried.
        if (itemIntent == null) {
            return null;
        }
        //grab our properties out of the db if they haven't already been set on the item.
        Map<String, String> itemExtras;
        // A null or empty map triggers the database read. Because an empty result is cached as
        // empty, the next call reads the database again.
        if (item.getItemExtraProps() == null || item.getItemExtraProps().size() == 0) {
            itemExtras = getItemExtraProperties(itemIntent, item.getId());
            item.setItemExtraProps(itemExtras);
        } else {
            itemExtras = item.getItemExtraProps();
        }
        //put the properties on the intent.
        for (String key : itemExtras.keySet()) {
            String value = itemExtras.get(key);
            itemIntent.putExtra(key, value);
        }

        String itemType = item.getItemType();
        IepChecker iepChecker = new IepChecker(itemExtras);

        // An item carrying both customcontentid and customviewtype only gets the content-pointer
        // redirect, because the else-if chain stops at the first match.
        if (itemExtras.get("customcontentid") != null) {
            itemIntent = setupCustomContentPointer(itemIntent, itemExtras.get("customcontentid"));
        } else if (itemExtras.containsKey("customviewtype")) {
            String customViewTypeValue = itemExtras.get("customviewtype");
            itemIntent = setupCustomViewType(itemIntent, customViewTypeValue);
        } else if (itemType != null && (iepChecker.isLocalRss() || itemType.equalsIgnoreCase("rssfeed"))) {
            itemIntent.putExtra("Content", item.getContent());
            itemIntent.setClass(LibraryApplication.context, CustomRssFeedActivity.class);
        } else if (isItemTypeMatch(item, "qrcodescanner")){
            itemIntent.setClass(LibraryApplication.context, ISCQrCaptureActivity.class);
        }

        return itemIntent;
    }

    /**
     * Returns false for a null or empty type, so items without a type never match. The comparison
     * ignores case, so QRCodeScanner also matches.
     */
    private boolean isItemTypeMatch(Item item, @NonNull String type) {
        String itemType = item.getItemType();
        return !TextUtils.isEmpty(itemType) && itemType.equalsIgnoreCase(type);
    }
    /**
     * A null or empty value, or any value other than ismeventdisplay ignoring case, leaves the
     * intent as it came in.
     */
    protected Intent setupCustomViewType(Intent itemIntent, @Nullable String customViewTypeValue) {
        if (TextUtils.isEmpty(customViewTypeValue)) {
            return itemIntent;
        }
        if(customViewTypeValue.equalsIgnoreCase("ismeventdisplay")) {
            return itemIntent.setClass(LibraryApplication.context, CustomEventActivity.class);
        }
        return itemIntent;
    }

    @Override
    public Intent setupCustomContentPointer(Intent itemIntent, String customContentID) {
        if(customContentID.equalsIgnoreCase("ISMRacewayRSSFeed")) {
          return itemIntent.setClass(LibraryApplication.context, CustomRssFeedActivity.class);
        }
        return super.setupCustomContentPointer(itemIntent, customContentID);
    }

    /**
     * The unlock sits in finally, so the database lock is released even when the query throws. The
     * initial empty map is replaced by the query result.
     */
    private Map<String, String> getItemExtraProperties(Intent intent, int itemID) {

        DatabaseService databaseService = DatabaseManager.getMainDatabase();
        Map<String, String> results = new HashMap<>();

        try {
            databaseService.lock();
            results = databaseService.getItemExtraProperties(itemID, intent);
        } finally {
            databaseService.unlock();
        }
        return results;

    }

}
