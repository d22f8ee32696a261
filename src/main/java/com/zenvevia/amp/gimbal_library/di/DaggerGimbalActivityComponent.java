package com.zenvevia.amp.gimbal_library.di;

import android.app.Activity;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.PostLoadingService;
import com.zenvevia.amp.lib.PostLoadingService_Factory;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.badge.BadgesAdapter;
import com.zenvevia.amp.lib.badge.BadgesAdapter_Factory;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_ActivityFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideActivityHelperFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideChallengesDirectionsPluginFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideCheckRevisionTaskFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideDirectionsPluginFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideDownloadMessageCallableFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMapControllerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMapLifecycleHelperFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMapSettingsFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMapStateDelegateFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvidePostLaunchTaskFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideScheduleAdapterFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideSyncCallableSvcFactory;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager_Factory;
import com.zenvevia.amp.lib.ff.FriendFinderService;
import com.zenvevia.amp.lib.gallery.GalleryAdapter;
import com.zenvevia.amp.lib.gallery.GalleryAdapter_Factory;
import com.zenvevia.amp.lib.image.AmpImageDownloader;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.NearestLocationFragment;
import com.zenvevia.amp.lib.locations.NearestLocationFragment_NearestLocationAdapter_Factory;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment_NearestLocationMenuAdapter_Factory;
import com.zenvevia.amp.lib.locations.SendLocationService;
import com.zenvevia.amp.lib.map.AmpMapActivity;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter_Factory;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource_Factory;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate_Factory;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers_Factory;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate_Factory;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService_Factory;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin_Factory;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.AdapterFormatter_Factory;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment_FavoritableMenuAdapter_Factory;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileAdapter;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileAdapter_Factory;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment_MessageAdapter_Factory;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.MessageManager_Factory;
import com.zenvevia.amp.lib.messaging.MessageReceiver;
import com.zenvevia.amp.lib.messaging.NotificationActivity;
import com.zenvevia.amp.lib.mobile.push.PushListenerService;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.postcard.PostcardManager;
import com.zenvevia.amp.lib.postcard.PostcardManager_Factory;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment_MultipleDaysAdapter_Factory;
import com.zenvevia.amp.lib.schedule.ScheduleAdapter;
import com.zenvevia.amp.lib.schedule.ScheduleAdapter_Factory;
import com.zenvevia.amp.lib.score.RegisterUser;
import com.zenvevia.amp.lib.score.RegisterUser_Factory;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService_Factory;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sponsor.SponsorService_Factory;
import com.zenvevia.amp.lib.subscriptions.FilterRSSFragment_TopicArrayAdapter_Factory;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.AbstractLoadingService;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.sync.ContentSyncer_Factory;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.LoadingService_Factory;
import com.zenvevia.amp.lib.tour.TourFragment;
import com.zenvevia.amp.lib.tour.TourFragment_TourAdapter_Factory;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Activity-level component. Application-wide objects come from gimbalApplicationComponent, and
 * activity bindings come from ActivityModule. Each ActivityModule binding is wrapped so that one
 * component instance hands out one object per binding. Building a second component gives a second,
 * separate set of those objects.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
  private GimbalApplicationComponent gimbalApplicationComponent;
  private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  private ActivityModule activityModule;
  private Provider<MapController> provideMapControllerProvider;
  private Provider<BaseActivityHelper> provideActivityHelperProvider;
  private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;
  private Provider<PostLaunchTask> providePostLaunchTaskProvider;
  private Provider<Activity> activityProvider;
  private Provider<MapLifecycleHelper> provideMapLifecycleHelperProvider;
  private Provider<DailyTabsFragment.ScheduleAdapter> provideScheduleAdapterProvider;
  private Provider<DirectionsPlugin> provideDirectionsPluginProvider;
  private Provider<MapSettings> provideMapSettingsProvider;
  private Provider<MapStateDelegate> provideMapStateDelegateProvider;
  private Provider<ChallengesDirectionsPlugin> provideChallengesDirectionsPluginProvider;

  /**
   * Only reachable through Builder. All provider fields are set here before any accessor or inject
   * method can run.
   */
  private DaggerGimbalActivityComponent(Builder builder) {  
    initialize(builder);
  }

  /**
   * Returns a fresh Builder on every call. Builders hold no shared state.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Unscoped: every call builds a new LoadingService and then fills its members, so two calls give
   * two distinct objects. The other no-argument getters below follow the same pattern.
   */
  private LoadingService getLoadingService() {  
    return injectLoadingService(LoadingService_Factory.newLoadingService());
  }

  private MessageManager getMessageManager() {  
    return injectMessageManager(MessageManager_Factory.newMessageManager());
  }

  private ContentSyncer getContentSyncer() {  
    return injectContentSyncer(ContentSyncer_Factory.newContentSyncer());
  }

  private SponsorService getSponsorService() {  
    return injectSponsorService(SponsorService_Factory.newSponsorService());
  }

  private FriendFinderManager getFriendFinderManager() {  
    return injectFriendFinderManager(FriendFinderManager_Factory.newFriendFinderManager());
  }

  private ParkingService getParkingService() {  
    return injectParkingService(ParkingService_Factory.newParkingService());
  }

  private RegisterUser getRegisterUser() {  
    return injectRegisterUser(RegisterUser_Factory.newRegisterUser());
  }

  private AdapterFormatter getAdapterFormatter() {  
    return injectAdapterFormatter(AdapterFormatter_Factory.newAdapterFormatter());
  }

  /**
   * The adapter getters pass activityProvider.get(). Every adapter made by this component
   * therefore receives the same Activity instance, even though each call returns a new adapter.
   */
  private GalleryAdapter getGalleryAdapter() {  
    return injectGalleryAdapter(GalleryAdapter_Factory.newGalleryAdapter(activityProvider.get()));
  }

  private StaggeredTileAdapter getStaggeredTileAdapter() {  
    return injectStaggeredTileAdapter(StaggeredTileAdapter_Factory.newStaggeredTileAdapter(activityProvider.get()));
  }

  private TourFragment.TourAdapter getTourAdapter() {  
    return injectTourAdapter(TourFragment_TourAdapter_Factory.newTourAdapter(activityProvider.get()));
  }

  private FavoritableMenuFragment.FavoritableMenuAdapter getFavoritableMenuAdapter() {  
    return injectFavoritableMenuAdapter(FavoritableMenuFragment_FavoritableMenuAdapter_Factory.newFavoritableMenuAdapter(activityProvider.get()));
  }

  private ChallengeDetailMenuAdapter getChallengeDetailMenuAdapter() {  
    return injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter_Factory.newChallengeDetailMenuAdapter(activityProvider.get()));
  }

  private NearestLocationFragment.NearestLocationAdapter getNearestLocationAdapter() {  
    return injectNearestLocationAdapter(NearestLocationFragment_NearestLocationAdapter_Factory.newNearestLocationAdapter(activityProvider.get()));
  }

  private NearestLocationMenuFragment.NearestLocationMenuAdapter getNearestLocationMenuAdapter() {  
    return injectNearestLocationMenuAdapter(NearestLocationMenuFragment_NearestLocationMenuAdapter_Factory.newNearestLocationMenuAdapter(activityProvider.get()));
  }

  /**
   * The declared return type is Object, so callers get no more specific type from this method. The
   * same holds for getTopicArrayAdapter.
   */
  private Object getMessageAdapter() {  
    return injectMessageAdapter(MessageInboxFragment_MessageAdapter_Factory.newMessageAdapter(activityProvider.get()));
  }

  private PostcardManager getPostcardManager() {  
    return injectPostcardManager(PostcardManager_Factory.newPostcardManager());
  }

  private MultipleDaysFragment.MultipleDaysAdapter getMultipleDaysAdapter() {  
    return injectMultipleDaysAdapter(MultipleDaysFragment_MultipleDaysAdapter_Factory.newMultipleDaysAdapter(activityProvider.get()));
  }

  private ScheduleAdapter getScheduleAdapter() {  
    return injectScheduleAdapter(ScheduleAdapter_Factory.newScheduleAdapter(activityProvider.get()));
  }

  private Object getTopicArrayAdapter() {  
    return injectTopicArrayAdapter(FilterRSSFragment_TopicArrayAdapter_Factory.newTopicArrayAdapter(activityProvider.get()));
  }

  private BadgesAdapter getBadgesAdapter() {  
    return injectBadgesAdapter(BadgesAdapter_Factory.newBadgesAdapter(activityProvider.get()));
  }

  private FriendMarkers getFriendMarkers() {  
    return injectFriendMarkers(FriendMarkers_Factory.newFriendMarkers());
  }

  private SponsorLoadingService getSponsorLoadingService() {  
    return injectSponsorLoadingService(SponsorLoadingService_Factory.newSponsorLoadingService());
  }

  private PostLoadingService getPostLoadingService() {  
    return injectPostLoadingService(PostLoadingService_Factory.newPostLoadingService());
  }

  private LocationDelegate getLocationDelegate() {  
    return injectLocationDelegate(LocationDelegate_Factory.newLocationDelegate());
  }

  private TourPlugin getTourPlugin() {  
    return injectTourPlugin(TourPlugin_Factory.newTourPlugin());
  }

  private ToolbarPlugin getToolbarPlugin() {  
    return injectToolbarPlugin(ToolbarPlugin_Factory.newToolbarPlugin());
  }

  private AdvancedParkingMapPlugin getAdvancedParkingMapPlugin() {  
    return injectAdvancedParkingMapPlugin(AdvancedParkingMapPlugin_Factory.newAdvancedParkingMapPlugin());
  }

  private FriendFinderPlugin getFriendFinderPlugin() {  
    return injectFriendFinderPlugin(FriendFinderPlugin_Factory.newFriendFinderPlugin());
  }

  private CustomMapSource getCustomMapSource() {  
    return injectCustomMapSource(CustomMapSource_Factory.newCustomMapSource());
  }

  private MyLocationDelegate getMyLocationDelegate() {  
    return injectMyLocationDelegate(MyLocationDelegate_Factory.newMyLocationDelegate());
  }

  private KmlPlugin getKmlPlugin() {  
    return injectKmlPlugin(KmlPlugin_Factory.newKmlPlugin());
  }

  private MarkerCardPlugin getMarkerCardPlugin() {  
    return injectMarkerCardPlugin(MarkerCardPlugin_Factory.newMarkerCardPlugin());
  }

  /**
   * Order matters only in that every field must be assigned before the component is returned. The
   * DoubleCheck wrappers are lazy: no ActivityModule provider method runs here, only on the first
   * get() of its provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Kept so the delegating provision methods below can forward to the application component.
    this.gimbalApplicationComponent = builder.gimbalApplicationComponent;
    // DoubleCheck.provider memoizes the first result. A SyncCallableService is created at most
    // once per component, and concurrent first calls still yield a single instance. Every
    // DoubleCheck-wrapped field below has the same guarantee.
    this.provideSyncCallableSvcProvider = DoubleCheck.provider(ActivityModule_ProvideSyncCallableSvcFactory.create(builder.activityModule));
    this.provideDownloadMessageCallableProvider = DoubleCheck.provider(ActivityModule_ProvideDownloadMessageCallableFactory.create(builder.activityModule));
    // Not memoized here. Each get() asks the application component again, so whatever lifetime the
    // application component gives its ImageLoader applies.
    this.imageLoaderProvider = new com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader(builder.gimbalApplicationComponent);
    // The module itself is stored as well as wrapped in providers, so other code in this class can
    // use it directly.
    this.activityModule = builder.activityModule;
    this.provideMapControllerProvider = DoubleCheck.provider(ActivityModule_ProvideMapControllerFactory.create(builder.activityModule));
    this.provideActivityHelperProvider = DoubleCheck.provider(ActivityModule_ProvideActivityHelperFactory.create(builder.activityModule));
    this.provideCheckRevisionTaskProvider = DoubleCheck.provider(ActivityModule_ProvideCheckRevisionTaskFactory.create(builder.activityModule));
    this.providePostLaunchTaskProvider = DoubleCheck.provider(ActivityModule_ProvidePostLaunchTaskFactory.create(builder.activityModule));
    // Memoized so that every adapter created by the getters above shares one Activity. Dropping
    // the wrapper would call the module's activity method once per adapter.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.provideMapLifecycleHelperProvider = DoubleCheck.provider(ActivityModule_ProvideMapLifecycleHelperFactory.create(builder.activityModule));
    // This binding is DailyTabsFragment.ScheduleAdapter, cached per component. It is a different
    // type from the ScheduleAdapter returned by getScheduleAdapter, which is created anew on each
    // call.
    this.provideScheduleAdapterProvider = DoubleCheck.provider(ActivityModule_ProvideScheduleAdapterFactory.create(builder.activityModule));
    this.provideDirectionsPluginProvider = DoubleCheck.provider(ActivityModule_ProvideDirectionsPluginFactory.create(builder.activityModule));
    this.provideMapSettingsProvider = DoubleCheck.provider(ActivityModule_ProvideMapSettingsFactory.create(builder.activityModule));
    this.provideMapStateDelegateProvider = DoubleCheck.provider(ActivityModule_ProvideMapStateDelegateFactory.create(builder.activityModule));
    this.provideChallengesDirectionsPluginProvider = DoubleCheck.provider(ActivityModule_ProvideChallengesDirectionsPluginFactory.create(builder.activityModule));
  }

  @Override
  public AbstractContentSyncer contentSyncer() {  
    // Delegates to the application component. If that returns null, checkNotNull throws
    // NullPointerException with this message instead of passing null on. The other delegating
    // provision methods and tasksApi behave the same way.
    return Preconditions.checkNotNull(gimbalApplicationComponent.contentSyncer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NavigationManager navigationManager() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImageLoader imageLoader() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AmpLocationManager locationManager() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventService eventService() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HeaderFactory getHeaderFactory() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StaticHeaderManager getStaticHeaderManager() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each inject overload fills the members of an instance that the caller already created; it
   * never constructs one. Because the private inject helpers are also used by the getters above,
   * an object injected here gets the same wiring as one built by a getter.
   */
  @Override
  public void inject(LoadingActivity loadingActivity) {  
    injectLoadingActivity(loadingActivity);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {  
    injectNotificationActivity(notificationActivity);
  }

  @Override
  public void inject(HeaderFactory headerFactory) {  
    injectHeaderFactory(headerFactory);
  }

  /**
   * Shares injectRegisterUser with getRegisterUser. A RegisterUser created elsewhere and passed in
   * here ends up wired the same way as one from getRegisterUser.
   */
  @Override
  public void inject(RegisterUser registerUser) {  
    injectRegisterUser(registerUser);
  }

  @Override
  public void inject(MessageManager messageManager) {  
    // Same helper as getMessageManager. Calling this on an instance that was already injected runs
    // the member filling again.
    injectMessageManager(messageManager);
  }

  @Override
  public void inject(EventManager eventManager) {  
    injectEventManager(eventManager);
  }

  @Override
  public void inject(DownloadMessagesCallable downloadMessagesCallable) {  
    injectDownloadMessagesCallable(downloadMessagesCallable);
  }

  @Override
  public void inject(FriendMarkers friendMarkers) {  
    injectFriendMarkers(friendMarkers);
  }

  /**
   * Accepts the abstract base type. Only members visible on AbstractLoadingService are filled,
   * even if the argument is a LoadingService. For the full wiring, use the LoadingService
   * overload.
   */
  @Override
  public void inject(AbstractLoadingService abstractLoadingService) {  
    injectAbstractLoadingService(abstractLoadingService);
  }

  @Override
  public void inject(SyncCallableService syncCallableService) {  
    injectSyncCallableService(syncCallableService);
  }

  @Override
  public void inject(LoadingService loadingService) {  
    injectLoadingService(loadingService);
  }

  @Override
  public void inject(SendLocationService sendLocationService) {  
    injectSendLocationService(sendLocationService);
  }

  @Override
  public void inject(AmpImageDownloader ampImageDownloader) {  
    injectAmpImageDownloader(ampImageDownloader);
  }

  @Override
  public void inject(SubmitFormTask submitFormTask) {  
    injectSubmitFormTask(submitFormTask);
  }

  @Override
  public void inject(LibraryApplication libraryApplication) {  
    injectLibraryApplication(libraryApplication);
  }

  @Override
  public void inject(MessageReceiver messageReceiver) {  
    injectMessageReceiver(messageReceiver);
  }

  @Override
  public void inject(FriendFinderService friendFinderService) {  
    injectFriendFinderService(friendFinderService);
  }

  @Override
  public void inject(AmpLocationManager ampLocationManager) {  
    injectAmpLocationManager(ampLocationManager);
  }

  @Override
  public void inject(CheckRevisionTask checkRevisionTask) {  
    injectCheckRevisionTask(checkRevisionTask);
  }

  @Override
  public void inject(ParkingService parkingService) {  
    injectParkingService(parkingService);
  }

  @Override
  public void inject(CustomMapSource customMapSource) {  
    injectCustomMapSource(customMapSource);
  }

  @Override
  public void inject(AdapterFormatter adapterFormatter) {  
    injectAdapterFormatter(adapterFormatter);
  }

  /**
   * Same rule as the AbstractLoadingService overload: injection follows the declared parameter
   * type, not the runtime type of the argument.
   */
  @Override
  public void inject(AbstractContentSyncer abstractContentSyncer) {  
    injectAbstractContentSyncer(abstractContentSyncer);
  }

  @Override
  public void inject(NavigationManagerImpl navigationManagerImpl) {  
    injectNavigationManagerImpl(navigationManagerImpl);
  }

  @Override
  public void inject(SponsorService sponsorService) {  
    injectSponsorService(sponsorService);
  }

  @Override
  public void inject(InitializeBeacons initializeBeacons) {  
    injectInitializeBeacons(initializeBeacons);
  }

  @Override
  public void inject(PushListenerService pushListenerService) {  
    injectPushListenerService(pushListenerService);
  }

  @Override
  public void inject(ImageFinder imageFinder) {  
    injectImageFinder(imageFinder);
  }

  @Override
  public void inject(ImageManager imageManager) {  
    injectImageManager(imageManager);
  }

  @Override
  public TasksApi tasksApi() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MapController mapController() {  
    // Returns the memoized MapController. Every call on this component, and every consumer wired
    // from provideMapControllerProvider, sees the same instance for the component's lifetime.
    return provideMapControllerProvider.get();
  }

  /**
   * The activity base types each have their own overload. Overload resolution uses the static type
   * at the call site, so a subclass reference picks the most specific matching overload.
   */
  @Override
  public void inject(AmpFragmentActivity ampFragmentActivity) {  
    injectAmpFragmentActivity(ampFragmentActivity);
  }

  @Override
  public void inject(AMPListActivity ampListActivity) {  
    injectAMPListActivity(ampListActivity);
  }

  @Override
  public void inject(AMPActivity ampActivity) {  
    injectAMPActivity(ampActivity);
  }

  /**
   * AmpMapActivity has its own overload. Map activities are wired through injectAmpMapActivity,
   * which can use the memoized map providers such as provideMapLifecycleHelperProvider,
   * provideMapSettingsProvider and provideMapStateDelegateProvider.
   */
  @Override
  public void inject(AmpMapActivity ampMapActivity) {  
    injectAmpMapActivity(ampMapActivity);
  }
}
