/*
 * Checks, under Robolectric against a stub content server, that each AppNavigationStyle picks its
 * home activity and that tapping on that home opens the right item. Before each test the content
 * is reset to menus.json and the static sync flag is cleared; tests then switch to a slider or
 * sublevel content file where needed, launch the app, and tap rows, tabs or buttons. tapRow finds
 * a row by its text, waiting for the list to show it, and clicks it as an AdapterView item;
 * tapOpens then reads the Name extra of the next started activity.
 */
package com.zenvevia.amp.isc_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.MainLegacyTabsActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.home.HomeActivity;
import com.zenvevia.amp.lib.menu.MenuActivity;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * The home screen that the AppNavigationStyle setting picks opens the item that is tapped on it.
 */
@RunWith(AppRunner.class)
public class HomeScreensTest {

    private static final String CONTENT = "src/test/resources/content/";
    /**
     * Started once for the class; freshProcess resets its content before each test, since several
     * tests switch it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(CONTENT + "menus.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshProcess() throws Exception {
        // a new test is a new process: no content sync is running yet
        AbstractContentSyncer.newContentSyncStarted = false;
        // Tests that switch to a slider or sublevel file would otherwise leave that file in place
        // for the next test.
        server.setContent(CONTENT + "menus.json");
    }

    /** Taps the list row that shows text (once the list shows it), as the user does. */
    private static void tapRow(View root, String text) throws InterruptedException {
        View row = App.withText(root, text);
        // Polls until the row appears or App.TIMEOUT milliseconds pass, idling the main looper and
        // sleeping 20 ms each round; if the row never appears, row stays null and the climb below
        // throws.
        for (long end = System.currentTimeMillis() + App.TIMEOUT; row == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            row = App.withText(root, text);
        }
        // Climbs from the text view up to the list's direct child, because getPositionForView
        // needs a child of the AdapterView.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick calls the list's item click listener with the row, its position and its
        // id, as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void tapOpens(View root, String name) throws InterruptedException {
        tapRow(root, name);
        // The tapped item is opened as a new activity whose Name extra is the item's name.
        assertEquals(name, App.nextStarted().getStringExtra("Name"));
    }

    @Test
    public void tabsStyleOpensTheTabbedHomeWhoseMenuTabOpensTheTappedItem() throws Exception {
        Activity home = App.show(App.launch());
        assertEquals(ISCMainActivity.class, home.getClass());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Selecting the second tab shows its screen, and the row is tapped in that screen.
        tabs.getTabAt(1).select();
        tapOpens(home.getWindow().getDecorView(), "Grid Menu");
    }

    @Test
    public void tabbedHomeOffersTheOptionsOfTheShownTabsScreen() throws Exception {
        Activity home = App.show(App.launch());
        // The option is absent on the first tab; the looper must run after the tab is selected
        // before the options show it.
        assertNull(App.menuItem(home, "Add Bookmark"));
        // the third root item, a url with favoritesenabled
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(App.menuItem(home, "Add Bookmark"));
    }

    @Test
    public void sliderStyleShowsTheFirstRootItemWithTheSlideMenuOfTheRootItems() throws Exception {
        server.setContent(CONTENT + "menus-slider.json");
        Activity home = App.show(App.launch());
        assertEquals(ISCHomeActivity.class, home.getClass());
        // Only the fragment container is searched, so a row with the same text in the slide menu
        // is not tapped.
        tapOpens(home.findViewById(R.id.amp_fragment_container), "Alpha");

        SlideMenuFragment slideMenu = (SlideMenuFragment) ((ISCHomeActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.drawer);
        // the side menu shows the tapped root item's screen in place of the current one
        tapRow(slideMenu.getView(), "Welcome");
        shadowOf(Looper.getMainLooper()).idle();
        // No new activity is started, so the result is read from the home activity's current
        // intent.
        assertEquals("Welcome", home.getIntent().getStringExtra("Name"));
    }

    @Test
    public void sliderHomeLogsTheTapOfAPushThatReachesItWhileItIsOpen() throws Exception {
        server.setContent(CONTENT + "menus-slider.json");
        ActivityController<ISCHomeActivity> home = Robolectric.buildActivity(ISCHomeActivity.class, App.launch()).setup();
        // newIntent delivers the push to the open activity through onNewIntent, without recreating
        // it.
        home.newIntent(new Intent(home.get(), ISCHomeActivity.class).putExtra("messageId", "p42"));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged.add(event.msg);
        }
        // The logged messages are passed as the failure message, so a failing run shows what was
        // logged.
        assertTrue(logged.toString(), logged.stream().anyMatch(event -> event.contains("Label=p42")));
    }

    @Test
    public void sublevelStyleOpensTheButtonHomeWhoseButtonsOpenTheRootItems() throws Exception {
        server.setContent(CONTENT + "menus-sublevel.json");
        Activity home = App.show(App.launch());
        assertEquals(HomeActivity.class, home.getClass());
        // button1 is the first button, which opens the Guide root item in a MenuActivity.
        home.findViewById(R.id.button1).performClick();
        Intent guide = App.nextStarted();
        assertEquals(MenuActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("Guide", guide.getStringExtra("Name"));
    }

    @Test
    public void legacyTabsShowTheChildrenOfTheLastRootItemAndTheTappedTabOpensItsItem() throws Exception {
        // the app builds this home without the action bar style (use_action_bar false): two root
        // items, launched with the loading activity's extras
        server.setContent(CONTENT + "menus-sublevel.json");
        // The loading activity's extras are kept, and only the target class is changed to the
        // legacy tabs home.
        Intent home = App.launch().setClass(RuntimeEnvironment.getApplication(), MainLegacyTabsActivity.class);
        Activity tabs = App.show(home);
        // the last root row (Guide) is the tab root
        assertTrue(App.texts(tabs).containsAll(Arrays.asList("Alpha", "Beta")));
        TabHost tabHost = tabs.findViewById(android.R.id.tabhost);
        // Index 1 is the second tab, Beta.
        tabHost.setCurrentTab(1);
        // Robolectric's TabHost starts no tab content: the tab's spec holds the screen it opens
        Intent beta = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        assertEquals("Beta", beta.getStringExtra("Name"));
        assertTrue(beta.getBooleanExtra("isTab", false));
    }

    @Test
    public void legacyTabsStayOpenForAPushWhoseItemOpensNoScreen() throws Exception {
        server.setContent(CONTENT + "menus-sublevel.json");
        // 999 is no item: it is no tab, and the app has no screen for it
        Intent home = App.launch().setClass(RuntimeEnvironment.getApplication(), MainLegacyTabsActivity.class)
                .putExtra("HandlePush", true).putExtra("ItemIdToLoad", 999);
        Activity tabs = App.show(home);
        // An item id with no screen must leave the tabs open and still showing both tabs.
        assertFalse(tabs.isFinishing());
        assertTrue(App.texts(tabs).containsAll(Arrays.asList("Alpha", "Beta")));
    }
}
