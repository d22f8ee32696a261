/*
 * Checks keyword filtering on a menu screen served from base.json. The menu first lists all three
 * entries. The filter menu item then opens a dialog titled Dining whose list holds the keywords.
 * Checking the first keyword and confirming with the positive button must leave only the entries
 * tagged with it.
 */
package com.zenvevia.amp.lib.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** A menu with a keyword filter: the filter dialog narrows the list to the chosen keywords. */
@RunWith(AppRunner.class)
public class FilterAlertDialogTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/base.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void checkedKeywordNarrowsTheMenu() throws Exception {
        Activity menu = App.open(310);
        // Establishes the unfiltered list first, so the later absence of Juice Stand can only come
        // from the filter.
        assertTrue(App.texts(menu).containsAll(Arrays.asList("Noodle Bar", "Juice Stand", "Taco Truck")));

        shadowOf(menu).clickMenuItem(R.id.menuitem_filter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dining", shadowOf(dialog).getTitle().toString());
        // The dialog's view is cast straight to a ListView; a different dialog layout would fail
        // this cast.
        ListView keywords = (ListView) shadowOf(dialog).getView();
        // FilterOptionKeywords "Food,Drink"
        assertEquals("Food", keywords.getItemAtPosition(0).toString());
        // Only Food is checked and Drink stays unchecked, so Juice Stand is expected to drop out
        // while the Food entries stay.
        shadowOf(keywords).performItemClick(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm click queued before the list texts are
        // read again.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = App.texts(menu);
        // Passing the shown texts as the message puts the actual list into any failure report.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Noodle Bar", "Taco Truck")));
        assertFalse(shown.toString(), shown.contains("Juice Stand"));
    }
}
