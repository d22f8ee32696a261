/*
 * Drives the beacon integration end to end under Robolectric, against a stub content server
 * started once per class with beacons.json. Each test launches the app through start, which builds
 * the launched home activity and the GimbalService it starts, then feeds visits and communications
 * to the SDK's PlaceManager and CommunicationManager singletons. The checks cover stored events,
 * shown notifications and the intents they open, push-targeting tags, and whether monitoring runs.
 * stopService destroys the service after each test, and one test switches the server's content and
 * then restores it.
 */
package com.zenvevia.amp.gimbal_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gimbal.android.Attributes;
import com.gimbal.android.Communication;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.Place;
import com.gimbal.android.PlaceManager;
import com.gimbal.android.Visit;
import com.zenvevia.amp.gimbal_library.gimbal.GimbalAttributeSP;
import com.zenvevia.amp.gimbal_library.gimbal.GimbalDAO;
import com.zenvevia.amp.gimbal_library.gimbal.GimbalEvent;
import com.zenvevia.amp.gimbal_library.gimbal.GimbalService;
import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.beacon.NotificationActivity2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/**
 * Beacons (beacons.json turns the Gimbal integration on): the home screen starts monitoring with
 * the user's consent and stops it when the app domain turns it off; entering and leaving a place
 * tag the device for push targeting; a communication at a place is kept as an event and shown as
 * a notification that opens its item.
 */
@RunWith(AppRunner.class)
public class GimbalBeaconsTest {

    /**
     * Shared by all tests; a test that switches its content restores beacons.json before the next
     * one runs.
     */
    private static StubServer server;
    /**
     * Set by start, then destroyed and cleared after each test; stays null for tests that never
     * call start.
     */
    private ServiceController<GimbalService> service;
    private ActivityController<? extends Activity> home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/beacons.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Launches to the home screen with location granted or refused at the launcher's request (the
     * answer is the user's consent), and runs the service started.
     */
    private GimbalService start(boolean consent) throws Exception {
        Intent launched = App.launch(consent);
        // The home class is read from the launched intent, so whichever activity the launcher
        // picks is built; setup runs it through create, start and resume.
        home = Robolectric.buildActivity(Class.forName(launched.getComponent().getClassName()).asSubclass(Activity.class), launched).setup();
        // Runs the tasks the launch queued on the main looper before the service is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array because the lambda cannot assign a local variable; it holds the last
        // intent polled.
        Intent[] started = new Intent[1];
        // getNextStartedService returns the next pending start, so the first service started must
        // be GimbalService.
        App.await(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(GimbalService.class.getName(), started[0].getComponent().getClassName());
        // Robolectric does not run a started service, so the service is built from the same intent
        // and given a start command with flags 0 and start id 1.
        service = Robolectric.buildService(GimbalService.class, started[0]).create().startCommand(0, 1);
        return service.get();
    }

    /** The service leaves the SDK's managers, which outlive the test's application. */
    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    @Test
    public void communicationAtAPlaceIsKeptAndItsNotificationOpensTheItem() throws Exception {
        start(true);
        assertTrue(PlaceManager.getInstance().isMonitoring());

        // Entering the place gives a visit, which both the communication and the end of the visit
        // refer to.
        Visit visit = PlaceManager.getInstance().visitStarted(new Place("Main Gate", new Attributes(Collections.emptyMap())));
        assertNotNull(visit);
        // the item placed by relationship 901 is "Gate Offers" (801)
        CommunicationManager.getInstance().deliver(Collections.singletonList(
                new Communication("c1", "Gate offer", "10% off today", "internal://901")), visit);
        PlaceManager.getInstance().visitEnded(visit);

        List<GimbalEvent> events = GimbalDAO.getEvents(app());
        // Only the first stored event is checked, so the communication must be the first event
        // kept in this test.
        assertEquals(GimbalEvent.TYPE.COMMUNICATION_PRESENTED, events.get(0).getType());
        assertEquals("Gate offer", events.get(0).getTitle());

        Notification shown = null;
        // When several notifications have this title, the last one listed is kept.
        for (Notification each : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("Gate offer".equals(each.extras.getString(Notification.EXTRA_TITLE))) {
                shown = each;
            }
        }
        assertNotNull(shown);
        // The shadow reveals the intent inside the PendingIntent without firing it.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity2.class.getName(), tapped.getComponent().getClassName());
        App.show(tapped);
        Intent item = App.nextStarted();
        // The communication's target 901 resolves through the content to item 801, and the opened
        // screen receives that item's id and name.
        assertEquals(801, item.getIntExtra("Id", 0));
        assertEquals("Gate Offers", item.getStringExtra("Name"));
    }

    @Test
    public void communicationWithAWebLinkIsStillShownOnTheHomeScreen() throws Exception {
        start(true);
        // the user leaves the app and comes back to its home screen
        home.pause().resume();
        Visit visit = PlaceManager.getInstance().visitStarted(new Place("Main Gate", new Attributes(Collections.emptyMap())));
        CommunicationManager.getInstance().deliver(Collections.singletonList(
                new Communication("c2", "Web offer", "See our site", "https://www.example.com/offers")), visit);
        PlaceManager.getInstance().visitEnded(visit);

        // the service's notification and the home screen's own, which has no item to open
        assertTrue(App.await(() -> notificationsTitled("Web offer").size() == 2));
    }

    /**
     * Collects every posted notification whose title extra equals title, so a caller can count
     * them; an empty list means none has been posted yet.
     */
    private static List<Notification> notificationsTitled(String title) {
        List<Notification> titled = new ArrayList<>();
        for (Notification each : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(each.extras.getString(Notification.EXTRA_TITLE))) {
                titled.add(each);
            }
        }
        return titled;
    }

    @Test
    public void entryAndExitTagTheDeviceWithThePlaceForPushTargeting() throws Exception {
        start(true);
        // beacons.json: PushNotificationType Pinpoint
        Place gate = new Place("main GATE", new Attributes(Collections.singletonMap("PPCustomAttributeName", "zone")));
        Visit visit = PlaceManager.getInstance().visitStarted(gate);
        Set<String> tags = GimbalAttributeSP.getInstance().get(app()).get("zone");
        // While the visit lasts, both the NOW- and the EVER- tag are set.
        assertEquals(new HashSet<>(Arrays.asList("NOW-MainGate", "EVER-MainGate")), tags);

        PlaceManager.getInstance().visitEnded(visit);
        tags = GimbalAttributeSP.getInstance().get(app()).get("zone");
        // Leaving drops the NOW- tag and keeps the EVER- tag.
        assertEquals(Collections.singleton("EVER-MainGate"), tags);
    }

    @Test
    public void homeStopsMonitoringWhenTheAppDomainTurnsTheIntegrationOff() throws Exception {
        // as a start with the integration on left them
        PlaceManager.getInstance().startMonitoring();
        CommunicationManager.getInstance().startReceivingCommunications();
        // base.json has the integration off; the finally restores beacons.json even if the launch
        // throws, so later tests keep the class's content.
        server.setContent("src/test/resources/content/base.json");
        try {
            App.show(App.launch());
        } finally {
            server.setContent("src/test/resources/content/beacons.json");
        }
        // Monitoring is polled for, and then communications are checked once without waiting.
        assertTrue(App.await(() -> !PlaceManager.getInstance().isMonitoring()));
        assertFalse(CommunicationManager.getInstance().isReceivingCommunications());
    }

    @Test
    public void withoutConsentNoVisitIsSeen() throws Exception {
        start(false);
        // Without location consent the SDK reports no visit, so visitStarted returns null.
        assertNull(PlaceManager.getInstance().visitStarted(new Place("Main Gate", new Attributes(Collections.emptyMap()))));
    }
}
