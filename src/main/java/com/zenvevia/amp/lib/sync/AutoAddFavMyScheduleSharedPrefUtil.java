/*
 * Stores a list of Integer arrays as one Gson JSON string under a single key in a private
 * SharedPreferences file, reads it back, and wipes that file. The lazily created singleton keeps
 * no state of its own. Each call reopens the preferences through the Context it is given, so
 * saveList, getList and deleteList can run in any order.
 */
package com.zenvevia.amp.lib.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.util.LOG;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AutoAddFavMyScheduleSharedPrefUtil {

    private static AutoAddFavMyScheduleSharedPrefUtil sharedPreferenceUtil = null;
    private final static String AUTO_ADD_PREFS = "AUTO_ADD_PREFS";
    private final static String EVENT_ITEM_PREF="EVENT_ITEM_PREF";

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AutoAddFavMyScheduleSharedPrefUtil getInstance() {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new AutoAddFavMyScheduleSharedPrefUtil();
        }
        return sharedPreferenceUtil;
    }

    private AutoAddFavMyScheduleSharedPrefUtil() {

    }

    public void saveList(Context context, ArrayList<Integer[]> eventItemList) {
        final SharedPreferences autoAddPrefs = context.getSharedPreferences(AUTO_ADD_PREFS, Context.MODE_PRIVATE);
        if (null != autoAddPrefs) {
            SharedPreferences.Editor editor = autoAddPrefs.edit();
            editor.putString(EVENT_ITEM_PREF, new Gson().toJson(eventItemList));
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a getList right after this already sees the new list.
            editor.apply();
        }
    }

    public ArrayList<Integer[]> getList(Context context) {
        ArrayList<Integer[]> eventItemList = new ArrayList<>();
        final SharedPreferences autoAddPrefs = context.getSharedPreferences(AUTO_ADD_PREFS, Context.MODE_PRIVATE);
        if (null != autoAddPrefs) {
            try {
                // When nothing has been saved, the default is the text of an empty JSONObject,
                // which Gson cannot read as a list; the exception is logged and the empty list
                // created above is returned.
                String serializedObject = autoAddPrefs.getString(EVENT_ITEM_PREF, new JSONObject().toString());
                Type listType = new TypeToken<List<Integer[]>>(){}.getType();
                eventItemList = new Gson().fromJson(serializedObject, listType);
            } catch (Exception ex) {
                LOG.INSTANCE.e("getList", ex);
            }
        }
        return eventItemList;
    }

    public void deleteList(Context context) {
        final SharedPreferences autoAddPrefs = context.getSharedPreferences(AUTO_ADD_PREFS, Context.MODE_PRIVATE);
        if (null != autoAddPrefs) {
            SharedPreferences.Editor editor = autoAddPrefs.edit();
            // clear removes every key in AUTO_ADD_PREFS, not just EVENT_ITEM_PREF.
            editor.clear();
            editor.apply();
        }
    }
}
