/*
 * Opens the critter count item from the engagement content and taps critters through raw touch
 * events. It then checks each critter's count and the total. Finally it builds a fresh activity
 * from the same intent to show that the counts survive a new instance.
 */
package com.zenvevia.amp.lib.crittercount;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** An item with customcontentid crittercount counts the critters tapped, and keeps the count. */
@RunWith(AppRunner.class)
public class CritterCountTest {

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
    public void tapsAreCountedAndKept() throws Exception {
        CritterCountActivity critters = App.open(1330);
        tap(critters.findViewById(R.id.critter_bird_iv));
        // Tapping the bird's dot layout counts for the bird just as its image does, so two taps
        // give the bird 2.
        tap(critters.findViewById(R.id.critter_bird_dot_layout));
        tap(critters.findViewById(R.id.critter_fox_iv));
        assertEquals("2", text(critters, R.id.critter_bird_count_tv));
        // The total is 2 birds + 1 fox = 3.
        assertEquals("3", text(critters, R.id.critter_total_count_tv));

        // A new instance of the same item must show the counts from before.
        CritterCountActivity again = Robolectric.buildActivity(CritterCountActivity.class, critters.getIntent()).setup().get();
        assertEquals("1", text(again, R.id.critter_fox_count_tv));
        assertEquals("3", text(again, R.id.critter_total_count_tv));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends a down and an up at (0,0) with the same time through dispatchTouchEvent, so the
        // view's touch handling sees a whole tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
