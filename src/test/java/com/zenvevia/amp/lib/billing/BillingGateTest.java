/*
 * Checks the purchase gate on a paid item from the account content. A tap asks for the purchase
 * and starts nothing, and declining leaves the item locked. Once the store helper reports the
 * product owned, confirming unlocks the item, so a later tap opens a PageActivity. Owned products
 * are held on IabHelper beyond a single test, so @After clears them.
 */
package com.zenvevia.amp.lib.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.web.PageActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** An item with a product id opens only once the store owns that product. */
@RunWith(AppRunner.class)
public class BillingGateTest {
    private static final int PREMIUM_GUIDE = 1408;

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
    public void ownNothing() {
        // Called with no arguments, it leaves no product owned, the state each test starts from.
        IabHelper.setOwnedProducts();
    }

    @Test
    public void paidItemOpensOnlyOnceTheStoreOwnsItsProduct() throws Exception {
        Activity home = App.show(App.launch());

        // unpaid: asked to buy, nothing opens
        tap(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so any start posted by the decline has happened before the test checks that none
        // did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());

        // the store's account owns it: continuing asks the store, which finds the purchase
        IabHelper.setOwnedProducts("premium_guide");
        tap(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the product owned, the tap now gets through, and the started intent names
        // PageActivity.
        Intent next = App.tap(home, PREMIUM_GUIDE);
        assertEquals(PageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps the paid item as a list does; it asks for the purchase at once. */
    private static AlertDialog tap(Activity home) {
        // Position 0 and the item looked up by id stand in for a list tap; the dialog is read
        // without idling the looper.
        LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity(home, 0, ItemManager.getItemForId(PREMIUM_GUIDE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Purchase Needed", shadowOf(dialog).getTitle().toString());
        // Nothing has started yet, because the dialog blocks the open.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        return dialog;
    }
}
