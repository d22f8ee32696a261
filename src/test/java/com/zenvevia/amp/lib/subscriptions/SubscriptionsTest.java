/*
 * Checks the subscription manager and the screens next to it against stub content, which switches
 * between the account content and the pinpoint messaging content. Tests flip topic switches found
 * by name through switchOf. They check local state with TopicUtils.getSubscribed() and remote
 * state by reading the stub backend's topic events URL or its SNS topic list. Subscription calls
 * run off the main thread, so several steps idle the main looper and poll. The @After hook
 * restores the account content after every test, so the one test that swaps content leaves the
 * rest unchanged.
 */
package com.zenvevia.amp.lib.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.isc_library.ISCLoadingActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.mobile.AWSConfiguration;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.mobilesyncsettings.MobileSyncSettingsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The subscription manager item: optional topics to switch, required ones subscribed at once,
 * the choice sent to the topics backend (and, in a Pinpoint app domain, to SNS); its settings rows
 * open sync settings and the device code.
 */
@RunWith(AppRunner.class)
public class SubscriptionsTest {
    /**
     * Item ids in the account content: the subscription manager, the device code link and the
     * subscription schedule. SPORTS, VENUE_NEWS and STAFF_ALERTS are the topic ids that
     * TopicUtils.getSubscribed() reports.
     */
    private static final int SUBSCRIPTIONS = 1403;
    private static final int DEVICE_CODE_LINK = 1409;
    private static final int SPORTS = 1412;
    private static final int VENUE_NEWS = 1413;
    private static final int STAFF_ALERTS = 1414;
    private static final int SUBSCRIPTION_SCHEDULE = 1432;
    /** The subscription manager of the Pinpoint app domain (messaging-pinpoint.json) and its topic. */
    private static final int PINPOINT_ALERTS = 610;
    /**
     * SNS topic that the Club News switch maps to in the pinpoint content.
     */
    private static final String NEWS_TOPIC = "arn:aws:sns:us-east-1:000000000000:amp-messaging-1-customtopics-news";

    /**
     * Shared by all tests; its content is swapped in one test and restored after each.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/account.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void serveFirstContent() throws Exception {
        // Runs after every test, so a test that served the pinpoint content leaves the account
        // content for the next.
        server.setContent("src/test/resources/content/account.json");
    }

    @Test
    public void switchingATopicOnSubscribesTheDeviceAtTheBackend() throws Exception {
        Activity screen = App.open(SUBSCRIPTIONS);
        List<String> shown = App.texts(screen);
        // optional visible topics only; the required one is subscribed without asking
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Concerts", "Sports")));
        assertFalse(shown.toString(), shown.contains("Venue News") || shown.contains("Staff Alerts"));
        // Venue News is required: it is hidden from the list yet subscribed just by opening the
        // screen.
        assertTrue(TopicUtils.getSubscribed().contains(VENUE_NEWS));

        switchOf(screen, "Sports").performClick();

        assertTrue(TopicUtils.getSubscribed().contains(SPORTS));
        // Backend URL where the device's topic events are recorded, keyed by the id that Messaging
        // gives the device.
        String backend = "https://data.backend.example/app/1/devices/" + Messaging.getGcmDeviceId() + "/topics/events";
        long end = System.currentTimeMillis() + App.TIMEOUT;
        String topics = "";
        // Re-reads the backend until the sports topic appears or App.TIMEOUT passes; idling the
        // main looper between reads lets the app's posted work go on.
        while (!topics.contains("topic-sports") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            try (InputStream in = new URL(backend).openStream()) {
                topics = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // The fragment is matched as an exact substring, so it depends on the backend writing
        // topicid before status.
        assertTrue(topics, topics.contains("\"topicid\":\"topic-sports\",\"status\":\"subscribed\""));
    }

    @Test
    public void topicSwitchedOnAtTheBackendIsTakenWhenTheAppComesBackToTheForeground() throws Exception {
        // the first start syncs the content with its topics; then the user leaves the app
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Starts through the loading activity, accepting the licence dialog if it shows, so the
        // first start syncs the content with its topics as a real launch would.
        ActivityController<ISCLoadingActivity> launcher = Robolectric.buildActivity(ISCLoadingActivity.class).setup();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        if (eula != null && eula.isShowing()) {
            eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Intent homeIntent = App.nextStarted();
        launcher.pause().stop().destroy();
        // The home activity is built from whatever class the loader's intent names, so the test
        // doesn't depend on which home screen the content picks.
        ActivityController<? extends Activity> home = Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup();
        // Pause and stop put the app in the background; Sports is not yet subscribed locally.
        home.pause().stop();
        assertFalse(TopicUtils.getSubscribed().contains(SPORTS));

        // meanwhile the device's Sports topic is switched on at the backend
        HttpURLConnection post = (HttpURLConnection) new URL("https://data.backend.example/app/1/devices/"
                + Messaging.getGcmDeviceId() + "/topics/events").openConnection();
        // The event body has the fields of a device event: app domain, type, topic, subscribe
        // action and SecondsAgo 0.
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"AppDomainId\": \"1\", \"SecondsAgo\": 0, \"ClientDeviceType\": \"AndroidDevice\", "
                    + "\"MessagingTopicId\": \"topic-sports\", \"Action\": \"subscribe\"}").getBytes(StandardCharsets.UTF_8));
        }
        // A 200 means the stub backend stored the event before the app returns.
        assertEquals(200, post.getResponseCode());

        // Restarting the home activity brings the app back to the foreground, and the app then
        // picks up the backend's topics.
        home.start();
        assertTrue(App.await(() -> TopicUtils.getSubscribed().contains(SPORTS)));
    }

    @Test
    public void pinpointDeviceGetsAnSnsEndpointWhoseTopicSubscriptionFollowsTheSwitch() throws Exception {
        // Serves the pinpoint app domain; the @After hook puts the account content back.
        server.setContent("src/test/resources/content/messaging-pinpoint.json");
        // the first launch syncs the app domain's push type; the next one registers the device with SNS
        App.show(App.launch());
        Activity screen = App.open(PINPOINT_ALERTS);
        assertTrue(App.await(() -> AWSMobileClient.defaultMobileClient() != null
                && AWSMobileClient.defaultMobileClient().getPushManager().isRegistered()));
        // The endpoint is read only after registration is confirmed, so it is not null here.
        String endpoint = AWSMobileClient.defaultMobileClient().getPushManager().getEndpointArn();
        assertTrue(endpoint, endpoint.startsWith("arn:aws:sns:us-east-1:000000000000:endpoint/GCM/amp_android/"));
        // A registered endpoint is subscribed to the default SNS topic.
        assertTrue(App.await(() -> server.snsTopics(endpoint).contains(AWSConfiguration.AMAZON_SNS_DEFAULT_TOPIC_ARN)));

        // Switching Club News on subscribes the endpoint to its SNS topic, and switching it off
        // again removes that subscription.
        switchOf(screen, "Club News").performClick();
        assertTrue(App.await(() -> server.snsTopics(endpoint).contains(NEWS_TOPIC)));
        switchOf(screen, "Club News").performClick();
        assertTrue(App.await(() -> !server.snsTopics(endpoint).contains(NEWS_TOPIC)));
        // The default topic survives the unsubscribe; only the switched topic is removed.
        assertTrue(server.snsTopics(endpoint).contains(AWSConfiguration.AMAZON_SNS_DEFAULT_TOPIC_ARN));
    }

    @Test
    public void syncSettingsListSubscribedTopicsAndSubscribeHiddenOnes() throws Exception {
        Activity screen = App.open(SUBSCRIPTIONS);
        switchOf(screen, "Sports").performClick();
        // The manager's general settings rows are in a separate list from the topic switches.
        ListView general = screen.findViewById(R.id.mlist);
        int row = 0;
        // Scans adapter items by label until the Mobile Sync Settings row is found.
        while (!"Mobile Sync Settings".equals(general.getAdapter().getItem(row))) {
            row++;
        }
        // Position and id are the same row index.
        general.performItemClick(null, row, row);
        Intent next = App.nextStarted();
        assertEquals(MobileSyncSettingsActivity.class.getName(), next.getComponent().getClassName());
        Activity sync = App.show(next);

        sync.findViewById(R.id.tvSubscribedTopics).performClick();
        List<String> subscribed = App.texts(sync);
        // The subscribed list holds Sports, switched on above, and the required Venue News;
        // Concerts was never switched on and Staff Alerts is hidden.
        assertTrue(subscribed.toString(), subscribed.containsAll(Arrays.asList("Sports", "Venue News")));
        assertFalse(subscribed.toString(), subscribed.contains("Concerts") || subscribed.contains("Staff Alerts"));

        // Back returns from the subscribed topics view to the sync settings menu; idling lets that
        // finish before the next click.
        sync.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        sync.findViewById(R.id.tvHiddenTopics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.texts(sync).toString(), App.texts(sync).contains("Staff Alerts"));
        // Rows for hidden topics use swTopic, not the sw id that switchOf looks up in the manager.
        View hidden = ((View) App.withText(sync.getWindow().getDecorView(), "Staff Alerts").getParent()).findViewById(R.id.swTopic);
        // The switch is marked pressed before the click, as a touch would leave it.
        hidden.setPressed(true);
        hidden.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TopicUtils.getSubscribed().contains(STAFF_ALERTS));
    }

    @Test
    public void deviceCodeLinkShowsTheDeviceId() throws Exception {
        Activity code = App.open(DEVICE_CODE_LINK);

        // The device code screen shows the same id that Messaging gives the device.
        assertEquals(Messaging.getGcmDeviceId(), ((TextView) code.findViewById(R.id.device_code_textview)).getText().toString());
    }

    @Test
    public void subscriptionScheduleFilterListsTheSubscribedTopicsWithSchedules() throws Exception {
        Activity screen = App.open(SUBSCRIPTIONS);
        // the required Venue News is subscribed; Concerts, with a schedule too, is not
        Activity schedule = App.show(App.tap(screen, SUBSCRIPTION_SCHEDULE));
        shadowOf(schedule).clickMenuItem(R.id.menuitem_filter);
        Intent next = App.nextStarted();
        assertEquals(FilterEventsActivity.class.getName(), next.getComponent().getClassName());
        List<String> shown = App.textsWith(App.show(next), "Venue News");
        assertTrue(shown.toString(), shown.contains("Venue News"));
        assertFalse(shown.toString(), shown.contains("Concerts"));
    }

    /** The switch in the topic row that shows name. */
    private static View switchOf(Activity screen, String name) {
        // withText finds the view that shows the name, and its parent is the topic row that holds
        // the switch.
        return ((View) App.withText(screen.getWindow().getDecorView(), name).getParent()).findViewById(R.id.sw);
    }
}
