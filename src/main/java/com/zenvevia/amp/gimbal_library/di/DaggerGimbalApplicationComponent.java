/*
 * Wires the application's objects with Dagger. The providers built in initialize wrap each module
 * method in a DoubleCheck, so the navigation manager, image loader, location manager, event
 * service, content syncer, Retrofit and tasks API are each made once per component, on first use.
 * Collaborators such as HostProvider, BillingManager and HttpAmpService are constructed anew for
 * every injection. Each inject overload passes the object to a private helper that sets its fields
 * through that type's members injector; the get helpers chain a factory's new instance through the
 * same helper. Only Builder can create a component, and it needs an AmpModule.
 */
package com.zenvevia.amp.gimbal_library.di;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.CheckRevisionTask_MembersInjector;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LibraryApplication_MembersInjector;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.LoadingActivity_MembersInjector;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.SyncCallableService_Factory;
import com.zenvevia.amp.lib.SyncCallableService_MembersInjector;
import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.beacon.InitializeBeacons_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask_MembersInjector;
import com.zenvevia.amp.lib.di.AmpModule;
import com.zenvevia.amp.lib.di.AmpModule_ProvideContentSyncerFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideEventServiceFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideImageLoaderFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideLocationManagerFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideNavigationManagerFactory;
import com.zenvevia.amp.lib.di.ApiModule;
import com.zenvevia.amp.lib.di.ApiModule_ProvideRetrofitFactory;
import com.zenvevia.amp.lib.di.ApiModule_ProvideTasksApiFactory;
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
import com.zenvevia.amp.lib.locations.SendLocationService;
import com.zenvevia.amp.lib.locations.SendLocationService_MembersInjector;
import com.zenvevia.amp.lib.map.SliderMenu;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.drop_pin.DropPinMarkers;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService_MembersInjector;
import com.zenvevia.amp.lib.map.tiled.TileFactory;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.AdapterFormatter_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.HeaderFactory_Factory;
import com.zenvevia.amp.lib.menu.HeaderFactory_MembersInjector;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager_Factory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager_MembersInjector;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable_Factory;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.MessageManager_Factory;
import com.zenvevia.amp.lib.messaging.MessageManager_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageReceiver;
import com.zenvevia.amp.lib.messaging.MessageReceiver_MembersInjector;
import com.zenvevia.amp.lib.messaging.NotificationActivity;
import com.zenvevia.amp.lib.messaging.NotificationActivity_MembersInjector;
import com.zenvevia.amp.lib.mobile.push.PushListenerService;
import com.zenvevia.amp.lib.mobile.push.PushListenerService_MembersInjector;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventManager_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.score.RegisterUser;
import com.zenvevia.amp.lib.score.RegisterUser_MembersInjector;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity_MembersInjector;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sponsor.SponsorService_Factory;
import com.zenvevia.amp.lib.sponsor.SponsorService_MembersInjector;
import com.zenvevia.amp.lib.subscriptions.HandleTags;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractLoadingService;
import com.zenvevia.amp.lib.sync.AbstractLoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.sync.ContentSyncer_Factory;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.LoadingService_Factory;
import com.zenvevia.amp.lib.sync.LoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.AmpWebViewClient_Factory;
import com.zenvevia.amp.lib.web.AmpWebViewClient_MembersInjector;
import com.zenvevia.amp.lib.web.WebViewManager;
import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-level object graph of the beacon applications; the same bindings as
 * DaggerApplicationComponent.
 */
public final class DaggerGimbalApplicationComponent implements GimbalApplicationComponent {
  /**
   * Set once in initialize; the first get() makes the module's object and every later get()
   * returns that same one, so all injected objects share a single navigation manager.
   */
  private Provider<NavigationManager> provideNavigationManagerProvider;

  /**
   * Some targets receive this provider itself rather than the loader, so they can fetch the shared
   * loader later; LoadingActivity receives both.
   */
  private Provider<ImageLoader> provideImageLoaderProvider;

  /**
   * The one location manager given to WeatherAlertService, LoadingActivity, FriendFinderService,
   * SendLocationService, CustomMapSource and every AmpWebViewClient.
   */
  private Provider<AmpLocationManager> provideLocationManagerProvider;

  /**
   * The shared event service, read by NavigationManagerImpl and by every LoadingService.
   */
  private Provider<EventService> provideEventServiceProvider;

  /**
   * The shared syncer returned by contentSyncer() and set into every SyncCallableService; it is
   * separate from the ContentSyncer objects that getContentSyncer builds for EventManager.
   */
  private Provider<AbstractContentSyncer> provideContentSyncerProvider;

  /**
   * Held only to feed the tasks API provider; no object here receives Retrofit directly.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Backed by the shared Retrofit provider, so the first get() here also creates Retrofit.
   */
  private Provider<TasksApi> provideTasksApiProvider;

  /**
   * Private: only Builder.build constructs the component, after its module checks.
   */
  private DaggerGimbalApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Set ampModule (required) and optionally apiModule, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not shared: each call builds and injects a new LoadingService, so LoadingActivity and each
   * CheckRevisionTask hold different ones.
   */
  private LoadingService getLoadingService() {
    return injectLoadingService(LoadingService_Factory.newLoadingService());
  }

  /**
   * A new ContentSyncer on every call; only EventManager uses it.
   */
  private ContentSyncer getContentSyncer() {
    return injectContentSyncer(ContentSyncer_Factory.newContentSyncer());
  }

  /**
   * A new MessageManager on every call, so a DownloadMessagesCallable, MessageReceiver,
   * NotificationActivity and PushListenerService injected in turn each hold their own, while all
   * of them share the one navigation manager.
   */
  private MessageManager getMessageManager() {
    return injectMessageManager(MessageManager_Factory.newMessageManager());
  }

  /**
   * A new SponsorService for each FullScreenSponsorActivity injected.
   */
  private SponsorService getSponsorService() {
    return injectSponsorService(SponsorService_Factory.newSponsorService());
  }

  /**
   * A new SyncCallableService on every call, each wired to the shared content syncer.
   */
  private SyncCallableService getSyncCallableService() {
    return injectSyncCallableService(SyncCallableService_Factory.newSyncCallableService());
  }

  /**
   * Each new callable also gets its own new MessageManager through injectDownloadMessagesCallable.
   */
  private DownloadMessagesCallable getDownloadMessagesCallable() {
    return injectDownloadMessagesCallable(DownloadMessagesCallable_Factory.newDownloadMessagesCallable());
  }

  /**
   * A new web client on every call, used once per HeaderFactory.
   */
  private AmpWebViewClient getAmpWebViewClient() {
    return injectAmpWebViewClient(AmpWebViewClient_Factory.newAmpWebViewClient());
  }

  /**
   * Runs once, from the constructor. Creating the providers calls no module method yet; the
   * modules are used only on each provider's first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // builder.ampModule is non-null here because build has already checked it.
    this.provideNavigationManagerProvider = DoubleCheck.provider(AmpModule_ProvideNavigationManagerFactory.create(builder.ampModule));
    this.provideImageLoaderProvider = DoubleCheck.provider(AmpModule_ProvideImageLoaderFactory.create(builder.ampModule));
    this.provideLocationManagerProvider = DoubleCheck.provider(AmpModule_ProvideLocationManagerFactory.create(builder.ampModule));
    this.provideEventServiceProvider = DoubleCheck.provider(AmpModule_ProvideEventServiceFactory.create(builder.ampModule));
    this.provideContentSyncerProvider = DoubleCheck.provider(AmpModule_ProvideContentSyncerFactory.create(builder.ampModule));
    // apiModule is never null here: build puts a default ApiModule in place when none was set.
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(builder.apiModule));
    // The tasks API factory captures the Retrofit provider, so that field must be assigned first;
    // passing the provider rather than a Retrofit keeps Retrofit's creation lazy.
    this.provideTasksApiProvider = DoubleCheck.provider(ApiModule_ProvideTasksApiFactory.create(builder.apiModule, provideRetrofitProvider));
  }

  @Override
  public void inject(LibraryApplication libraryApplication) {
    // The application receives only the shared navigation manager.
    injectLibraryApplication(libraryApplication);
  }

  /**
   * Empty body: a Factory gets nothing from this component, so inject leaves it as it was. The
   * other empty overloads behave the same.
   */
  @Override
  public void inject(Factory factory) {
  }

  @Override
  public void inject(LoadingActivity loadingActivity) {
    // Sets the largest group of members; see injectLoadingActivity for the order in which they are
    // created.
    injectLoadingActivity(loadingActivity);
  }

  @Override
  public void inject(SyncCallableService syncCallableService) {
    // Gives an existing object the same shared syncer that getSyncCallableService gives new ones.
    injectSyncCallableService(syncCallableService);
  }

  @Override
  public void inject(AnalyticsHolder analyticsHolder) {
  }

  @Override
  public void inject(CheckRevisionTask checkRevisionTask) {
    injectCheckRevisionTask(checkRevisionTask);
  }

  @Override
  public void inject(InitializeBeacons initializeBeacons) {
    injectInitializeBeacons(initializeBeacons);
  }

  @Override
  public void inject(SubmitFormTask submitFormTask) {
    injectSubmitFormTask(submitFormTask);
  }

  @Override
  public void inject(FriendFinderService friendFinderService) {
    injectFriendFinderService(friendFinderService);
  }

  @Override
  public void inject(HttpAmpService httpAmpService) {
  }

  @Override
  public void inject(AmpImageDownloader ampImageDownloader) {
    injectAmpImageDownloader(ampImageDownloader);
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
  public void inject(AmpLocationManager ampLocationManager) {
    injectAmpLocationManager(ampLocationManager);
  }

  @Override
  public void inject(SendLocationService sendLocationService) {
    injectSendLocationService(sendLocationService);
  }

  @Override
  public void inject(com.zenvevia.amp.lib.weather.WeatherAlertService weatherAlertService) {
    // Wired inline rather than through a helper: the shared location manager and a new
    // WeatherHelper on every call.
    com.zenvevia.amp.lib.weather.WeatherAlertService_MembersInjector.injectMLocationManager(weatherAlertService, provideLocationManagerProvider.get());
    com.zenvevia.amp.lib.weather.WeatherAlertService_MembersInjector.injectWeatherHelper(weatherAlertService, new com.zenvevia.amp.lib.weather.WeatherHelper());
  }

  @Override
  public void inject(SliderMenu sliderMenu) {
  }

  @Override
  public void inject(CustomMapSource customMapSource) {
    injectCustomMapSource(customMapSource);
  }

  @Override
  public void inject(DropPinMarkers dropPinMarkers) {
  }

  @Override
  public void inject(FriendMarkers friendMarkers) {
    injectFriendMarkers(friendMarkers);
  }

  @Override
  public void inject(ParkingService parkingService) {
    injectParkingService(parkingService);
  }

  @Override
  public void inject(TileFactory tileFactory) {
  }

  @Override
  public void inject(AdapterFormatter adapterFormatter) {
    injectAdapterFormatter(adapterFormatter);
  }

  @Override
  public void inject(HeaderFactory headerFactory) {
    injectHeaderFactory(headerFactory);
  }

  @Override
  public void inject(StaticHeaderManager staticHeaderManager) {
    injectStaticHeaderManager(staticHeaderManager);
  }

  @Override
  public void inject(DownloadMessagesCallable downloadMessagesCallable) {
    injectDownloadMessagesCallable(downloadMessagesCallable);
  }

  @Override
  public void inject(MessageManager messageManager) {
    // Only sets this manager's navigation manager; it creates no second MessageManager.
    injectMessageManager(messageManager);
  }

  @Override
  public void inject(MessageReceiver messageReceiver) {
    injectMessageReceiver(messageReceiver);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {
    injectNotificationActivity(notificationActivity);
  }

  @Override
  public void inject(PushListenerService pushListenerService) {
    injectPushListenerService(pushListenerService);
  }

  @Override
  public void inject(NavigationManagerImpl navigationManagerImpl) {
    injectNavigationManagerImpl(navigationManagerImpl);
  }

  @Override
  public void inject(EventManager eventManager) {
    injectEventManager(eventManager);
  }

  @Override
  public void inject(RegisterUser registerUser) {
    injectRegisterUser(registerUser);
  }

  @Override
  public void inject(FullScreenSponsorActivity fullScreenSponsorActivity) {
    injectFullScreenSponsorActivity(fullScreenSponsorActivity);
  }

  @Override
  public void inject(SponsorService sponsorService) {
    injectSponsorService(sponsorService);
  }

  @Override
  public void inject(HandleTags handleTags) {
  }

  @Override
  public void inject(AbstractContentSyncer abstractContentSyncer) {
    // Java picks the overload by the argument's static type, so a LoadingService passed as an
    // AbstractLoadingService gets only the superclass members set here.
    injectAbstractContentSyncer(abstractContentSyncer);
  }

  @Override
  public void inject(AbstractLoadingService abstractLoadingService) {
    injectAbstractLoadingService(abstractLoadingService);
  }

  @Override
  public void inject(LoadingService loadingService) {
    // This overload also sets the members LoadingService adds, besides those of its superclass.
    injectLoadingService(loadingService);
  }

  @Override
  public void inject(WebViewManager webViewManager) {
  }

  @Override
  public ImageLoader imageLoader() {
    // The same loader that stands behind the providers handed to injected objects.
    return provideImageLoaderProvider.get();
  }

  @Override
  public AbstractContentSyncer contentSyncer() {
    // Returns the shared syncer, not a newly built ContentSyncer.
    return provideContentSyncerProvider.get();
  }

  @Override
  public HeaderFactory getHeaderFactory() {
    // Unlike the accessors above, each call returns a newly built and injected HeaderFactory.
    return injectHeaderFactory(HeaderFactory_Factory.newHeaderFactory());
  }

  @Override
  public StaticHeaderManager getStaticHeaderManager() {
    // Likewise a new StaticHeaderManager on every call, sharing the image loader and navigation
    // manager.
    return injectStaticHeaderManager(StaticHeaderManager_Factory.newStaticHeaderManager());
  }

  @Override
  public AmpLocationManager locationManager() {
    // Every call returns the same location manager.
    return provideLocationManagerProvider.get();
  }

  @Override
  public NavigationManager navigationManager() {
    return provideNavigationManagerProvider.get();
  }

  @Override
  public EventService eventService() {
    return provideEventServiceProvider.get();
  }

  @Override
  public TasksApi tasksApi() {
    // The first call creates Retrofit and the tasks API; later calls return the same API.
    return provideTasksApiProvider.get();
  }

  /**
   * Each helper sets members through the type's members injector and returns the instance it was
   * given, so get helpers can chain it after a factory.
   */
  private LibraryApplication injectLibraryApplication(LibraryApplication instance) {
    LibraryApplication_MembersInjector.injectInjectedNavManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  private LoadingActivity injectLoadingActivity(LoadingActivity instance) {
    // The calls run in order, so getLoadingService here builds a LoadingService and its
    // SyncCallableService, and first-time access creates the shared event service and content
    // syncer, before the billing manager and the rest are set.
    LoadingActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    LoadingActivity_MembersInjector.injectMLocationManager(instance, provideLocationManagerProvider.get());
    LoadingActivity_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    LoadingActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    LoadingActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    LoadingActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    LoadingActivity_MembersInjector.injectCallableSvc(instance, getSyncCallableService());
    LoadingActivity_MembersInjector.injectDownloadMessageCallable(instance, getDownloadMessagesCallable());
    // Both the provider and the loader are set; the get() forces the loader's creation now.
    LoadingActivity_MembersInjector.injectProviderForImageLoader(instance, provideImageLoaderProvider);
    LoadingActivity_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    LoadingActivity_MembersInjector.injectTasksApi(instance, provideTasksApiProvider.get());
    LoadingActivity_MembersInjector.injectSubmitValues(instance, new SubmitStartupValues());
    return instance;
  }

  private SyncCallableService injectSyncCallableService(SyncCallableService instance) {
    SyncCallableService_MembersInjector.injectContentSyncer(instance, provideContentSyncerProvider.get());
    return instance;
  }

  private CheckRevisionTask injectCheckRevisionTask(CheckRevisionTask instance) {
    // A new LoadingService for each task, not the one a LoadingActivity holds.
    CheckRevisionTask_MembersInjector.injectLoadingService(instance, getLoadingService());
    return instance;
  }

  private InitializeBeacons injectInitializeBeacons(InitializeBeacons instance) {
    InitializeBeacons_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  private SubmitFormTask injectSubmitFormTask(SubmitFormTask instance) {
    // Only a new host provider; the form task shares no singletons.
    SubmitFormTask_MembersInjector.injectHost(instance, new HostProvider());
    return instance;
  }

  private FriendFinderService injectFriendFinderService(FriendFinderService instance) {
    FriendFinderService_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    FriendFinderService_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private AmpImageDownloader injectAmpImageDownloader(AmpImageDownloader instance) {
    // Each image class injected gets its own HttpAmpService.
    AmpImageDownloader_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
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

  private AmpLocationManager injectAmpLocationManager(AmpLocationManager instance) {
    AmpLocationManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private SendLocationService injectSendLocationService(SendLocationService instance) {
    SendLocationService_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  private CustomMapSource injectCustomMapSource(CustomMapSource instance) {
    CustomMapSource_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  private FriendMarkers injectFriendMarkers(FriendMarkers instance) {
    // Only the provider is passed, so injecting FriendMarkers does not create the image loader.
    FriendMarkers_MembersInjector.injectProviderForImageLoader(instance, provideImageLoaderProvider);
    return instance;
  }

  private ParkingService injectParkingService(ParkingService instance) {
    ParkingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    ParkingService_MembersInjector.injectInjectedNavManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  private AdapterFormatter injectAdapterFormatter(AdapterFormatter instance) {
    AdapterFormatter_MembersInjector.injectProviderForImageLoader(instance, provideImageLoaderProvider);
    AdapterFormatter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  private HeaderFactory injectHeaderFactory(HeaderFactory instance) {
    // Building the new web client also resolves the shared location and navigation managers.
    HeaderFactory_MembersInjector.injectWebClient(instance, getAmpWebViewClient());
    HeaderFactory_MembersInjector.injectProviderForImageLoader(instance, provideImageLoaderProvider);
    HeaderFactory_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  private StaticHeaderManager injectStaticHeaderManager(StaticHeaderManager instance) {
    StaticHeaderManager_MembersInjector.injectProviderForImageLoader(instance, provideImageLoaderProvider);
    StaticHeaderManager_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  private DownloadMessagesCallable injectDownloadMessagesCallable(DownloadMessagesCallable instance) {
    DownloadMessagesCallable_MembersInjector.injectHostProvider(instance, new HostProvider());
    // Recursion stops here: the new MessageManager needs only the navigation manager.
    DownloadMessagesCallable_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }

  private MessageManager injectMessageManager(MessageManager instance) {
    MessageManager_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  private MessageReceiver injectMessageReceiver(MessageReceiver instance) {
    MessageReceiver_MembersInjector.injectHostProvider(instance, new HostProvider());
    MessageReceiver_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }

  private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
    NotificationActivity_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }

  private PushListenerService injectPushListenerService(PushListenerService instance) {
    PushListenerService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PushListenerService_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  private NavigationManagerImpl injectNavigationManagerImpl(NavigationManagerImpl instance) {
    NavigationManagerImpl_MembersInjector.injectEventSvc(instance, provideEventServiceProvider.get());
    // A new BillingManager and HostProvider for each navigation manager implementation injected.
    NavigationManagerImpl_MembersInjector.injectBillingManager(instance, new BillingManager());
    NavigationManagerImpl_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private EventManager injectEventManager(EventManager instance) {
    EventManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    // A new Factory and a new ContentSyncer, not the shared syncer.
    EventManager_MembersInjector.injectFactory(instance, new Factory());
    EventManager_MembersInjector.injectSyncer(instance, getContentSyncer());
    return instance;
  }

  private RegisterUser injectRegisterUser(RegisterUser instance) {
    RegisterUser_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private FullScreenSponsorActivity injectFullScreenSponsorActivity(FullScreenSponsorActivity instance) {
    FullScreenSponsorActivity_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    // The new SponsorService is injected by injectSponsorService before being set here.
    FullScreenSponsorActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  private SponsorService injectSponsorService(SponsorService instance) {
    SponsorService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorService_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    SponsorService_MembersInjector.injectProviderForImageLoader(instance, provideImageLoaderProvider);
    return instance;
  }

  private AbstractContentSyncer injectAbstractContentSyncer(AbstractContentSyncer instance) {
    // The same two members that injectContentSyncer sets for a ContentSyncer.
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  private AbstractLoadingService injectAbstractLoadingService(AbstractLoadingService instance) {
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, getSyncCallableService());
    return instance;
  }

  /**
   * Superclass members first, then LoadingService's own; each of the two host provider injections
   * gets its own new HostProvider.
   */
  private LoadingService injectLoadingService(LoadingService instance) {
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, getSyncCallableService());
    LoadingService_MembersInjector.injectEventSvc(instance, provideEventServiceProvider.get());
    LoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private AmpWebViewClient injectAmpWebViewClient(AmpWebViewClient instance) {
    AmpWebViewClient_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    AmpWebViewClient_MembersInjector.injectNavManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  private ContentSyncer injectContentSyncer(ContentSyncer instance) {
    // ContentSyncer receives only the members of AbstractContentSyncer, each a new object.
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * Holds the modules until build. Both setters throw NullPointerException on null through
   * Preconditions.checkNotNull and return the builder for chaining.
   */
  public static final class Builder {
    private AmpModule ampModule;

    private ApiModule apiModule;

    private Builder() {
    }

    public GimbalApplicationComponent build() {
      // Without an AmpModule the build fails with an IllegalStateException that names AmpModule.
      if (ampModule == null) {
        throw new IllegalStateException(AmpModule.class.getCanonicalName() + " must be set");
      }
      // ApiModule can be made with no arguments, so it defaults; one given through apiModule is
      // used instead.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerGimbalApplicationComponent(this);
    }

    public Builder ampModule(AmpModule ampModule) {
      this.ampModule = Preconditions.checkNotNull(ampModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
