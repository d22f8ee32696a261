package com.zenvevia.amp.gimbal_library.di;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.LoadingActivity_MembersInjector;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.SendDeviceIdTask;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity;
import com.zenvevia.amp.lib.badge.ISCBadgesFragment;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.beacon.NotificationActivity2;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveTriviaListFragment;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.ff.FriendFinderFragment;
import com.zenvevia.amp.lib.gallery.GalleryAdapter;
import com.zenvevia.amp.lib.gallery.GalleryFragment;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.locations.NearestLocationFragment;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment;
import com.zenvevia.amp.lib.map.AmpMapView;
import com.zenvevia.amp.lib.map.ar.ArMapFragment;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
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
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.HeaderFactory_MembersInjector;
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
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.MessageManager_MembersInjector;
import com.zenvevia.amp.lib.messaging.NotificationActivity;
import com.zenvevia.amp.lib.messaging.NotificationActivity_MembersInjector;
import com.zenvevia.amp.lib.messaging.NotificationLandingActivity;
import com.zenvevia.amp.lib.postcard.PostcardFragment;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity;
import com.zenvevia.amp.lib.rss.LocalRssFragment;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment;
import com.zenvevia.amp.lib.schedule.CalendarFragment;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.schedule.DayEventFragment;
import com.zenvevia.amp.lib.schedule.EventFragment;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventManager_MembersInjector;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.score.RegisterUser;
import com.zenvevia.amp.lib.score.RegisterUser_MembersInjector;
import com.zenvevia.amp.lib.score.ScorecardFragment;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.sn.AbstractProfileFragment;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.zenvevia.amp.lib.sn.ProfilePostModFragment;
import com.zenvevia.amp.lib.sn.twitter.TwitterFragment;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.subscriptions.FilterRSSFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment;
import com.zenvevia.amp.lib.survey.SurveyFragment;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractLoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.LoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.zenvevia.amp.lib.tour.TourFragment;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.UrlFragment;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Activity-scoped injector that sits under GimbalApplicationComponent. Each inject overload fills
 * the fields of one target type. Application-wide objects come from gimbalApplicationComponent;
 * activity objects come from activityModule and the two providers. Every injector below
 * dereferences these fields, so all of them must be assigned before the first inject call.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
  private GimbalApplicationComponent gimbalApplicationComponent;

  /**
   * Used directly by injectHeaderFactory to obtain an AmpWebViewClient. It is asked again on every
   * injection rather than read from a cached field.
   */
  private ActivityModule activityModule;

  /**
   * This object is handed over as a provider rather than resolved, so the receiver decides when,
   * and how often, to fetch the image loader.
   */
  private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;

  /**
   * get() is called once per injection. Whether targets share one SyncCallableService depends on
   * this provider's scope, not on the code here.
   */
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;

  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;

  /**
   * Overloads are chosen by the argument's static type at the call site. An object passed as a
   * base type receives only the base type's injection, even if its runtime class has its own
   * overload.
   */
  @Override
	public void inject(LocationsActivity target) {
    injectLocationsActivity(target);
  }

  @Override
	public void inject(MainActivity target) {
    injectMainActivity(target);
  }

  @Override
	public void inject(HomeActivity target) {
    injectHomeActivity(target);
  }

  /**
   * Fully qualified because it is a different class from the HomeActivity imported from
   * com.zenvevia.amp.lib. The "2" suffix on the helper keeps the two injector methods from colliding.
   */
  @Override
	public void inject(com.zenvevia.amp.lib.home.HomeActivity target) {
    injectHomeActivity2(target);
  }

  @Override
	public void inject(AbstractParkingMapActivity target) {
    injectAbstractParkingMapActivity(target);
  }

  @Override
	public void inject(TileMapActivity target) {
    injectTileMapActivity(target);
  }

  @Override
	public void inject(AMPExpandableListActivity target) {
    injectAMPExpandableListActivity(target);
  }

  @Override
	public void inject(NotificationActivity2 target) {
    injectNotificationActivity2(target);
  }

  @Override
	public void inject(TutorialActivity target) {
    injectTutorialActivity(target);
  }

  @Override
	public void inject(ToggleMenuActivity target) {
    injectToggleMenuActivity(target);
  }

  @Override
	public void inject(FullScreenSponsorActivity target) {
    injectFullScreenSponsorActivity(target);
  }

  @Override
	public void inject(AppDomainAccessManagementActivity target) {
    injectAppDomainAccessManagementActivity(target);
  }

  @Override
	public void inject(BarcodeCaptureActivity target) {
    injectBarcodeCaptureActivity(target);
  }

  @Override
	public void inject(NotificationLandingActivity target) {
    injectNotificationLandingActivity(target);
  }

  /**
   * AmpFragment is a base of many fragments listed below. Callers that need a subclass's extra
   * fields must call inject with the subclass type.
   */
  @Override
	public void inject(AmpFragment target) {
    injectAmpFragment(target);
  }

  @Override
	public void inject(ScorecardFragment target) {
    injectScorecardFragment(target);
  }

  @Override
	public void inject(AbstractProfileFragment target) {
    injectAbstractProfileFragment(target);
  }

  @Override
	public void inject(CalendarFragment target) {
    injectCalendarFragment(target);
  }

  @Override
	public void inject(GridMenuFragment target) {
    injectGridMenuFragment(target);
  }

  @Override
	public void inject(ArMapFragment target) {
    injectArMapFragment(target);
  }

  @Override
	public void inject(GalleryFragment target) {
    injectGalleryFragment(target);
  }

  @Override
	public void inject(PageFragment target) {
    injectPageFragment(target);
  }

  @Override
	public void inject(LocalRssFragment target) {
    injectLocalRssFragment(target);
  }

  @Override
	public void inject(EventFragment target) {
    injectEventFragment(target);
  }

  @Override
	public void inject(StaggeredTileFragment target) {
    injectStaggeredTileFragment(target);
  }

  @Override
	public void inject(AbstractMenuFragment target) {
    injectAbstractMenuFragment(target);
  }

  @Override
	public void inject(TourFragment target) {
    injectTourFragment(target);
  }

  @Override
	public void inject(LocalRssMenuFragment target) {
    injectLocalRssMenuFragment(target);
  }

  @Override
	public void inject(RotatingImageMenuFragment target) {
    injectRotatingImageMenuFragment(target);
  }

  @Override
	public void inject(SubscribeFragment target) {
    injectSubscribeFragment(target);
  }

  @Override
	public void inject(UrlFragment target) {
    injectUrlFragment(target);
  }

  @Override
	public void inject(MenuFragment target) {
    injectMenuFragment(target);
  }

  @Override
	public void inject(FavoritableMenuFragment target) {
    injectFavoritableMenuFragment(target);
  }

  @Override
	public void inject(ChallengeInstructionsFragment target) {
    injectChallengeInstructionsFragment(target);
  }

  @Override
	public void inject(ChallengeObjectiveDetailFragment target) {
    injectChallengeObjectiveDetailFragment(target);
  }

  @Override
	public void inject(ChallengeObjectiveTriviaListFragment target) {
    injectChallengeObjectiveTriviaListFragment(target);
  }

  @Override
	public void inject(FriendFinderFragment target) {
    injectFriendFinderFragment(target);
  }

  @Override
	public void inject(AccordionMenuFragment target) {
    injectAccordionMenuFragment(target);
  }

  @Override
	public void inject(NearestLocationFragment target) {
    injectNearestLocationFragment(target);
  }

  @Override
	public void inject(NearestLocationMenuFragment target) {
    injectNearestLocationMenuFragment(target);
  }

  @Override
	public void inject(SlideMenuFragment target) {
    injectSlideMenuFragment(target);
  }

  @Override
	public void inject(GoogleMapFragment target) {
    injectGoogleMapFragment(target);
  }

  @Override
	public void inject(MessageInboxFragment target) {
    injectMessageInboxFragment(target);
  }

  @Override
	public void inject(PostcardFragment target) {
    injectPostcardFragment(target);
  }

  @Override
	public void inject(AmpExpandableListFragment target) {
    injectAmpExpandableListFragment(target);
  }

  @Override
	public void inject(TwitterFragment target) {
    injectTwitterFragment(target);
  }

  @Override
	public void inject(AmpListFragment target) {
    injectAmpListFragment(target);
  }

  @Override
	public void inject(MultipleDaysFragment target) {
    injectMultipleDaysFragment(target);
  }

  @Override
	public void inject(PbnProfileFragment target) {
    injectPbnProfileFragment(target);
  }

  @Override
	public void inject(ProfilePostModFragment target) {
    injectProfilePostModFragment(target);
  }

  @Override
	public void inject(AbstractScheduleFragment target) {
    injectAbstractScheduleFragment(target);
  }

  @Override
	public void inject(DayEventFragment target) {
    injectDayEventFragment(target);
  }

  @Override
	public void inject(ScheduleFragment target) {
    injectScheduleFragment(target);
  }

  @Override
	public void inject(MixedMenuFragment target) {
    injectMixedMenuFragment(target);
  }

  @Override
	public void inject(DailyTabsFragment target) {
    injectDailyTabsFragment(target);
  }

  @Override
	public void inject(DataCollectionFragment target) {
    injectDataCollectionFragment(target);
  }

  @Override
	public void inject(SurveyFragment target) {
    injectSurveyFragment(target);
  }

  @Override
	public void inject(ToggleMenuFragment target) {
    injectToggleMenuFragment(target);
  }

  @Override
	public void inject(ChallengeCompletionFragment target) {
    injectChallengeCompletionFragment(target);
  }

  @Override
	public void inject(FilterRSSFragment target) {
    injectFilterRSSFragment(target);
  }

  @Override
	public void inject(CarouselMenuFragment target) {
    injectCarouselMenuFragment(target);
  }

  @Override
	public void inject(NavigationMenuFragment target) {
    injectNavigationMenuFragment(target);
  }

  @Override
	public void inject(ISCBadgesFragment target) {
    injectISCBadgesFragment(target);
  }

  @Override
	public void inject(MenuManager target) {
    injectMenuManager(target);
  }

  @Override
	public void inject(AmpMapView target) {
    injectAmpMapView(target);
  }

  @Override
	public void inject(MapStateDelegate target) {
    injectMapStateDelegate(target);
  }

  @Override
	public void inject(ChallengeObjectiveMenuAdapter target) {
    injectChallengeObjectiveMenuAdapter(target);
  }

  @Override
	public void inject(AdvancedParkingMapPlugin target) {
    injectAdvancedParkingMapPlugin(target);
  }

  @Override
	public void inject(LocationDelegate target) {
    injectLocationDelegate(target);
  }

  @Override
	public void inject(KindleMapController target) {
    injectKindleMapController(target);
  }

  @Override
	public void inject(FriendFinderPlugin target) {
    injectFriendFinderPlugin(target);
  }

  @Override
	public void inject(DirectionToolbarPlugin target) {
    injectDirectionToolbarPlugin(target);
  }

  @Override
	public void inject(StaticHeaderManager target) {
    injectStaticHeaderManager(target);
  }

  @Override
	public void inject(AmpAdapter target) {
    injectAmpAdapter(target);
  }

  @Override
	public void inject(ImageMenuAdapter target) {
    injectImageMenuAdapter(target);
  }

  /**
   * Nested adapter type. It is a separate overload from TourFragment, so injecting the fragment
   * does not inject its adapter.
   */
  @Override
	public void inject(TourFragment.TourAdapter target) {
    injectTourAdapter(target);
  }

  @Override
	public void inject(AbstractTileAdapter target) {
    injectAbstractTileAdapter(target);
  }

  @Override
	public void inject(GalleryAdapter target) {
    injectGalleryAdapter(target);
  }

  @Override
	public void inject(PostLaunchTask target) {
    injectPostLaunchTask(target);
  }

  @Override
	public void inject(BaseActivityHelper target) {
    injectBaseActivityHelper(target);
  }

  @Override
	public void inject(AmpWebViewClient target) {
    injectAmpWebViewClient(target);
  }

  @Override
	public void inject(MapLifecycleHelper target) {
    injectMapLifecycleHelper(target);
  }

  @Override
	public void inject(KmlPlugin target) {
    injectKmlPlugin(target);
  }

  @Override
	public void inject(TourPlugin target) {
    injectTourPlugin(target);
  }

  @Override
	public void inject(MarkerCardPlugin target) {
    injectMarkerCardPlugin(target);
  }

  @Override
	public void inject(MyLocationDelegate target) {
    injectMyLocationDelegate(target);
  }

  @Override
	public void inject(ToolbarPlugin target) {
    injectToolbarPlugin(target);
  }

  @Override
	public void inject(ChallengesDirectionToolbarPlugin target) {
    injectChallengesDirectionToolbarPlugin(target);
  }

  @Override
	public void inject(ParkingMapView target) {
    injectParkingMapView(target);
  }

  /**
   * Routed to injectScheduleAdapter2; the suffix separates it from another schedule adapter
   * injector of the same simple name.
   */
  @Override
	public void inject(DailyTabsFragment.ScheduleAdapter target) {
    injectScheduleAdapter2(target);
  }

  @Override
	public void inject(SendDeviceIdTask target) {
    injectSendDeviceIdTask(target);
  }

  /**
   * Returns the same instance it was given, so a caller can build and inject in one expression.
   */
  private LoadingService injectLoadingService(LoadingService loadingService) {
    // Fields declared on the abstract base are filled first, then those on LoadingService itself,
    // following Dagger's supertype-first member injection order.
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(loadingService, new ServiceToTableMap());
    // HostProvider, ServiceToTableMap, BillingManager, HttpAmpService, Factory and
    // SubmitStartupValues are created with new at each use. No instance is shared between targets
    // or between two fields of one target.
    AbstractLoadingService_MembersInjector.injectHostProvider(loadingService, new HostProvider());
    AbstractLoadingService_MembersInjector.injectCallableSvc(loadingService, provideSyncCallableSvcProvider.get());
    LoadingService_MembersInjector.injectEventSvc(loadingService, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    // A second, separate HostProvider instance for the subclass field. It is not the same object
    // passed to the base-class field above.
    LoadingService_MembersInjector.injectHostProvider(loadingService, new HostProvider());
    return loadingService;
  }

  /**
   * Injection order matters only where a step reads component state. Each step here writes one
   * independent field, so a failing checkNotNull leaves the earlier fields already set and the
   * later ones untouched.
   */
  private LoadingActivity injectLoadingActivity(LoadingActivity loadingActivity) {
    LoadingActivity_MembersInjector.injectServiceManager(loadingActivity, new ServiceManager());
    LoadingActivity_MembersInjector.injectMLocationManager(loadingActivity, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectNavManager(loadingActivity, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    // The loading service comes fully injected from getLoadingService, so the activity receives
    // one whose own dependencies are already in place.
    LoadingActivity_MembersInjector.injectLoadingService(loadingActivity, getLoadingService());
    LoadingActivity_MembersInjector.injectHostProvider(loadingActivity, new HostProvider());
    LoadingActivity_MembersInjector.injectBillingManager(loadingActivity, new BillingManager());
    LoadingActivity_MembersInjector.injectCallableSvc(loadingActivity, provideSyncCallableSvcProvider.get());
    LoadingActivity_MembersInjector.injectDownloadMessageCallable(loadingActivity, provideDownloadMessageCallableProvider.get());
    // The activity gets both the image loader provider here and a concrete image loader on the
    // next line. The two are fetched independently, so the provider may hand back a different
    // instance from the one injected directly.
    LoadingActivity_MembersInjector.injectProviderForImageLoader(loadingActivity, imageLoaderProvider);
    LoadingActivity_MembersInjector.injectImageLoader(loadingActivity, Preconditions.checkNotNull(gimbalApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectTasksApi(loadingActivity, Preconditions.checkNotNull(gimbalApplicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectSubmitValues(loadingActivity, new SubmitStartupValues());
    return loadingActivity;
  }

  private HeaderFactory injectHeaderFactory(HeaderFactory headerFactory) {
    // Asks activityModule for a fresh web client on each HeaderFactory injection, so header
    // factories do not share one through this path.
    HeaderFactory_MembersInjector.injectWebClient(headerFactory, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    HeaderFactory_MembersInjector.injectProviderForImageLoader(headerFactory, imageLoaderProvider);
    HeaderFactory_MembersInjector.injectNavManager(headerFactory, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return headerFactory;
  }

  /**
   * Only the navigation manager is injected. MessageManager has no other fields filled by this
   * component.
   */
  private MessageManager injectMessageManager(MessageManager messageManager) {
    MessageManager_MembersInjector.injectNavManager(messageManager, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return messageManager;
  }

  private NotificationActivity injectNotificationActivity(NotificationActivity notificationActivity) {
    // getMessageManager supplies an already-injected MessageManager, so its navigation manager is
    // set before the activity sees it.
    NotificationActivity_MembersInjector.injectMessageManager(notificationActivity, getMessageManager());
    return notificationActivity;
  }

  private RegisterUser injectRegisterUser(RegisterUser registerUser) {
    RegisterUser_MembersInjector.injectHostProvider(registerUser, new HostProvider());
    return registerUser;
  }

  /**
   * Only the abstract base's fields are filled. ContentSyncer itself receives nothing extra here.
   */
  private ContentSyncer injectContentSyncer(ContentSyncer contentSyncer) {
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(contentSyncer, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(contentSyncer, new HttpAmpService());
    return contentSyncer;
  }

  private EventManager injectEventManager(EventManager eventManager) {
    EventManager_MembersInjector.injectHostProvider(eventManager, new HostProvider());
    EventManager_MembersInjector.injectFactory(eventManager, new Factory());
    // The syncer passed in is already injected via getContentSyncer, so EventManager never holds
    // one lacking its table map or HTTP service.
    EventManager_MembersInjector.injectSyncer(eventManager, getContentSyncer());
    return eventManager;
  }
}
