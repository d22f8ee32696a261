package com.zenvevia.amp.iscrichmond;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvevia.amp.isc_library.ISCLoadingActivity;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests: launches the launcher as Android would, lets it load against the stub
 * servers, and opens the screens that the app starts.
 */
public final class App {

    public static final long TIMEOUT = 120000;

    /** How long the texts of a screen stay the same before they count as shown. */
    private static final long SETTLE = 250;

    private App() {
    }

    /** Runs the launcher until it starts the home screen and returns the home intent (null if none). */
    public static Intent launch() throws InterruptedException {
        return launch(true);
    }

    /**
     * Launches as the user would: answers the launcher's location request, accepts the licence
     * agreement when the launcher shows it, and returns the home intent (null if none).
     */
    public static Intent launch(boolean grantLocation) throws InterruptedException {
        Activity launcher = start(grantLocation);
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        if (eula != null && eula.isShowing() && launcher.getString(R.string.eula_title).equals(shadowOf(eula).getTitle().toString())) {
            eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return nextStarted();
    }

    /** Creates the launcher and answers its permission request as the host's dialog would. */
    public static Activity start(boolean grantLocation) {
        Activity launcher = Robolectric.buildActivity(ISCLoadingActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        if (request != null) {
            // the host's permission dialog, answered here
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            int[] results = new int[request.requestedPermissions.length];
            if (grantLocation) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Waits, running the main looper, for the next activity that the app starts. */
    public static Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Creates, starts and shows the activity that intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T show(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the item with this id on a screen, as its list does, and returns the screen it opens. */
    public static Intent tap(Activity from, int itemId) throws InterruptedException {
        Item item = ItemManager.getItemForId(itemId);
        LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity(from, 0, item);
        return nextStarted();
    }

    /** Launches the app and opens the item with this id from its home screen. */
    public static <T extends Activity> T open(int itemId) throws Exception {
        Activity home = show(launch());
        return show(tap(home, itemId));
    }

    /**
     * Runs the jobs that the app has scheduled, as the host's job scheduler would when their time
     * comes, and waits until each has called jobFinished.
     */
    public static void runJobs() throws Exception {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        for (JobInfo job : new ArrayList<JobInfo>(scheduler.getAllPendingJobs())) {
            scheduler.cancel(job.getId());
            @SuppressWarnings("unchecked")
            Class<? extends JobService> type = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
            JobService service = Robolectric.buildService(type).create().get();
            JobParameters parameters = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    null, 0, false, false, false, null, null, null);
            if (service.onStartJob(parameters)) {
                long end = System.currentTimeMillis() + TIMEOUT;
                while (!shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTML that a WebView has been given, once the screen's loading thread has handed it on. */
    public static String html(WebView webView) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (shadowOf(webView).getLastLoadDataWithBaseURL() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** The visible texts of a screen once it shows all the expected ones (or the timeout passes). */
    public static List<String> textsWith(Activity activity, String... expected) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        List<String> shown = snapshot(activity);
        while (!shown.containsAll(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shown = snapshot(activity);
        }
        return shown;
    }

    /**
     * The visible texts of a screen, in layout order, once they have stopped changing: screens
     * fill their lists from threads of their own.
     */
    public static List<String> texts(Activity activity) {
        long end = System.currentTimeMillis() + TIMEOUT;
        List<String> shown = snapshot(activity);
        while (true) {
            try {
                // real time for the screen's own threads; the main looper's clock stays where it is
                Thread.sleep(SETTLE);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return shown;
            }
            List<String> again = snapshot(activity);
            if (again.equals(shown) || System.currentTimeMillis() > end) {
                return again;
            }
            shown = again;
        }
    }

    /** The device's GPS, switched on, places the user here. */
    public static void placeUser(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    /**
     * Runs the main looper until the condition holds (screens finish their work on threads of
     * their own) or the time is up; tells whether it holds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return holds;
    }

    /**
     * The item titled title in a screen's options menu as the window builds it for the title bar
     * (the screen's own items and those of its fragments that have an options menu), or null.
     */
    public static MenuItem menuItem(Activity activity, String title) {
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** The view at or under view that shows exactly text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> snapshot(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
