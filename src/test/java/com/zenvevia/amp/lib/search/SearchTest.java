/*
 * Opens the search form item from the account content, picks the second category and types a query
 * padded with spaces. It then checks the intent that starts the schedule search results: the
 * trimmed query, the one chosen keyword and no distance or date filters.
 */
package com.zenvevia.amp.lib.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.schedule.ScheduleSearchResultsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** The search item: the form hands its query and chosen category to the results screen. */
@RunWith(AppRunner.class)
public class SearchTest {
    /**
     * Item id of the search form in the account content.
     */
    private static final int SEARCH = 1405;

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/account.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void searchSendsTheQueryAndTheChosenCategory() throws Exception {
        Activity form = App.open(SEARCH);
        Spinner categories = form.findViewById(R.id.category_spinner);
        // The label at position 1 is checked before selecting it, so a change in category order
        // fails here rather than at the Keywords extra.
        assertEquals("Food", categories.getAdapter().getItem(1));
        categories.setSelection(1);
        ((EditText) form.findViewById(R.id.search_text)).setText("  jazz ");

        // The query was typed as "  jazz " and must arrive as "jazz", so the form trims it before
        // it builds the intent.
        form.findViewById(R.id.searchme).performClick();

        Intent results = App.nextStarted();
        assertEquals(ScheduleSearchResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("jazz", results.getStringExtra("SearchQuery"));
        // Only the chosen category is sent, as an array with one element.
        assertArrayEquals(new String[] {"Food"}, results.getStringArrayExtra("Keywords"));
        // "Any" distance and no dates chosen: no filters
        assertFalse(results.hasExtra("DistanceFilter") || results.hasExtra("FromYear") || results.hasExtra("ToYear"));
    }
}
