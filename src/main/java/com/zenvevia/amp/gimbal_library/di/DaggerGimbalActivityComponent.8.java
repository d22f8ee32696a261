package com.zenvevia.amp.gimbal_library.di;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.badge.BadgesAdapter;
import com.zenvevia.amp.lib.badge.ISCBadgesFragment;
import com.zenvevia.amp.lib.badge.ISCBadgesFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment_MembersInjector;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment_MembersInjector;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_MenuManagerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMenuAdapterFactory;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.map.AmpMapView;
import com.zenvevia.amp.lib.map.AmpMapView_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.GpsMapDebugPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.CarouselMenuFragment;
import com.zenvevia.amp.lib.menu.CarouselMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.MenuManager_MembersInjector;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager_MembersInjector;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.navigation.NavigationMenuFragment;
import com.zenvevia.amp.lib.menu.navigation.NavigationMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter_MembersInjector;
import com.zenvevia.amp.lib.subscriptions.FilterRSSFragment;
import com.zenvevia.amp.lib.subscriptions.FilterRSSFragment_MembersInjector;
import com.zenvevia.amp.lib.survey.SurveyFragment;
import com.zenvevia.amp.lib.survey.SurveyFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects activity-level members into fragments, adapters, map plugins and managers. Per-activity
 * values come from activityModule and app-wide ones from gimbalApplicationComponent. Each inject
 * method fills the instance it is given and returns that same reference; none of them builds the
 * target.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
  private ActivityModule activityModule;

  /**
   * Every value read from this component goes through Preconditions.checkNotNull. A null from the
   * application side therefore throws NullPointerException with the given message during
   * injection, rather than leaving a null field to fail later.
   */
  private GimbalApplicationComponent gimbalApplicationComponent;

  /**
   * Targets receive this provider object itself, not a resolved image loader, so each target
   * decides when to ask it for a value.
   */
  private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;

  /**
   * get() is called during each DirectionToolbarPlugin injection, so a plugin holds whatever this
   * provider returns at that moment.
   */
  private Provider<DirectionsPlugin> provideDirectionsPluginProvider;

  /**
   * Base AmpFragment members are set first and the DataCollectionFragment member last. Every
   * fragment method here follows this base-to-subclass order.
   */
  private DataCollectionFragment injectDataCollectionFragment(DataCollectionFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The module is asked again at every use of this call. No field here keeps the result, so
    // sharing across targets depends only on ActivityModule.
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DataCollectionFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    // A new BillingManager is built for every fragment injected. This component never shares one
    // between targets.
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // A fresh Factory per fragment, as with BillingManager above.
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    SurveyFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    // A new HostProvider per SurveyFragment.
    SurveyFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private ToggleMenuFragment injectToggleMenuFragment(ToggleMenuFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // ToggleMenuFragment has its own navigation manager and sponsor service fields besides the
    // AmpFragment ones. Each is filled by a separate lookup.
    ToggleMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToggleMenuFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  private ChallengeCompletionFragment injectChallengeCompletionFragment(
      ChallengeCompletionFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The AmpFragment field above and this field each make their own module call. Whether they end
    // up with one client object is decided by ActivityModule.
    ChallengeCompletionFragment_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    // This is the same provider object that went into the AmpFragment image loader field.
    ChallengeCompletionFragment_MembersInjector.injectProviderForImageLoader(
        instance, imageLoaderProvider);
    ChallengeCompletionFragment_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * The parameter is typed as Object and cast to AmpAdapter on each call. Anything that is not an
   * AmpAdapter throws ClassCastException on the first call, before any member is set.
   */
  private Object injectTopicArrayAdapter(Object instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        (AmpAdapter) instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient((AmpAdapter) instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    // The formatter is looked up through getAdapterFormatter on each injection, not cached in a
    // field here.
    AmpAdapter_MembersInjector.injectFormatter((AmpAdapter) instance, getAdapterFormatter());
    return instance;
  }

  private FilterRSSFragment injectFilterRSSFragment(FilterRSSFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    // AbstractMenuFragment members follow the AmpListFragment ones. The header factory and static
    // header manager are requested again for the menu-level fields.
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The list adapter comes from getTopicArrayAdapter, separately from the menu adapter injected
    // above.
    FilterRSSFragment_MembersInjector.injectListAdapter(instance, getTopicArrayAdapter());
    FilterRSSFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  private CarouselMenuFragment injectCarouselMenuFragment(CarouselMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    // The menu adapter and menu manager each come from their own module call, as in
    // FilterRSSFragment.
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    // CarouselMenuFragment's own navigation manager field is filled last, after both base layers.
    CarouselMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private NavigationMenuFragment injectNavigationMenuFragment(NavigationMenuFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // NavigationMenuFragment takes only the menu manager beyond the AmpFragment members.
    NavigationMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  private BadgesAdapter injectBadgesAdapter(BadgesAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    // The tile-adapter billing manager is a new instance per BadgesAdapter, not the one given to
    // any fragment.
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  private ISCBadgesFragment injectISCBadgesFragment(ISCBadgesFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ISCBadgesFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    // The adapter is obtained through getBadgesAdapter on each injection. Two ISCBadgesFragment
    // injections therefore make two separate requests.
    ISCBadgesFragment_MembersInjector.injectAdapter(instance, getBadgesAdapter());
    return instance;
  }

  /**
   * MenuManager needs only the static header manager from the application component.
   */
  private MenuManager injectMenuManager(MenuManager instance) {
    MenuManager_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpMapView receives only the navigation manager, with the same null check as the fragments.
   */
  private AmpMapView injectAmpMapView(AmpMapView instance) {
    AmpMapView_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MapStateDelegate injectMapStateDelegate(MapStateDelegate instance) {
    // The app-wide location manager fed here also goes to LocationDelegate, KindleMapController
    // and DirectionToolbarPlugin, all from the same component method.
    MapStateDelegate_MembersInjector.injectLm(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Each MapStateDelegate gets its own new GpsMapDebugPlugin.
    MapStateDelegate_MembersInjector.injectDebugPlugin(instance, new GpsMapDebugPlugin());
    return instance;
  }

  private ChallengeObjectiveMenuAdapter injectChallengeObjectiveMenuAdapter(
      ChallengeObjectiveMenuAdapter instance) {
    ChallengeObjectiveMenuAdapter_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AdvancedParkingMapPlugin injectAdvancedParkingMapPlugin(
      AdvancedParkingMapPlugin instance) {
    // The parking service comes from getParkingService and is set before the navigation manager.
    AdvancedParkingMapPlugin_MembersInjector.injectParkingService(instance, getParkingService());
    AdvancedParkingMapPlugin_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LocationDelegate injectLocationDelegate(LocationDelegate instance) {
    LocationDelegate_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private KindleMapController injectKindleMapController(KindleMapController instance) {
    KindleMapController_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FriendFinderPlugin injectFriendFinderPlugin(FriendFinderPlugin instance) {
    // FriendFinderPlugin takes nothing from the application component. Both members come from this
    // component's own getters.
    FriendFinderPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    FriendFinderPlugin_MembersInjector.injectFriendMarkers(instance, getFriendMarkers());
    return instance;
  }

  private DirectionToolbarPlugin injectDirectionToolbarPlugin(DirectionToolbarPlugin instance) {
    // ToolbarPlugin base members are set before the DirectionToolbarPlugin ones.
    ToolbarPlugin_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The friend finder manager comes from the same getter used for FriendFinderPlugin, called
    // again here.
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // DirectionToolbarPlugin has a location manager field of its own besides the ToolbarPlugin
    // one. The component is asked again to fill it.
    DirectionToolbarPlugin_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // This is the only member here that goes through a Provider field's get() during injection,
    // not a module or component call.
    DirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(
        instance, provideDirectionsPluginProvider.get());
    return instance;
  }

  private StaticHeaderManager injectStaticHeaderManager(StaticHeaderManager instance) {
    // The image loader is passed as the provider, as for the fragments. The navigation manager is
    // set after it.
    StaticHeaderManager_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    StaticHeaderManager_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
}
