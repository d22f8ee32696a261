/*
 * Opens tutorial 1140 from media.json. The first test checks that its pager holds two pages, that
 * opening it alone marks it as seen in TutorialManager, and that Skip starts the application's
 * home activity and finishes the tutorial. The second test opens a page and a menu whose tutorial
 * id is padded with spaces. Each must start TutorialActivity with Id 1140, so the padded value is
 * read as the number.
 */
package com.zenvevia.amp.lib.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** A tutorial item: its images page by page, marked seen, and skipping goes on to the home screen. */
@RunWith(AppRunner.class)
public class TutorialTest {

    /**
     * Shared by every test in the class. It is started from media.json before the first test and
     * stopped after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/media.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void imageTutorialPagesItsImagesAndSkipGoesHome() throws Exception {
        Activity tutorial = App.open(1140);
        assertEquals(TutorialActivity.class, tutorial.getClass());
        assertEquals(2, ((ViewPager) tutorial.findViewById(R.id.pager)).getAdapter().getCount());
        // The tutorial counts as seen as soon as it opens, before any page is turned.
        assertTrue(TutorialManager.haveSeenTutorial(1140));

        TextView button = (TextView) tutorial.findViewById(R.id.tutorialButton);
        // On the first page the button reads Skip.
        assertEquals(tutorial.getString(R.string.skip), button.getText().toString());
        button.performClick();
        Intent next = App.nextStarted();
        // Compared by component against the home activity that LibraryApplication reports, so the
        // expected class is not fixed in this test.
        assertEquals(((LibraryApplication) LibraryApplication.context).getHomeActivity().getComponent(), next.getComponent());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void pageAndMenuWhoseTutorialIdIsPaddedStartTheTutorialOverThem() throws Exception {
        // Stage Guide (1141), a page, and Stage Menu (1142) name their tutorial " 1140 "
        Activity page = App.open(1141);
        // Opening the page starts the tutorial on its own, as the next started intent.
        Intent tutorial = App.nextStarted();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(1140, tutorial.getIntExtra("Id", 0));
        // The page also offers a Tutorial menu item.
        assertNotNull(App.menuItem(page, "Tutorial"));

        // The menu item 1142 is reached by tapping it on the page, and opening it starts the
        // tutorial again.
        App.show(App.tap(page, 1142));
        tutorial = App.nextStarted();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(1140, tutorial.getIntExtra("Id", 0));
    }
}
