package com.zenvevia.amp.iscrichmond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;

import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.item.ItemManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** Content sync as the launcher runs it: later syncs and a refused one. */
@RunWith(AppRunner.class)
public class ContentSyncTest {

    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void secondSyncBringsOnlyTheRecordsAfterTheLastOne() throws Exception {
        server = StubServer.start(StubServer.DATA + "/sample.json");
        App.show(App.launch());
        // the user's sync setting: sync on every launch
        LoadingActivity.setMobileSyncSettingsPrefs("EveryTime");
        server.setContent("src/test/resources/content/newer.json");
        Intent home = App.launch();
        // later launches sync in the background job that the launcher schedules
        App.runJobs();
        List<String> shown = App.texts(App.show(home));
        assertTrue(shown.toString(), shown.contains("Food and Drink"));
        // 101 changed in the file but not after the date of the first sync: it is not asked for
        assertEquals("Welcome", ItemManager.getItemForId(101).getName());
    }

    @Test
    public void refusedSyncIsMarkedFailed() throws Exception {
        server = StubServer.start("src/test/resources/content/refused.json");
        assertNotNull(App.launch());
        assertTrue(launchPrefs().getBoolean("ContentSyncFail", false));
        assertTrue(ItemManager.getRootItems().isEmpty());
    }

    @Test
    public void failedSyncStillOpensHome() throws Exception {
        // the feed has no records for the app's domain: not found, which is no refusal
        server = StubServer.start("src/test/resources/content/otherdomain.json");
        assertNotNull(App.launch());
        assertFalse(launchPrefs().getBoolean("ContentSyncFail", false));
        assertTrue(ItemManager.getRootItems().isEmpty());
    }

    private static SharedPreferences launchPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
    }
}
