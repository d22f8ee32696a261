package com.zenvevia.amp.lib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** The member login item: the form logs in through the members' SOAP service, the card shows the member. */
@RunWith(AppRunner.class)
public class LoginTest {
    private static final int LOGIN = 1401;
    private static final int MEMBER_CARD = 1402;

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
        assertEquals(2, Credentials.getLoggedInRole(home));
        List<String> card = App.texts(App.show(App.tap(home, MEMBER_CARD)));
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("Pat Doe", "100234", "2026")));
    }

    @Test
    public void loggedInFormShowsTheRememberedMemberAndLogsOut() throws Exception {
        Activity home = App.show(App.launch());
        logIn(App.show(App.tap(home, LOGIN)), "100871", "5678", true);

        Activity form = App.show(App.tap(home, LOGIN));
        List<String> shown = App.texts(form);
        assertTrue(shown.toString(), shown.contains("100871") && shown.contains("Log Out") && !shown.contains("Log In"));
        form.findViewById(R.id.logout_button).performClick();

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
        logIn(App.show(App.tap(home, LOGIN)), "100234", "9999", false);

        assertFalse(Credentials.isLoggedIn(home));
    }

    @Test
    public void aShortNumberIsRefusedWithoutCallingTheService() throws Exception {
        Activity form = App.open(LOGIN);
        ((EditText) form.findViewById(R.id.member_id)).setText("100234");
        ((EditText) form.findViewById(R.id.last4_ssn)).setText("12");
        form.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(form.isFinishing());
        assertFalse(Credentials.isLoggedIn(form));
    }

    /** Fills in the form and waits until the login call closes it. */
    private static void logIn(Activity form, String memberId, String last4, boolean remember) throws Exception {
        ((EditText) form.findViewById(R.id.member_id)).setText(memberId);
        ((EditText) form.findViewById(R.id.last4_ssn)).setText(last4);
        ((CheckBox) form.findViewById(R.id.remember_me_checkbox)).setChecked(remember);
        form.findViewById(R.id.login_button).performClick();
        App.await(() -> form.isFinishing());
        assertTrue("the form closes after the login call", form.isFinishing());
    }
}
