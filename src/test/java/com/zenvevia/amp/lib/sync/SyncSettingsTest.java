/*
 * Checks the Sync Settings screen end to end. The test finds its row in the home screen's slide
 * menu by a recursive search of the views and builds the screen from the intent that the click
 * started. It then turns the launch sync switch off and restores content through a confirmed
 * dialog. After that it relaunches the app, lets the main looper run for half a second, and checks
 * that a screen was started while the root items stayed empty. clickRow searches depth-first and
 * clicks the first visible ListView row that shows the text.
 */
package com.zenvevia.amp.lib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.ItemManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The slide menu's Sync Settings screen: with launch sync switched off, a relaunch after the
 * content was restored opens the home screen without syncing it again.
 */
@RunWith(AppRunner.class)
public class SyncSettingsTest {

    /**
     * Shared by every test in the class. It is started from syncsettings.json before the first
     * test and stopped after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/syncsettings.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launchSyncSwitchedOffLeavesRestoredContentUnsyncedAtTheRelaunch() throws Exception {
        Activity home = App.show(App.launch());
        // The search starts at the decor view, so it reaches the slide menu's list wherever it
        // sits in the hierarchy. A false result means no visible row showed the text.
        assertTrue("no Sync Settings row", clickRow(home.getWindow().getDecorView(), "Sync Settings"));
        Intent settings = App.nextStarted();
        assertEquals(SyncSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Building the screen from the very intent the menu started gives it whatever extras the
        // menu attached.
        ActivityController<SyncSettingsActivity> screen =
                Robolectric.buildActivity(SyncSettingsActivity.class, settings).setup();
        ((Switch) screen.get().findViewById(R.id.sync_launch_switch)).setChecked(false);
        screen.get().findViewById(R.id.restore_content_button).performClick();
        // Confirms the restore by clicking the positive button of the latest dialog. Idling the
        // main looper then runs the work that was posted, before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause();
        // After the restore there are no root items. The relaunch below starts from this state.
        assertTrue(ItemManager.getRootItems().isEmpty());

        // the launcher, without content, takes the full route; the switch skips its sync and the
        // home screen opens after half a second
        App.start(true);
        // idleFor moves the main looper's clock on by 500 ms and runs the tasks that fall due,
        // including the delayed start described above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(App.nextStarted());
        // Still empty, because with launch sync off the relaunch fetched no content.
        assertTrue(ItemManager.getRootItems().isEmpty());
    }

    /** Clicks the list row that shows this text, as a tap on it would. */
    private static boolean clickRow(View view, String text) {
        // Lists are checked before the generic ViewGroup case because a ListView is also a
        // ViewGroup. A row must be clicked through its list so the list's item click listener
        // runs.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (App.withText(list.getChildAt(i), text) != null) {
                    // getChildAt counts only visible rows, so the adapter position is the first
                    // visible position plus the child index. For example, if rows from position 3
                    // are visible, child 2 is position 5.
                    int position = list.getFirstVisiblePosition() + i;
                    return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                }
            }
        }
        // When there is no match here, the search descends into the children. A ListView whose
        // visible rows lacked the text is searched again as a ViewGroup, so lists nested inside it
        // are found too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No row below this view showed the text.
        return false;
    }
}
