/*
 * Opens web-backed items from media.json and inspects their WebView. Page 1101, form 1102 and
 * location 1103 open as PageActivity and their HTML is checked. Url item 1104 opens in UrlActivity
 * and loads its address, and pdf item 1105 is loaded through a viewer address. The HTML is read
 * with App.html, and the loaded addresses come from Robolectric's WebView shadow. The last test
 * saves a bookmark from the url page, opens it again from the bookmarks list 1106, and deletes it
 * there.
 */
package com.zenvevia.amp.lib.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.ItemManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** Page, form, location, url and pdf pages and bookmarks, opened from the home screen as its list does. */
@RunWith(AppRunner.class)
public class WebPagesTest {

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

    /**
     * Every web screen here keeps its WebView under R.id.webview.
     */
    private static WebView webview(Activity page) {
        return (WebView) page.findViewById(R.id.webview);
    }

    private static String html(Activity page) throws InterruptedException {
        return App.html(webview(page));
    }

    @Test
    public void pageShowsTheItemsHtmlAndItsInternalLinkOpensTheLinkedItem() throws Exception {
        Activity page = App.open(1101);
        assertEquals(PageActivity.class, page.getClass());
        assertTrue(html(page).contains("Guest services are next to Gate A."));

        WebView webview = webview(page);
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "internal://3005"));
        Intent next = App.nextStarted();
        assertEquals(UrlActivity.class.getName(), next.getComponent().getClassName());
        // Item 3005 is a url item, so it opens in UrlActivity with its address as "Content".
        assertEquals("https://www.branding.example/visit", next.getStringExtra("Content"));
    }

    @Test
    public void formPageSubmitsByGet() throws Exception {
        Activity form = App.open(1102);
        assertEquals(PageActivity.class, form.getClass());
        String html = html(form);
        // The form's HTML must submit with get and must not contain a post method.
        assertTrue(html, html.contains("method=\"get\""));
        assertFalse(html, html.contains("method=\"post\""));
        assertTrue(html, html.contains("We post replies weekly."));
    }

    @Test
    public void locationOpensAsAPage() throws Exception {
        Activity location = App.open(1103);
        assertEquals(PageActivity.class, location.getClass());
        assertTrue(html(location).contains("The North Plaza hosts the farmers market."));
    }

    @Test
    public void urlPageLoadsTheItemsAddressAndPdfGoesThroughTheViewer() throws Exception {
        Activity page = App.open(1104);
        assertEquals(UrlActivity.class, page.getClass());
        assertEquals("https://www.branding.example/visit", shadowOf(webview(page)).getLastLoadedUrl());
        // Refresh loads the page's address again
        webview(page).loadUrl("about:blank");
        shadowOf(page).clickMenuItem(App.menuItem(page, "Refresh").getItemId());
        assertEquals("https://www.branding.example/visit", shadowOf(webview(page)).getLastLoadedUrl());

        Activity pdf = App.show(App.tap(page, 1105));
        // The pdf is not loaded directly. Its address is given as the url parameter of an embedded
        // viewer page.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://www.branding.example/docs/seating.pdf",
                shadowOf(webview(pdf)).getLastLoadedUrl());
    }

    @Test
    public void urlPagesMenuAddsABookmarkThatTheBookmarksListOpens() throws Exception {
        Activity page = App.open(1104);
        // favoritesenabled: the title bar offers the page's own Add Bookmark
        MenuItem add = App.menuItem(page, "Add Bookmark");
        assertTrue(add != null);
        shadowOf(page).clickMenuItem(add.getItemId());

        Activity bookmark = App.show(App.nextStarted());
        assertEquals(BookmarkActivity.class, bookmark.getClass());
        // On a new bookmark the delete button is hidden.
        assertEquals(View.GONE, bookmark.findViewById(R.id.bookmark_delete).getVisibility());
        ((EditText) bookmark.findViewById(R.id.bookmark_title)).setText("Our venue");
        bookmark.findViewById(R.id.bookmark_save).performClick();
        assertTrue(bookmark.isFinishing());
        // The bookmark is stored as a favourite keyed by the page's URL, with the typed title as
        // its name.
        assertEquals("Our venue", ItemManager.getFavoriteByUrl("https://www.branding.example/visit").getName());

        // the bookmarks list (a My Schedule of Url content) shows it and opens its page
        Activity bookmarks = App.show(App.tap(page, 1106));
        List<String> shown = App.textsWith(bookmarks, "Our venue");
        assertTrue(shown.toString(), shown.contains("Our venue"));
        View row = App.withText(bookmarks.getWindow().getDecorView(), "Our venue");
        // withText may return a view inside the row. Climbing until the parent is the ListView
        // yields the row itself, which performItemClick takes.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The row's adapter position identifies the item, and 0 is passed as the id.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent visit = App.nextStarted();
        assertEquals(UrlActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("https://www.branding.example/visit", visit.getStringExtra("Content"));

        // its delete button removes it, and its row goes at once
        row.findViewById(R.id.nextarrow).performClick();
        // Checked straight after the click, with no wait and no dialog confirmed.
        assertFalse(App.texts(bookmarks).contains("Our venue"));
    }
}
