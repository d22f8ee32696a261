/*
 * Checks two settings flows against the account content. The first builds SettingsActivity from
 * the settings item's intent with an ActivityController, clicks small text and the sound switch,
 * and pauses the screen. It then opens a page, checks that it links the stylesheet and that the
 * file holds the small size, and reopens settings to see sound still off. The second starts
 * VersionActivity by hand, reads its rows and clicks the licence row to check the PageActivity
 * intent. The text helper reads a file as UTF-8 and gives "" while it can't be read, so an await
 * can keep polling.
 */
package com.zenvevia.amp.lib.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.web.PageActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/** The settings item's text size sizes the pages, and its sound choice is kept; the version screen tells the app's ids. */
@RunWith(AppRunner.class)
public class SettingsScreensTest {
    /**
     * Item ids in the account content: the settings item and a page item.
     */
    private static final int SETTINGS = 1404;
    private static final int WELCOME_PAGE = 1400;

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
    public void smallTextChosenInTheSettingsSizesThePagesAfterARelaunch() throws Exception {
        // App.tap returns the intent that the settings item starts; building the activity from it
        // with a controller lets the test drive its lifecycle.
        Intent opened = App.tap(App.show(App.launch()), SETTINGS);
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class, opened).setup();
        Activity settings = screen.get();
        settings.findViewById(R.id.small_text_radio).performClick();
        settings.findViewById(R.id.sound_switch).performClick();
        // Pausing runs the screen's onPause, as leaving it would, before the page is opened.
        screen.pause();

        // after a relaunch a page links the app domain's stylesheet (DefaultStyleSheet), its
        // default font at the app domain's small size (TextSizeSmall 11)
        Activity page = App.open(WELCOME_PAGE);
        File css = new File(page.getFilesDir(), "styles.css");
        assertTrue(App.html((WebView) page.findViewById(R.id.webview)).contains("href=\"file://" + css + "\""));
        // The css is written asynchronously, so the test polls the file until the 11px size
        // appears.
        assertTrue(App.await(() -> text(css).contains("font-size: 11px;")));
        // and the settings screen keeps the sound off
        Activity again = App.show(App.tap(page, SETTINGS));
        // One click turned the sound off; the switch still reads unchecked on a fresh settings
        // screen, so the choice was kept.
        assertFalse(((Switch) again.findViewById(R.id.sound_switch)).isChecked());
    }

    private static String text(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A file that is missing or not yet written reads as empty, so the await's contains
            // check is false and polling goes on.
            return "";
        }
    }

    @Test
    public void versionScreenShowsTheAppAndOpensTheLicences() throws Exception {
        Activity home = App.show(App.launch());
        // There is no item for this screen, so it is started directly from the home activity.
        home.startActivity(new Intent(home, VersionActivity.class));
        VersionActivity version = App.show(App.nextStarted());

        List<String> shown = App.texts(version);
        assertTrue(shown.toString(), shown.contains("App ID: 1") && shown.contains("Version: 1.0")
                && shown.contains("Open Source Licenses"));
        ListView rows = version.getListView();
        // VersionActivity.OPEN_SOURCE is used as both the row position and its id.
        rows.performItemClick(null, VersionActivity.OPEN_SOURCE, VersionActivity.OPEN_SOURCE);
        Intent licences = App.nextStarted();
        assertEquals(PageActivity.class.getName(), licences.getComponent().getClassName());
        // The licence page is passed as HTML in the Html extra; the stub content makes it
        // "attribution".
        assertEquals("attribution", licences.getStringExtra("Html"));
    }
}
