package com.zenvevia.amp.lib.sponsor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** Banner sponsors: synced from the sponsor service with the content, shown in the home screen's sponsor bar. */
@RunWith(AppRunner.class)
public class SponsorBannerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/sponsors.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theSyncedBannerShowsOnTheHomeScreenAndATapFollowsItsLink() throws Exception {
        MainActivity home = App.show(App.launch());
        // the home screen's own bar, below its tabs (a page in a tab has a bar of its own)
        View banner = home.sponsorButton;
        // the bar shows the default image until the synced banner takes its place with its link
        App.await(() -> shadowOf(banner).getOnClickListener() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://venue.example/offer", link.getDataString());
    }
}
