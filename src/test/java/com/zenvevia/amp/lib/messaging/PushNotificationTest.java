/*
 * Tests standard push against a stub server loaded from messaging.json. Launching the app and
 * running its jobs must leave a non-empty registration id. A broadcast of the receive action
 * carrying message, path and message_id must become a notification and an inbox entry. The
 * notification's content intent leads through a loading step to ISCHomeActivity with item 604.
 * Each test sends its broadcasts, idles the main looper so they are delivered, and then runs the
 * app's jobs before any check.
 */
package com.zenvevia.amp.lib.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.isc_library.ISCHomeActivity;
import com.zenvevia.amp.lib.item.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Standard push: the device registers at the start, and a push becomes a notification that opens its item. */
@RunWith(AppRunner.class)
public class PushNotificationTest {

    /**
     * Started before the first test and stopped after the last one.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/messaging.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launchRegistersTheDeviceWithTheDataService() throws Exception {
        App.launch();
        // The jobs are run before the registration id is read.
        App.runJobs();
        assertFalse(Messaging.getRegistrationId().isEmpty());
    }

    @Test
    public void pushBecomesANotificationThatOpensItsItem() throws Exception {
        android.app.Activity home = App.show(App.launch());
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers. Path "/604" names item 604, and
        // message_id gives this push its own id.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", "Lot A is open now.").putExtra("path", "/604").putExtra("message_id", "p-1"));
        // Idling the main looper delivers the broadcast; the jobs it leads to are run right after.
        shadowOf(Looper.getMainLooper()).idle();
        App.runJobs();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is looked up under the fixed MessageReceiver.NOTIFICATION_ID.
        Notification notification = shadowOf(manager).getNotification(MessageReceiver.NOTIFICATION_ID);
        assertNotNull(notification);
        assertEquals("Lot A is open now.", shadowOf(notification).getContentText().toString());

        // the inbox lists it too
        App.await(() -> !new MessageManager().getMessages().isEmpty());
        assertTrue(App.texts(App.show(App.tap(home, 601))).contains("Lot A is open now."));

        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which is
        // then shown as if the user had tapped it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        App.show(tapped);
        // The first hop carries the item id as ItemIdToLoad; showing it starts ISCHomeActivity
        // with the loaded Item.
        Intent loading = App.nextStarted();
        assertEquals(604, loading.getIntExtra("ItemIdToLoad", 0));
        App.show(loading);
        Intent opened = App.nextStarted();
        assertEquals(ISCHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(604, ((Item) opened.getSerializableExtra("Item")).getId());
    }

    @Test
    public void twoPushesBeforeTheJobsRunBothReachTheInbox() throws Exception {
        App.show(App.launch());
        Context app = RuntimeEnvironment.getApplication();
        // Both pushes, with distinct ids p-1 and p-2, are sent before the looper is idled or any
        // job runs.
        for (String[] push : new String[][] {{"Lot A is open now.", "p-1"}, {"Lot B is full.", "p-2"}}) {
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("message", push[0]).putExtra("path", "/604").putExtra("message_id", push[1]));
        }
        shadowOf(Looper.getMainLooper()).idle();
        App.runJobs();
        // Waits until both texts are stored; their order in the inbox does not matter.
        assertTrue(App.await(() -> {
            List<String> texts = new ArrayList<>();
            for (MessageManager.Message message : new MessageManager().getMessages()) {
                texts.add(message.getMessage());
            }
            return texts.containsAll(Arrays.asList("Lot A is open now.", "Lot B is full."));
        }));
    }
}
