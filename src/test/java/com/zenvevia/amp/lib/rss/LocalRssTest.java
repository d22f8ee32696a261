/*
 * Opens item 1181 and waits for the feed's rows, then checks that three headlines appear newest
 * first. It then taps the first row and checks the article screen and its Link extra.
 */
package com.zenvevia.amp.lib.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** The topic RSS menu (a subscription RSS feed item) and its article. */
@RunWith(AppRunner.class)
public class LocalRssTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/media.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void menuListsTheTopicFeedNewestFirstAndATapOpensTheArticle() throws Exception {
        Activity menu = App.open(1181);
        assertEquals(LocalRssMenuActivity.class, menu.getClass());
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        // Polls for up to 20 seconds until the list has an adapter with at least three rows,
        // idling the main looper each turn so posted updates run. On timeout it falls through and
        // the assertions report what was shown.
        long end = System.currentTimeMillis() + 20000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() < 3) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        java.util.List<String> shown = App.texts(menu);
        // Positions in the screen's texts stand for list order: Lineup, then Gate C, then New
        // signing.
        assertTrue(shown.toString(), shown.indexOf("Lineup posted for Friday") < shown.indexOf("Gate C reopens"));
        assertTrue(shown.toString(), shown.indexOf("Gate C reopens") < shown.indexOf("New signing joins the squad"));

        // Header rows come before the adapter's rows in the ListView, so the first feed row sits
        // at the header count, or 0 with no headers.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
        Intent next = App.nextStarted();
        assertEquals(LocalRssActivity.class.getName(), next.getComponent().getClassName());
        Activity article = App.show(next);
        assertTrue(App.texts(article).contains("Lineup posted for Friday"));
        // The article's link arrives as the Link extra of the intent that started it.
        assertEquals("https://www.branding.example/news/lineup", next.getStringExtra("Link"));
    }
}
