/*
 * Checks what a sync stores by launching the app against a stub server and reading the results
 * through ItemManager and LibraryApplication. Each test starts its own server, and the @After
 * method stops it. This lets each test serve its own content and swap it between launches.
 */
package com.zenvevia.amp.lib.item;

import static org.junit.Assert.assertEquals;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Items, their subitems and extra properties, and app-domain settings, as the sync stores them. */
@RunWith(AppRunner.class)
public class ItemsTest {

    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void screensReadItemsSubitemsPropertiesAndSettings() throws Exception {
        server = StubServer.start("src/test/resources/content/core.json");
        App.launch();
        assertEquals(Arrays.asList("Hours", "Parking"), names(ItemManager.getMenuItems(110)));
        // property names are stored in lower case and found in any case
        assertEquals(4, ItemManager.getItemForId(111).getItemExtraProperty("LotCount", 0));
        assertEquals("tabs", LibraryApplication.getAppDomainSetting("AppNavigationStyle"));
    }

    @Test
    public void aDeletedRecordIsRemovedByTheNextSync() throws Exception {
        server = StubServer.start("src/test/resources/content/core.json");
        App.launch();
        // The EveryTime sync setting makes the next launch sync again instead of keeping what the
        // first launch stored.
        LoadingActivity.setMobileSyncSettingsPrefs("EveryTime");
        // The content is swapped before the relaunch so the new sync sees the set with Hours
        // removed.
        server.setContent("src/test/resources/content/core-deleted.json");
        App.launch();
        // The queued jobs are run so the relaunch's sync has finished before the menu is read.
        App.runJobs();
        assertEquals(Arrays.asList("Parking"), names(ItemManager.getMenuItems(110)));
    }

    /**
     * Keeps the items' order, so the asserts check the menu order as well as its members.
     */
    private static List<String> names(List<Item> items) {
        List<String> names = new ArrayList<String>();
        for (Item item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
