package com.zenvevia.amp.gimbal_library.di;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.PostLaunchTask_MembersInjector;
import com.zenvevia.amp.lib.PostLoadingService;
import com.zenvevia.amp.lib.PostLoadingService_MembersInjector;
import com.zenvevia.amp.lib.SendDeviceIdTask;
import com.zenvevia.amp.lib.SendDeviceIdTask_MembersInjector;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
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
import com.zenvevia.amp.lib.menu.ImageMenuAdapter;
import com.zenvevia.amp.lib.menu.ImageMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter_MembersInjector;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.schedule.AbstractScheduleAdapter_MembersInjector;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService_MembersInjector;
import com.zenvevia.amp.lib.subscriptions.HandleTags;
import com.zenvevia.amp.lib.weather.WeatherHelper;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.AmpWebViewClient_MembersInjector;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds objects for one activity by setting the fields of instances handed to it. App-wide
 * services come from gimbalApplicationComponent, and each one is passed through checkNotNull, so a
 * null from that component fails at injection time rather than later inside the receiving object.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
  private ActivityModule activityModule;

  private GimbalApplicationComponent gimbalApplicationComponent;

  /**
   * Receivers are given this Provider rather than an ImageLoader, so the application component's
   * imageLoader() is called only when a receiver calls get(), and again on each such call.
   */
  private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;

  private Provider<ChallengesDirectionsPlugin> provideChallengesDirectionsPluginProvider;

  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;

  private Provider<MapController> provideMapControllerProvider;

  private Provider<MapSettings> provideMapSettingsProvider;

  private Provider<MapStateDelegate> provideMapStateDelegateProvider;

  private Provider<SyncCallableService> provideSyncCallableSvcProvider;

  /**
   * Sets AmpAdapter's three fields. The web client is requested from activityModule on each
   * injection and is not cached in this component.
   */
  private AmpAdapter injectAmpAdapter(AmpAdapter instance) {
    // The message names the contract: getHeaderFactory() is not marked nullable, so a null here
    // throws a NullPointerException instead of leaving the field empty.
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * ImageMenuAdapter is injected through AmpAdapter's injector first and then its own, so its
   * base-class fields are set before its own. The first three lines must stay in step with
   * injectAmpAdapter.
   */
  private ImageMenuAdapter injectImageMenuAdapter(ImageMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    ImageMenuAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    // Every adapter injected here gets its own new BillingManager; none is shared between
    // adapters.
    ImageMenuAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * Same pattern as injectImageMenuAdapter: AmpAdapter's fields first, then this class's billing
   * manager, again created new for each instance.
   */
  private AbstractTileAdapter injectAbstractTileAdapter(AbstractTileAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * ServiceToTableMap and HostProvider are created new for each service. The callable service is
   * whatever provideSyncCallableSvcProvider hands out at this moment.
   */
  private SponsorLoadingService injectSponsorLoadingService(SponsorLoadingService instance) {
    SponsorLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    SponsorLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    SponsorLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorLoadingService_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * The callable service and the download callable are taken from their providers once, during
   * injection. Later provider changes do not reach an instance that is already injected.
   */
  private PostLoadingService injectPostLoadingService(PostLoadingService instance) {
    PostLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    PostLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    PostLoadingService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PostLoadingService_MembersInjector.injectDownloadMessagesCallable(instance, provideDownloadMessageCallableProvider.get());
    return instance;
  }

  /**
   * Sets four fields, one after another, each from its own getter in this component.
   */
  private PostLaunchTask injectPostLaunchTask(PostLaunchTask instance) {
    PostLaunchTask_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    PostLaunchTask_MembersInjector.injectSponsorService(instance, getSponsorService());
    PostLaunchTask_MembersInjector.injectSponsorLoadingService(instance, getSponsorLoadingService());
    PostLaunchTask_MembersInjector.injectPostLoadingService(instance, getPostLoadingService());
    return instance;
  }

  /**
   * Weather helper, service manager and factory are new objects for each helper. The image loader
   * goes in as a Provider, so it is resolved lazily. Event service and navigation manager come
   * from the application component and must not be null.
   */
  private BaseActivityHelper injectBaseActivityHelper(BaseActivityHelper instance) {
    BaseActivityHelper_MembersInjector.injectWeatherHelper(instance, new WeatherHelper());
    BaseActivityHelper_MembersInjector.injectServiceManager(instance, new ServiceManager());
    BaseActivityHelper_MembersInjector.injectMapController(instance, provideMapControllerProvider.get());
    BaseActivityHelper_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    BaseActivityHelper_MembersInjector.injectMessageManager(instance, getMessageManager());
    BaseActivityHelper_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityHelper_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityHelper_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Both fields come from the application component, and a null from either call fails here.
   */
  private AmpWebViewClient injectAmpWebViewClient(AmpWebViewClient instance) {
    AmpWebViewClient_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpWebViewClient_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TourPlugin injectTourPlugin(TourPlugin instance) {
    TourPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The friend-finder manager comes from this component. The location and navigation managers come
   * from the application component and are null-checked.
   */
  private ToolbarPlugin injectToolbarPlugin(ToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The image loader is passed as a Provider, matching the other receivers of imageLoaderProvider.
   */
  private MyLocationDelegate injectMyLocationDelegate(MyLocationDelegate instance) {
    MyLocationDelegate_MembersInjector.injectMapSource(instance, getCustomMapSource());
    MyLocationDelegate_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  private KmlPlugin injectKmlPlugin(KmlPlugin instance) {
    KmlPlugin_MembersInjector.injectGisUiManager(instance, new KmlUiManager());
    KmlPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MarkerCardPlugin injectMarkerCardPlugin(MarkerCardPlugin instance) {
    MarkerCardPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Wires every map plugin into the helper. Drop-pin, action-button, challenges-tour and debug
   * plugins are created new for each helper. Map settings and map state delegate come from their
   * providers. The rest come from this component's getters.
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
    MapLifecycleHelper_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ToolbarPlugin's injector runs first, so the base-class fields are set before this class's own.
   * The location manager is fetched twice, once for each injector, and each fetch is null-checked
   * separately.
   */
  private ChallengesDirectionToolbarPlugin injectChallengesDirectionToolbarPlugin(ChallengesDirectionToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ChallengesDirectionToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    // The directions plugin is taken from its provider once, when this toolbar is injected.
    ChallengesDirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(instance, provideChallengesDirectionsPluginProvider.get());
    return instance;
  }

  /**
   * The navigation manager is set through AmpMapView's injector and then through ParkingMapView's,
   * one call for each class. Each call makes its own null-checked request to the application
   * component.
   */
  private ParkingMapView injectParkingMapView(ParkingMapView instance) {
    AmpMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ParkingMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets AmpAdapter's fields first, then the event service used at the schedule-adapter level. The
   * first three lines must stay in step with injectAmpAdapter.
   */
  private DailyTabsFragment.ScheduleAdapter injectScheduleAdapter2(DailyTabsFragment.ScheduleAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each task gets a new HostProvider of its own.
   */
  private SendDeviceIdTask injectSendDeviceIdTask(SendDeviceIdTask instance) {
    SendDeviceIdTask_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  @Override
  public void inject(Activity activity) {
    
  }

  @Override
  public void inject(SliderMenu sliderMenu) {
    
  }

  @Override
  public void inject(ActionButtonsPlugin actionButtonsPlugin) {
    
  }

  @Override
  public void inject(ChallengesDirectionsPlugin challengesDirectionsPlugin) {
    
  }

  @Override
  public void inject(TileFactory tileFactory) {
    
  }

  @Override
  public void inject(AppCompatActivity appCompatActivity) {
    
  }

  @Override
  public void inject(Factory factory) {
    
  }

  @Override
  public void inject(AnalyticsHolder analyticsHolder) {
    
  }

  @Override
  public void inject(HandleTags handleTags) {
    
  }

  @Override
  public void inject(WebViewManager webViewManager) {
    
  }

  @Override
  public void inject(DropPinMarkers dropPinMarkers) {
    
  }

  @Override
  public void inject(HttpAmpService httpAmpService) {
    
  }

  /**
   * Adapts the application component's imageLoader() to Provider, so receivers can hold a lazy
   * reference. It keeps only the component, not an ImageLoader.
   */
  private static class com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader implements Provider<ImageLoader> {
    private final GimbalApplicationComponent gimbalApplicationComponent;

    com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader(GimbalApplicationComponent gimbalApplicationComponent) {
      this.gimbalApplicationComponent = gimbalApplicationComponent;
    }

    @Override
    public ImageLoader get() {
      // Runs on every get(). A null result throws here rather than reaching the caller.
      return Preconditions.checkNotNull(gimbalApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both the module and the application component are required. Setters reject null at once, and
   * build() rejects any value that was never set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private GimbalApplicationComponent gimbalApplicationComponent;

    private Builder() {
      
    }

    /**
     * activityModule is checked first, so when both are missing the exception names
     * ActivityModule.
     */
    public GimbalActivityComponent build() {
      if (activityModule == null) {
        // The canonical class name in the message shows which dependency was left unset.
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (gimbalApplicationComponent == null) {
        throw new IllegalStateException(GimbalApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGimbalActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Passing null throws a NullPointerException right away, so this field is either unset or
      // non-null. Calling the setter again replaces the earlier value.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder gimbalApplicationComponent(GimbalApplicationComponent gimbalApplicationComponent) {
      // Same rule as activityModule(): a null argument throws a NullPointerException, and a later
      // call overwrites the earlier value.
      this.gimbalApplicationComponent = Preconditions.checkNotNull(gimbalApplicationComponent);
      return this;
    }
  }
}
