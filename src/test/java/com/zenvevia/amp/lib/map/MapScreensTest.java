package com.zenvevia.amp.lib.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.map.tiled.TiledScrollView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** The image maps: static, tiled and the parking maps, each opened from the home screen. */
@RunWith(AppRunner.class)
public class MapScreensTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/maps.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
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

    /** Waits, running the main looper, until the map view has its downloaded image. */
    private static <T extends AmpMapView> T loaded(Activity screen, Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + App.TIMEOUT;
        T view = find(screen.getWindow().getDecorView(), type);
        while ((view == null || view.getMapImage() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            view = find(screen.getWindow().getDecorView(), type);
        }
        assertNotNull(view);
        assertNotNull("no map image", view.getMapImage());
        return view;
    }

    @Test
    public void staticMapShowsTheMapImage() throws Exception {
        StaticMapView map = loaded(App.open(302), StaticMapView.class);
        assertEquals(480, map.getMapImage().getWidth());
        assertEquals(320, map.getMapImage().getHeight());
    }

    @Test
    public void tiledMapDownloadsItsTilesAndOpensAtTheMiddleZoom() throws Exception {
        Activity screen = App.open(303);
        TiledScrollView tiles = screen.findViewById(R.id.tiled_view);
        App.await(() -> tiles.getZoom() != 0);
        // the package holds zoom levels 1 and 2; the map's zoom range is 1 to 3
        assertEquals(2, tiles.getZoom());
        assertTrue(new File(screen.getFilesDir(), "maps/harbor/2-1-1.png").exists());
        assertTrue(App.texts(screen).contains("Tiled Map"));
    }

    @Test
    public void expressParkingMapOpensTheLotThatIsTapped() throws Exception {
        Activity screen = App.open(304);
        AmpMapView map = loaded(screen, AmpMapView.class);
        // Lot A's button covers image pixels 20..100 x 40..90
        MyPoint onLotA = map.pxlToCvs(new MyPoint(60, 65));
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) onLotA.x, (float) onLotA.y, 0));
        Intent lot = App.nextStarted();
        assertEquals(812, lot.getIntExtra("Id", 0));
        assertEquals(66, lot.getIntExtra("parkingPercentFull", 0));
    }

    @Test
    public void onSiteParkingMapShowsItsImage() throws Exception {
        Activity screen = App.open(305);
        assertNotNull(loaded(screen, AmpMapView.class));
        assertTrue(App.texts(screen).contains("On-Site Parking"));
    }

    @Test
    public void augmentedRealityMapTellsAUserFarFromItsLocations() throws Exception {
        // the device has GPS, and it places the user some 150 km from the map's locations
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        App.placeUser(38.9, -77.0);
        Activity screen = App.open(306);
        List<String> shown = App.texts(screen);
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.augmented_reality_location_warning)));
        assertFalse(shown.contains("Determining your location..."));
    }
}
