/*
 * Opens each image map from the home screen with maps.json served and checks it against the stub
 * server's own data. The static and on-site parking maps must show an image of the size
 * mapfiles.json gives. The tiled map must store and draw every tile of its middle level, and the
 * express parking map must open the tapped lot. The augmented reality map must warn or start
 * depending on faked device features and the user's position. Helpers find a view by type in the
 * window, poll the main looper until a map image has arrived, and look up a map's entry in the
 * data file.
 */
package com.zenvevia.amp.lib.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.map.tiled.TiledScrollView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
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
        // Searches the view tree depth first and returns the first view of the type, the root
        // included, or null when none matches.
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
        // Polls until the view exists and holds its image or App.TIMEOUT milliseconds pass. Each
        // round idles the looper so pending callbacks run, then looks the view up again.
        long end = System.currentTimeMillis() + App.TIMEOUT;
        T view = find(screen.getWindow().getDecorView(), type);
        while ((view == null || view.getMapImage() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            view = find(screen.getWindow().getDecorView(), type);
        }
        // After a timeout these asserts fail with a message rather than returning a null or
        // imageless view.
        assertNotNull(view);
        assertNotNull("no map image", view.getMapImage());
        return view;
    }

    /** The entry of the map files' data file that the stub server draws the named map from. */
    private static JsonObject mapFile(String name) throws IOException {
        // Reads StubServer.DATA/mapfiles.json afresh on each call and returns the first entry
        // whose name matches, or null.
        try (Reader reader = new FileReader(new File(StubServer.DATA, "mapfiles.json"))) {
            for (JsonElement map : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("maps")) {
                if (name.equals(map.getAsJsonObject().get("name").getAsString())) {
                    return map.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void staticMapShowsTheMapImage() throws Exception {
        StaticMapView map = loaded(App.open(302), StaticMapView.class);
        assertEquals(mapFile("site").get("width").getAsInt(), map.getMapImage().getWidth());
        assertEquals(mapFile("site").get("height").getAsInt(), map.getMapImage().getHeight());
    }

    @Test
    public void tiledMapDownloadsItsTilesAndOpensAtTheMiddleZoom() throws Exception {
        Activity screen = App.open(303);
        TiledScrollView tiles = screen.findViewById(R.id.tiled_view);
        // Zoom 0 means the tiles are not ready yet, so it is polled.
        App.await(() -> tiles.getZoom() != 0);
        // the package holds zoom levels 1 and 2; the map's zoom range is 1 to 3
        assertEquals(2, tiles.getZoom());
        // at its deepest level the map is as large as its entry says, in 256 pixel tiles
        JsonObject harbor = mapFile("harbor");
        // Ceiling division: a width of 600 gives (600 + 255) / 256 = 3 columns, the last one
        // partly filled.
        int columns = (harbor.get("width").getAsInt() + 255) / 256;
        int rows = (harbor.get("height").getAsInt() + 255) / 256;
        // Level 2 tiles are the files whose names start with 2-; their count must equal columns
        // times rows.
        assertEquals(columns * rows, new File(screen.getFilesDir(), "maps/harbor").list((folder, name) -> name.startsWith("2-")).length);
        // the map draws every tile of its level, the last column's too
        tiles.layout(0, 0, columns * 256, rows * 256);
        Canvas canvas = new Canvas(Bitmap.createBitmap(columns * 256, rows * 256, Bitmap.Config.ARGB_8888));
        tiles.draw(canvas);
        String drawn = shadowOf(canvas).getDescription();
        // The shadow canvas describes its drawing as text. Naming the bottom-right tile proves the
        // last column and row were drawn; with 3 columns and 2 rows that is 2-2-1.jpg.
        assertTrue(drawn, drawn.contains("maps/harbor/2-" + (columns - 1) + "-" + (rows - 1) + ".jpg"));
        assertTrue(App.texts(screen).contains("Tiled Map"));
    }

    @Test
    public void expressParkingMapOpensTheLotThatIsTapped() throws Exception {
        Activity screen = App.open(304);
        AmpMapView map = loaded(screen, AmpMapView.class);
        // Lot A's button covers image pixels 20..100 x 40..90
        MyPoint onLotA = map.pxlToCvs(new MyPoint(60, 65));
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is dispatched; the test expects it alone to start the lot's screen.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) onLotA.x, (float) onLotA.y, 0));
        Intent lot = App.nextStarted();
        assertEquals(812, lot.getIntExtra("Id", 0));
        // The lot's fill level travels in the intent under parkingPercentFull.
        assertEquals(66, lot.getIntExtra("parkingPercentFull", 0));
    }

    @Test
    public void onSiteParkingMapShowsItsImageWithTheLotsLevels() throws Exception {
        AmpMapView map = loaded(App.open(305), AmpMapView.class);
        assertEquals(mapFile("site").get("width").getAsInt(), map.getMapImage().getWidth());
        // parking.json: 18 of Green Lot's 120 places are taken; Overflow Field reports no level and is left off
        List<String> drawn = new ArrayList<>();
        // An anonymous Canvas subclass records every drawText call, so the texts the map draws
        // over its image can be compared.
        map.draw(new Canvas(Bitmap.createBitmap(map.getMapImage().getWidth(), map.getMapImage().getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // 18 of 120 places is 15 percent, the only label drawn.
        assertEquals(Arrays.asList("15%"), drawn);
    }

    @Test
    public void augmentedRealityMapTellsAUserFarFromItsLocations() throws Exception {
        // the device has GPS, and it places the user some 150 km from the map's locations
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        App.placeUser(38.9, -77.0);
        Activity screen = App.open(306);
        List<String> shown = App.texts(screen);
        // The distance warning is expected instead of the waiting message.
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.augmented_reality_location_warning)));
        assertFalse(shown.contains("Determining your location..."));
    }

    @Test
    public void augmentedRealityMapStartsOnADeviceWithItsHardwareNearItsLocations() throws Exception {
        // the device has a camera the user lets the app use, GPS and a compass; the user stands at the Main Stage
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Camera, location and compass features are set and the camera permission granted; with
        // all of them the hardware warning must stay hidden.
        device.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        device.setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        device.setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        App.placeUser(37.5406, -77.4359);
        Activity screen = App.open(306);
        List<String> shown = App.texts(screen);
        assertFalse(shown.toString(), shown.contains(screen.getString(R.string.augmented_reality_hardware_warning)));
        // The extra instructions become visible only when the screen starts with its hardware
        // present.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.additional_ar_instructions).getVisibility());
    }
}
