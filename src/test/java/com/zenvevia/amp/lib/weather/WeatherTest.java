package com.zenvevia.amp.lib.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The weather screen: current weather and forecast of the item's place, from the weather proxy. */
@RunWith(AppRunner.class)
public class WeatherTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/messaging.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void weatherItemShowsItsPlacesWeatherInFahrenheit() throws Exception {
        Activity weather = App.open(602);
        assertTrue(weather instanceof WeatherActivity);
        // the item's place (36.85, -76.29) is Norfolk: 24.5 C now, first day 18..26 C
        List<String> shown = App.textsWith(weather, "79\u00B0/64\u00B0", "Norfolk", "76\u00B0", "Clear");
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Norfolk", "76\u00B0", "Clear")));
    }

    @Test
    public void weatherHereShowsTheWeatherOfTheUsersPlace() throws Exception {
        // UseCurrentWeatherLocation: the user is in Richmond, 22.0 C and cloudy now
        App.placeUser(37.54, -77.44);
        Activity weather = App.open(606);
        List<String> shown = App.textsWith(weather, "Richmond", "72\u00B0", "Clouds");
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Richmond", "72\u00B0", "Clouds")));
    }

    @Test
    public void alertServiceFindsTheAlertForItsPlaceAndTheAlertLeadsToTheSevereWeatherScreen() throws Exception {
        App.launch();
        // a screen that shows the alerts the service broadcasts (at Norfolk, from the settings)
        Robolectric.buildActivity(AlertReceiverActivity.class).setup();
        // the framework creates the service when a screen binds to it
        ServiceController<WeatherAlertService> service = Robolectric.buildService(WeatherAlertService.class).create();

        App.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A Tornado alert has been issued (Warning).", shadowOf(dialog).getMessage().toString());
        String details = "TORNADO WARNING FOR THE CITY OF NORFOLK UNTIL 7 PM. TAKE COVER NOW.";
        assertEquals(details, ((WeatherAlertService.AlertBinder) service.get().onBind(null)).getCurrentAlerts());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent severe = App.nextStarted();
        assertTrue(App.texts(App.show(severe)).contains(details));
        service.destroy();
    }
}
