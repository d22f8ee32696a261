/*
 * Checks the hourly sync interval. Before each test, a first launch syncs messaging.json, and then
 * the server switches to newer content. Each test sets LastSync back by some minutes, launches
 * again and runs the scheduled jobs. It then reads item 605's name to see whether the newer
 * content arrived.
 */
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

    /** A first start syncs; the server then has newer content, and the sync interval is an hour. */
    @Before
    public void firstStartThenNewerContentHourly() throws Exception {
        // The content is reset before each test because the server is shared by the class and the
        // previous test left the newer content in place.
        server.setContent("src/test/resources/content/messaging.json");
        App.show(App.launch());
        App.runJobs();
        server.setContent("src/test/resources/content/messaging-newer.json");
        LoadingActivity.setMobileSyncSettingsPrefs("Every Hour");
    }

    private static void startAgainSyncedMinutesAgo(long minutes) throws Exception {
        // LastSync is a millisecond timestamp. For 70 minutes it becomes now minus 4,200,000, past
        // the hour.
        RuntimeEnvironment.getApplication().getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE).edit()
                .putLong("LastSync", System.currentTimeMillis() - minutes * MINUTE).commit();
        App.launch();
        // runJobs runs the sync the launcher scheduled and waits for jobFinished, so item 605 is
        // read after the job's outcome.
        App.runJobs();
    }

    @Test
    public void hourlySyncWaitsForTheHourThenSyncsInTheBackground() throws Exception {
        startAgainSyncedMinutesAgo(20);
        assertNotEquals("Match Day", ItemManager.getItemForId(605).getName());

        startAgainSyncedMinutesAgo(70);
        assertEquals("Match Day", ItemManager.getItemForId(605).getName());
    }

    @Test
    public void hourlySyncRunsADayAndAHalfHourLater() throws Exception {
        // 24 * 60 + 30 is 1470 minutes, well past the hour, so a gap this long must sync as well.
        startAgainSyncedMinutesAgo(24 * 60 + 30);
        assertEquals("Match Day", ItemManager.getItemForId(605).getName());
    }
}
