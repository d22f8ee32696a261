/*
 * Opens point-of-interest item 1150 from media.json and checks two things. The page's web content
 * must come from the Overview child rather than from the item's own text. The visit button must
 * start a view intent for the Url child's address. One stub server serves the whole class.
 */
package com.zenvevia.amp.lib.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.uielements.AmpWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A point of interest shows its Overview child and visits its Url child. */
@RunWith(AppRunner.class)
public class PointOfInterestTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/media.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The page's own WebView (a header above it has a WebView of its own). */
    private static WebView page(View view) {
        // Depth-first search that returns the first AmpWebView. Plain WebViews, such as the
        // header's, are passed over, and null means none was found.
        if (view instanceof AmpWebView) {
            return (WebView) view;
        }
        // The loop condition also tests instanceof, so a leaf view ends the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = page(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void poiShowsItsOverviewAndVisitOpensItsUrl() throws Exception {
        Activity poi = App.open(1150);
        assertEquals(StandardPoiActivity.class, poi.getClass());
        App.texts(poi);
        // the page itself shows the Overview child, not the POI's own content
        String html = App.html(page(poi.getWindow().getDecorView()));
        assertTrue(html, html.contains("The old mill was built in 1850."));
        // The POI's own description must be absent, which tells the Overview child apart from the
        // item itself.
        assertFalse(html, html.contains("Old Mill, a site of the heritage trail."));

        poi.findViewById(R.id.visit_button).performClick();
        // Read from the application's shadow because the visit is started as an external
        // ACTION_VIEW intent.
        Intent visit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("https://www.branding.example/mill", visit.getDataString());
    }
}
