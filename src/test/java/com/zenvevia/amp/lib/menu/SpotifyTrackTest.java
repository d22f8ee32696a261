/*
 * Tests the streaming rows of mixed menu item 830, loaded from a stub server fed by
 * spotify-menu.json. The first test taps the streaming row with raw touch events and polls until a
 * service start appears; it then checks the preview URL and the player title kept in shared
 * preferences. The second test clicks the SoundCloud row, checks the stream URL, and opens the
 * player from the options menu to read the track name. Both tests expect the started service to be
 * BackgroundAudioService with the URL in the INTENT_EXTRA_URL extra.
 */
package com.zenvevia.amp.lib.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.soundcloud.BackgroundAudioService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The streaming rows of a mixed menu: touching one looks the track up and plays it. */
@RunWith(AppRunner.class)
public class SpotifyTrackTest {

    /**
     * Started before the first test and stopped after the last one.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/spotify-menu.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void touchingTheTrackRowPlaysItsPreview() throws Exception {
        Activity menu = App.open(830);
        View name = App.withText(menu.getWindow().getDecorView(), "Song of the Day");
        assertNotNull(App.texts(menu).toString(), name);
        // The touch goes to the text's parent, which is taken to be the whole row.
        View row = (View) name.getParent();
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1, 1), 50 ms apart, make a tap delivered through the row's touch
        // handling rather than through performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));

        Intent service = null;
        // Polls for up to 20 s of wall-clock time. Each pass runs pending main-looper tasks and
        // then takes the next started service, which getNextStartedService removes from the queue.
        long end = System.currentTimeMillis() + 20000;
        while (service == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The 20 ms sleep gives work on other threads time to go on between passes.
            Thread.sleep(20);
        }
        assertNotNull(service);
        assertEquals(BackgroundAudioService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://cdn.media.example/previews/anthem.mp3", service.getStringExtra("INTENT_EXTRA_URL"));
        // The player title is read from the PREFS_SOUND_CLOUD preferences; the "" default makes a
        // missing entry fail the comparison instead of returning null.
        assertEquals("Venue Band", menu.getSharedPreferences("PREFS_SOUND_CLOUD", 0).getString("PREFS_SPOTIFY_PLAYER_TITLE", ""));
    }

    @Test
    public void soundCloudRowPlaysTheTrackThatThePlayerShows() throws Exception {
        Activity menu = App.open(830);
        View name = App.withText(menu.getWindow().getDecorView(), "Anthem");
        assertNotNull(App.texts(menu).toString(), name);
        ((View) name.getParent()).performClick();

        // peekNextStartedService does not remove the intent, so the get on the next line returns
        // the same one.
        assertTrue(App.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // the stub's track 4242 streams at its stream URL, with the app domain's client id
        assertEquals("https://api.soundcloud.com/tracks/4242/stream?client_id=stub-soundcloud-client",
                service.getStringExtra("INTENT_EXTRA_URL"));
        // Selecting the options item with SOUNDCLOUD_ID starts the player, which is shown to read
        // the track name.
        shadowOf(menu).clickMenuItem(BaseActivityHelper.SOUNDCLOUD_ID);
        Activity player = App.show(App.nextStarted());
        assertEquals("Venue Band", ((TextView) player.findViewById(R.id.soundcloud_widget_track_name)).getText().toString());
    }
}
