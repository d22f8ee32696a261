/*
 * Covers the app-domain access item and the manage-apps screen against the account content. The
 * first test confirms the dialog and expects the current app domain to become "2" and a loading
 * screen to start with ForceSync set. The second writes a file under a directory named "2" in the
 * app's files folder and expects the manage-apps list to show that child app with its size. The
 * current domain is process-wide state, so the @After method restores the parent domain to keep it
 * from leaking into the next test.
 */
package com.zenvevia.amp.lib.appdomainaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.isc_library.ISCLoadingActivity;
import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/** An app-domain access item switches to its child app; the settings' manage-apps row lists child apps. */
@RunWith(AppRunner.class)
public class AppDomainAccessTest {
    /**
     * Item ids handed to App.open.
     */
    private static final int PARTNER_APP = 1406;
    private static final int SUBSCRIPTIONS = 1403;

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
    public void backToTheParentApp() {
        // Without this, the domain switched to "2" by the confirming test would stay in force for
        // whichever test runs next.
        AppDomain.setAppDomainID(AppDomain.getParentAppDomainID());
    }

    @Test
    public void confirmingSwitchesToTheChildAppAndSyncsIt() throws Exception {
        App.open(PARTNER_APP);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open the partner venue's app?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work posted by the click has run before the domain and the
        // started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", AppDomain.getAppDomainID());
        Intent loading = App.nextStarted();
        assertEquals(ISCLoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertTrue(loading.getBooleanExtra("ForceSync", false));
    }

    @Test
    public void manageAppsListsTheChildAppsOnTheDevice() throws Exception {
        Activity subscriptions = App.open(SUBSCRIPTIONS);
        File child = new File(subscriptions.getFilesDir(), "2");
        child.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(child, "content.bin"))) {
            // Writes 2,500,000 zero bytes, which the listing is expected to show as "2.50 MB".
            out.write(new byte[2500000]);
        }
        ListView general = subscriptions.findViewById(R.id.mlist);
        int row = 0;
        // Finds the settings row by its label rather than a fixed position; the loop has no bound
        // of its own, so the label must be in the adapter.
        while (!"Manage Apps".equals(general.getAdapter().getItem(row))) {
            row++;
        }
        // The view argument is null; the position and id are both the row index found above.
        general.performItemClick(null, row, row);
        Activity manage = App.show(App.nextStarted());

        List<String> shown = App.texts(manage);
        assertTrue(shown.toString(), shown.contains("Partner Venues") && shown.contains("2.50 MB"));
    }
}
