package com.zenvevia.amp.gimbal_library.di;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.CheckRevisionTask_MembersInjector;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.HomeActivity_MembersInjector;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LibraryApplication_MembersInjector;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.MainActivity_MembersInjector;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.SyncCallableService_MembersInjector;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.base.AMPActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.base.AMPListActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.base.AmpFragmentActivity_MembersInjector;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.beacon.InitializeBeacons_MembersInjector;
import com.zenvevia.amp.lib.beacon.NotificationActivity2;
import com.zenvevia.amp.lib.beacon.NotificationActivity2_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask_MembersInjector;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMenuAdapterFactory;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager_MembersInjector;
import com.zenvevia.amp.lib.ff.FriendFinderService;
import com.zenvevia.amp.lib.ff.FriendFinderService_MembersInjector;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.image.AmpImageDownloader;
import com.zenvevia.amp.lib.image.AmpImageDownloader_MembersInjector;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageFinder_MembersInjector;
import com.zenvevia.amp.lib.image.ImageManager;
import com.zenvevia.amp.lib.image.ImageManager_MembersInjector;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager_MembersInjector;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.locations.LocationsActivity_MembersInjector;
import com.zenvevia.amp.lib.locations.SendLocationService;
import com.zenvevia.amp.lib.locations.SendLocationService_MembersInjector;
import com.zenvevia.amp.lib.map.AmpMapActivity;
import com.zenvevia.amp.lib.map.AmpMapActivity_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService_MembersInjector;
import com.zenvevia.amp.lib.map.parking.AbstractParkingMapActivity;
import com.zenvevia.amp.lib.map.parking.AbstractParkingMapActivity_MembersInjector;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.AdapterFormatter_MembersInjector;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageReceiver;
import com.zenvevia.amp.lib.messaging.MessageReceiver_MembersInjector;
import com.zenvevia.amp.lib.mobile.push.PushListenerService;
import com.zenvevia.amp.lib.mobile.push.PushListenerService_MembersInjector;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl_MembersInjector;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sponsor.SponsorService_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractLoadingService;
import com.zenvevia.amp.lib.sync.AbstractLoadingService_MembersInjector;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.tutorial.TutorialActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Activity-scoped injector that fills the fields of library activities, services and helpers.
 * Shared managers come from gimbalApplicationComponent, providers supply the per-activity tasks,
 * and plain helpers such as HostProvider, ServiceManager and BillingManager are built fresh on
 * every call.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
  private ActivityModule activityModule;
  private GimbalApplicationComponent gimbalApplicationComponent;
  private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;
  private Provider<PostLaunchTask> providePostLaunchTaskProvider;
  private Provider<BaseActivityHelper> provideActivityHelperProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;
  /**
   * Handed on as a provider rather than a resolved loader, so each consumer looks up the image
   * loader only when it calls get, not at injection time.
   */
  private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;

  /**
   * Every inject method sets fields on the instance it is given and returns that same instance, so
   * a call can be chained or used inline.
   */
  private DownloadMessagesCallable injectDownloadMessagesCallable(DownloadMessagesCallable instance) {  
    // A new HostProvider is built for each injection, so no two injected objects share one through
    // this component.
    DownloadMessagesCallable_MembersInjector.injectHostProvider(instance, new HostProvider());
    DownloadMessagesCallable_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }
  
  private FriendMarkers injectFriendMarkers(FriendMarkers instance) {  
    FriendMarkers_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * The callable service is taken from its provider at injection time; whether that is a shared
   * instance depends on how the provider was bound.
   */
  private AbstractLoadingService injectAbstractLoadingService(AbstractLoadingService instance) {  
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    return instance;
  }
  
  private SyncCallableService injectSyncCallableService(SyncCallableService instance) {  
    // checkNotNull throws a NullPointerException with this message if the application component
    // returns null, so the syncer field is never left null.
    SyncCallableService_MembersInjector.injectContentSyncer(instance, Preconditions.checkNotNull(gimbalApplicationComponent.contentSyncer(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SendLocationService injectSendLocationService(SendLocationService instance) {  
    // Location manager comes from the application component, so every object injected here sees
    // the same manager that component hands out.
    SendLocationService_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AmpImageDownloader injectAmpImageDownloader(AmpImageDownloader instance) {  
    AmpImageDownloader_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  private SubmitFormTask injectSubmitFormTask(SubmitFormTask instance) {  
    SubmitFormTask_MembersInjector.injectHost(instance, new HostProvider());
    return instance;
  }

  /**
   * Only the navigation manager is set; a null from the application component aborts with a
   * NullPointerException before the field is written.
   */
  private LibraryApplication injectLibraryApplication(LibraryApplication instance) {  
    LibraryApplication_MembersInjector.injectInjectedNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AdapterFormatter injectAdapterFormatter(AdapterFormatter instance) {  
    AdapterFormatter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AdapterFormatter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  private MessageReceiver injectMessageReceiver(MessageReceiver instance) {  
    MessageReceiver_MembersInjector.injectHostProvider(instance, new HostProvider());
    MessageReceiver_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }
  
  private FriendFinderService injectFriendFinderService(FriendFinderService instance) {  
    // Fields are set in order, so if the location manager check throws, the host provider is never
    // injected.
    FriendFinderService_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    FriendFinderService_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private AmpLocationManager injectAmpLocationManager(AmpLocationManager instance) {  
    AmpLocationManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

/**
 * The loading service comes from getLoadingService on each call rather than from a held field.
 */
private CheckRevisionTask injectCheckRevisionTask(CheckRevisionTask instance) {  
    CheckRevisionTask_MembersInjector.injectLoadingService(instance, getLoadingService());
    return instance;
}

  private ParkingService injectParkingService(ParkingService instance) {  
    ParkingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    ParkingService_MembersInjector.injectInjectedNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CustomMapSource injectCustomMapSource(CustomMapSource instance) {  
    CustomMapSource_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The event service check runs first; if it throws, neither the billing manager nor the host
   * provider is set.
   */
  private NavigationManagerImpl injectNavigationManagerImpl(NavigationManagerImpl instance) {  
    NavigationManagerImpl_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    NavigationManagerImpl_MembersInjector.injectBillingManager(instance, new BillingManager());
    NavigationManagerImpl_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }
  
  private AbstractContentSyncer injectAbstractContentSyncer(AbstractContentSyncer instance) {  
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  private SponsorService injectSponsorService(SponsorService instance) {  
    SponsorService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorService_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    // The sponsor service gets the image loader provider itself, not a loaded instance, like
    // FriendMarkers and AdapterFormatter.
    SponsorService_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  private InitializeBeacons injectInitializeBeacons(InitializeBeacons instance) {  
    InitializeBeacons_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PushListenerService injectPushListenerService(PushListenerService instance) {  
    PushListenerService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PushListenerService_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ImageFinder injectImageFinder(ImageFinder instance) {  
    ImageFinder_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  private ImageManager injectImageManager(ImageManager instance) {  
    ImageManager_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }
  
  /**
   * Superclass fields are injected before AmpFragmentActivity's own fields. The HomeActivity
   * injector and the AmpFragmentActivity injector each get their own new ServiceManager, so the
   * two fields hold different objects.
   */
  private AmpFragmentActivity injectAmpFragmentActivity(AmpFragmentActivity instance) {  
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    // The navigation manager is fetched and null-checked on each injection, not cached in this
    // component.
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    // Each per-activity task, along with the helper, callable service and message callable, is
    // drawn from its provider once per injection.
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    // This is the last check that can throw; everything above it has already been written to the
    // instance when it does.
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * List activities get only a service manager and the activity helper.
   */
  private AMPListActivity injectAMPListActivity(AMPListActivity instance) {  
    AMPListActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AMPListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }
  
  private AMPActivity injectAMPActivity(AMPActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }
  
  private FriendFinderManager injectFriendFinderManager(FriendFinderManager instance) {  
    FriendFinderManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }
  
  /**
   * The AMPActivity helper is set first, then the map-specific fields, in the order the class
   * hierarchy expects.
   */
  private AmpMapActivity injectAmpMapActivity(AmpMapActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpMapActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    // The friend finder manager comes from getFriendFinderManager on each call.
    AmpMapActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    AmpMapActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private LocationsActivity injectLocationsActivity(LocationsActivity instance) {  
    AMPListActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AMPListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    // The adapter is asked of activityModule directly on every injection, so each
    // LocationsActivity gets whatever that module method returns on that call.
    LocationsActivity_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    LocationsActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
  
  /**
   * Runs the HomeActivity injector, then MainActivity's own. navigationManager is fetched and
   * checked twice, once for each field that holds it.
   */
  private MainActivity injectMainActivity(MainActivity instance) {  
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    MainActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    MainActivity_MembersInjector.injectPostLaunchTask(instance, providePostLaunchTaskProvider.get());
    MainActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    MainActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    MainActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    MainActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    MainActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    // MainActivity gets the image loader provider rather than a resolved loader, unlike the other
    // activity fields set here.
    MainActivity_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    MainActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }
  
  /**
   * Sets only the three fields declared through the HomeActivity injector; nothing from
   * AmpFragmentActivity or MainActivity applies here.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {  
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Targets com.zenvevia.amp.lib.home.HomeActivity, a different class from the imported
   * com.zenvevia.amp.lib.HomeActivity, hence the full name in the signature.
   */
  private com.zenvevia.amp.lib.home.HomeActivity injectHomeActivity2(com.zenvevia.amp.lib.home.HomeActivity instance) {
      // Gets the AMPActivity helper and its own navigation manager, and none of the
      // HomeActivity_MembersInjector fields used for the other HomeActivity.
      AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
      com.zenvevia.amp.lib.home.HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
  }
  
  /**
   * The same steps as injectAmpMapActivity, followed by the parking service, so a change to the
   * map activity's fields belongs in both methods.
   */
  private AbstractParkingMapActivity injectAbstractParkingMapActivity(AbstractParkingMapActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpMapActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpMapActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    AmpMapActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    // The parking service comes from getParkingService on each call.
    AbstractParkingMapActivity_MembersInjector.injectParkingService(instance, getParkingService());
    return instance;
  }
  
  /**
   * Only the activity helper and the sponsor service are set; no location or navigation manager is
   * injected.
   */
  private TileMapActivity injectTileMapActivity(TileMapActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    TileMapActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  private AMPExpandableListActivity injectAMPExpandableListActivity(AMPExpandableListActivity instance) {  
    AMPExpandableListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }
  
  /**
   * The navigation manager is the only field set; a null from the application component throws
   * before it is written.
   */
  private NotificationActivity2 injectNotificationActivity2(NotificationActivity2 instance) {  
    NotificationActivity2_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
  
  private TutorialActivity injectTutorialActivity(TutorialActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    TutorialActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
  
  /**
   * Runs the same HomeActivity and AmpFragmentActivity steps as injectAmpFragmentActivity, in the
   * same order. Changes to either method's field list need to be copied to the other.
   */
  private ToggleMenuActivity injectToggleMenuActivity(ToggleMenuActivity instance) {  
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    // A second new ServiceManager, separate from the one given through the HomeActivity injector
    // above.
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    // If this location manager check throws, every field above is already set, but the Factory
    // below is not.
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }
}
