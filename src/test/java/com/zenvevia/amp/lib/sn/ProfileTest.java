/*
 * Opens the profile item from the media content and checks that it becomes a PbnProfileActivity,
 * that "My Profile" is among the shown texts, and that the WebView's HTML holds the profile's
 * text.
 */
package com.zenvevia.amp.lib.sn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** A profile item opens the profile screen: its name over its page. */
@RunWith(AppRunner.class)
public class ProfileTest {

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
    public void profileShowsItsNameOverItsPage() throws Exception {
        // App.open picks the activity class from the item's type, and the next line checks that
        // choice.
        Activity profile = App.open(1170);
        assertEquals(PbnProfileActivity.class, profile.getClass());
        assertTrue(App.texts(profile).contains("My Profile"));
        String html = App.html((WebView) profile.findViewById(R.id.webview));
        // The page HTML is the failure message, so a failed check shows what the WebView held.
        assertTrue(html, html.contains("Season ticket holder since 2019."));
    }
}
