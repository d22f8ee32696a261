package com.zenvevia.amp.lib.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.web.PageActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsActivity;
import com.zenvevia.amp.lib.SettingsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** The settings item keeps the chosen text size and sound; the version screen tells the app's ids. */
@RunWith(AppRunner.class)
public class SettingsScreensTest {
    private static final int SETTINGS = 1404;

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/account.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void settingsKeepTheChosenTextSizeAndSound() throws Exception {
        Intent opened = App.tap(App.show(App.launch()), SETTINGS);
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class, opened).setup();
        Activity settings = screen.get();
        settings.findViewById(R.id.small_text_radio).performClick();
        settings.findViewById(R.id.sound_switch).performClick();

        screen.pause();

        SharedPreferences prefs = settings.getSharedPreferences(SettingsFragment.TEXT_SIZE_SOUND_PREFS, Context.MODE_PRIVATE);
        assertEquals(SettingsFragment.SMALL_TEXT, prefs.getString(SettingsFragment.TEXT_PREF_NAME, null));
        assertFalse(prefs.getBoolean(SettingsFragment.SOUND_PREF_NAME, true));
    }

    @Test
    public void versionScreenShowsTheAppAndOpensTheLicences() throws Exception {
        Activity home = App.show(App.launch());
        home.startActivity(new Intent(home, VersionActivity.class));
        VersionActivity version = App.show(App.nextStarted());

        List<String> shown = App.texts(version);
        assertTrue(shown.toString(), shown.contains("App ID: 1") && shown.contains("Version: 1.0")
                && shown.contains("Open Source Licenses"));
        ListView rows = version.getListView();
        rows.performItemClick(null, VersionActivity.OPEN_SOURCE, VersionActivity.OPEN_SOURCE);
        Intent licences = App.nextStarted();
        assertEquals(PageActivity.class.getName(), licences.getComponent().getClassName());
        assertEquals("attribution", licences.getStringExtra("Html"));
    }
}
