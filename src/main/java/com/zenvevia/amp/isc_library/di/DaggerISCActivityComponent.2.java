package com.zenvevia.amp.isc_library.di;

import com.zenvevia.amp.isc_library.ISCHomeActivity;
import com.zenvevia.amp.isc_library.ISCLoadingActivity;
import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity;
import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.SendDeviceIdTask;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity;
import com.zenvevia.amp.lib.badge.ISCBadgesFragment;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.beacon.NotificationActivity2;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveTriviaListFragment;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.ff.FriendFinderFragment;
import com.zenvevia.amp.lib.gallery.GalleryAdapter;
import com.zenvevia.amp.lib.gallery.GalleryFragment;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.locations.NearestLocationFragment;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment;
import com.zenvevia.amp.lib.map.AmpMapActivity;
import com.zenvevia.amp.lib.map.AmpMapView;
import com.zenvevia.amp.lib.map.ar.ArMapFragment;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin;
import com.zenvevia.amp.lib.map.parking.AbstractParkingMapActivity;
import com.zenvevia.amp.lib.map.parking.ParkingMapView;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.CarouselMenuFragment;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment;
import com.zenvevia.amp.lib.menu.GridMenuFragment;
import com.zenvevia.amp.lib.menu.ImageMenuAdapter;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.MixedMenuFragment;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment;
import com.zenvevia.amp.lib.menu.navigation.NavigationMenuFragment;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment;
import com.zenvevia.amp.lib.messaging.NotificationLandingActivity;
import com.zenvevia.amp.lib.mobile.push.PushListenerService;
import com.zenvevia.amp.lib.postcard.PostcardFragment;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity;
import com.zenvevia.amp.lib.rss.LocalRssFragment;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment;
import com.zenvevia.amp.lib.schedule.CalendarFragment;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.schedule.DayEventFragment;
import com.zenvevia.amp.lib.schedule.EventFragment;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.score.ScorecardFragment;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.sn.AbstractProfileFragment;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.zenvevia.amp.lib.sn.ProfilePostModFragment;
import com.zenvevia.amp.lib.sn.twitter.TwitterFragment;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.subscriptions.FilterRSSFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment;
import com.zenvevia.amp.lib.survey.SurveyFragment;
import com.zenvevia.amp.lib.sync.AbstractLoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.LoadingService_MembersInjector;
import com.zenvevia.amp.lib.tour.TourFragment;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.UrlFragment;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-generated component implementation for the ISC activity graph.
 * Each inject overload forwards its target to the matching member injector.
 */
public final class DaggerISCActivityComponent implements ISCActivityComponent {
  /**
   * Parent graph that supplies the application-wide bindings; tasksApi() and the event service in
   * injectLoadingService are read from it rather than built here.
   */
  private ISCApplicationComponent iSCApplicationComponent;

  /**
   * Read on every mapController() call, so whether callers share one MapController depends on how
   * this provider is scoped, not on this class.
   */
  private Provider<MapController> provideMapControllerProvider;

  /**
   * Consulted once per injectLoadingService call; each loading service gets whatever the provider
   * returns at that moment.
   */
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;

  /**
   * Java picks the overload from the declared type of the argument at compile time, so an object
   * passed through a supertype reference gets that supertype's injector, not its own.
   */
  @Override
  public void inject(SponsorService service) {
    injectSponsorService(service);
  }

  @Override
  public void inject(InitializeBeacons beacons) {
    injectInitializeBeacons(beacons);
  }

  @Override
  public void inject(PushListenerService service) {
    injectPushListenerService(service);
  }

  @Override
  public void inject(ImageFinder finder) {
    injectImageFinder(finder);
  }

  @Override
  public void inject(ImageManager manager) {
    injectImageManager(manager);
  }

  @Override
  public TasksApi tasksApi() {
    // A null from the parent component is not passed on: checkNotNull throws NullPointerException
    // with this message, so callers never see a null TasksApi.
    return Preconditions.checkNotNull(
        iSCApplicationComponent.tasksApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MapController mapController() {
    // Unlike tasksApi(), the result is returned without a null check here.
    return provideMapControllerProvider.get();
  }

  @Override
  public void inject(AmpFragmentActivity activity) {
    injectAmpFragmentActivity(activity);
  }

  @Override
  public void inject(AMPListActivity activity) {
    injectAMPListActivity(activity);
  }

  @Override
  public void inject(AMPActivity activity) {
    injectAMPActivity(activity);
  }

  @Override
  public void inject(AmpMapActivity activity) {
    injectAmpMapActivity(activity);
  }

  @Override
  public void inject(LocationsActivity activity) {
    injectLocationsActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  /**
   * This HomeActivity has the same simple name as the imported one, so it is written fully
   * qualified and routed to a separately named helper; the two overloads must stay distinct.
   */
  @Override
  public void inject(com.zenvevia.amp.lib.home.HomeActivity activity) {
    injectHomeActivity2(activity);
  }

  @Override
  public void inject(AbstractParkingMapActivity activity) {
    injectAbstractParkingMapActivity(activity);
  }

  @Override
  public void inject(TileMapActivity activity) {
    injectTileMapActivity(activity);
  }

  @Override
  public void inject(AMPExpandableListActivity activity) {
    injectAMPExpandableListActivity(activity);
  }

  @Override
  public void inject(NotificationActivity2 activity) {
    injectNotificationActivity2(activity);
  }

  @Override
  public void inject(TutorialActivity activity) {
    injectTutorialActivity(activity);
  }

  @Override
  public void inject(ToggleMenuActivity activity) {
    injectToggleMenuActivity(activity);
  }

  @Override
  public void inject(FullScreenSponsorActivity activity) {
    injectFullScreenSponsorActivity(activity);
  }

  @Override
  public void inject(AppDomainAccessManagementActivity activity) {
    injectAppDomainAccessManagementActivity(activity);
  }

  @Override
  public void inject(BarcodeCaptureActivity activity) {
    injectBarcodeCaptureActivity(activity);
  }

  @Override
  public void inject(NotificationLandingActivity activity) {
    injectNotificationLandingActivity(activity);
  }

  @Override
  public void inject(AmpFragment fragment) {
    injectAmpFragment(fragment);
  }

  @Override
  public void inject(ScorecardFragment fragment) {
    injectScorecardFragment(fragment);
  }

  @Override
  public void inject(AbstractProfileFragment fragment) {
    injectAbstractProfileFragment(fragment);
  }

  @Override
  public void inject(CalendarFragment fragment) {
    injectCalendarFragment(fragment);
  }

  @Override
  public void inject(GridMenuFragment fragment) {
    injectGridMenuFragment(fragment);
  }

  @Override
  public void inject(ArMapFragment fragment) {
    injectArMapFragment(fragment);
  }

  @Override
  public void inject(GalleryFragment fragment) {
    injectGalleryFragment(fragment);
  }

  @Override
  public void inject(PageFragment fragment) {
    injectPageFragment(fragment);
  }

  @Override
  public void inject(LocalRssFragment fragment) {
    injectLocalRssFragment(fragment);
  }

  @Override
  public void inject(EventFragment fragment) {
    injectEventFragment(fragment);
  }

  @Override
  public void inject(StaggeredTileFragment fragment) {
    injectStaggeredTileFragment(fragment);
  }

  @Override
  public void inject(AbstractMenuFragment fragment) {
    injectAbstractMenuFragment(fragment);
  }

  @Override
  public void inject(TourFragment fragment) {
    injectTourFragment(fragment);
  }

  @Override
  public void inject(LocalRssMenuFragment fragment) {
    injectLocalRssMenuFragment(fragment);
  }

  @Override
  public void inject(RotatingImageMenuFragment fragment) {
    injectRotatingImageMenuFragment(fragment);
  }

  @Override
  public void inject(SubscribeFragment fragment) {
    injectSubscribeFragment(fragment);
  }

  @Override
  public void inject(UrlFragment fragment) {
    injectUrlFragment(fragment);
  }

  @Override
  public void inject(MenuFragment fragment) {
    injectMenuFragment(fragment);
  }

  @Override
  public void inject(FavoritableMenuFragment fragment) {
    injectFavoritableMenuFragment(fragment);
  }

  @Override
  public void inject(ChallengeInstructionsFragment fragment) {
    injectChallengeInstructionsFragment(fragment);
  }

  @Override
  public void inject(ChallengeObjectiveDetailFragment fragment) {
    injectChallengeObjectiveDetailFragment(fragment);
  }

  @Override
  public void inject(ChallengeObjectiveTriviaListFragment fragment) {
    injectChallengeObjectiveTriviaListFragment(fragment);
  }

  @Override
  public void inject(FriendFinderFragment fragment) {
    injectFriendFinderFragment(fragment);
  }

  @Override
  public void inject(AccordionMenuFragment fragment) {
    injectAccordionMenuFragment(fragment);
  }

  @Override
  public void inject(NearestLocationFragment fragment) {
    injectNearestLocationFragment(fragment);
  }

  @Override
  public void inject(NearestLocationMenuFragment fragment) {
    injectNearestLocationMenuFragment(fragment);
  }

  @Override
  public void inject(SlideMenuFragment fragment) {
    injectSlideMenuFragment(fragment);
  }

  @Override
  public void inject(GoogleMapFragment fragment) {
    injectGoogleMapFragment(fragment);
  }

  @Override
  public void inject(MessageInboxFragment fragment) {
    injectMessageInboxFragment(fragment);
  }

  @Override
  public void inject(PostcardFragment fragment) {
    injectPostcardFragment(fragment);
  }

  @Override
  public void inject(AmpExpandableListFragment fragment) {
    injectAmpExpandableListFragment(fragment);
  }

  @Override
  public void inject(TwitterFragment fragment) {
    injectTwitterFragment(fragment);
  }

  @Override
  public void inject(AmpListFragment fragment) {
    injectAmpListFragment(fragment);
  }

  @Override
  public void inject(MultipleDaysFragment fragment) {
    injectMultipleDaysFragment(fragment);
  }

  @Override
  public void inject(PbnProfileFragment fragment) {
    injectPbnProfileFragment(fragment);
  }

  @Override
  public void inject(ProfilePostModFragment fragment) {
    injectProfilePostModFragment(fragment);
  }

  @Override
  public void inject(AbstractScheduleFragment fragment) {
    injectAbstractScheduleFragment(fragment);
  }

  @Override
  public void inject(DayEventFragment fragment) {
    injectDayEventFragment(fragment);
  }

  @Override
  public void inject(ScheduleFragment fragment) {
    injectScheduleFragment(fragment);
  }

  @Override
  public void inject(MixedMenuFragment fragment) {
    injectMixedMenuFragment(fragment);
  }

  @Override
  public void inject(DailyTabsFragment fragment) {
    injectDailyTabsFragment(fragment);
  }

  @Override
  public void inject(DataCollectionFragment fragment) {
    injectDataCollectionFragment(fragment);
  }

  @Override
  public void inject(SurveyFragment fragment) {
    injectSurveyFragment(fragment);
  }

  @Override
  public void inject(ToggleMenuFragment fragment) {
    injectToggleMenuFragment(fragment);
  }

  @Override
  public void inject(ChallengeCompletionFragment fragment) {
    injectChallengeCompletionFragment(fragment);
  }

  @Override
  public void inject(FilterRSSFragment fragment) {
    injectFilterRSSFragment(fragment);
  }

  @Override
  public void inject(CarouselMenuFragment fragment) {
    injectCarouselMenuFragment(fragment);
  }

  @Override
  public void inject(NavigationMenuFragment fragment) {
    injectNavigationMenuFragment(fragment);
  }

  @Override
  public void inject(ISCBadgesFragment fragment) {
    injectISCBadgesFragment(fragment);
  }

  @Override
  public void inject(MenuManager manager) {
    injectMenuManager(manager);
  }

  @Override
  public void inject(AmpMapView view) {
    injectAmpMapView(view);
  }

  @Override
  public void inject(MapStateDelegate delegate) {
    injectMapStateDelegate(delegate);
  }

  @Override
  public void inject(ChallengeObjectiveMenuAdapter adapter) {
    injectChallengeObjectiveMenuAdapter(adapter);
  }

  @Override
  public void inject(AdvancedParkingMapPlugin plugin) {
    injectAdvancedParkingMapPlugin(plugin);
  }

  @Override
  public void inject(LocationDelegate delegate) {
    injectLocationDelegate(delegate);
  }

  @Override
  public void inject(KindleMapController controller) {
    injectKindleMapController(controller);
  }

  @Override
  public void inject(FriendFinderPlugin plugin) {
    injectFriendFinderPlugin(plugin);
  }

  @Override
  public void inject(DirectionToolbarPlugin plugin) {
    injectDirectionToolbarPlugin(plugin);
  }

  @Override
  public void inject(StaticHeaderManager manager) {
    injectStaticHeaderManager(manager);
  }

  @Override
  public void inject(AmpAdapter adapter) {
    injectAmpAdapter(adapter);
  }

  @Override
  public void inject(ImageMenuAdapter adapter) {
    injectImageMenuAdapter(adapter);
  }

  /**
   * Nested adapter type, reached through its outer fragment class; it is a separate overload from
   * inject(TourFragment).
   */
  @Override
  public void inject(TourFragment.TourAdapter adapter) {
    injectTourAdapter(adapter);
  }

  @Override
  public void inject(AbstractTileAdapter adapter) {
    injectAbstractTileAdapter(adapter);
  }

  @Override
  public void inject(GalleryAdapter adapter) {
    injectGalleryAdapter(adapter);
  }

  @Override
  public void inject(PostLaunchTask task) {
    injectPostLaunchTask(task);
  }

  @Override
  public void inject(BaseActivityHelper helper) {
    injectBaseActivityHelper(helper);
  }

  @Override
  public void inject(AmpWebViewClient client) {
    injectAmpWebViewClient(client);
  }

  @Override
  public void inject(MapLifecycleHelper helper) {
    injectMapLifecycleHelper(helper);
  }

  @Override
  public void inject(KmlPlugin plugin) {
    injectKmlPlugin(plugin);
  }

  @Override
  public void inject(TourPlugin plugin) {
    injectTourPlugin(plugin);
  }

  @Override
  public void inject(MarkerCardPlugin plugin) {
    injectMarkerCardPlugin(plugin);
  }

  @Override
  public void inject(MyLocationDelegate delegate) {
    injectMyLocationDelegate(delegate);
  }

  @Override
  public void inject(ToolbarPlugin plugin) {
    injectToolbarPlugin(plugin);
  }

  @Override
  public void inject(ChallengesDirectionToolbarPlugin plugin) {
    injectChallengesDirectionToolbarPlugin(plugin);
  }

  @Override
  public void inject(ParkingMapView view) {
    injectParkingMapView(view);
  }

  /**
   * Nested adapter type under DailyTabsFragment, with its own helper distinct from the fragment's
   * injector.
   */
  @Override
  public void inject(DailyTabsFragment.ScheduleAdapter adapter) {
    injectScheduleAdapter2(adapter);
  }

  @Override
  public void inject(SendDeviceIdTask task) {
    injectSendDeviceIdTask(task);
  }

  /**
   * The ISC-specific activities are declared last; each still needs its own overload, since the
   * base-activity overloads would not be chosen for these static types.
   */
  @Override
  public void inject(ISCQrCaptureActivity activity) {
    injectISCQrCaptureActivity(activity);
  }

  @Override
  public void inject(ISCLoadingActivity activity) {
    injectISCLoadingActivity(activity);
  }

  @Override
  public void inject(ISCHomeActivity activity) {
    injectISCHomeActivity(activity);
  }

  /**
   * Fills an existing instance in place and returns it, so it can be used inside an expression.
   * Fields declared on the abstract base are set first, then those declared on LoadingService
   * itself.
   */
  private LoadingService injectLoadingService(LoadingService instance) {
    // A fresh ServiceToTableMap is built on every call, so no two loading services share one.
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    // The base class's host provider; a new instance per injection.
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    // If the provider fails, the first two fields have already been written and the instance is
    // left partly injected.
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    // A null event service from the parent component throws NullPointerException here, after the
    // three base-class fields are already set and before the subclass host provider is assigned.
    LoadingService_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    // The subclass injector sets its own host provider field with a second, separate HostProvider;
    // it is not the same object handed to the base class at the earlier step.
    LoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    // The same object that was passed in, not a copy.
    return instance;
  }
}
