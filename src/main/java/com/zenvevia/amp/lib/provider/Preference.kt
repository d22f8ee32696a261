/*
 * Wraps one SharedPreferences key in a read lambda and a write lambda, so callers read and store
 * typed values by passing in the preferences object. The companion factories build these pairs for
 * each supported type. Each factory reads with a default and writes through an editor with
 * apply(), which saves to disk asynchronously. A Preference holds no preferences object itself, so
 * one instance can be used against any preferences file.
 */
package com.zenvevia.amp.lib.provider

import android.content.SharedPreferences

/**
 * A singular shared preference
 */
class Preference<T> (val key: String, private val getter: (pref: SharedPreferences) -> T, private val setter: (pref: SharedPreferences, value: T) -> Unit){

    /**
     * The getter supplies the fallback: an int preference made with the default arguments returns
     * -1 when nothing is stored.
     */
    fun get(prefs: SharedPreferences) = getter(prefs)

    fun set(prefs: SharedPreferences, value: T) {
        setter(prefs, value)
    }

    companion object {
        // factory methods for shared prefs
        fun createStringPreference(key: String, defaultValue: String = ""): Preference<String> = Preference(
                key,
                { preferences -> preferences.getString(key, defaultValue) ?: "" },
                { preferences, value -> preferences.edit().putString(key, value).apply() })

        fun createIntPreference(key: String, defaultValue: Int = -1): Preference<Int> = Preference(
                key,
                { preferences -> preferences.getInt(key, defaultValue) },
                { preferences, value -> preferences.edit().putInt(key, value).apply() })

        fun createBooleanPreference(key: String, defaultValue: Boolean = false): Preference<Boolean> = Preference(
                key,
                { preferences -> preferences.getBoolean(key, defaultValue) },
                { preferences, value -> preferences.edit().putBoolean(key, value).apply() })

        fun createLongPreference(key: String, defaultValue: Long = -1): Preference<Long> = Preference(
                key,
                { preferences -> preferences.getLong(key, defaultValue) },
                { preferences, value -> preferences.edit().putLong(key, value).apply() })

        fun createFloatPreference(key: String, defaultValue: Float = -1F): Preference<Float> = Preference(
                key,
                { preferences -> preferences.getFloat(key, defaultValue) },
                { preferences, value -> preferences.edit().putFloat(key, value).apply() })

        /**
         * The elvis fallback means callers get an empty set rather than null whenever getStringSet
         * yields no value.
         */
        fun createStringSetPreference(key: String, defaultValue: Set<String> = emptySet()):Preference<Set<String>> = Preference(
                key,
                { preferences -> preferences.getStringSet(key, defaultValue) ?: emptySet() },
                { preferences, value -> preferences.edit().putStringSet(key, value).apply() })

    }
}
