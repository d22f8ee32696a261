/*
 * Drives a button item and checks the checkout page it leads to, against a stub server that serves
 * the account content for the whole class. The test opens the item and finds its button by walking
 * the view tree with find. It then clicks the button, shows the started intent as the checkout
 * activity, and inspects that page's web view and visible texts.
 */
package com.zenvevia.amp.lib.DropinButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.rallelio.sdk.internal.WebViewActivity;
import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** A button item opens its URL in the checkout SDK's page, titled with the item's name and host. */
@RunWith(AppRunner.class)
public class DropinButtonTest {
    /**
     * Item id handed to App.open; account.json must have an item with this id that carries a
     * button.
     */
    private static final int BUY_TICKETS = 1407;

    /**
     * Static so one server serves every test method; the class-level methods start it before the
     * first test and stop it after the last.
     */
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
    public void buttonOpensTheCheckoutPageOnTheItemsUrl() throws Exception {
        Activity screen = App.open(BUY_TICKETS);
        Button button = find(screen.getWindow().getDecorView(), Button.class);
        // Checks the button's label first, so the title check on the checkout page has a known
        // item name to look for.
        assertEquals("Buy Tickets", button.getText().toString());

        button.performClick();

        Intent checkout = App.nextStarted();
        assertEquals(WebViewActivity.class.getName(), checkout.getComponent().getClassName());
        WebViewActivity page = App.show(checkout);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The shadow records the last URL handed to the web view, so this checks what was loaded,
        // not what is displayed.
        assertEquals("https://shop.example/checkout", shadowOf(web).getLastLoadedUrl());
        // the app's extension replaced the URL title with the item's name
        List<String> shown = App.texts(page);
        assertTrue(shown.toString(), shown.contains("Buy Tickets") && shown.contains("shop.example")
                && !shown.contains("https://shop.example/checkout"));
    }

    /**
     * Searches depth-first, parent before children, and returns the first view of the given type,
     * or null when the tree has none. Callers use the result at once, so a missing view shows up
     * as a NullPointerException.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
