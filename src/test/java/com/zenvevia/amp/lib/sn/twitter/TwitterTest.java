/*
 * Checks the two Twitter item kinds against the media content. Each test opens an item, checks
 * which activity class it maps to, and then waits for tweets through the tweets helper. Each
 * asserts on authors and texts in both directions: a tweet that must show in one feed must be
 * missing from the other, which tells the two feeds apart.
 */
package com.zenvevia.amp.lib.sn.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** Twitter items: the timeline of the account that the item names, or the tweets of its hashtag. */
@RunWith(AppRunner.class)
public class TwitterTest {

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
     * Polls for up to 20 seconds until the list gets an adapter, idling the main looper so loaded
     * results posted back to it are applied. It returns the screen's texts either way, and the
     * callers' assertions report what was shown.
     */
    private static List<String> tweets(Activity screen) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return App.texts(screen);
    }

    @Test
    public void timelineShowsTheAccountsTweets() throws Exception {
        Activity timeline = App.open(1160);
        assertEquals(TwitterActivity.class, timeline.getClass());
        List<String> shown = tweets(timeline);
        assertTrue(shown.toString(), shown.contains("@venueofficial"));
        assertTrue(shown.toString(), shown.contains("Parking lot B is closed for repairs this week."));
        // @fan_one shows only in the hashtag feed, so its absence here means the account timeline
        // was loaded, not the tag search.
        assertFalse(shown.toString(), shown.contains("@fan_one"));
    }

    @Test
    public void hashtagShowsTheTweetsWithTheTag() throws Exception {
        Activity hashtag = App.open(1161);
        assertEquals(TwitterHashTagActivity.class, hashtag.getClass());
        List<String> shown = tweets(hashtag);
        assertTrue(shown.toString(), shown.contains("@fan_one"));
        assertTrue(shown.toString(), shown.contains("@venueofficial"));
        // The parking notice shows only in the account timeline, so its absence here means the
        // hashtag feed was loaded.
        assertFalse(shown.toString(), shown.contains("Parking lot B is closed for repairs this week."));
    }
}
