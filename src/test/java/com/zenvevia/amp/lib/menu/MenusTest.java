/*
 * Robolectric tests for each menu type. Each test opens a menu item by id against a stub server
 * loaded from menus.json, checks the exact activity class that comes up, and checks the child
 * names it shows. opened() is the shared path: it opens the item, asserts the class and all wanted
 * texts, and returns the activity for further checks of headers, view pagers, WebView html and
 * favourites. Before every test the static sync flag is cleared, so a sync started earlier cannot
 * change what a later test sees. The last test drives MenuActivity's lifecycle by hand and fakes
 * the device's top task, to show that returning to the app after leaving it restarts the menu.
 */
package com.zenvevia.amp.lib.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuActivity;
import com.zenvevia.amp.lib.menu.navigation.NavigationMenuActivity;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileActivity;
import com.zenvevia.amp.lib.menu.tile.TileMenuActivity;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Each menu type, opened from the home screen as a tap does, shows the menu's children. */
@RunWith(AppRunner.class)
public class MenusTest {

    /**
     * Started before the first test and stopped after the last one, so every test reads the same
     * content.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/menus.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshProcess() {
        // a new test is a new process: no content sync is running yet
        AbstractContentSyncer.newContentSyncStarted = false;
    }

    /**
     * The class is compared with equals, so a subclass of screen fails. With no shown texts, only
     * the class is checked, because containsAll of an empty list is true.
     */
    private static Activity opened(int itemId, Class<?> screen, String... shown) throws Exception {
        Activity activity = App.open(itemId);
        assertEquals(screen, activity.getClass());
        List<String> texts = App.textsWith(activity, shown);
        // The failure message lists every text that was found, next to the ones that were wanted.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(shown)));
        return activity;
    }

    /** The html that the first WebView under view was given. */
    private static String html(View view) {
        // Prefers the html from the last loadDataWithBaseURL call and falls back to the last plain
        // loadData call when the WebView had none.
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
                    ? shadowOf((WebView) view).getLastLoadDataWithBaseURL().data : shadowOf((WebView) view).getLastLoadData().data;
        }
        // Walks the tree depth-first and returns the html of the first WebView found. It returns
        // null when no WebView sits under view, and callers then fail with a NullPointerException
        // on contains.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String html = html(((ViewGroup) view).getChildAt(i));
                if (html != null) {
                    return html;
                }
            }
        }
        return null;
    }

    @Test
    public void listShowsItsHeaderRowAndChildren() throws Exception {
        Activity list = opened(700, MenuActivity.class, "Grid Menu", "Tile Menu");
        // The list's header row is html in a WebView, so its text is read from the loaded data
        // rather than from TextViews.
        assertTrue(html(list.getWindow().getDecorView()).contains("Today at the venue"));
    }

    @Test
    public void imageHeaderOverTheListShowsTheImageItsItemNames() throws Exception {
        Activity list = opened(705, MenuActivity.class, "Alpha");
        ImageView header = list.findViewById(R.id.imageView);
        // await returns whether the condition came true, so a header that never gets an image
        // fails here instead of hanging.
        assertTrue(App.await(() -> header.getDrawable() != null));
        // the header item's content names the media host's gallery/stage.png
        Bitmap served = BitmapFactory.decodeFile(StubServer.DATA + "/media/gallery/stage.png");
        // Bitmap.sameAs compares size, config and pixels, so the header must hold the served
        // file's image unscaled.
        assertTrue(((BitmapDrawable) header.getDrawable()).getBitmap().sameAs(served));
    }

    @Test
    public void rotatingImageHeaderOverTheList() throws Exception {
        Activity list = opened(707, MenuActivity.class, "Alpha", "Opening Night");
        // The header pager must hold exactly two images.
        assertEquals(2, ((ViewPager) list.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void staticCountdownHeaderOverTheListTellsThatTheEventHasStarted() throws Exception {
        // "Doors are open" is the text the countdown shows once the event has begun.
        opened(706, MenuActivity.class, "Doors are open", "Alpha");
    }

    @Test
    public void grid() throws Exception {
        opened(710, GridMenuActivity.class, "Alpha", "Beta");
    }

    @Test
    public void staggeredTiles() throws Exception {
        opened(720, StaggeredTileActivity.class, "Alpha", "Beta");
    }

    @Test
    public void banners() throws Exception {
        opened(721, TileMenuActivity.class, "Alpha", "Beta");
    }

    @Test
    public void accordion() throws Exception {
        opened(722, AccordionMenuActivity.class, "Alpha", "Beta");
    }

    @Test
    public void toggle() throws Exception {
        opened(723, ToggleMenuActivity.class, "Alpha", "Beta");
    }

    @Test
    public void carousel() throws Exception {
        opened(724, CarouselMenuActivity.class, "Alpha", "Beta");
    }

    @Test
    public void imageMenu() throws Exception {
        opened(725, ImageMenuActivity.class, "Alpha", "Beta");
    }

    @Test
    public void rotatingImageMenu() throws Exception {
        Activity menu = opened(727, RotatingImageMenuActivity.class, "Gamma");
        ViewPager slides = menu.findViewById(R.id.view_pager);
        // This menu's pager holds exactly one slide.
        assertEquals(1, slides.getAdapter().getCount());
    }

    @Test
    public void navigationMenuPagesThroughTheMenusChildren() throws Exception {
        Activity menu = opened(728, NavigationMenuActivity.class, "Alpha");
        // The right arrow pages to the next child, and its name must then be among the texts.
        menu.findViewById(R.id.right_arrow).performClick();
        assertTrue(App.textsWith(menu, "Beta").contains("Beta"));
    }

    @Test
    public void mixedMenuShowsTheListSectionsHeaderAndTheTiles() throws Exception {
        Activity mixed = opened(730, MixedMenuActivity.class, "Beta");
        // The list section's header is html in a WebView, like the list's header row.
        assertTrue(html(mixed.getWindow().getDecorView()).contains("News"));
    }

    @Test
    public void keywordGroupListsTheItemsWithItsKeyword() throws Exception {
        // Beta is missing from the texts, because the group shows only the items that carry its
        // keyword.
        assertTrue(!App.texts(opened(740, KeywordGroupActivity.class, "Alpha")).contains("Beta"));
    }

    @Test
    public void keywordGroupBanners() throws Exception {
        opened(741, KeywordGroupBannerActivity.class, "Alpha");
    }

    @Test
    public void keywordGroupTiles() throws Exception {
        opened(742, KeywordGroupTileActivity.class, "Alpha");
    }

    @Test
    public void rotatingBannerTurnsToItsNextImageEachSecond() throws Exception {
        // No texts are required, so only the activity class is checked.
        Activity banner = opened(750, RotatingBannerActivity.class);
        ViewPager images = banner.findViewById(R.id.view_pager);
        assertEquals(2, images.getAdapter().getCount());
        // Records every selected page in order; the first entry is the banner's first turn.
        final List<Integer> turns = new ArrayList<Integer>();
        images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns.add(position);
            }
        });
        // Advancing the main looper's clock by one second runs whatever the banner scheduled for
        // that time; turns.get(0) throws if no page change happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Integer.valueOf(1), turns.get(0));
    }

    @Test
    public void rotatingBannerImageOpensItsTarget() throws Exception {
        Activity banner = opened(750, RotatingBannerActivity.class);
        ViewPager images = banner.findViewById(R.id.view_pager);
        // the first image's TargetPath internal://7036: Alpha, as the banner's child
        images.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("Alpha", App.nextStarted().getStringExtra("Name"));
    }

    @Test
    public void itemMarkedInTheFavouritableMenuIsListedInMyFavourites() throws Exception {
        Activity menu = opened(726, FavoritableMenuActivity.class, "Alpha", "Beta");
        ListView list = menu.findViewById(android.R.id.list);
        // Marks the first row, Alpha, leaving Beta unmarked.
        list.getChildAt(0).findViewById(R.id.favorite).performClick();

        // Item 760 is tapped from the favouritable menu, and the activity started for it is then
        // shown.
        Activity favourites = App.show(App.tap(menu, 760));
        assertEquals(MyFavoritesActivity.class, favourites.getClass());
        List<String> shown = App.texts(favourites);
        assertTrue(shown.toString(), shown.contains("Alpha") && !shown.contains("Beta"));
    }

    /** The task on top of the device's screen is that package's. */
    private static void onTop(String packageName) {
        // Builds one fake task whose top activity is packageName + ".Main". setTasks replaces the
        // shadow ActivityManager's task list, so anything reading the running tasks sees only this
        // package on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @Test
    public void menuBackFromASubmenuRefreshesItselfAfterTheSyncOnReturningToTheApp() throws Exception {
        Activity home = App.show(App.launch());
        // A controller is kept so that the test can pause, stop and restart the same MenuActivity
        // instance itself.
        ActivityController<MenuActivity> guide = Robolectric.buildActivity(MenuActivity.class, App.tap(home, 700)).setup();
        // a list submenu opens over the list, and the user comes back from it
        Intent headers = App.tap(guide.get(), 705);
        // The list is stopped, as it would be under the submenu, before the submenu is shown and
        // finished.
        guide.pause().stop();
        App.show(headers).finish();
        // This first return only follows the way back from the submenu; nothing is asserted on it.
        guide.restart().start().resume();
        // the user, who has the app sync each time it comes back, leaves it for the device's home screen and returns
        LoadingActivity.setMobileSyncSettingsPrefs("EveryTime");
        // While the list stops, the launcher's package is on top, so the app looks as if it was
        // left for the home screen.
        onTop("com.android.launcher3");
        guide.pause().stop();
        // The app's own package is on top again before the restart, so the list sees the user
        // coming back to the app.
        onTop(RuntimeEnvironment.getApplication().getPackageName());
        guide.restart().start().resume();
        // The restart with the sync set to EveryTime starts MenuActivity again for the same item,
        // 700.
        Intent refreshed = App.nextStarted();
        assertEquals(MenuActivity.class.getName(), refreshed.getComponent().getClassName());
        assertEquals(700, refreshed.getIntExtra("Id", 0));
    }
}
