package com.zenvevia.amp.lib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvevia.amp.isc_library.di.DaggerISCApplicationComponent;
import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The application builds its component; each screen gets its fields from its own activity component. */
@RunWith(AppRunner.class)
public class InjectionTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DATA + "/sample.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void applicationAndActivityComponentsFillTheScreens() throws Exception {
        LibraryApplication app = (LibraryApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getComponent() instanceof DaggerISCApplicationComponent);
        Intent home = App.launch();
        MainActivity first = App.show(home);
        MainActivity second = App.show(home);
        assertNotNull(first.helper);
        assertNotNull(first.callableSvc);
        // application singletons are shared, activity-scoped objects are the activity's own
        assertSame(LibraryApplication.getNavigationManager(), first.navManager);
        assertSame(first.navManager, second.navManager);
        assertNotSame(first.helper, second.helper);
    }
}
