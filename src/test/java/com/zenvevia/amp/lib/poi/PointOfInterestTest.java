package com.zenvevia.amp.lib.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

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

    @Test
    public void poiShowsItsOverviewAndVisitOpensItsUrl() throws Exception {
        Activity poi = App.open(1150);
        assertEquals(StandardPoiActivity.class, poi.getClass());
        App.texts(poi);
        String html = App.html((WebView) poi.findViewById(R.id.webview));
        assertTrue(html, html.contains("The old mill was built in 1850."));

        poi.findViewById(R.id.visit_button).performClick();
        Intent visit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("https://www.branding.example/mill", visit.getDataString());
    }
}
