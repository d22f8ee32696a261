/*
 * Fetches the current level of each parking lot from the data service as JSON. It also rebuilds
 * six static tables that place each lot on the express and on-site parking map images.
 * getParkingUpdate first reloads the tables from the item properties in the main database, then
 * asks the service for the levels. The tables are shared by every instance, and they are cleared
 * and refilled while the class is locked. getLotIntent then turns one lot into its screen intent
 * through the navigation manager.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Parking levels from the parking service, and where each lot sits on the parking map images.
 * The tables are filled from the lots' items ("parkingmaptype" express or onsite, "parkingx",
 * "parkingy", "parkingcolor", and the button's "buttonx", "buttony", "buttonwidth",
 * "buttonheight", in map image pixels, and "greenlot" true for the green lot) each time the levels are fetched.
 */
public class ParkingService {

    /**
     * The three maps are keyed by item id, so a repeated id keeps only the last details. The lists
     * keep one button for each lot in the order the lots were added.
     */
    public static final Map<Integer, ParkingDetails> EXPRESS_INFO = new HashMap<Integer, ParkingDetails>();
    public static final ArrayList<ParkingButtonInfo> EXPRESS_BUTTON_INFO = new ArrayList<ParkingButtonInfo>();
    public static final Map<Integer, ParkingDetails> ON_SITE_INFO = new HashMap<Integer, ParkingDetails>();
    public static final ArrayList<ParkingButtonInfo> ONSITE_BUTTON_INFO = new ArrayList<ParkingButtonInfo>();
    /**
     * On-site lots without "greenlot" set to true. The full on-site tables still include the green
     * lot.
     */
    public static final Map<Integer, ParkingDetails> ON_SITE_INFO_WITHOUT_GREEN = new HashMap<Integer, ParkingDetails>();
    public static final ArrayList<ParkingButtonInfo> ONSITE_BUTTON_INFO_WITHOUT_GREEN = new ArrayList<ParkingButtonInfo>();

    private static final String PARKING_URL_EXT = "/parkinglots";

    @Inject
    HostProvider hostProvider;
    @Inject
    NavigationManager injectedNavManager;

    @Inject
    public ParkingService() {
    }

    /** Where a lot's level is written on the map image, and in which color. */
    public static class ParkingDetails {
        private final int parkingXVal;
        private final int parkingYVal;
        private final int parkingColor;

        public ParkingDetails(int parkingXVal, int parkingYVal, int parkingColor) {
            this.parkingXVal = parkingXVal;
            this.parkingYVal = parkingYVal;
            this.parkingColor = parkingColor;
        }

        public int getParkingXVal() {
            return parkingXVal;
        }

        public int getParkingYVal() {
            return parkingYVal;
        }

        public int getParkingColor() {
            return parkingColor;
        }
    }

    /** The area of the map image that opens a lot's details. */
    public static class ParkingButtonInfo {
        private final int itemId;
        private final int topLeftX;
        private final int topLeftY;
        private final int width;
        private final int height;

        public ParkingButtonInfo(int itemId, int topLeftX, int topLeftY, int width, int height) {
            this.itemId = itemId;
            this.topLeftX = topLeftX;
            this.topLeftY = topLeftY;
            this.width = width;
            this.height = height;
        }

        public int getItemId() {
            return itemId;
        }

        public int getTopLeftX() {
            return topLeftX;
        }

        public int getTopLeftY() {
            return topLeftY;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * The current level of every lot, keyed by the lot's item id; empty when the service cannot be
     * reached. The map tables are refreshed from the database first.
     */
    public HashMap<Integer, ParkingLot> getParkingUpdate() {
        loadParkingTables();
        HashMap<Integer, ParkingLot> lots = new HashMap<Integer, ParkingLot>();
        String url = hostProvider.getDataServiceUrl() + "app/" + AppDomain.getAppDomainID() + PARKING_URL_EXT;
        HttpAmpService service = new HttpAmpService(url);
        // UPPER_CAMEL_CASE maps JSON keys such as "PercentFull" onto the percentFull field. A lot
        // without that key keeps -1.
        ParkingLot[] answer = (ParkingLot[]) service.getJsonForGet(ParkingLot[].class,
                new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create());
        if (answer != null) {
            for (ParkingLot lot : answer) {
                // If the service lists the same item id twice, the later lot replaces the earlier
                // one.
                lots.put(lot.getItemId(), lot);
            }
        }
        LOG.INSTANCE.d("parking update has " + lots.size() + " lots");
        return lots;
    }

    /** The screen of a lot's item, told how full the lot is; null when the item has none. */
    public Intent getLotIntent(ParkingLot lot) {
        // Returns null when the navigation manager has no screen for the item, and then no extra
        // is added.
        Intent intent = injectedNavManager.getIntentForItemId(lot.getItemId());
        if (intent != null) {
            intent.putExtra("parkingPercentFull", lot.getPercentFull());
        }
        return intent;
    }

    private static void loadParkingTables() {
        // The subquery picks the items that have a "parkingmaptype" property, and the outer query
        // returns all of those items' properties, so each lot's other settings come along too.
        String query = "SELECT ItemId, PropertyName, Value FROM ItemExtraProperties WHERE ItemId IN "
                + "(SELECT ItemId FROM ItemExtraProperties WHERE PropertyName = ?) ORDER BY ItemId";
        Map<Integer, Map<String, String>> props = new HashMap<Integer, Map<String, String>>();
        DatabaseService db = DatabaseManager.getMainDatabase();
        try {
            // The database lock is released in the finally block, even if the query fails.
            db.lock();
            Cursor cursor = db.rawQuery(query, "parkingmaptype");
            while (cursor.moveToNext()) {
                // Groups the rows by item id, building one property map per lot.
                Map<String, String> itemProps = props.get(cursor.getInt(0));
                if (itemProps == null) {
                    itemProps = new HashMap<String, String>();
                    props.put(cursor.getInt(0), itemProps);
                }
                // Property names are lowercased, so "ParkingX" and "parkingx" land on the same key
                // that addLot reads. If a name repeats for one item, the later row wins.
                itemProps.put(cursor.getString(1).toLowerCase(), cursor.getString(2));
            }
            cursor.close();
        } finally {
            db.unlock();
        }
        // All six tables are cleared and refilled under a single class lock. Code that also locks
        // ParkingService.class therefore never sees them half rebuilt.
        synchronized (ParkingService.class) {
            EXPRESS_INFO.clear();
            EXPRESS_BUTTON_INFO.clear();
            ON_SITE_INFO.clear();
            ONSITE_BUTTON_INFO.clear();
            ON_SITE_INFO_WITHOUT_GREEN.clear();
            ONSITE_BUTTON_INFO_WITHOUT_GREEN.clear();
            for (Map.Entry<Integer, Map<String, String>> entry : props.entrySet()) {
                addLot(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void addLot(int itemId, Map<String, String> p) {
        String colorString = p.get("parkingcolor");
        // A missing coordinate counts as 0, and a missing color falls back to black.
        ParkingDetails details = new ParkingDetails(toInt(p.get("parkingx")), toInt(p.get("parkingy")),
                colorString != null ? ColorService.getColorInt(colorString) : Color.BLACK);
        ParkingButtonInfo button = new ParkingButtonInfo(itemId, toInt(p.get("buttonx")), toInt(p.get("buttony")),
                toInt(p.get("buttonwidth")), toInt(p.get("buttonheight")));
        // Only "express", in any letter case, goes to the express tables. Every other type goes to
        // the on-site tables.
        if ("express".equalsIgnoreCase(p.get("parkingmaptype"))) {
            EXPRESS_INFO.put(itemId, details);
            EXPRESS_BUTTON_INFO.add(button);
        } else {
            ON_SITE_INFO.put(itemId, details);
            ONSITE_BUTTON_INFO.add(button);
            // Any "greenlot" value other than "true", including a missing one, also puts the lot
            // in the tables without the green lot.
            if (!"true".equalsIgnoreCase(p.get("greenlot"))) {
                ON_SITE_INFO_WITHOUT_GREEN.put(itemId, details);
                ONSITE_BUTTON_INFO_WITHOUT_GREEN.add(button);
            }
        }
    }

    /**
     * Turns null or unreadable text into 0 and trims spaces first, so " 12 " gives 12 and "12px"
     * gives 0.
     */
    private static int toInt(String value) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
