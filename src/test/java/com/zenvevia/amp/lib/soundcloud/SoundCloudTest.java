/*
 * Checks a SoundCloud menu item from the media content. Clicking a row's icon starts
 * BackgroundAudioService with the track's stream URL. Clicking the SoundCloud options item starts
 * SoundCloudPlayerActivity, whose widget shows the stub track's two text fields. The row helper
 * finds a list row by its name text, and a polling loop waits for the service start because
 * playback begins asynchronously.
 */
package com.zenvevia.amp.lib.soundcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.BaseActivityHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A menu row with a SoundCloud track: its icon plays the track, and the SoundCloud button opens the player. */
@RunWith(AppRunner.class)
public class SoundCloudTest {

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
     * Looks only at the list's current children, the rows laid out so far, and returns null when
     * no name matches; the caller reports that with all shown texts.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name);
            // contentEquals compares against the view's CharSequence directly; rows without a name
            // view are skipped.
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void iconPlaysTheTrackAndTheSoundCloudButtonOpensThePlayer() throws Exception {
        Activity menu = App.open(1190);
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        View row = row(list, "Track of the Week");
        assertNotNull(App.texts(menu).toString(), row);
        // The click goes to the row's icon, not to the row, which is what starts playback.
        row.findViewById(R.id.image).performClick();

        Intent service = null;
        long end = System.currentTimeMillis() + 20000;
        // Stops at the first started service or after 20 seconds, idling the main looper on each
        // pass so posted work can run.
        while (service == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Thread.sleep(20);
        }
        assertEquals(BackgroundAudioService.class.getName(), service.getComponent().getClassName());
        // The stream URL combines track id 4242 with the client id from the stub configuration.
        assertEquals("https://api.soundcloud.com/tracks/4242/stream?client_id=stub-soundcloud-client",
                service.getStringExtra("INTENT_EXTRA_URL"));

        // BaseActivityHelper.SOUNDCLOUD_ID is the options-menu item for the player.
        shadowOf(menu).clickMenuItem(BaseActivityHelper.SOUNDCLOUD_ID);
        Intent next = App.nextStarted();
        assertEquals(SoundCloudPlayerActivity.class.getName(), next.getComponent().getClassName());
        Activity player = App.show(next);
        assertEquals("Venue Band", ((TextView) player.findViewById(R.id.soundcloud_widget_track_name)).getText().toString());
        assertEquals("Anthem of the Season", ((TextView) player.findViewById(R.id.soundcloud_widget_track_artist_name)).getText().toString());
    }
}
