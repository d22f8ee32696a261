/*
 * Checks the livestream screen against media.json: item 1130 has a reachable stream and item 1131
 * does not. For the reachable case the test builds the service itself and feeds it the start
 * command. It also registers the service's binder with the shadow application, so when the screen
 * binds it gets this same service. It then checks that the screen asked to start the service with
 * the stream URL, is bound, and shares the service's player. The unreachable case checks the
 * off-air layout and its image URL.
 */
package com.zenvevia.amp.lib.livestream3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The livestream screen: it plays a reachable stream through its service, else shows the off-air page. */
@RunWith(AppRunner.class)
public class LivestreamTest {

    private static final String STREAM = "https://cdn.media.example/live/index.m3u8";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/media.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Assumes the livestream fragment is the first in the screen's fragment manager; any other
     * fragment first makes the cast fail.
     */
    private static LivestreamFragment3 fragment(FragmentActivity screen) {
        return (LivestreamFragment3) screen.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void reachableStreamPlaysThroughTheService() throws Exception {
        // the host: Android delivers the start command before it binds the screen to the service
        Application app = RuntimeEnvironment.getApplication();
        LivestreamService3 service = Robolectric.buildService(LivestreamService3.class).create().get();
        // Robolectric only records a started service's intent without running it, so the start
        // command is delivered by hand, before binding as on a device.
        service.onStartCommand(new Intent(app, LivestreamService3.class).putExtra("streamUrl", STREAM), 0, 1);
        // Without this registration the shadow application has no binder to give the screen, and
        // the bound and player checks would fail.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LivestreamService3.class), service.onBind(null));

        LivestreamFragment3 screen = fragment(App.open(1130));
        // This is the intent the screen itself recorded, distinct from the command delivered by
        // hand above.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LivestreamService3.class.getName(), started.getComponent().getClassName());
        assertEquals(STREAM, started.getStringExtra("streamUrl"));
        assertTrue(screen.isBound);
        // assertSame proves the screen drives the service's own player object.
        assertSame(service.player, screen.demoPlayer);
        assertTrue(service.player.getPlayerControl().isPlaying());
    }

    @Test
    public void unreachableStreamShowsTheOffAirPage() throws Exception {
        LivestreamFragment3 screen = fragment(App.open(1131));
        // With the stream unreachable the video surface is gone and the scrolling off-air image is
        // shown instead.
        assertEquals(View.GONE, screen.surfaceView.getVisibility());
        assertEquals(View.VISIBLE, screen.offAirImageViewScrollView.getVisibility());
        assertEquals("https://cdn.media.example/gallery/fans.png", screen.offAirImageURL);
    }
}
