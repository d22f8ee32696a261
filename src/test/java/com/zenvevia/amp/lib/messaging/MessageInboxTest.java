/*
 * Tests the message inbox, item 601, against a stub server loaded from messaging.json. Each test
 * launches the app and waits until the stored history holds at least two messages; it then opens
 * the inbox and checks the order and hidden entries, marking as read with the landing screen and
 * its item button, or swipe-to-delete. Each check of the stored messages builds a new
 * MessageManager and reads its list at that moment. In that list, index 0 is treated as the
 * message in the inbox's first row.
 */
package com.zenvevia.amp.lib.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The message inbox: the message history that the app fetches after its start, read and deleted. */
@RunWith(AppRunner.class)
public class MessageInboxTest {

    /**
     * Id of the inbox item tapped from the home screen.
     */
    private static final int INBOX = 601;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/messaging.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Launches the app and waits until the post-launch download has stored the history. */
    private static Activity home() throws Exception {
        Activity home = App.show(App.launch());
        // Waits for at least the two messages the tests rely on, the parking and the gates
        // notices.
        App.await(() -> new MessageManager().getMessages().size() >= 2);
        return home;
    }

    @Test
    public void inboxListsTheHistoryNewestFirstWithoutDeletedMessages() throws Exception {
        Activity home = home();
        Activity inbox = App.show(App.tap(home, INBOX));
        List<String> shown = App.texts(inbox);
        // indexOf gives -1 for a missing text. The check below therefore needs both messages
        // present and the parking notice listed first, above the gates notice.
        int parking = shown.indexOf("Parking Lot B is full; please use Lot A.");
        int gates = shown.indexOf("Gates open at 6 pm tonight.");
        assertTrue(shown.toString(), parking >= 0 && gates > parking);
        // This message is in the history but deleted, so it must not be shown.
        assertFalse(shown.toString(), shown.contains("Rain delay: start moved to 8 pm."));
    }

    @Test
    public void tappingAMessageMarksItReadAndLandsOnItWithItsItem() throws Exception {
        Activity home = home();
        MessageInboxActivity inbox = App.show(App.tap(home, INBOX));
        ListView list = inbox.findViewById(android.R.id.list);
        // Clicks the first row at position 0 with id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent landing = App.nextStarted();
        assertEquals(NotificationLandingActivity.class.getName(), landing.getComponent().getClassName());
        // The stored message at index 0 must now be READ, so the first row and the first stored
        // message must be the same message.
        assertEquals(MessageManager.Message.Status.READ, new MessageManager().getMessages().get(0).getStatus());

        Activity screen = App.show(landing);
        List<String> shown = App.texts(screen);
        // the message links to item 812 (internal://812): its button bears the item's name
        assertTrue(shown.toString(), shown.contains("Parking Lot B is full; please use Lot A.") && shown.contains("Parking"));

        // The button on the landing screen starts the message's item, and the started intent must
        // carry Id 604.
        screen.findViewById(com.zenvevia.amp.lib.R.id.notification_action_button).performClick();
        Intent item = App.nextStarted();
        assertEquals(604, item.getIntExtra("Id", 0));
    }

    @Test
    public void swipingAMessageAwayDeletesIt() throws Exception {
        Activity home = home();
        MessageInboxActivity inbox = App.show(App.tap(home, INBOX));
        ListView list = inbox.findViewById(android.R.id.list);
        View row = list.getChildAt(0);
        // The touch height is the middle of the first row, in the list's own coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag from x 10 through 200 to the list's right edge minus one, within 100 ms, is a
        // rightward swipe across the first row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, list.getWidth() - 1, y, 0));
        // Two seconds of main-looper time let the row's removal run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<String> shown = App.texts(inbox);
        assertFalse(shown.toString(), shown.contains("Parking Lot B is full; please use Lot A."));
        // The store may still hold two messages after the row has gone, so this polls up to
        // App.TIMEOUT for exactly one. If the timeout passes first, the assertion below reads
        // whichever message is still first.
        long end = System.currentTimeMillis() + App.TIMEOUT;
        while (new MessageManager().getMessages().size() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("Gates open at 6 pm tonight.", new MessageManager().getMessages().get(0).getMessage());
    }
}
