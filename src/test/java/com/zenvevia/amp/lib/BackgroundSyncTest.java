package com.zenvevia.amp.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.item.ItemManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A later start syncs in the background only once the chosen sync interval has passed. */
@RunWith(AppRunner.class)
public class BackgroundSyncTest {

    private static final long MINUTE = 60 * 1000;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/messaging.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void firstContent() throws Exception {
        server.setContent("src/test/resources/content/messaging.json");
    }

    private static void lastSyncedMinutesAgo(long minutes) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE).edit()
                .putLong("LastSync", System.currentTimeMillis() - minutes * MINUTE).commit();
    }

    @Test
    public void hourlySyncWaitsForTheHourThenSyncsInTheBackground() throws Exception {
        App.show(App.launch());
        App.runJobs();
        server.setContent("src/test/resources/content/messaging-newer.json");
        LoadingActivity.setMobileSyncSettingsPrefs("Every Hour");

        lastSyncedMinutesAgo(20);
        App.launch();
        App.runJobs();
        assertNotEquals("Match Day", ItemManager.getItemForId(605).getName());

        lastSyncedMinutesAgo(70);
        App.launch();
        App.runJobs();
        assertEquals("Match Day", ItemManager.getItemForId(605).getName());
    }

    @Test
    public void hourlySyncRunsADayAndAHalfHourLater() throws Exception {
        App.show(App.launch());
        App.runJobs();
        server.setContent("src/test/resources/content/messaging-newer.json");
        LoadingActivity.setMobileSyncSettingsPrefs("Every Hour");

        lastSyncedMinutesAgo(24 * 60 + 30);
        App.launch();
        App.runJobs();
        assertEquals("Match Day", ItemManager.getItemForId(605).getName());
    }
}
