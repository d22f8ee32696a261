package com.zenvevia.amp.gimbal_library.gimbal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * This is helper class for saving and getting gimbal custom attributes in shared preferences
 */
public class GimbalAttributeSP {

    // gimbal custom attribute shared preference file //
    private static final String GIMBAL_CUSTOM_ATTRIBUTE_PREFS = "GIMBAL_CUSTOM_ATTRIBUTE_PREFS";
    // key for gimbal custom attribute shared preference //
    private static final String GIMBAL_CUSTOM_ATTRIBUTE_KEY_PREF = "GIMBAL_CUSTOM_ATTRIBUTE_KEY_PREF";

    /**
     * Holds no state of its own. All data lives in the preference file of the given context.
     */
    private static GimbalAttributeSP sharedPreferenceUtil = null;

    /**
     * Returns the singleton instance of GimbalAttributeSP.
     */
    public static GimbalAttributeSP getInstance() {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new GimbalAttributeSP();
        }

        return sharedPreferenceUtil;
    }

    /**
     * Private constructor to prevent others from instantiating
     */
    private GimbalAttributeSP() {
    }

    /**
     * Stores a HashMap of gimbal custom attributes into shared preference.
     *
     */
    public void save(Context context, HashMap<String, Set<String>> gimbalcustomAtb) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(GIMBAL_CUSTOM_ATTRIBUTE_PREFS,
                Context.MODE_PRIVATE);

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // The whole map is stored as one JSON string under a single key.
            String newGimbalAtrb = new Gson().toJson(gimbalcustomAtb);

            // The old value is removed and applied first. The new string is then written by a
            // synchronous commit.
            editor.remove(GIMBAL_CUSTOM_ATTRIBUTE_KEY_PREF).apply();

            editor.putString(GIMBAL_CUSTOM_ATTRIBUTE_KEY_PREF, newGimbalAtrb);
            editor.commit();
        }
    }

    /**
     * Gets current HashMap of gimbal attributes from shared preference
     */
    public HashMap<String, Set<String>> get(Context context) {

        // An empty map is returned when nothing is stored or parsing fails.
        HashMap<String, Set<String>> gimbalCustomAttributes = new HashMap<>();

        final SharedPreferences sharedPreferences = context.getSharedPreferences(GIMBAL_CUSTOM_ATTRIBUTE_PREFS,
                Context.MODE_PRIVATE);

        if (sharedPreferences != null) {
            try {

                //gimbal custom attributes stored in shared preference //
                String sp_gimbalCustomAtb = sharedPreferences.getString(GIMBAL_CUSTOM_ATTRIBUTE_KEY_PREF, new JSONObject().toString());
                // create a json object from gimbal custom attributes string //
                JSONObject jo_gimbalcustomAtb = new JSONObject(sp_gimbalCustomAtb);

                Iterator<String> keys = jo_gimbalcustomAtb.keys();

                while (keys.hasNext()) {

                    String key = keys.next();
                    String valueJson = jo_gimbalcustomAtb.get(key).toString();
                    // Set.class gives Gson no element type, so the elements are whatever Gson
                    // builds from the JSON values.
                    gimbalCustomAttributes.put(key,  new Gson().fromJson(valueJson, Set.class));
                }

            } catch (Exception ex) {
                // On a parse error, the keys read before the failure stay in the returned map.
                ex.printStackTrace();
            }
        }

        return gimbalCustomAttributes;
    }

    /**
     * clear the custom attributes
     *
     */
    public void delete(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(GIMBAL_CUSTOM_ATTRIBUTE_PREFS,
                Context.MODE_PRIVATE);

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // clear() removes every key in this preference file, not only the attribute key.
            editor.clear();
            editor.apply();
        }
    }
}
