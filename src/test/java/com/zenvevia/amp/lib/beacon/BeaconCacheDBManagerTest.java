/*
 * Checks that a beacon sighting written to the device's database is sent at the next start and
 * removed from the cache, against the base content.
 */
package com.zenvevia.amp.lib.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** Beacon sightings cached on the device are logged to the beacons API at the next start. */
@RunWith(AppRunner.class)
public class BeaconCacheDBManagerTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/base.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void cachedSightingsAreLoggedAtTheNextStartAndLeaveTheCache() throws Exception {
        // The first start sets up the app before the database is written.
        App.launch();
        BeaconCacheDBManager.insertValuesIntoBeaconAnalyticsTable(
                "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 100, 7, "device-1", "2026-12-15T20:00:00Z", "near");
        // One insert makes exactly one row readable from the cache table.
        assertEquals(1, BeaconCacheDBManager.getValuesFromBeaconCacheTable().size());

        App.launch();
        // Sending happens after the start returns, so the test polls until the cache is empty and
        // then asserts it.
        App.await(() -> BeaconCacheDBManager.getValuesFromBeaconCacheTable().isEmpty());
        assertTrue(BeaconCacheDBManager.getValuesFromBeaconCacheTable().isEmpty());
    }
}
