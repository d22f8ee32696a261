/*
 * Dagger module that builds the per-activity objects, almost all of them from the one Activity
 * given at construction. provideActivityHelper goes through the overridable getBaseActivityHelper,
 * and provideMapController picks the map implementation once per component. The web view client,
 * the menu manager and both menu adapters are unscoped, so each injection point gets a fresh one.
 */
package com.zenvevia.amp.lib.di;

import android.app.Activity;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.GoogleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionsPlugin;
import com.zenvevia.amp.lib.menu.ImageMenuAdapter;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.Module;
import dagger.Provides;

/**
 * Objects that belong to one activity. The scoped ones are made once per activity component; the
 * others are made anew for each request. Subclass modules hand their activities their own helper
 * through getBaseActivityHelper.
 */
@Module
public class ActivityModule {

    /**
     * Protected so subclass modules can build their own helper from it; activity() returns this
     * same object, so every binding sees one activity.
     */
    protected final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    Activity activity() {
        return activity;
    }

    @Provides
    @PerActivity
    BaseActivityHelper provideActivityHelper() {
        // Dagger rejects overriding a @Provides method, so subclasses override the plain hook
        // below instead; the scope still means the hook runs once per activity component.
        return getBaseActivityHelper();
    }

    protected BaseActivityHelper getBaseActivityHelper() {
        return new BaseActivityHelper(activity);
    }

    @Provides
    @PerActivity
    SyncCallableService provideSyncCallableSvc() {
        return new SyncCallableService();
    }

    @Provides
    @PerActivity
    DownloadMessagesCallable provideDownloadMessageCallable() {
        return new DownloadMessagesCallable();
    }

    @Provides
    @PerActivity
    CheckRevisionTask provideCheckRevisionTask() {
        return new CheckRevisionTask();
    }

    @Provides
    @PerActivity
    PostLaunchTask providePostLaunchTask() {
        // Dagger fills no fields on this object; ActivityComponent has an inject(PostLaunchTask)
        // overload for that.
        return new PostLaunchTask(activity);
    }

    @Provides
    @PerActivity
    DailyTabsFragment.ScheduleAdapter provideScheduleAdapter() {
        return new DailyTabsFragment.ScheduleAdapter(activity);
    }

    /**
     * The Google map where the Google maps library is present, else the platform one, as
     * NavigationManagerImpl picks the map screen.
     */
    @Provides
    @PerActivity
    MapController provideMapController() {
        // Because of the scope, this is checked once per activity component, and a live activity
        // keeps the controller it got first.
        if (AmpModule.hasGoogleMaps()) {
            return new GoogleMapController(activity);
        }
        return new KindleMapController(activity);
    }

    @Provides
    @PerActivity
    MapLifecycleHelper provideMapLifecycleHelper() {
        return new MapLifecycleHelper(activity);
    }

    @Provides
    @PerActivity
    MapSettings provideMapSettings() {
        return new MapSettings();
    }

    @Provides
    @PerActivity
    MapStateDelegate provideMapStateDelegate() {
        return new MapStateDelegate();
    }

    @Provides
    @PerActivity
    DirectionsPlugin provideDirectionsPlugin() {
        return new DirectionsPlugin();
    }

    @Provides
    @PerActivity
    ChallengesDirectionsPlugin provideChallengesDirectionsPlugin() {
        return new ChallengesDirectionsPlugin();
    }

    @Provides
    AmpWebViewClient provideAmpWebViewClient() {
        // Unscoped, so each injection gets a new client initialised with this activity and null as
        // init's second argument; what init returns is what gets injected.
        return new AmpWebViewClient().init(activity, null);
    }

    @Provides
    MenuManager menuManager() {
        // Unscoped, so DataCollectionFragment and every other injection point each get a separate
        // MenuManager.
        return new MenuManager(activity);
    }

    @Provides
    MenuAdapter provideMenuAdapter() {
        return new MenuAdapter(activity);
    }

    @Provides
    ImageMenuAdapter provideImageMenuAdapter() {
        return new ImageMenuAdapter(activity);
    }
}
