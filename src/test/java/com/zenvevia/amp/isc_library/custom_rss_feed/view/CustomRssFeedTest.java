/*
 * Runs the RSS feed flow against a stub server serving media.json. App.open launches the app, taps
 * item 1180 from the home screen and shows the activity that starts. The test then checks the
 * feed's list and follows a tap on its first row to the article screen.
 */
package com.zenvevia.amp.isc_library.custom_rss_feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.isc_library.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** An RSS feed item opens the ISC custom feed, whose article opens the article's page. */
@RunWith(AppRunner.class)
public class CustomRssFeedTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class, before any test, so the launcher's sync inside
        // App.open can reach it.
        server = StubServer.start("src/test/resources/content/media.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void feedShowsTheArticlesOfTheItemsFeedAndATapOpensTheArticle() throws Exception {
        Activity feed = App.open(1180);
        assertEquals(CustomRssFeedActivity.class, feed.getClass());
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.rss_feed_recyclerView);
        // the feed is shown once its download, which the screen does not wait for, has finished
        assertTrue(App.await(() -> list.getAdapter() != null));
        // getItemCount counts the adapter's items, which can be more than the row views laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        java.util.List<String> shown = App.texts(feed);
        assertTrue(shown.toString(), shown.contains("Night race under the lights"));

        // Child 0 is the first laid-out row. Its click should start the article screen, which
        // nextStarted picks up while running the main looper.
        list.getChildAt(0).performClick();
        Intent next = App.nextStarted();
        assertEquals(CustomRssArticleActivity.class.getName(), next.getComponent().getClassName());
        Activity article = App.show(next);
        WebView page = (WebView) article.findViewById(R.id.custom_rss_article_webview);
        // The WebView shadow records the URL passed to loadUrl, so the article's link is checked
        // without loading any page.
        assertEquals("https://www.branding.example/raceway/night-race", shadowOf(page).getLastLoadedUrl());
    }
}
