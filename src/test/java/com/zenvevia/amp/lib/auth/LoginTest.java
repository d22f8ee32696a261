/*
 * Exercises member login against the account content: the login form and card items opened from
 * the home screen, and the access-level check on an item tapped through the navigation manager.
 * Two logIn helpers fill in the member id and last four digits and click login. One works on the
 * form activity and the other on the dialog that an access-levelled item shows. Because the login
 * call completes after the click returns, both wait through App.await until the form finishes or
 * the dialog hides. Login state is read back through Credentials, with the home activity as
 * context.
 */
package com.zenvevia.amp.lib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.ItemManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/**
 * The member login item: the form logs in through the members' SOAP service, the card shows the
 * member; an item with an access level opens only for a member of that role or more.
 */
@RunWith(AppRunner.class)
public class LoginTest {
    /**
     * Item ids from the account content, used both to open items and to match the Id extra on the
     * intent an opened item starts.
     */
    private static final int LOGIN = 1401;
    private static final int MEMBER_CARD = 1402;
    private static final int MEMBERS_LOUNGE = 1415;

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
    public void memberLogsInAndTheCardShowsThem() throws Exception {
        Activity home = App.show(App.launch());
        logIn(App.show(App.tap(home, LOGIN)), "100234", "1234", false);

        assertTrue(Credentials.isLoggedIn(home));
        // Member 100234 has role 2, the value the lounge test below relies on when the same member
        // passes the access check.
        assertEquals(2, Credentials.getLoggedInRole(home));
        List<String> card = App.texts(App.show(App.tap(home, MEMBER_CARD)));
        // The card must show the member's name, number and a year taken from the member record.
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("Pat Doe", "100234", "2026")));
    }

    @Test
    public void loggedInFormShowsTheRememberedMemberAndLogsOut() throws Exception {
        Activity home = App.show(App.launch());
        // remember is true here, which is what makes the form shown after logout come prefilled.
        logIn(App.show(App.tap(home, LOGIN)), "100871", "5678", true);

        Activity form = App.show(App.tap(home, LOGIN));
        List<String> shown = App.texts(form);
        // A logged-in form shows the remembered member with only the log-out action.
        assertTrue(shown.toString(), shown.contains("100871") && shown.contains("Log Out") && !shown.contains("Log In"));
        form.findViewById(R.id.logout_button).performClick();

        // Logging out closes the form as well as clearing the login.
        assertTrue(form.isFinishing());
        assertFalse(Credentials.isLoggedIn(home));
        // remembered: the next form is filled in
        Activity next = App.show(App.tap(home, LOGIN));
        assertEquals("100871", ((EditText) next.findViewById(R.id.member_id)).getText().toString());
        assertEquals("5678", ((EditText) next.findViewById(R.id.last4_ssn)).getText().toString());
    }

    @Test
    public void wrongDigitsLeaveTheMemberLoggedOut() throws Exception {
        Activity home = App.show(App.launch());
        // Same member as the first test with the wrong digits; the helper still requires the form
        // to close, so a failed login also finishes the form.
        logIn(App.show(App.tap(home, LOGIN)), "100234", "9999", false);

        assertFalse(Credentials.isLoggedIn(home));
    }

    @Test
    public void aShortNumberIsRefusedWithoutCallingTheService() throws Exception {
        Activity form = App.open(LOGIN);
        ((EditText) form.findViewById(R.id.member_id)).setText("100234");
        ((EditText) form.findViewById(R.id.last4_ssn)).setText("12");
        // Two digits instead of four; the form must stay open, so the helper, which waits for it
        // to close, cannot be used here.
        form.findViewById(R.id.login_button).performClick();
        // Idles the looper so any work posted by the click has run before the test checks that
        // nothing changed.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(form.isFinishing());
        assertFalse(Credentials.isLoggedIn(form));
    }

    @Test
    public void itemOfAccessLevelTwoOpensOnceAMemberOfRoleTwoLogsIn() throws Exception {
        Activity home = App.show(App.launch());
        Dialog login = tapLounge(home);
        // Before login the tap has started nothing; only the login dialog is showing.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());

        logIn(login, "100234", "1234");
        // Logging in at the dialog carries on to open the item that asked for it.
        Intent opened = App.nextStarted();
        assertEquals(MEMBERS_LOUNGE, opened.getIntExtra("Id", 0));
    }

    @Test
    public void memberOfALowerRoleIsRefusedTheItem() throws Exception {
        Activity home = App.show(App.launch());
        logIn(tapLounge(home), "100871", "5678");

        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        // 100871 logs in, but its role is below the item's access level, so the unauthorized
        // message shows instead.
        assertEquals(home.getString(R.string.error_unauthorized), shadowOf(refused).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so that a start posted after the alert would also be caught.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    /** Taps the members' item (AccessLevel 2) as its list does: the login dialog shows instead. */
    private static Dialog tapLounge(Activity home) {
        // Position 0 stands in for the list position; the item is looked up by its id, not read
        // from a list.
        LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity(home, 0, ItemManager.getItemForId(MEMBERS_LOUNGE));
        // Idles so the dialog posted by the click is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        return login;
    }

    /** Logs in at the item's login dialog and waits until the login call closes it. */
    private static void logIn(Dialog login, String memberId, String last4) throws Exception {
        ((EditText) login.findViewById(R.id.member_id)).setText(memberId);
        ((EditText) login.findViewById(R.id.last4_ssn)).setText(last4);
        login.findViewById(R.id.login_button).performClick();
        // Fails if the dialog is still showing when App.await gives up.
        assertTrue(App.await(() -> !login.isShowing()));
    }

    /** Fills in the form and waits until the login call closes it. */
    private static void logIn(Activity form, String memberId, String last4, boolean remember) throws Exception {
        ((EditText) form.findViewById(R.id.member_id)).setText(memberId);
        ((EditText) form.findViewById(R.id.last4_ssn)).setText(last4);
        ((CheckBox) form.findViewById(R.id.remember_me_checkbox)).setChecked(remember);
        form.findViewById(R.id.login_button).performClick();
        // The await result is not asserted here; the next line checks the same condition with a
        // readable message.
        App.await(() -> form.isFinishing());
        assertTrue("the form closes after the login call", form.isFinishing());
    }
}
