package com.zenvevia.amp.isc_library.di;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.zenvevia.amp.isc_library.ISCHomeActivity;
import com.zenvevia.amp.isc_library.ISCLoadingActivity;
import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity;
import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity_MembersInjector;
import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.HomeActivity_MembersInjector;
import com.zenvevia.amp.lib.LoadingActivity_MembersInjector;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.SendDeviceIdTask;
import com.zenvevia.amp.lib.SendDeviceIdTask_MembersInjector;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragmentActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.base.BaseActivityHelper_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.map.AmpMapView_MembersInjector;
import com.zenvevia.amp.lib.map.SliderMenu;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.action_buttons.ActionButtonsPlugin;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.debug.DebugPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.drop_pin.DropPinMarkers;
import com.zenvevia.amp.lib.map.gps_map.drop_pin.DropPinPlugin;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlUiManager;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.tour.ChallengesTourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.parking.ParkingMapView;
import com.zenvevia.amp.lib.map.parking.ParkingMapView_MembersInjector;
import com.zenvevia.amp.lib.map.tiled.TileFactory;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleAdapter_MembersInjector;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.subscriptions.HandleTags;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.zenvevia.amp.lib.weather.WeatherHelper;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.AmpWebViewClient_MembersInjector;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the objects an ISC activity needs from two sources: ActivityModule and the
 * application-wide ISCApplicationComponent. Instances come only through Builder.build(), which
 * requires both.
 */
public final class DaggerISCActivityComponent implements ISCActivityComponent {
  private Provider<MapController> provideMapControllerProvider;
  private ISCApplicationComponent iSCApplicationComponent;
  private com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader imageLoaderProvider;
  private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;
  private Provider<PostLaunchTask> providePostLaunchTaskProvider;
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  private Provider<BaseActivityHelper> provideActivityHelperProvider;
  private ActivityModule activityModule;
  private Provider<MapStateDelegate> provideMapStateDelegateProvider;
  private Provider<ChallengesDirectionsPlugin> provideChallengesDirectionsPluginProvider;
  private Provider<MapSettings> provideMapSettingsProvider;

  /**
   * WeatherHelper, ServiceManager and Factory are new for each helper. The map controller comes
   * from its provider, and the event and navigation services come from the application component.
   */
  private BaseActivityHelper injectBaseActivityHelper(BaseActivityHelper instance) {
    BaseActivityHelper_MembersInjector.injectWeatherHelper(instance, new WeatherHelper());
    BaseActivityHelper_MembersInjector.injectServiceManager(instance, new ServiceManager());
    BaseActivityHelper_MembersInjector.injectMapController(instance, provideMapControllerProvider.get());
    // Passes the Provider itself rather than an ImageLoader, so BaseActivityHelper fetches the
    // loader later, on demand.
    BaseActivityHelper_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    BaseActivityHelper_MembersInjector.injectMessageManager(instance, getMessageManager());
    // Preconditions.checkNotNull throws NullPointerException with this message if the application
    // component returns null. Injection stops there, so the remaining members stay unset.
    BaseActivityHelper_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityHelper_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityHelper_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  private AmpWebViewClient injectAmpWebViewClient(AmpWebViewClient instance) {
    AmpWebViewClient_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpWebViewClient_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TourPlugin injectTourPlugin(TourPlugin instance) {
    TourPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ToolbarPlugin injectToolbarPlugin(ToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyLocationDelegate injectMyLocationDelegate(MyLocationDelegate instance) {
    MyLocationDelegate_MembersInjector.injectMapSource(instance, getCustomMapSource());
    MyLocationDelegate_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  private KmlPlugin injectKmlPlugin(KmlPlugin instance) {
    KmlPlugin_MembersInjector.injectGisUiManager(instance, new KmlUiManager());
    KmlPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MarkerCardPlugin injectMarkerCardPlugin(MarkerCardPlugin instance) {
    MarkerCardPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * DropPinPlugin, ActionButtonsPlugin, ChallengesTourPlugin and DebugPlugin are created new for
   * this helper alone. The other plugins and delegates come from this component's getters and
   * providers.
   */
  private MapLifecycleHelper injectMapLifecycleHelper(MapLifecycleHelper instance) {
    MapLifecycleHelper_MembersInjector.injectSponsorService(instance, getSponsorService());
    MapLifecycleHelper_MembersInjector.injectLocationDelegate(instance, getLocationDelegate());
    MapLifecycleHelper_MembersInjector.injectMapSettings(instance, provideMapSettingsProvider.get());
    MapLifecycleHelper_MembersInjector.injectTourPlugin(instance, getTourPlugin());
    MapLifecycleHelper_MembersInjector.injectDropPinPlugin(instance, new DropPinPlugin());
    MapLifecycleHelper_MembersInjector.injectActionButtonsPlugin(instance, new ActionButtonsPlugin());
    MapLifecycleHelper_MembersInjector.injectChallengesTourPlugin(instance, new ChallengesTourPlugin());
    MapLifecycleHelper_MembersInjector.injectMapStateDelegate(instance, provideMapStateDelegateProvider.get());
    MapLifecycleHelper_MembersInjector.injectToolbarPlugin(instance, getToolbarPlugin());
    MapLifecycleHelper_MembersInjector.injectParkingMapPlugin(instance, getAdvancedParkingMapPlugin());
    MapLifecycleHelper_MembersInjector.injectFriendFinderPlugin(instance, getFriendFinderPlugin());
    MapLifecycleHelper_MembersInjector.injectMyLocationDelegate(instance, getMyLocationDelegate());
    MapLifecycleHelper_MembersInjector.injectKmlPlugin(instance, getKmlPlugin());
    MapLifecycleHelper_MembersInjector.injectMarkerCardPlugin(instance, getMarkerCardPlugin());
    MapLifecycleHelper_MembersInjector.injectDebugPlugin(instance, new DebugPlugin());
    MapLifecycleHelper_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChallengesDirectionToolbarPlugin injectChallengesDirectionToolbarPlugin(
      ChallengesDirectionToolbarPlugin instance) {
    // ChallengesDirectionToolbarPlugin is passed to the ToolbarPlugin injector, so it is a
    // ToolbarPlugin. The inherited members are filled first, then the subclass's own, so the
    // subclass setters run last.
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    // locationManager is set a second time on the subclass's own member. Both calls ask the
    // application component separately, and each result must be non-null.
    ChallengesDirectionToolbarPlugin_MembersInjector.injectLocationManager(instance,
            Preconditions.checkNotNull(
        iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ChallengesDirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(instance,
            provideChallengesDirectionsPluginProvider.get());
    return instance;
  }

  private ParkingMapView injectParkingMapView(ParkingMapView instance) {
    // The AmpMapView members are set before the ParkingMapView ones, and navigationManager() is
    // fetched once for each. Both fetches must return non-null.
    AmpMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ParkingMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The AmpAdapter members are set first, then the AbstractScheduleAdapter event service. The
   * header factory must be non-null or injection stops at the first line.
   */
  private DailyTabsFragment.ScheduleAdapter injectScheduleAdapter2(DailyTabsFragment.ScheduleAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    // The web client is taken straight from activityModule through the module's provide method,
    // not through a Provider field. Each adapter injection calls that method again.
    AmpAdapter_MembersInjector.injectWebClient(instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each task gets its own new HostProvider.
   */
  private SendDeviceIdTask injectSendDeviceIdTask(SendDeviceIdTask instance) {
    SendDeviceIdTask_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private ISCQrCaptureActivity injectISCQrCaptureActivity(ISCQrCaptureActivity instance) {
    // ISCQrCaptureActivity takes both the BarcodeCaptureActivity and its own injections, base type
    // first. The navigation manager is fetched and checked twice.
    BarcodeCaptureActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ISCQrCaptureActivity_MembersInjector.injectTasksApi(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method"));
    ISCQrCaptureActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Order follows the injector calls. A null from locationManager(), navigationManager(),
   * imageLoader() or tasksApi() throws partway through, leaving the later members unset.
   */
  private ISCLoadingActivity injectISCLoadingActivity(ISCLoadingActivity instance) {
    LoadingActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    LoadingActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    LoadingActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    LoadingActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    LoadingActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    LoadingActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    // The activity gets both a lazy ImageLoader provider and, just below, a loader resolved right
    // now. A null from imageLoader() fails at the eager call, before the activity is returned.
    LoadingActivity_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    LoadingActivity_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectTasksApi(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectSubmitValues(instance, new SubmitStartupValues());
    return instance;
  }

  private ISCHomeActivity injectISCHomeActivity(ISCHomeActivity instance) {
    // HomeActivity members are injected before AmpFragmentActivity members. Each `new
    // ServiceManager()` here and below makes a separate instance, so the two injectors do not
    // share one ServiceManager.
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance,
            provideDownloadMessageCallableProvider.get());
    // A fresh HostProvider, BillingManager and Factory are built for every injected activity, with
    // nothing kept between calls.
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  @Override
  public void inject(Activity activity) {
  }

  @Override
  public void inject(AppCompatActivity activity) {
  }

  @Override
  public void inject(Factory factory) {
  }

  @Override
  public void inject(AnalyticsHolder holder) {
  }

  @Override
  public void inject(HttpAmpService service) {
  }

  @Override
  public void inject(SliderMenu menu) {
  }

  @Override
  public void inject(ActionButtonsPlugin plugin) {
  }

  @Override
  public void inject(ChallengesDirectionsPlugin plugin) {
  }

  @Override
  public void inject(DropPinMarkers markers) {
  }

  @Override
  public void inject(TileFactory factory) {
  }

  @Override
  public void inject(HandleTags tags) {
  }

  @Override
  public void inject(WebViewManager manager) {
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ISCApplicationComponent iSCApplicationComponent;

    private Builder() {
    }

    /**
     * Both parts are checked here, so a missing one fails with IllegalStateException naming its
     * class, not later during injection.
     */
    public ISCActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (iSCApplicationComponent == null) {
        throw new IllegalStateException(ISCApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerISCActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null as soon as it is set. Calling the setter again replaces the previous module.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder iSCApplicationComponent(ISCApplicationComponent iSCApplicationComponent) {
      // Rejects null as soon as it is set. The component stored here backs every non-null check in
      // this class.
      this.iSCApplicationComponent = Preconditions.checkNotNull(iSCApplicationComponent);
      return this;
    }
  }

  /**
   * Wraps the application component's imageLoader() as a Provider so the lookup happens on each
   * get(), not when this class is built. A null from the application component therefore shows up
   * only when a consumer first calls get().
   */
  private static class com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader
      implements Provider<ImageLoader> {
    private final ISCApplicationComponent iSCApplicationComponent;

    com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader(ISCApplicationComponent iSCApplicationComponent) {
      this.iSCApplicationComponent = iSCApplicationComponent;
    }

    @Override
    public ImageLoader get() {
      // Every get() asks the application component again and checks the result. Nothing is cached
      // here, so a later call can return a different ImageLoader if the application component
      // does.
      return Preconditions.checkNotNull(iSCApplicationComponent.imageLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
