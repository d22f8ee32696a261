/*
 * Handles the result of a Retrofit request for a SoundCloud Track made on behalf of a
 * MixedMenuFragment. On success it stores the track in the given preferences, clears the Spotify
 * player settings, and starts the given intent as a foreground service with the track's stream
 * URL. On failure it shows an alert through the hosting MixedMenuActivity. Both paths first clear
 * the fragment's isServiceStarted flag and stop if the fragment is no longer attached.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.soundcloud.Track;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MixedMenuTrackCallback implements Callback<Track> {
    final MixedMenuFragment mFragment;
    final SharedPreferences mPrefs;
    final Intent mIntent;

    MixedMenuTrackCallback(MixedMenuFragment fragment, SharedPreferences prefs, Intent intent) {
        mFragment = fragment;
        mPrefs = prefs;
        mIntent = intent;
    }

    @Override
    public void success(Track track, Response response) {
        // Cleared before the attach check, so it is reset even when the result arrives after the
        // fragment has left.
        mFragment.isServiceStarted = false;
        if (mFragment.getActivity() == null) {
            return;
        }

        // Set ItemId for Track.
        track.setItemId(mFragment.menuManager.menuId);

        // Setup SharedPreferences for Track information.
        SharedPreferences.Editor ed = mPrefs.edit();
        // Store Track object for later use when querying on mediaplaying in middle of track.
        Gson gson = new Gson();
        // Stored as JSON so the Track can be read back from preferences with Gson.
        ed.putString("Track", gson.toJson(track));
        // Set Flag to indicate SoundCloudPlayer.
        ed.putBoolean("SoundCloudPlayer", true);

        // Clear all Spotify related Preferences.
        ed.putBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false);
        ed.putString("PREFS_SPOTIFY_PLAYER_TRACK_URL", null);
        ed.putLong("PREFS_SPOTIFY_PLAYER_TRACK_DURATION", 0);
        ed.putString("PREFS_SPOTIFY_PLAYER_TITLE", null);
        ed.putString("PREFS_SPOTIFY_PLAYER_ALBUM", null);
        ed.putInt("PREFS_SPOTIFY_PLAYER_ITEM_ID", 0);
        ed.putString("PREFS_SPOTIFY_PLAYER_TRACK_ID", null);
        ed.putBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false);

        // commit writes synchronously, so the values are saved before the service is started
        // below.
        ed.commit();

        // Setup Intent to start Track.
        mIntent.putExtra("INTENT_EXTRA_URL", track.getStreamURL() + "?client_id=" +
                LibraryApplication.SOUND_CLOUD_CLIENT_ID);
        // ContextCompat calls startForegroundService on platforms that have it and startService on
        // older ones.
        ContextCompat.startForegroundService(mFragment.getActivity(), mIntent);
        mFragment.getActivity().invalidateOptionsMenu();

    }

    @Override
    public void failure(RetrofitError error) {
        mFragment.isServiceStarted = false;
        if (mFragment.getActivity() == null) {
            return;
        }

        // The cast below requires a MixedMenuActivity host; any other host throws
        // ClassCastException.
        String title = mFragment.getResources().getString(R.string.soundcloud_error_title);
        String message = mFragment.getResources().getString(R.string.soundcloud_error_message);
        ((MixedMenuActivity) mFragment.getActivity()).showAlert(mFragment.getActivity(), title, message);
    }
}
