/*
 * Opens item 310 from the base content and checks the frame around it. The checks cover the title,
 * the home-as-up flag, the title bar and background colours, and that the up arrow finishes the
 * screen.
 */
package com.zenvevia.amp.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** The frame around every screen: title, back arrow, title bar and background colours. */
@RunWith(AppRunner.class)
public class AmpFragmentActivityTest {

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
    public void screenHasItemTitleBackArrowAndColoursOfTheAppDomainAndItem() throws Exception {
        AppCompatActivity page = App.open(310);
        assertEquals("Dining", page.getTitle().toString());
        ActionBar bar = page.getSupportActionBar();
        // Masks out the DISPLAY_HOME_AS_UP bit alone, so other display options set on the bar do
        // not affect the check.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // TitleBarBackgroundColor "0,102,51"
        View container = page.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        // The action bar container keeps its background in a private field, read here by
        // reflection; a rename of that field in the support library breaks the test.
        java.lang.reflect.Field background = container.getClass().getDeclaredField("mBackground");
        background.setAccessible(true);
        // Color.rgb(0, 102, 51) packs to 0xFF006633, which must equal the drawable's colour.
        assertEquals(Color.rgb(0, 102, 51), ((ColorDrawable) background.get(container)).getColor());

        // the item's background colour "255,255,204" wins over the app domain's "250,240,230"
        View root = page.findViewById(R.id.root_layout);
        // The root layout's background must be a ColorDrawable, or the cast fails.
        assertEquals(Color.rgb(255, 255, 204), ((ColorDrawable) root.getBackground()).getColor());

        // android.R.id.home is the id the up arrow reports when it is clicked.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
