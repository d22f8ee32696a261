package com.zenvevia.amp.lib.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

/**
 * The item named ScavengerHuntBadges (customscreenname) first asks for its user data collection
 * form (UserDataCollectionFormId 1350), and shows its badge pages as tiles that open them. A badge
 * scanned while the task could not be completed is completed at the app's next start.
 */
@RunWith(AppRunner.class)
public class ISCBadgesTest {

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
    public void showsTheBadgesAndOpensOne() throws Exception {
        ISCBadgesActivity badges = App.open(1360);
        assertEquals(1350, App.nextStarted().getIntExtra("EXTRA_FORM_ID", 0));
        assertTrue(App.texts(badges).toString(), App.texts(badges).containsAll(Arrays.asList("Owl Badge", "Fox Badge")));
        assertEquals(1362, App.tap(badges, 1362).getIntExtra("Id", 0));
    }

    @Test
    public void aBadgeNotYetSentIsSentAtTheNextStart() throws Exception {
        App.launch(); // the content is on the device from an earlier start
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putBoolean("Fox Badge", true).putStringSet("not_sent_badges", Collections.singleton("fox")).commit();
        App.launch();
        App.await(() -> preferences.getStringSet("not_sent_badges", null).isEmpty());
        assertEquals(Collections.emptySet(), preferences.getStringSet("not_sent_badges", null));
    }
}
