/*
 * Writes single shared-preference values off the main thread. Each saveValue call starts a new
 * AsyncTask that opens the private preference file named at construction, puts one key and applies
 * it. Only Boolean, Float, Integer, Long and String values are accepted.
 */
package com.zenvevia.amp.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Saves shared preference values on a background thread.
 */
public class AsyncPreferenceUtil
{
    private String prefFileName;

    public AsyncPreferenceUtil(String prefFileName) {
        this.prefFileName = prefFileName;
    }

    public void saveValue(String prefName, Object prefValue) {
        new SavePrefsTask(prefName, prefValue).execute();
    }

    private class SavePrefsTask extends AsyncTask<Void, Void ,Void> 
    {
        private String prefName;
        private Object prefValue;

        public SavePrefsTask(String prefName, Object prefValue)
        {
            this.prefName = prefName;
            this.prefValue = prefValue;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // The file is looked up in each task, so LibraryApplication.context must be set before
            // the first save runs.
            SharedPreferences sharedPrefs = LibraryApplication.context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

            if(prefValue instanceof Boolean) {
                prefsEditor.putBoolean(prefName, (Boolean) prefValue);
            }else if(prefValue instanceof Float) {
                prefsEditor.putFloat(prefName, (Float) prefValue);
            }else if(prefValue instanceof Integer) {
                prefsEditor.putInt(prefName, (Integer) prefValue);
            }else if(prefValue instanceof Long) {
                prefsEditor.putLong(prefName, (Long) prefValue);
            }else if(prefValue instanceof String) {
                prefsEditor.putString(prefName, (String) prefValue);
            }else {
                // Any other type, including null, throws RuntimeException on the background
                // thread, and nothing is written.
                throw new RuntimeException("Trying to set invalid SharedPref:" + prefValue); //Trying to save something that we don't support
            }

            // apply() updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            prefsEditor.apply();
            return null;
        }
    }
}
