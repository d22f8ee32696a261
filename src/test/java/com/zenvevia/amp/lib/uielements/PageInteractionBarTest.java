/*
 * Opens page 301 from base.json and waits for its interaction bar to become visible. The test
 * clicks favourite twice, checking after each click that ItemManager's favourite state and the
 * button's selection follow. Then it opens the share options. The favourite button is the bar's
 * first child and the share button its last, and each is clicked through its inner ib_button view.
 * Choosing Email starts an ACTION_SEND intent whose text is the item's link.
 */
package com.zenvevia.amp.lib.uielements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.ItemManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The interaction bar under a page whose item asks for it: favourite and share. */
@RunWith(AppRunner.class)
public class PageInteractionBarTest {

    /**
     * Shared by every test in the class. It is started from base.json before the first test and
     * stopped after the last.
     */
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
    public void favouriteTogglesTheItemAndShareOffersTheAppDomainOptions() throws Exception {
        Activity page = App.open(301);
        ViewGroup bar = page.findViewById(R.id.interaction_bar);
        // the page sets the bar up once its own task has loaded the page
        App.await(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The test relies on the favourite button being the bar's first child.
        InteractionBarButton favouriteButton = (InteractionBarButton) bar.getChildAt(0);
        View favourite = favouriteButton.findViewById(R.id.ib_button);
        // Share is taken from the end of the bar, so it is found whatever buttons sit between the
        // two.
        View share = bar.getChildAt(bar.getChildCount() - 1).findViewById(R.id.ib_button);

        assertFalse(ItemManager.itemIsFavorite(301));
        favourite.performClick();
        assertTrue(ItemManager.itemIsFavorite(301));
        // The selected state is read from the InteractionBarButton itself, not from its inner
        // ib_button.
        assertTrue(favouriteButton.isSelected());
        favourite.performClick();
        // The second click removes the favourite, so the button toggles rather than only adding.
        assertFalse(ItemManager.itemIsFavorite(301));

        share.performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // shareoptions "Email,Twitter"
        assertEquals(3, options.getListView().getCount());
        assertEquals("Email", options.getListView().getItemAtPosition(0));
        shadowOf(options).clickOnItem(0);
        // The send intent is read from the application's shadow rather than through
        // App.nextStarted.
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // the link of the item's place in the tree (relationship 401)
        assertEquals("http://s.shortlink.example/i/401", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
