/*
 * Holds one map drop pin (id, name, creation date, notes and coordinates) along with its drawn
 * bitmap and on-map marker, and converts the data fields to and from a JSON object. The saving
 * constructor and save() hand persistence to DropPinMarkers.saveDropPin, which gives the pin an id
 * while it still holds -1. Only the data fields go into JSON; the bitmap and marker exist only at
 * runtime.
 */
package com.zenvevia.amp.lib.map.gps_map.drop_pin;

import android.graphics.Bitmap;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.util.LOG;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data model for a drop pin.
 *
 */
public class DropPinMarker {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_DATE = "date";
    private static final String JSON_KEY_NOTES = "notes";
    private static final String JSON_KEY_LAT = "lat";
    private static final String JSON_KEY_LONG = "lon";

    private static final String DEFAULT_PIN_NAME_PREFIX = "My Spot #";

    /**
     * -1 means the pin has never been stored; saveDropPin checks for it to decide between
     * appending with a new id and replacing an entry.
     */
    private int id = -1;
    private String name;
    private Date date;
    private String notes;
    private LatLngPair point;
    private Bitmap markerBitmap;
    private MapMarker marker;

    public DropPinMarker() {
    }

    /**
     * With saveMe the pin is stored at once and named from the id it was given, e.g. id 3 gives
     * "My Spot #3".
     */
    public DropPinMarker(LatLngPair point, boolean saveMe) {
        this.name = "";
        this.date = new Date();
        this.notes = "";
        this.point = point;
        LOG.INSTANCE.d("New drop pin");
        if (saveMe) {
            id = DropPinMarkers.saveDropPin(this);
            this.name = getDefaultNameforId(id);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Only the first move away from -1 overwrites the name with the default; later calls keep the
     * current name. In fromJSONString, setName runs after this, so the stored name wins.
     */
    public void setId(int id) {
        if (this.id == -1)
            this.name = getDefaultNameforId(id);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Stores this pin, appending it under a new id or replacing the stored entry with the same id,
     * and keeps the id that comes back.
     */
    public void save() {
        id = DropPinMarkers.saveDropPin(this);
    }

    public LatLngPair getPoint() {
        return point;
    }

    public void setPoint(LatLngPair point) {
        this.point = point;
    }

    public Bitmap getMarkerBitmap() {
        return markerBitmap;
    }

    public void setMarkerBitmap(Bitmap dropPinBitmap) {
        this.markerBitmap = dropPinBitmap;
    }

    public MapMarker getMarker() {
        return marker;
    }

    public void setMarker(MapMarker marker) {
        this.marker = marker;
    }

    public static String getDefaultNameforId(int id) {
        return DEFAULT_PIN_NAME_PREFIX + id;
    }

    /**
     * The date is written as epoch milliseconds, and date and point must be set, which the
     * no-argument constructor does not do. On a JSONException the object is returned with only the
     * keys put so far.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(JSON_KEY_ID, getId());
            object.put(JSON_KEY_NAME, getName());
            object.put(JSON_KEY_DATE, getDate().getTime());
            object.put(JSON_KEY_NOTES, getNotes());
            object.put(JSON_KEY_LAT, getPoint().getLatitude());
            object.put(JSON_KEY_LONG, getPoint().getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Parses one pin. If a key is missing or the text is not valid JSON, it returns null instead
     * of throwing. Bitmap and marker stay unset.
     */
    public static DropPinMarker fromJSONString(String dropSpot) {
        JSONObject dropPin;
        try {
            dropPin = new JSONObject(dropSpot);
            DropPinMarker drop = new DropPinMarker();
            drop.setId(dropPin.getInt(JSON_KEY_ID));
            drop.setName(dropPin.getString(JSON_KEY_NAME));
            drop.setDate(new Date(dropPin.getLong(JSON_KEY_DATE)));
            drop.setNotes(dropPin.getString(JSON_KEY_NOTES));
            drop.setPoint(new LatLngPair(dropPin.getDouble(JSON_KEY_LAT), dropPin.getDouble(JSON_KEY_LONG)));
            return drop;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
