/*
 * Takes a framed photo through PostcardTest.takePhoto, presses share and checks the chooser it
 * starts. The wrapped share intent must carry the item's subject, its message text and a stream
 * for the photo. It serves engagement.json like PostcardTest, whose helper opens item 1320 from
 * that content.
 */
package com.zenvevia.amp.lib.postcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/**
 * A postcard photo is shared through the media store with the item's EmailSubject and
 * EmailMessage. (The media store's file needs the test JVM to open java.io to Robolectric:
 * --add-opens java.base/java.io=ALL-UNNAMED.)
 */
@RunWith(AppRunner.class)
public class PostcardShareTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/engagement.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void sharesTheFramedPhoto() throws Exception {
        PostcardActivity postcard = PostcardTest.takePhoto();
        postcard.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(postcard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual share intent rides inside the chooser as EXTRA_INTENT; only the presence of
        // its stream is checked, not the file's bytes.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Greetings from the garden", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Wish you were here", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
