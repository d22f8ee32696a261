/*
 * Drives the app under Robolectric against a stub content server and checks three push paths: a
 * content-changed push that starts a background sync, a notification push that arrives while the
 * app's screen is on top, and the session events sent after a relaunch. Each push is delivered by
 * building PushListenerService with a hand-made intent and calling startCommand. App.runJobs then
 * runs the queued work, so the results can be checked synchronously. The server is shared by every
 * test in the class, and the After hook puts back its first content so a test that swaps the
 * content does not leak into the next.
 */
package com.zenvevia.amp.lib.mobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.NotificationLandingActivity;
import com.zenvevia.amp.lib.mobile.AWSConfiguration;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * A Pinpoint push that arrives while the app is open becomes a notification that lands on its item;
 * a Pinpoint app domain's launches open Pinpoint sessions.
 */
@RunWith(AppRunner.class)
public class PinpointPushTest {

    /**
     * Started once before the class and stopped once after it, so any test that changes what it
     * serves must leave it restored.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/messaging-pinpoint.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs after each test because contentChangedPushSyncsTheNewContentInTheBackground switches
     * the server to the newer content file.
     */
    @After
    public void serveFirstContent() throws Exception {
        server.setContent("src/test/resources/content/messaging-pinpoint.json");
    }

    @Test
    public void contentChangedPushSyncsTheNewContentInTheBackground() throws Exception {
        // Loads and syncs the first content before the server is switched, so the push has an
        // earlier state to replace and the name check can only pass if a new sync happened.
        App.show(App.launch());
        App.runJobs();
        server.setContent("src/test/resources/content/messaging-newer.json");

        // A data push: the Pinpoint JSON body carries action contentchanged and no notification
        // bundle.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushListenerService.class)
                .putExtra("from", "000000000000")
                .putExtra("pinpoint.jsonBody", "{\"messageid\": \"pp-2\", \"action\": \"contentchanged\"}");
        // startCommand(0, 1) passes no flags and start id 1, handing the service the intent as a
        // started command.
        Robolectric.buildService(PushListenerService.class, push).create().startCommand(0, 1);
        // The sync is queued as a job, so it only completes once the queued jobs are run here.
        App.runJobs();
        // Item 605's name comes from the newer content file, so this shows the sync replaced the
        // data.
        assertEquals("Match Day", ItemManager.getItemForId(605).getName());
    }

    @Test
    public void pushInTheForegroundIsShownAndLandsOnItsItem() throws Exception {
        Activity home = App.show(App.launch());
        Context app = RuntimeEnvironment.getApplication();
        // the app's screen is on top, as the host reports it
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The shadow ActivityManager reports this single task, whose top activity is the launched
        // home screen's class.
        task.topActivity = new ComponentName(app, home.getClass());
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        // Title and body travel as a nested notification bundle next to the message id and a
        // deeplink naming item 812.
        Bundle notification = new Bundle();
        notification.putString("title", "Parking update");
        notification.putString("body", "Lot A is open now.");
        Intent push = new Intent(app, PushListenerService.class)
                .putExtra("from", "000000000000")
                .putExtra("google.message_id", "pp-1")
                .putExtra("pinpoint.deeplink", "internal://812")
                .putExtra("notification", notification);
        Robolectric.buildService(PushListenerService.class, push).create().startCommand(0, 1);

        // Exactly one notification posted: the foreground push is shown once, neither dropped nor
        // duplicated.
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Lot A is open now.", shadowOf(posted.get(0)).getContentText().toString());
        // kept once as a new message: the count and recent list the next notification shows
        MessageManager messages = new MessageManager();
        // The manager is built here rather than taken from the service, so the count and list read
        // back whatever the push left stored.
        assertEquals(1, messages.getMessageCount());
        assertEquals(Collections.singletonList("Lot A is open now."), messages.getLastMessages());

        // The saved intent behind the notification's PendingIntent is the one a tap would start.
        Intent tapped = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationLandingActivity.class.getName(), tapped.getComponent().getClassName());
        Activity landing = App.show(tapped);
        List<String> shown = App.texts(landing);
        assertTrue(shown.toString(), shown.contains("Lot A is open now.") && shown.contains("Parking"));
        // The action button starts a screen whose Id extra is 604, a different number from the 812
        // in the deeplink, so this pins the id the landing screen resolves.
        landing.findViewById(com.zenvevia.amp.lib.R.id.notification_action_button).performClick();
        assertEquals(604, App.nextStarted().getIntExtra("Id", 0));
    }

    @Test
    public void nextLaunchOpensAPinpointSessionAndSubmitsItsEvents() throws Exception {
        // A first launch, so that the launch below counts as the next one.
        App.show(App.launch());
        // the next launch: the host starts the app's process again, which creates the application
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        App.show(App.launch());
        // Read after the relaunch because the server's received events are looked up by app id and
        // endpoint id.
        String endpoint = AWSMobileClient.defaultMobileClient().getPinpointManager().getTargetingClient().currentEndpoint().getEndpointId();
        // the user leaves the app
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);

        // Events arrive asynchronously, so App.await polls until the server holds both session
        // start and stop for this endpoint; containsAll ignores their order and any extra events.
        assertTrue(App.await(() -> server.pinpointEvents(AWSConfiguration.AMAZON_MOBILE_ANALYTICS_APP_ID, endpoint)
                .containsAll(Arrays.asList("_session.start", "_session.stop"))));
    }
}
