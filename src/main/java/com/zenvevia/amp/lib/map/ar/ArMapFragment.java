/*
 * Shows a camera preview with one map's locations drawn over it, placed by the device's position,
 * compass heading and tilt. onCreateView picks the map and a maximum distance from the arguments.
 * onStart and onResume start the camera, location updates and the accelerometer and magnetometer,
 * and onPause stops them all. Location callbacks refresh a magnetic declination and decide whether
 * any location is in range, which drives an overlay showing first-use instructions or an error.
 * Sensor callbacks smooth heading and roll in two ten-slot buffers, choose portrait or landscape,
 * and call plotLocations, which draws only once sensor data, a location and an in-range result are
 * all present.
 */
package com.zenvevia.amp.lib.map.ar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.util.LOG;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ArMapFragment extends AmpFragment implements SensorEventListener, AmpLocationListener {
    private static final boolean DEBUG_MODE = false;
    public static final int LANDSCAPE_RIGHT = 1;
    public static final int LANDSCAPE_LEFT = 2;
    public static final int PORTRAIT = 3;
    /**
     * Number of roll readings after each resume during which the screen is forced to portrait, so
     * the roll buffer can fill before landscape is chosen.
     */
    public static final int MIN_ROLL_THRESHOLD = 30;
    public static final String IEP_AR_LINK_MAP_ID = "linkmapid";
    public static final String IEP_AR_MAXIMUM_DISTANCE_METERS = "armaximumdistance";
    /**
     * Fallback range used when the arguments give no distance, an unparseable one, or zero.
     */
    private static float MAX_DISTANCE_DEFAULT_METERS = 8200;
    private FrameLayout mainLayout;
    private static final int RC_HANDLE_CAMERA_PERM = 125;
    private List<AmpLocation> locations;
    private Location curLocation;
    private GeomagneticField geoField;
    private boolean hasAllHardware = true;
    private int currentOrientation;
    private boolean haveLocation;
    private boolean haveSensorData;
    private boolean inBounds;
    private boolean showingMessage;
    /**
     * Locations this far away or farther count as out of range; this is also the upper bound
     * returned by getClosestLocationDistance.
     */
    private float maxLocationDistanceMeters;
    private CustomCameraView cameraView;
    private TextView bearingText;
    private LinearLayout startupInfoView;
    private int mapId;
    private MainActivity parentActivity;
    private TabHost parentTabs;
    private SensorManager sensorMan;
    /**
     * Ring buffers of BUFFER_SIZE readings; a marker value (-1 for direction, Integer.MIN_VALUE +
     * 1 for roll) fills the slots that are dropped after a jump in the readings.
     */
    private float[] directionBuffer;
    private int directionBufferIndex;
    private float[] rollBuffer;
    private int rollBufferIndex;
    private int rollCount;
    private final int BUFFER_SIZE = 10;

    @Inject
    AmpLocationManager locMan;

    OrientationEventListener orientationListener;

    /**
     * Injects locMan from the host activity's component, so the host must implement
     * HasActivityComponent or the cast fails.
     */
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) this.getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainLayout = ((FrameLayout) super.onCreateView(inflater, container, savedInstanceState, new FrameLayout(getActivity())));

        //read the map id from the fragment arguments
        String linkedMapString = this.getArguments().getString(IEP_AR_LINK_MAP_ID);
        // A missing map id leaves mapId at 0, which then falls back to LocationInfoManager's map
        // id.
        if (linkedMapString != null)
            mapId = Integer.parseInt(linkedMapString);

        if (mapId == 0)
            mapId = LocationInfoManager.getMapId();
        locations = LocationInfoManager.getLocationsForMap(mapId);

        // Empty, unparseable and zero distances all end at 0 and are replaced by the default
        // below; for example "abc" throws, becomes 0, then becomes 8200.
        String tempDistance = this.getArguments().getString(IEP_AR_MAXIMUM_DISTANCE_METERS);
        if (tempDistance != null && !("".equals(tempDistance))) {
            try {
                maxLocationDistanceMeters = Float.parseFloat(tempDistance);
            } catch (NumberFormatException e) {
                maxLocationDistanceMeters = 0;
            }
        }
        if (maxLocationDistanceMeters == 0) {
            maxLocationDistanceMeters = MAX_DISTANCE_DEFAULT_METERS;
        }

        // Only inflates the overlay; showStartupText adds it to mainLayout later.
        setupStartupInfoView();
        return mainLayout;
    }

    /**
     * Builds a plain-text report of device model, Android version, position, orientation, raw
     * bearing, sensor names and the camera view's own data, and hands it to whatever app handles
     * ACTION_SEND.
     */
    private void handleSendClick() {
        String debugInfo = "Model:" + Build.MODEL + " " + "Version:" + Build.VERSION.RELEASE;
        if (curLocation != null)
            debugInfo += "\nLocation:" + curLocation.getLatitude() + "," + curLocation.getLongitude() + "\n";

        // Any orientation other than PORTRAIT or LANDSCAPE_LEFT, including the initial 0, is
        // reported as landscape right.
        if (currentOrientation == PORTRAIT)
            debugInfo += "Orientation:Portrait";
        else if (currentOrientation == LANDSCAPE_LEFT)
            debugInfo += "Orientation:Landscape Left";
        else
            debugInfo += "Orientation:Landscape Right";

        debugInfo += "\nBearing:" + direction + "\n";

        List<Sensor> sensors = sensorMan.getSensorList(Sensor.TYPE_ALL);

        for (Sensor s : sensors) {
            debugInfo += "\nSensor:" + s.getName() + "\n";
        }

        if (cameraView != null)
            debugInfo += cameraView.printDebugData(locations, curLocation, currentOrientation, getAverageDirection());

        final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"dev@company.example"});
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "AR Debug Data");
        sendIntent.setType("plain/text");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, debugInfo);
        startActivity(sendIntent);
    }

    public void onStart() {
        super.onStart();

        PackageManager packageManager = this.getActivity().getPackageManager();

        // Check for the camera feature
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            LOG.INSTANCE.d("starting camera");
            int rc = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);

            if (rc == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                // When permission is missing, the camera starts later from
                // onRequestPermissionsResult.
                requestCameraPermission();
            }
        } else {
            // Without a camera the fragment still runs, but hasAllHardware stays false, so the
            // overlay shows the hardware warning once a location is in range.
            hasAllHardware = false;
        }

    }

    /**
     * Each resume clears the location and sensor flags and the roll count, so plotting and
     * landscape detection wait for fresh readings.
     */
    public void onResume() {
        super.onResume();
        final PackageManager packageManager = this.getActivity().getPackageManager();

        haveLocation = false;
        haveSensorData = false;
        rollCount = 0;

        // onStart may already have started the camera, and the null check avoids adding a second
        // view; after onPause, which nulls cameraView, the view is created again here.
        if (cameraView == null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            setupLocationManager();
        } else {
            hasAllHardware = false;
        }

        // Check for the sensor feature
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            setupSensor();
        } else {
            hasAllHardware = false;
        }

        // shownArInfo is set only by the start button; until then the overlay is shown on every
        // resume.
        SharedPreferences settings = this.getActivity().getSharedPreferences("Ar_Prefs", Context.MODE_PRIVATE);

        boolean showedArMessage = settings.getBoolean("shownArInfo", false);

        if (!showedArMessage) {
            showStartupText();
            LOG.INSTANCE.d("show start up");
        } else {
            showingMessage = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request code is handled here; other codes go to the base class.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array is treated as a denial and shows the dialog.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
            return;
        }
        new AlertDialog.Builder(this.getContext())
                .setTitle(getString(R.string.problem))
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                })
                .show();
    }

    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // Rechecks the permission so that no prompt appears when it is already granted; the answer
        // arrives in onRequestPermissionsResult with RC_HANDLE_CAMERA_PERM.
        if (ActivityCompat.checkSelfPermission(this.getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);
        }
    }

    /**
     * Returns the smallest distance in meters from loc to any location of the map, capped at
     * maxLocationDistanceMeters. With an empty list, or with every location farther away, the cap
     * itself is returned, which updateErrorForLocation reads as out of range. For example, with a
     * cap of 8200 and distances 9000 and 500, the result is 500.
     */
    public float getClosestLocationDistance(Location loc) {
        float minDistance = maxLocationDistanceMeters;

        for (AmpLocation aLoc : locations) {
            float tempMin = loc.distanceTo(aLoc.getLocation());
            if (tempMin < minDistance)
                minDistance = tempMin;
        }

        return minDistance;
    }

    public void setupStartupInfoView() {
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        startupInfoView = (LinearLayout) inflater.inflate(R.layout.ar_message, null);
    }

    /**
     * Decides whether the overlay is shown and with what text. When in range with all hardware and
     * a location, the error line is hidden and the overlay stays only for a first-time user.
     * Otherwise one error is shown, checked in this order: no location yet, out of range, missing
     * hardware.
     */
    public void showStartupText() {
        SharedPreferences settings = this.getActivity().getSharedPreferences("Ar_Prefs", Context.MODE_PRIVATE);

        boolean showedArMessage = settings.getBoolean("shownArInfo", false);
        boolean showMessage = false;
        // if we're in bounds

        if (inBounds && hasAllHardware && haveLocation) {

            startupInfoView.findViewById(R.id.error_message).setVisibility(View.GONE);
            if (!showedArMessage) {
                startupInfoView.findViewById(R.id.additional_ar_instructions).setVisibility(View.VISIBLE);
                showMessage = true;
            }
        } else {
            TextView infoMessageView = (TextView) startupInfoView.findViewById(R.id.error_message);
            if (!haveLocation) {
                LOG.INSTANCE.d("don't have location yet.");
                infoMessageView.setText("Determining your location...");
            } else if (!inBounds) {
                LOG.INSTANCE.d("have an out of bounds location:" + curLocation.getLatitude() + "," + curLocation.getLongitude());
                infoMessageView.setText(getResources().getString(R.string.augmented_reality_location_warning));
            } else {
                LOG.INSTANCE.d("missing hardware");
                infoMessageView.setText(getResources().getString(R.string.augmented_reality_hardware_warning));
            }
            startupInfoView.setVisibility(View.VISIBLE);
            startupInfoView.findViewById(R.id.additional_ar_instructions).setVisibility(View.GONE);
            infoMessageView.setVisibility(View.VISIBLE);
            showMessage = true;
        }

        // Binds the start button listener again on each call; the new listener replaces the
        // previous one.
        setupStartButton();

        if (showMessage) {
            // A parent means the overlay is already in mainLayout, so it is raised above the
            // camera view instead of being added twice.
            if (startupInfoView.getParent() == null) {
                LOG.INSTANCE.d("add startupInfoView");
                mainLayout.addView(startupInfoView);
            } else {
                LOG.INSTANCE.d("view already added");
                mainLayout.bringChildToFront(startupInfoView);
            }
            showingMessage = true;
        } else {
            // message is currently shown, but we don't want to show it.
            if (startupInfoView.getParent() != null) {
                LOG.INSTANCE.d("remove startupInfoView");
                mainLayout.removeView(startupInfoView);
                showingMessage = false;
            }
        }
    }

    /**
     * Dismissing the overlay with this button stores shownArInfo, so later resumes stop showing
     * the first-use instructions; error messages can still come back through
     * updateErrorForLocation, which always calls showStartupText.
     */
    public void setupStartButton() {
        Button startArButton = (Button) startupInfoView.findViewById(R.id.start_ar_button);
        startArButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mainLayout.removeView(startupInfoView);
                showingMessage = false;
                SharedPreferences settings = ArMapFragment.this.getActivity().getSharedPreferences("Ar_Prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("shownArInfo", true);
                // commit writes the flag synchronously before the click handler returns.
                editor.commit();
            }
        });
    }

    /**
     * Recomputes inBounds from loc and refreshes the overlay; a null loc, as on the first resume
     * before any fix, counts as out of range. The first showStartupText call runs only for a
     * first-time user whose overlay is not already up.
     */
    public void updateErrorForLocation(Location loc) {
        LOG.INSTANCE.d("start update error for location");
        SharedPreferences settings = this.getActivity().getSharedPreferences("Ar_Prefs", Context.MODE_PRIVATE);
        boolean showedArMessage = settings.getBoolean("shownArInfo", false);

        if (!showingMessage && !showedArMessage) {
            showStartupText();
        }

        if (startupInfoView != null) {

            if (loc != null) {
                LOG.INSTANCE.d("updating error for location:" + loc.getLatitude() + "," + loc.getLongitude());
                float minDistance = getClosestLocationDistance(loc);
                LOG.INSTANCE.d("closest distance is:" + minDistance);
                // Equal counts as out of range because getClosestLocationDistance returns the cap
                // itself when nothing is closer.
                if (minDistance >= maxLocationDistanceMeters) {
                    inBounds = false;
                    LOG.INSTANCE.d("out of bounds");
                } else
                    inBounds = true;
            } else
                inBounds = false;

            showStartupText();
        }
    }

    /**
     * Each call adds a new camera view on top of mainLayout and replaces the cameraView reference.
     */
    public void startCamera() {
        int screenWidth = LibraryApplication.getScreenWidth();
        int screenHeight = LibraryApplication.getScreenHeight();
        Rect r = new Rect();

        // top of the visible display frame is used as the height adjustment
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // r.top is the distance from the screen top to the visible area, passed to the camera view
        // as its height adjustment.
        int heightAdjust = r.top;
        cameraView = new CustomCameraView(this.getActivity(), screenWidth, screenHeight, heightAdjust, 30, maxLocationDistanceMeters, mapId);
        mainLayout.addView(cameraView);

        addDebugButton();
    }

    public void stopCamera() {
        mainLayout.removeView(cameraView);
        cameraView = null;
    }

    /**
     * Undoes what onResume set up: removes the camera view, unregisters the location and sensor
     * listeners and restores the tab and status bars, so a later resume starts from a clean state.
     */
    public void onPause() {
        super.onPause();
        stopCamera();
        // handle all the unregistering here

        LOG.INSTANCE.d("doing all my unregistering");

        if (locMan != null)
            locMan.removeUpdates(this);

        if (sensorMan != null) {
            sensorMan.unregisterListener(this);
        }

        showTabBar();
    }

    protected void setupLocationManager() {
        if (locMan != null)
            locMan.requestLocationUpdates(this, 100, 0);
        // Runs at once with the last stored location, which is null on the first resume, so the
        // overlay immediately shows the waiting message.
        updateErrorForLocation(curLocation);
    }

    /**
     * Resets both smoothing buffers and registers for accelerometer and magnetometer events at UI
     * rate; getRotationMatrix needs both the gravity and the magnetic readings.
     */
    protected void setupSensor() {
        directionBuffer = new float[BUFFER_SIZE];
        rollBuffer = new float[BUFFER_SIZE];
        directionBufferIndex = 0;
        rollBufferIndex = 0;

        sensorMan = (SensorManager) this.getActivity().getSystemService(Context.SENSOR_SERVICE);

        Sensor accelerometer = sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorMan.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorMan.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorMan.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Latest heading in degrees; it is static, so every instance of this fragment shares it.
     */
    private static volatile float direction;
    /**
     * Latest accelerometer and magnetometer readings, plus the rotation, inclination and
     * orientation results computed from them on each sensor event.
     */
    private float[] mGData = new float[3];
    private float[] mMData = new float[3];
    private float[] mR = new float[16];
    private float[] mI = new float[16];
    private float[] mOrientation = new float[3];

    /**
     * Stores the new position and rebuilds the geomagnetic field for it, so onSensorChanged can
     * correct the magnetic heading by the local declination; then refreshes the range state and
     * redraws.
     */
    @Override
    public void onLocationChanged(Location newLocation) {
        if (curLocation == null)
            curLocation = newLocation;

        boolean sameLatitude = curLocation.getLatitude() == newLocation.getLatitude();
        boolean sameLongitude = curLocation.getLongitude() == newLocation.getLongitude();

        geoField = new GeomagneticField(
                Double.valueOf(newLocation.getLatitude()).floatValue(),
                Double.valueOf(newLocation.getLongitude()).floatValue(),
                Double.valueOf(newLocation.getAltitude()).floatValue(),
                System.currentTimeMillis()
        );

        curLocation = newLocation;
        LOG.INSTANCE.d("current location is " + curLocation);
        haveLocation = true;
        updateErrorForLocation(curLocation);
        plotLocations();


    }

    /**
     * Each accelerometer or magnetometer event updates its own array and then recomputes the full
     * orientation from both arrays.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] dstArray;

        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                dstArray = mMData;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                dstArray = mGData;
                break;

            default:
                return;
        }
        for (int i = 0; i < 3; i++)
            dstArray[i] = sensorEvent.values[i];

        // get rotation matrix and inclination
        SensorManager.getRotationMatrix(mR, mI, mGData, mMData);

        // remap the y axis onto the z axis
        SensorManager.remapCoordinateSystem(mR, SensorManager.AXIS_X, SensorManager.AXIS_Z, mR);

        // mOrientation holds azimuth, pitch and roll in radians; 57.2957795 is the number of
        // degrees per radian.
        SensorManager.getOrientation(mR, mOrientation);

        int newRoll = (int) (mOrientation[2] * 57.2957795f);
        int newPitch = (int) (mOrientation[1] * 57.2957795f);
        addRollToAvg(newRoll);
        rollCount++;
        // For the first MIN_ROLL_THRESHOLD readings after a resume the screen stays portrait.
        // After that, landscape needs an average roll of at least 80 degrees either way, with
        // pitch within 30 degrees of level. For example, average roll -85 with pitch 10 gives
        // LANDSCAPE_LEFT, while roll 85 with pitch 40 gives portrait.
        if (rollCount <= MIN_ROLL_THRESHOLD) {
            currentOrientation = PORTRAIT;
        }
        else {
            float avgRoll = getAverageRoll();
            if (((avgRoll >= 80 || avgRoll <= -80)) && (newPitch <= 30 && newPitch >= -30)) {
                // The tab bar is hidden only on the change from portrait, not on every landscape
                // reading.
                if (currentOrientation == PORTRAIT) {
                    LOG.INSTANCE.d("rotated to landscape. roll count is:" + rollCount);
                    hideTabBar();
                }
                if (avgRoll >= 80) {
                    currentOrientation = LANDSCAPE_RIGHT;
                } else {
                    currentOrientation = LANDSCAPE_LEFT;
                }
            } else {
                if (currentOrientation == LANDSCAPE_LEFT || currentOrientation == LANDSCAPE_RIGHT) {
                    LOG.INSTANCE.d("rotated to portrait. rollcount is:" + rollCount);
                }

                showTabBar();

                currentOrientation = PORTRAIT;
            }
        }

        // Azimuth in degrees, from -180 to 180; it is used only once a declination is known.
        direction = (float) Math.toDegrees(mOrientation[0]);

        // Until the first location fix there is no declination, so headings are not buffered and
        // nothing is plotted.
        if (geoField != null) {
            direction += geoField.getDeclination();

            // Moves negative headings into 0 to 360, the range getAverageDirection counts since it
            // skips negative slots; for example azimuth -30 with declination 5 gives -25, stored
            // as 335.
            if (direction < 0) {
                direction += 360;
            }

            addDirectionToAvg(direction);

            // numSensorReadings is not reset on resume, so once it has passed 10, a later resume
            // regains haveSensorData on its first reading with a declination.
            numSensorReadings++;
            if (numSensorReadings > 10) {
                haveSensorData = true;
            }

            // Locations are drawn only while pitch is within 30 degrees of level; otherwise the
            // camera view is cleared.
            if (newPitch <= 30 && newPitch >= -30) {

                if (haveSensorData) {
                    plotLocations();
                }
            } else {
                // clear out the layout if we're pitched away from the horizon
                if (cameraView != null) {
                    cameraView.clearLocations();
                }
            }
        }
    }

    /**
     * Both bar methods act only when parentActivity is set, and then they also use parentTabs.
     */
    private void hideTabBar() {
        if (parentActivity != null) {
            this.hideStatusBar();
            parentTabs.getTabWidget().setVisibility(View.GONE);
        }
    }

    private void showTabBar() {

        if (parentActivity != null) {
            this.showStatusBar();
            parentTabs.getTabWidget().setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clears FLAG_FULLSCREEN on the host window so the status bar shows again; hideStatusBar sets
     * the same flag.
     */
    public void showStatusBar() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(lp);
    }

    public void hideStatusBar() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);
    }

    /**
     * Count of sensor events handled while a declination was known; after 10, haveSensorData
     * becomes true.
     */
    private int numSensorReadings = 0;

    /**
     * A reading more than 15 degrees from the current average fills the buffer with -1 and keeps
     * only the new value, at the same index, which is not advanced. For example, average 100 and
     * reading 120 leave only 120; a next reading of 122 is within 15, overwrites that slot and
     * advances the index. Headings on either side of north, such as 359 and 1, differ by 358 and
     * also reset the buffer.
     */
    public void addDirectionToAvg(float newDirection) {
        if (Math.abs(newDirection - getAverageDirection()) > 15) {
            Arrays.fill(directionBuffer, -1);
            directionBuffer[directionBufferIndex] = newDirection;
        } else {
            directionBuffer[directionBufferIndex] = newDirection;
            directionBufferIndex++;
            if (directionBufferIndex >= directionBuffer.length)
                directionBufferIndex = 0;
        }
    }

    /**
     * Averages the non-negative slots and returns 0 when all slots are -1. sum is an int, so each
     * addition is truncated and the division is integer division, giving whole degrees: 10.7 gives
     * 10, then 10 + 11.9 gives 21, and 21 / 2 is 10.
     */
    public float getAverageDirection() {
        int count = 0;
        int sum = 0;
        for (float dir : directionBuffer) {
            if (dir >= 0) {
                sum += dir;
                count++;
            }
        }

        if (count > 0)
            return sum / count;
        else
            return 0;
    }

    /**
     * Same scheme as addDirectionToAvg, with Integer.MIN_VALUE + 1 as the empty marker because
     * roll can be negative.
     */
    public void addRollToAvg(float newRoll) {
        if (Math.abs(newRoll - getAverageRoll()) > 15) {
            Arrays.fill(rollBuffer, Integer.MIN_VALUE + 1);
            rollBuffer[rollBufferIndex] = newRoll;
        } else {
            rollBuffer[rollBufferIndex] = newRoll;
            rollBufferIndex++;
            if (rollBufferIndex >= rollBuffer.length)
                rollBufferIndex = 0;
        }
    }

    /**
     * Averages the slots that are not the marker, with the same int truncation as
     * getAverageDirection; returns 0 when every slot is the marker.
     */
    public float getAverageRoll() {
        int count = 0;
        int sum = 0;
        for (float roll : rollBuffer) {
            if (roll != Integer.MIN_VALUE + 1) {
                sum += roll;
                count++;
            }
        }
        float averageRoll = 0;

        if (count > 0)
            averageRoll = sum / count;

        return averageRoll;
    }

    /**
     * Average heading last sent to the camera view; it is compared in whole degrees, so sub-degree
     * jitter causes no redraw.
     */
    private float lastAverage = 0;

    /**
     * Called from both the location and the sensor callbacks. It draws only when haveSensorData,
     * haveLocation and inBounds are all true and the average heading differs from lastAverage. It
     * then passes the locations, the position, the orientation and the heading to the camera view.
     */
    public void plotLocations() {
        if (!haveSensorData || !haveLocation || !inBounds) {
            return;
        }

        float averageDirection = getAverageDirection();

        if (averageDirection == lastAverage)
            return;
        lastAverage = averageDirection;
        if (bearingText != null)
            bearingText.setText(Float.toString(averageDirection));

        if (cameraView != null)
            cameraView.addIfVisible(locations, curLocation, currentOrientation, averageDirection);

    }

    private void addDebugButton() {
    }

    @Override
    public void onLocationSourceUnavailable() {

    }
}
