/*
 * Opens FullScreenSponsorActivity twice from the home screen with intents built by ad. One has a
 * link, which a tap must follow by finishing and starting an ACTION_VIEW for it. The other has the
 * link "none", which a tap must not close and which must finish once its 5-second timeout has
 * passed on the main looper's clock.
 */
package com.zenvevia.amp.lib.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import stubserver.StubServer;

/** The full-screen sponsor, opened as SponsorService opens it: a tap follows its link, its time closes it. */
@RunWith(AppRunner.class)
public class FullScreenSponsorTest {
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
    public void tapFollowsTheSponsorsLinkAndTheAdClosesAfterItsTime() throws Exception {
        Activity home = App.show(App.launch());

        // With a link, a tap finishes the ad at once and hands the URL to a view intent.
        FullScreenSponsorActivity tapped = App.show(ad(home, "https://venue.example/offer"));
        tapped.findViewById(R.id.sponsor_image).performClick();
        assertTrue(tapped.isFinishing());
        // Idling lets the posted start of the link activity run before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://venue.example/offer", link.getDataString());

        // "none" in place of a URL means no link, so the tap leaves the ad open.
        FullScreenSponsorActivity waited = App.show(ad(home, "none"));
        waited.findViewById(R.id.sponsor_image).performClick();
        assertFalse("an ad without a link stays", waited.isFinishing());
        // Moving the main looper's clock forward 5 seconds, the AD_TIMEOUT given in ad, runs the
        // delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waited.isFinishing());
    }

    private static Intent ad(Activity from, String navigateUrl) {
        // The item id, name and image URL are fixed; only the link differs between the two uses,
        // and the timeout of 5 matches the idleFor in the test.
        return new Intent(from, FullScreenSponsorActivity.class)
                .putExtra(FullScreenSponsorActivity.AD_ITEM_ID_EXTRA, 1400)
                .putExtra(FullScreenSponsorActivity.AD_NAV_URL_EXTRA, navigateUrl)
                .putExtra(FullScreenSponsorActivity.AD_TIMEOUT, 5)
                .putExtra(FullScreenSponsorActivity.AD_NAME, "Spring Offer")
                .putExtra(FullScreenSponsorActivity.AD_IMAGE_URL, "https://cdn.example/offer.png");
    }
}
