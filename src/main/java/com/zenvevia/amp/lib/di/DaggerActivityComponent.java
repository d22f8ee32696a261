/*
 * Builds and fills the activity-level object graph. Builder collects an ActivityModule and an
 * ApplicationComponent, build() checks both and calls the private constructor, and initialize()
 * wires the scoped providers. Each public inject overload forwards to a private injectXxx method
 * that sets fields through the target's MembersInjector classes. It takes app-wide objects from
 * applicationComponent, module objects from activityModule, and helper objects from the private
 * getXxx methods. Objects behind DoubleCheck providers are made once per component. getXxx
 * results, proxy results and the new HostProvider, BillingManager, ServiceManager and Factory
 * values are made afresh for each injection.
 */
package com.zenvevia.amp.lib.di;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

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
import com.zenvevia.amp.lib.CheckRevisionTask_MembersInjector;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.HomeActivity_MembersInjector;
import com.zenvevia.amp.lib.LibraryApplication_MembersInjector;
import com.zenvevia.amp.lib.LoadingActivity_MembersInjector;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.MainLegacyTabsActivity;
import com.zenvevia.amp.lib.MainLegacyTabsActivity_MembersInjector;
import com.zenvevia.amp.lib.MainActivity_MembersInjector;
import com.zenvevia.amp.lib.PostLaunchTask_MembersInjector;
import com.zenvevia.amp.lib.PostLoadingService_MembersInjector;
import com.zenvevia.amp.lib.SendDeviceIdTask;
import com.zenvevia.amp.lib.SendDeviceIdTask_MembersInjector;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService_MembersInjector;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity_MembersInjector;
import com.zenvevia.amp.lib.badge.ISCBadgesFragment;
import com.zenvevia.amp.lib.badge.ISCBadgesFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AMPActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AMPListActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AmpFragmentActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.base.BaseActivityHelper_MembersInjector;
import com.zenvevia.amp.lib.beacon.InitializeBeacons_MembersInjector;
import com.zenvevia.amp.lib.beacon.NotificationActivity2;
import com.zenvevia.amp.lib.beacon.NotificationActivity2_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment_MembersInjector;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment_MembersInjector;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment_MembersInjector;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveTriviaListFragment;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment_MembersInjector;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask_MembersInjector;
import com.zenvevia.amp.lib.ff.FriendFinderFragment;
import com.zenvevia.amp.lib.ff.FriendFinderFragment_MembersInjector;
import com.zenvevia.amp.lib.ff.FriendFinderManager_MembersInjector;
import com.zenvevia.amp.lib.ff.FriendFinderService_MembersInjector;
import com.zenvevia.amp.lib.gallery.GalleryAdapter_MembersInjector;
import com.zenvevia.amp.lib.gallery.GalleryFragment;
import com.zenvevia.amp.lib.gallery.GalleryFragment_MembersInjector;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.image.AmpImageDownloader_MembersInjector;
import com.zenvevia.amp.lib.image.ImageFinder_MembersInjector;
import com.zenvevia.amp.lib.image.ImageManager_MembersInjector;
import com.zenvevia.amp.lib.locations.AmpLocationManager_MembersInjector;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.locations.LocationsActivity_MembersInjector;
import com.zenvevia.amp.lib.locations.NearestLocationFragment_MembersInjector;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.locations.SendLocationService_MembersInjector;
import com.zenvevia.amp.lib.map.AmpMapActivity_MembersInjector;
import com.zenvevia.amp.lib.map.AmpMapView;
import com.zenvevia.amp.lib.map.AmpMapView_MembersInjector;
import com.zenvevia.amp.lib.map.SliderMenu;
import com.zenvevia.amp.lib.map.ar.ArMapFragment;
import com.zenvevia.amp.lib.map.ar.ArMapFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.GpsMapDebugPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.action_buttons.ActionButtonsPlugin;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.debug.DebugPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.drop_pin.DropPinMarkers;
import com.zenvevia.amp.lib.map.gps_map.drop_pin.DropPinPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlUiManager;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.tour.ChallengesTourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.parking.AbstractParkingMapActivity;
import com.zenvevia.amp.lib.map.parking.AbstractParkingMapActivity_MembersInjector;
import com.zenvevia.amp.lib.map.parking.ParkingMapView;
import com.zenvevia.amp.lib.map.parking.ParkingMapView_MembersInjector;
import com.zenvevia.amp.lib.map.tiled.TileFactory;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity_MembersInjector;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter_MembersInjector;
import com.zenvevia.amp.lib.menu.CarouselMenuFragment;
import com.zenvevia.amp.lib.menu.CarouselMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.GridMenuFragment;
import com.zenvevia.amp.lib.menu.GridMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory_MembersInjector;
import com.zenvevia.amp.lib.menu.ImageMenuAdapter;
import com.zenvevia.amp.lib.menu.ImageMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.menu.MenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.MenuManager_MembersInjector;
import com.zenvevia.amp.lib.menu.MixedMenuFragment;
import com.zenvevia.amp.lib.menu.MixedMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.StaticHeaderManager_MembersInjector;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.navigation.NavigationMenuFragment;
import com.zenvevia.amp.lib.menu.navigation.NavigationMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageManager_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageReceiver_MembersInjector;
import com.zenvevia.amp.lib.messaging.NotificationActivity_MembersInjector;
import com.zenvevia.amp.lib.messaging.NotificationLandingActivity;
import com.zenvevia.amp.lib.messaging.NotificationLandingActivity_MembersInjector;
import com.zenvevia.amp.lib.mobile.push.PushListenerService_MembersInjector;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl_MembersInjector;
import com.zenvevia.amp.lib.postcard.PostcardFragment;
import com.zenvevia.amp.lib.postcard.PostcardFragment_MembersInjector;
import com.zenvevia.amp.lib.postcard.PostcardManager_MembersInjector;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity_MembersInjector;
import com.zenvevia.amp.lib.rss.LocalRssFragment;
import com.zenvevia.amp.lib.rss.LocalRssFragment_MembersInjector;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleAdapter_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.CalendarFragment;
import com.zenvevia.amp.lib.schedule.CalendarFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.DayEventFragment;
import com.zenvevia.amp.lib.schedule.DayEventFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventFragment;
import com.zenvevia.amp.lib.schedule.EventFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventManager_MembersInjector;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.score.RegisterUser_MembersInjector;
import com.zenvevia.amp.lib.score.ScorecardFragment;
import com.zenvevia.amp.lib.score.ScorecardFragment_MembersInjector;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.slider.SlideMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.sn.AbstractProfileFragment;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.zenvevia.amp.lib.sn.ProfilePostModFragment;
import com.zenvevia.amp.lib.sn.twitter.TwitterFragment;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity_MembersInjector;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService_MembersInjector;
import com.zenvevia.amp.lib.sponsor.SponsorService_MembersInjector;
import com.zenvevia.amp.lib.subscriptions.FilterRSSFragment;
import com.zenvevia.amp.lib.subscriptions.FilterRSSFragment_MembersInjector;
import com.zenvevia.amp.lib.subscriptions.HandleTags;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment_MembersInjector;
import com.zenvevia.amp.lib.survey.SurveyFragment;
import com.zenvevia.amp.lib.survey.SurveyFragment_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractLoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.LoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.zenvevia.amp.lib.tour.TourFragment_MembersInjector;
import com.zenvevia.amp.lib.tour.TourFragment_TourAdapter_MembersInjector;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.tutorial.TutorialActivity_MembersInjector;
import com.zenvevia.amp.lib.weather.WeatherHelper;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.AmpWebViewClient_MembersInjector;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.PageFragment_MembersInjector;
import com.zenvevia.amp.lib.web.UrlFragment;
import com.zenvevia.amp.lib.web.UrlFragment_MembersInjector;
import com.zenvevia.amp.lib.web.WebViewManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Activity-level object graph of the library applications. Application-wide objects come from the
 * ApplicationComponent passed in through the Builder; ActivityModule's scoped objects are made once
 * per instance of this class.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Every app-wide dependency is read through this component on each use and wrapped in
   * Preconditions.checkNotNull, so a null from any of its methods fails the injection with
   * NullPointerException. Nothing from it is cached in this class, and the lifetime of those
   * objects is set by the application component.
   */
  private ApplicationComponent applicationComponent;
  /**
   * Passed as a Provider to fragments, adapters, StaticHeaderManager and others. Unlike the
   * Provider fields below it has no DoubleCheck wrapper, so every get() asks
   * applicationComponent.imageLoader() again. A target holding it can put off that lookup until it
   * loads an image.
   */
  private com_zenvevia_amp_lib_di_ApplicationComponent_imageLoader imageLoaderProvider;
  /**
   * The Provider fields from here on are filled in initialize() with DoubleCheck wrappers, so each
   * yields one object per component. The first get() runs the ActivityModule factory and later
   * calls return the stored object. The SyncCallableService and DownloadMessagesCallable are
   * shared this way by loading services, activities and SubscribeFragment.
   */
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  /**
   * Used directly, not through providers, for the web view client, the menu adapter, the image
   * menu adapter and the menu manager. Each of those calls the module method again for every
   * injection, so whether targets share one object depends on ActivityModule alone.
   */
  private ActivityModule activityModule;
  /**
   * Shared by mapController() and BaseActivityHelper injection. Whichever of the two runs first
   * causes the module to create the controller.
   */
  private Provider<MapController> provideMapControllerProvider;
  private Provider<BaseActivityHelper> provideActivityHelperProvider;
  private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;
  private Provider<PostLaunchTask> providePostLaunchTaskProvider;
  /**
   * The module's Activity, cached. Every adapter built by a getXxx method below receives this same
   * Activity as its factory's constructor argument.
   */
  private Provider<Activity> activityProvider;
  private Provider<MapLifecycleHelper> provideMapLifecycleHelperProvider;
  /**
   * Holds the nested DailyTabsFragment.ScheduleAdapter, which every DailyTabsFragment injection of
   * this component shares. The top-level schedule.ScheduleAdapter is built anew each time by
   * getScheduleAdapter instead.
   */
  private Provider<DailyTabsFragment.ScheduleAdapter> provideScheduleAdapterProvider;
  /**
   * The two directions plugins are separate bindings. DirectionToolbarPlugin receives this one and
   * ChallengesDirectionToolbarPlugin the one in the last field, so the two toolbars never share a
   * plugin through this class.
   */
  private Provider<DirectionsPlugin> provideDirectionsPluginProvider;
  private Provider<MapSettings> provideMapSettingsProvider;
  private Provider<MapStateDelegate> provideMapStateDelegateProvider;
  private Provider<ChallengesDirectionsPlugin> provideChallengesDirectionsPluginProvider;

  /**
   * Reached only from Builder.build(), which has already checked that the module and the
   * application component are both set, so initialize() reads them without further null checks.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts the only construction path, since Builder's constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call creates a new LoadingService through its factory and fills it with
   * injectLoadingService, so every caller owns a separate instance. What the instances share is
   * only the cached SyncCallableService and the application's event service placed inside them.
   */
  private LoadingService getLoadingService() {
    return injectLoadingService(LoadingService_Factory.newLoadingService());
  }

  /**
   * Builds a new MessageManager and sets its navigation manager. NotificationActivity,
   * MessageReceiver, PushListenerService, MessageInboxFragment, PostLoadingService and
   * BaseActivityHelper each get their own copy through separate calls.
   */
  private MessageManager getMessageManager() {
    return injectMessageManager(MessageManager_Factory.newMessageManager());
  }

  /**
   * Used only by injectEventManager. The result is a new ContentSyncer with its own
   * ServiceToTableMap and HttpAmpService, distinct from the syncer that contentSyncer() returns
   * from the application component.
   */
  private ContentSyncer getContentSyncer() {
    return injectContentSyncer(ContentSyncer_Factory.newContentSyncer());
  }

  /**
   * Called by many inject methods, usually once per fragment or activity. Each call constructs and
   * injects a new SponsorService, so two fragments of the same activity do not share one through
   * this graph. ToggleMenuFragment receives two separate instances.
   */
  private SponsorService getSponsorService() {
    return injectSponsorService(SponsorService_Factory.newSponsorService());
  }

  /**
   * A new FriendFinderManager with only its HostProvider set. Map activities, the legacy tabs
   * activity, toolbar plugins, FriendFinderPlugin, FriendFinderFragment and PostLaunchTask each
   * call this and get distinct managers.
   */
  private FriendFinderManager getFriendFinderManager() {
    return injectFriendFinderManager(FriendFinderManager_Factory.newFriendFinderManager());
  }

  /**
   * A new ParkingService per call, used by AbstractParkingMapActivity and AdvancedParkingMapPlugin
   * injection, so the two do not share one.
   */
  private ParkingService getParkingService() {
    return injectParkingService(ParkingService_Factory.newParkingService());
  }

  /**
   * Gives ScorecardFragment a fresh RegisterUser. The public inject(RegisterUser) uses the same
   * injector for objects built elsewhere.
   */
  private RegisterUser getRegisterUser() {
    return injectRegisterUser(RegisterUser_Factory.newRegisterUser());
  }

  /**
   * Every AmpAdapter injection calls this, so each adapter gets its own formatter holding the lazy
   * image loader provider and a new BillingManager. MessageInboxFragment and AccordionMenuFragment
   * also call it for the fragment itself.
   */
  private AdapterFormatter getAdapterFormatter() {
    return injectAdapterFormatter(AdapterFormatter_Factory.newAdapterFormatter());
  }

  /**
   * The adapter helpers below that pass activityProvider.get() all follow one shape. The factory
   * constructs the adapter with the cached Activity, then the matching injectXxx sets its fields
   * on that existing object. Construction has to come first because the inject methods only set
   * fields. Each call returns a new adapter.
   */
  private GalleryAdapter getGalleryAdapter() {
    return injectGalleryAdapter(GalleryAdapter_Factory.newGalleryAdapter(activityProvider.get()));
  }

  /**
   * Backs StaggeredTileFragment. Besides the AmpAdapter fields, the tile adapter gets a new
   * BillingManager through the AbstractTileAdapter injector.
   */
  private StaggeredTileAdapter getStaggeredTileAdapter() {
    return injectStaggeredTileAdapter(StaggeredTileAdapter_Factory.newStaggeredTileAdapter(activityProvider.get()));
  }

  /**
   * Backs TourFragment. Besides the AmpAdapter fields, the tour adapter gets the location and
   * navigation managers.
   */
  private TourFragment.TourAdapter getTourAdapter() {
    return injectTourAdapter(TourFragment_TourAdapter_Factory.newTourAdapter(activityProvider.get()));
  }

  /**
   * Backs FavoritableMenuFragment. The adapter also receives the lazy image loader provider.
   */
  private FavoritableMenuFragment.FavoritableMenuAdapter getFavoritableMenuAdapter() {
    return injectFavoritableMenuAdapter(FavoritableMenuFragment_FavoritableMenuAdapter_Factory.newFavoritableMenuAdapter(activityProvider.get()));
  }

  /**
   * Backs ChallengeObjectiveDetailFragment with an adapter that gets only the three AmpAdapter
   * fields: header factory, module web client and a new formatter.
   */
  private ChallengeDetailMenuAdapter getChallengeDetailMenuAdapter() {
    return injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter_Factory.newChallengeDetailMenuAdapter(activityProvider.get()));
  }

  /**
   * This and the menu variant below get the same three AmpAdapter fields and differ only in which
   * fragment receives them.
   */
  private NearestLocationFragment.NearestLocationAdapter getNearestLocationAdapter() {
    return injectNearestLocationAdapter(NearestLocationFragment_NearestLocationAdapter_Factory.newNearestLocationAdapter(activityProvider.get()));
  }

  private NearestLocationMenuFragment.NearestLocationMenuAdapter getNearestLocationMenuAdapter() {
    return injectNearestLocationMenuAdapter(NearestLocationMenuFragment_NearestLocationMenuAdapter_Factory.newNearestLocationMenuAdapter(activityProvider.get()));
  }

  /**
   * Returned as Object, so this helper and injectMessageAdapter never name the adapter's type.
   * injectMessageAdapter casts it to AmpAdapter, and an adapter of another type would throw
   * ClassCastException there.
   */
  private Object getMessageAdapter() {
    return injectMessageAdapter(MessageInboxFragment_MessageAdapter_Factory.newMessageAdapter(activityProvider.get()));
  }

  /**
   * Not an adapter: PostcardManager is built with no constructor arguments and gets only the lazy
   * image loader provider. PostcardFragment receives a new one per injection.
   */
  private PostcardManager getPostcardManager() {
    return injectPostcardManager(PostcardManager_Factory.newPostcardManager());
  }

  /**
   * MultipleDaysFragment's adapter, with the standard AmpAdapter fields only.
   */
  private MultipleDaysFragment.MultipleDaysAdapter getMultipleDaysAdapter() {
    return injectMultipleDaysAdapter(MultipleDaysFragment_MultipleDaysAdapter_Factory.newMultipleDaysAdapter(activityProvider.get()));
  }

  /**
   * The top-level schedule.ScheduleAdapter, built anew for each AbstractScheduleFragment,
   * DayEventFragment and ScheduleFragment injection. Besides the AmpAdapter fields it gets the
   * event service.
   */
  private ScheduleAdapter getScheduleAdapter() {
    return injectScheduleAdapter(ScheduleAdapter_Factory.newScheduleAdapter(activityProvider.get()));
  }

  /**
   * Typed as Object like getMessageAdapter and cast to AmpAdapter inside injectTopicArrayAdapter.
   * Used only for FilterRSSFragment; FilterEventsFragment builds its topic adapter inline with its
   * own factory.
   */
  private Object getTopicArrayAdapter() {
    return injectTopicArrayAdapter(FilterRSSFragment_TopicArrayAdapter_Factory.newTopicArrayAdapter(activityProvider.get()));
  }

  /**
   * ISCBadgesFragment's adapter. As a tile adapter it also gets a new BillingManager.
   */
  private BadgesAdapter getBadgesAdapter() {
    return injectBadgesAdapter(BadgesAdapter_Factory.newBadgesAdapter(activityProvider.get()));
  }

  /**
   * Only FriendFinderPlugin uses this. The markers get the lazy image loader provider.
   */
  private FriendMarkers getFriendMarkers() {
    return injectFriendMarkers(FriendMarkers_Factory.newFriendMarkers());
  }

  /**
   * The sponsor and post loading services are built only for PostLaunchTask. Each carries the
   * cached sync callable service, and the sponsor one also gets its own new SponsorService.
   */
  private SponsorLoadingService getSponsorLoadingService() {
    return injectSponsorLoadingService(SponsorLoadingService_Factory.newSponsorLoadingService());
  }

  /**
   * Carries both cached callables plus a new MessageManager.
   */
  private PostLoadingService getPostLoadingService() {
    return injectPostLoadingService(PostLoadingService_Factory.newPostLoadingService());
  }

  /**
   * The map helpers from here to getMarkerCardPlugin are used only while filling
   * MapLifecycleHelper. A new set is built each time a helper is injected, and none of them is
   * cached.
   */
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

  /**
   * Built as MyLocationDelegate's map source, with the location manager set.
   */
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
   * Reads the builder once. The application component and module are stored, and each scoped
   * ActivityModule factory is wrapped in DoubleCheck.provider. No module method runs here: each
   * runs on the first get() of its provider and later get() calls return that result. The order of
   * these assignments therefore does not decide the order of creation.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.provideSyncCallableSvcProvider = DoubleCheck.provider(ActivityModule_ProvideSyncCallableSvcFactory.create(builder.activityModule));
    this.provideDownloadMessageCallableProvider = DoubleCheck.provider(ActivityModule_ProvideDownloadMessageCallableFactory.create(builder.activityModule));
    // A plain Provider, not DoubleCheck, so it reads the application component's image loader on
    // each get().
    this.imageLoaderProvider = new com_zenvevia_amp_lib_di_ApplicationComponent_imageLoader(builder.applicationComponent);
    this.activityModule = builder.activityModule;
    this.provideMapControllerProvider = DoubleCheck.provider(ActivityModule_ProvideMapControllerFactory.create(builder.activityModule));
    // Backs the BaseActivityHelper shared by every activity injection of this component that sets
    // a helper. For example, AMPActivity and NotificationLandingActivity both receive this same
    // object.
    this.provideActivityHelperProvider = DoubleCheck.provider(ActivityModule_ProvideActivityHelperFactory.create(builder.activityModule));
    this.provideCheckRevisionTaskProvider = DoubleCheck.provider(ActivityModule_ProvideCheckRevisionTaskFactory.create(builder.activityModule));
    this.providePostLaunchTaskProvider = DoubleCheck.provider(ActivityModule_ProvidePostLaunchTaskFactory.create(builder.activityModule));
    // Caches the module's Activity, which every adapter factory above that takes an Activity
    // receives.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.provideMapLifecycleHelperProvider = DoubleCheck.provider(ActivityModule_ProvideMapLifecycleHelperFactory.create(builder.activityModule));
    this.provideScheduleAdapterProvider = DoubleCheck.provider(ActivityModule_ProvideScheduleAdapterFactory.create(builder.activityModule));
    this.provideDirectionsPluginProvider = DoubleCheck.provider(ActivityModule_ProvideDirectionsPluginFactory.create(builder.activityModule));
    this.provideMapSettingsProvider = DoubleCheck.provider(ActivityModule_ProvideMapSettingsFactory.create(builder.activityModule));
    this.provideMapStateDelegateProvider = DoubleCheck.provider(ActivityModule_ProvideMapStateDelegateFactory.create(builder.activityModule));
    this.provideChallengesDirectionsPluginProvider = DoubleCheck.provider(ActivityModule_ProvideChallengesDirectionsPluginFactory.create(builder.activityModule));
  }

  /**
   * The component accessors from here to getStaticHeaderManager forward to the application
   * component on every call. The null check only guards the non-null contract; object lifetimes
   * are whatever that component gives.
   */
  @Override
  public AbstractContentSyncer contentSyncer() {
    return Preconditions.checkNotNull(applicationComponent.contentSyncer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NavigationManager navigationManager() {
    return Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImageLoader imageLoader() {
    return Preconditions.checkNotNull(applicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AmpLocationManager locationManager() {
    return Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventService eventService() {
    return Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HeaderFactory getHeaderFactory() {
    return Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StaticHeaderManager getStaticHeaderManager() {
    return Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Many public inject overloads just forward to a private injectXxx method. Java picks the
   * overload from the static type at the call site, so a subclass passed as its base type gets
   * only the base type's fields. For example, a MenuFragment passed as AbstractMenuFragment runs
   * injectAbstractMenuFragment and misses MenuFragment's navigation manager.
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
   * Shares injectRegisterUser with getRegisterUser, so a RegisterUser built elsewhere gets the
   * same new HostProvider.
   */
  @Override
  public void inject(RegisterUser registerUser) {
    injectRegisterUser(registerUser);
  }

  @Override
  public void inject(MessageManager messageManager) {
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
   * Sets only the AbstractLoadingService-level fields. A LoadingService passed with its own static
   * type goes to the overload below and also gets the event service and a second HostProvider.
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

  /**
   * Injected inline. The location manager comes from the application component with a null check,
   * and a new WeatherHelper is made for each call, unlike WeatherFragment, whose helper comes from
   * a factory method.
   */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.WeatherAlertService weatherAlertService) {
    com.zenvevia.amp.lib.weather.WeatherAlertService_MembersInjector.injectMLocationManager(weatherAlertService,
        Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    com.zenvevia.amp.lib.weather.WeatherAlertService_MembersInjector.injectWeatherHelper(weatherAlertService, new com.zenvevia.amp.lib.weather.WeatherHelper());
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
   * Fills an AbstractContentSyncer with the same two new objects that injectContentSyncer gives a
   * ContentSyncer.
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

  /**
   * Forwards to the application component. ApiModule's TasksApi reaches activity targets only
   * through this path.
   */
  @Override
  public TasksApi tasksApi() {
    return Preconditions.checkNotNull(applicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the cached controller, the same object that BaseActivityHelper receives. The first of
   * the two calls makes the module create it.
   */
  @Override
  public MapController mapController() {
    return provideMapControllerProvider.get();
  }

  /**
   * AmpFragmentActivity and several subclasses each have their own overload below. Which one runs
   * depends on the declared type passed in.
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

  @Override
  public void inject(AmpMapActivity ampMapActivity) {
    injectAmpMapActivity(ampMapActivity);
  }


  @Override
	public void inject(LocationsActivity target) {
    injectLocationsActivity(target);
  }

  @Override
	public void inject(MainActivity target) {
    injectMainActivity(target);
  }

  @Override
  public void inject(MainLegacyTabsActivity activity) {
    injectMainLegacyTabsActivity(activity);
  }

  @Override
	public void inject(HomeActivity target) {
    injectHomeActivity(target);
  }

  /**
   * Takes the home package's HomeActivity, a different class from the imported
   * com.zenvevia.amp.lib.HomeActivity. It routes to injectHomeActivity2, which sets an AMPActivity
   * helper instead of the HomeActivity injector fields.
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
  public void inject(com.zenvevia.amp.lib.search.SearchActivity target) {
    // Sets only the helper, taken from the cached provider.
    com.zenvevia.amp.lib.search.SearchActivity_MembersInjector.injectHelper(target, provideActivityHelperProvider.get());
  }

  /** The base AmpFragment injection gives the rest. */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.WeatherFragment target) {
    // locationManager() is this component's own accessor, so the same null check applies.
    com.zenvevia.amp.lib.weather.WeatherFragment_MembersInjector.injectLocationManager(target, locationManager());
    // The helper comes from the factory's static singleton() method rather than from new
    // WeatherHelper() as in WeatherAlertService and BaseActivityHelper.
    com.zenvevia.amp.lib.weather.WeatherFragment_MembersInjector.injectWeatherHelper(target,
        com.zenvevia.amp.lib.weather.WeatherFragment_WeatherActivityWeatherHelper_Factory.singleton());
  }

  /** The base AbstractMenuFragment injection gives the rest. */
  @Override
  public void inject(com.zenvevia.amp.lib.subscriptions.FilterEventsFragment target) {
    // Builds the topic adapter inline with FilterEventsFragment's own TopicArrayAdapter factory
    // and the cached Activity, then passes it through injectTopicArrayAdapter, which casts it to
    // AmpAdapter. FilterRSSFragment uses a different factory through getTopicArrayAdapter.
    com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_MembersInjector.injectListAdapter(target, injectTopicArrayAdapter(
        com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_TopicArrayAdapter_Factory.newTopicArrayAdapter(activityProvider.get())));
    // The image loader stays lazy here, as in the other list targets.
    com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_MembersInjector.injectProviderForImageLoader(target, imageLoaderProvider);
  }

  @Override
  public void inject(com.zenvevia.amp.lib.sync.SyncSettingsActivity target) {
    // A new, fully injected LoadingService for each settings screen.
    com.zenvevia.amp.lib.sync.SyncSettingsActivity_MembersInjector.injectLoadingService(target, getLoadingService());
  }

  /** The base AMPActivity injection has given the helper already. */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.SevereWeatherActivity target) {
    // A new SponsorService per injection, as for the other targets.
    com.zenvevia.amp.lib.weather.SevereWeatherActivity_MembersInjector.injectSponsorService(target, getSponsorService());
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
   * The fragment overloads from here on follow the same rule: the overload chosen decides which
   * injector steps run. A subclass without its own overload, passed as AmpFragment, gets only
   * AmpFragment's six fields.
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

  @Override
	public void inject(DailyTabsFragment.ScheduleAdapter target) {
    injectScheduleAdapter2(target);
  }

  @Override
	public void inject(SendDeviceIdTask target) {
    injectSendDeviceIdTask(target);
  }

  /**
   * Runs the AbstractLoadingService injector before LoadingService's own. The instance ends up
   * holding two separately built HostProvider objects, one set through each injector.
   */
  private LoadingService injectLoadingService(LoadingService loadingService) {
    // ServiceToTableMap and HostProvider are constructed with new, so every loading service holds
    // its own.
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(loadingService, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(loadingService, new HostProvider());
    // Shared through the cached provider. The first target in this component that reads it, often
    // a LoadingService, makes the module create it.
    AbstractLoadingService_MembersInjector.injectCallableSvc(loadingService, provideSyncCallableSvcProvider.get());
    // The event service is read from the application component each time, with the usual null
    // check.
    LoadingService_MembersInjector.injectEventSvc(loadingService, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    LoadingService_MembersInjector.injectHostProvider(loadingService, new HostProvider());
    return loadingService;
  }

  /**
   * Gathers start-up dependencies in one pass: a new LoadingService that is fully injected first,
   * the cached sync and download callables, the app-wide location, navigation, image and tasks
   * objects, and new ServiceManager, HostProvider, BillingManager and SubmitStartupValues objects.
   */
  private LoadingActivity injectLoadingActivity(LoadingActivity loadingActivity) {
    LoadingActivity_MembersInjector.injectServiceManager(loadingActivity, new ServiceManager());
    LoadingActivity_MembersInjector.injectMLocationManager(loadingActivity, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectNavManager(loadingActivity, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    // getLoadingService finishes its own injection before this setter runs, so the activity
    // receives a filled LoadingService.
    LoadingActivity_MembersInjector.injectLoadingService(loadingActivity, getLoadingService());
    LoadingActivity_MembersInjector.injectHostProvider(loadingActivity, new HostProvider());
    LoadingActivity_MembersInjector.injectBillingManager(loadingActivity, new BillingManager());
    LoadingActivity_MembersInjector.injectCallableSvc(loadingActivity, provideSyncCallableSvcProvider.get());
    LoadingActivity_MembersInjector.injectDownloadMessageCallable(loadingActivity, provideDownloadMessageCallableProvider.get());
    // The image loader goes in twice, here as the lazy provider and on the next line as an
    // instance fetched now. applicationComponent.imageLoader() therefore runs during injection,
    // and a null there fails it at once.
    LoadingActivity_MembersInjector.injectProviderForImageLoader(loadingActivity, imageLoaderProvider);
    LoadingActivity_MembersInjector.injectImageLoader(loadingActivity, Preconditions.checkNotNull(applicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    // The tasks API is read from the application component, not built from ApiModule here.
    LoadingActivity_MembersInjector.injectTasksApi(loadingActivity, Preconditions.checkNotNull(applicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method"));
    // SubmitStartupValues is created with new and has no fields set by this component.
    LoadingActivity_MembersInjector.injectSubmitValues(loadingActivity, new SubmitStartupValues());
    return loadingActivity;
  }

  /**
   * The web client comes from a direct module call each time, so a header factory injected twice
   * receives a client from each call. The image loader stays lazy.
   */
  private HeaderFactory injectHeaderFactory(HeaderFactory headerFactory) {
    HeaderFactory_MembersInjector.injectWebClient(headerFactory, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    HeaderFactory_MembersInjector.injectProviderForImageLoader(headerFactory, imageLoaderProvider);
    HeaderFactory_MembersInjector.injectNavManager(headerFactory, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return headerFactory;
  }

  /**
   * Only the navigation manager is set. getMessageManager relies on this after constructing its
   * own instance.
   */
  private MessageManager injectMessageManager(MessageManager messageManager) {
    MessageManager_MembersInjector.injectNavManager(messageManager, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return messageManager;
  }

  /**
   * Each NotificationActivity gets its own new MessageManager.
   */
  private NotificationActivity injectNotificationActivity(NotificationActivity notificationActivity) {
    NotificationActivity_MembersInjector.injectMessageManager(notificationActivity, getMessageManager());
    return notificationActivity;
  }

  private RegisterUser injectRegisterUser(RegisterUser registerUser) {
    RegisterUser_MembersInjector.injectHostProvider(registerUser, new HostProvider());
    return registerUser;
  }

  /**
   * Both fields are new objects, so ContentSyncers built here do not share a table map or HTTP
   * service.
   */
  private ContentSyncer injectContentSyncer(ContentSyncer contentSyncer) {
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(contentSyncer, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(contentSyncer, new HttpAmpService());
    return contentSyncer;
  }

  /**
   * Gets a HostProvider, a new Factory and a ContentSyncer built by getContentSyncer rather than
   * the application component's contentSyncer(), so the event manager's syncer is its own object.
   */
  private EventManager injectEventManager(EventManager eventManager) {
    EventManager_MembersInjector.injectHostProvider(eventManager, new HostProvider());
    // Factory here is the imported com.zenvevia.amp.lib.Factory, not Dagger's Factory interface. A
    // new one is made per injection.
    EventManager_MembersInjector.injectFactory(eventManager, new Factory());
    EventManager_MembersInjector.injectSyncer(eventManager, getContentSyncer());
    return eventManager;
  }

  /**
   * Fills a callable passed in from outside. The cached callable behind
   * provideDownloadMessageCallableProvider is whatever the module returns, and this class does not
   * pass it through here.
   */
  private DownloadMessagesCallable injectDownloadMessagesCallable(DownloadMessagesCallable instance) {
    DownloadMessagesCallable_MembersInjector.injectHostProvider(instance, new HostProvider());
    DownloadMessagesCallable_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }


  private FriendMarkers injectFriendMarkers(FriendMarkers instance) {
    FriendMarkers_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * The same three steps that start injectLoadingService, stopping at the abstract class's fields.
   */
  private AbstractLoadingService injectAbstractLoadingService(AbstractLoadingService instance) {
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    return instance;
  }


  /**
   * Takes the application component's syncer, unlike EventManager, which gets a ContentSyncer
   * built in this class.
   */
  private SyncCallableService injectSyncCallableService(SyncCallableService instance) {
    SyncCallableService_MembersInjector.injectContentSyncer(instance, Preconditions.checkNotNull(applicationComponent.contentSyncer(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SendLocationService injectSendLocationService(SendLocationService instance) {
    SendLocationService_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets a new HttpAmpService. AmpModule constructs AmpImageDownloader itself, and that object
   * gets this field only if something passes it to inject.
   */
  private AmpImageDownloader injectAmpImageDownloader(AmpImageDownloader instance) {
    AmpImageDownloader_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  private SubmitFormTask injectSubmitFormTask(SubmitFormTask instance) {
    SubmitFormTask_MembersInjector.injectHost(instance, new HostProvider());
    return instance;
  }

  /**
   * Lets the application object receive the navigation manager once an activity component exists.
   */
  private LibraryApplication injectLibraryApplication(LibraryApplication instance) {
    LibraryApplication_MembersInjector.injectInjectedNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Backs getAdapterFormatter and the public inject(AdapterFormatter). Each formatter gets its own
   * BillingManager.
   */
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


  /**
   * A null location manager from the application component fails here before the HostProvider is
   * set.
   */
  private FriendFinderService injectFriendFinderService(FriendFinderService instance) {
    FriendFinderService_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    FriendFinderService_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private AmpLocationManager injectAmpLocationManager(AmpLocationManager instance) {
    AmpLocationManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

/**
 * The revision task receives its own new LoadingService. The CheckRevisionTask cached in this
 * component comes from the module, and this class does not pass it through here.
 */
private CheckRevisionTask injectCheckRevisionTask(CheckRevisionTask instance) {
    CheckRevisionTask_MembersInjector.injectLoadingService(instance, getLoadingService());
    return instance;
}

  private ParkingService injectParkingService(ParkingService instance) {
    ParkingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    ParkingService_MembersInjector.injectInjectedNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The location manager is this source's only field.
   */
  private CustomMapSource injectCustomMapSource(CustomMapSource instance) {
    CustomMapSource_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the event service, a new BillingManager and a new HostProvider on a navigation manager.
   * AmpModule's default getNavigationManager builds a NavigationManagerImpl with a no-argument
   * constructor.
   */
  private NavigationManagerImpl injectNavigationManagerImpl(NavigationManagerImpl instance) {
    NavigationManagerImpl_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    NavigationManagerImpl_MembersInjector.injectBillingManager(instance, new BillingManager());
    NavigationManagerImpl_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }


  private AbstractContentSyncer injectAbstractContentSyncer(AbstractContentSyncer instance) {
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * Three fields: a new HostProvider, the navigation manager and the lazy image loader provider.
   * Every getSponsorService call ends here.
   */
  private SponsorService injectSponsorService(SponsorService instance) {
    SponsorService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorService_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    SponsorService_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  private InitializeBeacons injectInitializeBeacons(InitializeBeacons instance) {
    InitializeBeacons_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new MessageManager per injection, plus the navigation manager.
   */
  private PushListenerService injectPushListenerService(PushListenerService instance) {
    PushListenerService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PushListenerService_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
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
   * Fills an AmpFragmentActivity in two layers, the HomeActivity injector first and then the
   * AmpFragmentActivity injector. Each layer gets its own new ServiceManager. ToggleMenuActivity,
   * AppDomainAccessManagementActivity and NotificationLandingActivity repeat these lines exactly,
   * so a change here has three copies to keep in step.
   */
  private AmpFragmentActivity injectAmpFragmentActivity(AmpFragmentActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    // The HomeActivity layer includes a new LoadingService built and injected by
    // getLoadingService.
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    // The helper, revision task, post-launch task and both callables come from cached providers,
    // so every activity filled through this path in one component gets the same objects.
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    // The location manager is read from the application component with a null check, like the
    // navigation manager above.
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Two fields: a new ServiceManager and the cached helper. LocationsActivity injection starts
   * with the same two steps.
   */
  private AMPListActivity injectAMPListActivity(AMPListActivity instance) {
    AMPListActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AMPListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }


  /**
   * Only the cached helper. Map, tile, tutorial and home-package activities start with this same
   * step.
   */
  private AMPActivity injectAMPActivity(AMPActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }


  private FriendFinderManager injectFriendFinderManager(FriendFinderManager instance) {
    FriendFinderManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }


  /**
   * Sets AMPActivity's helper first, then the map activity fields.
   * injectAbstractParkingMapActivity repeats these four steps before adding its parking service.
   */
  private AmpMapActivity injectAmpMapActivity(AmpMapActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpMapActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    // A new FriendFinderManager per map activity.
    AmpMapActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    AmpMapActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * The AMPListActivity steps, then LocationsActivity's own adapter and navigation manager.
   */
  private LocationsActivity injectLocationsActivity(LocationsActivity instance) {
    AMPListActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AMPListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    // The adapter comes from a direct module call, not a cached provider, so each
    // LocationsActivity injection asks the module again.
    LocationsActivity_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    LocationsActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }


  /**
   * HomeActivity injector fields first, then MainActivity's. The navigation manager is set at both
   * levels from two separate application component calls, and the image loader is given only
   * lazily.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    // The cached revision and post-launch tasks are the same objects that AmpFragmentActivity
    // injection hands out in this component.
    MainActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    MainActivity_MembersInjector.injectPostLaunchTask(instance, providePostLaunchTaskProvider.get());
    MainActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    MainActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    MainActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    MainActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    MainActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    MainActivity_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    MainActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Unlike MainActivity, no helper, callables or tasks are set here. The legacy tabs activity gets
   * a new Factory, ServiceManager, FriendFinderManager and SponsorService, plus the navigation
   * manager.
   */
  private MainLegacyTabsActivity injectMainLegacyTabsActivity(MainLegacyTabsActivity instance) {
    MainLegacyTabsActivity_MembersInjector.injectFactory(instance, new Factory());
    MainLegacyTabsActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    MainLegacyTabsActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    MainLegacyTabsActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    MainLegacyTabsActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }


  /**
   * The three HomeActivity injector steps that MainActivity and the AmpFragmentActivity path also
   * begin with.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The home package's HomeActivity uses the AMPActivity helper plus its own navigation manager
   * field, not the lib package's HomeActivity injector.
   */
  private com.zenvevia.amp.lib.home.HomeActivity injectHomeActivity2(com.zenvevia.amp.lib.home.HomeActivity instance) {
      AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
      com.zenvevia.amp.lib.home.HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
  }


  /**
   * Repeats injectAmpMapActivity's four steps, then adds a new ParkingService.
   */
  private AbstractParkingMapActivity injectAbstractParkingMapActivity(AbstractParkingMapActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpMapActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpMapActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    AmpMapActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AbstractParkingMapActivity_MembersInjector.injectParkingService(instance, getParkingService());
    return instance;
  }


  /**
   * Helper plus a new SponsorService. No map-activity fields are set for a tile map.
   */
  private TileMapActivity injectTileMapActivity(TileMapActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    TileMapActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * Only the cached helper, through the expandable list activity's own injector.
   */
  private AMPExpandableListActivity injectAMPExpandableListActivity(AMPExpandableListActivity instance) {
    AMPExpandableListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }


  /**
   * Only the navigation manager.
   */
  private NotificationActivity2 injectNotificationActivity2(NotificationActivity2 instance) {
    NotificationActivity2_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }


  /**
   * Cached helper, then the tutorial's navigation manager.
   */
  private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    TutorialActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }


  /**
   * The same lines as injectAmpFragmentActivity, in the same order.
   */
  private ToggleMenuActivity injectToggleMenuActivity(ToggleMenuActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

    /**
     * Navigation manager and a new SponsorService.
     */
    private FullScreenSponsorActivity injectFullScreenSponsorActivity(
            FullScreenSponsorActivity instance) {
        FullScreenSponsorActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        FullScreenSponsorActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
        return instance;
    }

    /**
     * The AmpFragmentActivity sequence, then the event service under the injector's name
     * injectEventManager, read from applicationComponent.eventService().
     */
    private AppDomainAccessManagementActivity injectAppDomainAccessManagementActivity(
            AppDomainAccessManagementActivity instance) {
        HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
        HomeActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
        AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
        AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
        AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
        AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance,
                provideDownloadMessageCallableProvider.get());
        AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
        AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpFragmentActivity_MembersInjector.injectMLocationManager(instance,
                Preconditions.checkNotNull(applicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
        AppDomainAccessManagementActivity_MembersInjector.injectEventManager(instance,
                Preconditions.checkNotNull(applicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the navigation manager.
     */
    private BarcodeCaptureActivity injectBarcodeCaptureActivity(BarcodeCaptureActivity instance) {
        BarcodeCaptureActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The AmpFragmentActivity sequence, then the helper again at NotificationLandingActivity
     * level. Both come from the cached provider, so the two fields hold the same
     * BaseActivityHelper.
     */
    private NotificationLandingActivity injectNotificationLandingActivity(
            NotificationLandingActivity instance) {
        HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
        HomeActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
        AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
        AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
        AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
        AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance,
                provideDownloadMessageCallableProvider.get());
        AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
        AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpFragmentActivity_MembersInjector.injectMLocationManager(instance,
                Preconditions.checkNotNull(applicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
        NotificationLandingActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
        return instance;
    }

    /**
     * Sets AmpFragment's six fields in a fixed order. The fragment methods below that begin with
     * AmpFragment_MembersInjector repeat these lines before their own, so adding an AmpFragment
     * field means editing each of them.
     */
    private AmpFragment injectAmpFragment(AmpFragment instance) {
        // A new SponsorService for each fragment.
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        // Lazy: the image loader is looked up only when the fragment calls get() on this provider.
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        // The header factory and static header manager come from the application component, not
        // from a HeaderFactory or StaticHeaderManager built here.
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        // A direct module call per fragment, so ActivityModule alone decides whether fragments
        // share a client.
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private ScorecardFragment injectScorecardFragment(ScorecardFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // Scorecard's own fields: a new HostProvider and a RegisterUser built and injected by
        // getRegisterUser.
        ScorecardFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
        ScorecardFragment_MembersInjector.injectRegisterUser(instance, getRegisterUser());
        return instance;
    }

    /**
     * Only the AmpFragment fields. PbnProfileFragment and ProfilePostModFragment have their own
     * overloads with the same steps.
     */
    private AbstractProfileFragment injectAbstractProfileFragment(AbstractProfileFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // The event service is read again from the application component for CalendarFragment's
        // own field.
        CalendarFragment_MembersInjector.injectEventSvc(instance,
                Preconditions.checkNotNull(applicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private GridMenuFragment injectGridMenuFragment(GridMenuFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // The image menu adapter comes from a direct module call and is not cached per component.
        // The grid also gets a new BillingManager.
        GridMenuFragment_MembersInjector.injectAdapter(instance,
                ActivityModule_ProvideImageMenuAdapterFactory.proxyProvideImageMenuAdapter(activityModule));
        GridMenuFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        return instance;
    }

    private ArMapFragment injectArMapFragment(ArMapFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // The location manager, set under the AR fragment's own field name locMan.
        ArMapFragment_MembersInjector.injectLocMan(instance,
                Preconditions.checkNotNull(applicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * AmpAdapter fields first (header factory, module web client, new formatter), then
     * GalleryAdapter's lazy image loader provider. getGalleryAdapter passes the adapter here right
     * after building it.
     */
    private GalleryAdapter injectGalleryAdapter(GalleryAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        // getAdapterFormatter builds and injects a fresh formatter for this adapter.
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        GalleryAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        return instance;
    }

    private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // getGalleryAdapter builds a new adapter with the cached Activity and injects it, so every
        // GalleryFragment receives its own.
        GalleryFragment_MembersInjector.injectAdapter(instance, getGalleryAdapter());
        return instance;
    }

    private PageFragment injectPageFragment(PageFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // The menu manager comes from ActivityModule_MenuManagerFactory's proxy, a module call per
        // injection. LocalRssFragment and EventFragment repeat this PageFragment step.
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        return instance;
    }

    private LocalRssFragment injectLocalRssFragment(LocalRssFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        // LocalRssFragment also holds the lazy image loader provider at its own level, the same
        // provider object as the AmpFragment-level field.
        LocalRssFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        return instance;
    }

    private EventFragment injectEventFragment(EventFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(applicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(applicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        // EventFragment's event service, read from the application component.
        EventFragment_MembersInjector.injectEventSvc(instance,
                Preconditions.checkNotNull(applicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }


  /**
   * Same shape as AbstractTileAdapter's injection: three AmpAdapter fields, then a new
   * BillingManager through the AbstractTileAdapter injector.
   */
  @SuppressWarnings("unused")
  private StaggeredTileAdapter injectStaggeredTileAdapter(StaggeredTileAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }


  /**
   * AmpFragment steps, then a menu manager from the module and a new StaggeredTileAdapter, so each
   * fragment has its own adapter and formatter.
   */
  @SuppressWarnings("unused")
  private StaggeredTileFragment injectStaggeredTileFragment(StaggeredTileFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    StaggeredTileFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    StaggeredTileFragment_MembersInjector.injectAdapter(instance, getStaggeredTileAdapter());
    return instance;
  }


  /**
   * The list-fragment base: six AmpListFragment steps, then AbstractMenuFragment's adapter, menu
   * manager, header factory and static header manager. The header factory and static header
   * manager are each set at both levels from separate application component calls. Many menu
   * fragments below repeat these ten lines.
   */
  @SuppressWarnings("unused")
  private AbstractMenuFragment injectAbstractMenuFragment(AbstractMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    // The menu adapter and menu manager come from direct module calls, not cached providers.
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }


  /**
   * Three AmpAdapter fields plus the tour adapter's location and navigation managers.
   */
  @SuppressWarnings("unused")
  private TourFragment.TourAdapter injectTourAdapter(TourFragment.TourAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    TourFragment_TourAdapter_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    TourFragment_TourAdapter_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }


  /**
   * The ten menu-fragment steps, then a new tour adapter from getTourAdapter.
   */
  @SuppressWarnings("unused")
  private TourFragment injectTourFragment(TourFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    TourFragment_MembersInjector.injectAdapter(instance, getTourAdapter());
    return instance;
  }


  /**
   * The menu-fragment steps followed by a new HostProvider.
   */
  @SuppressWarnings("unused")
  private LocalRssMenuFragment injectLocalRssMenuFragment(LocalRssMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    LocalRssMenuFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }


  /**
   * The menu-fragment steps followed by the lazy image loader provider at
   * RotatingImageMenuFragment level.
   */
  @SuppressWarnings("unused")
  private RotatingImageMenuFragment injectRotatingImageMenuFragment(RotatingImageMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    RotatingImageMenuFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }


  /**
   * Menu-fragment base, then the subscription fields: a new HostProvider, the event service and
   * both cached callables, which are the same objects the activities of this component hold.
   */
  @SuppressWarnings("unused")
  private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    SubscribeFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    // From the cached provider, shared with LoadingService, PostLoadingService and the activities.
    SubscribeFragment_MembersInjector.injectCallableSvc(instance, this.provideSyncCallableSvcProvider.get());
    SubscribeFragment_MembersInjector.injectDownloadMessageCallable(instance, this.provideDownloadMessageCallableProvider.get());
    return instance;
  }


  /**
   * AmpFragment steps, then a second web client for UrlFragment's own field. The two come from
   * separate module calls, so they are one object only if ActivityModule returns the same client
   * each time.
   */
  @SuppressWarnings("unused")
  private UrlFragment injectUrlFragment(UrlFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    UrlFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    return instance;
  }


  /**
   * Menu-fragment base plus MenuFragment's navigation manager. FavoritableMenuFragment injection
   * repeats all of this.
   */
  @SuppressWarnings("unused")
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    MenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }


  /**
   * AmpAdapter fields plus the lazy image loader provider.
   */
  @SuppressWarnings("unused")
  private FavoritableMenuFragment.FavoritableMenuAdapter injectFavoritableMenuAdapter(FavoritableMenuFragment.FavoritableMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }


  /**
   * MenuFragment's steps, then a new favoritable adapter and the navigation manager a third time,
   * at FavoritableMenuFragment level.
   */
  @SuppressWarnings("unused")
  private FavoritableMenuFragment injectFavoritableMenuFragment(FavoritableMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    MenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    FavoritableMenuFragment_MembersInjector.injectAdapter(instance, getFavoritableMenuAdapter());
    FavoritableMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

	/**
	 * AmpFragment steps, then the instruction fields: a second web client from the module, the
	 * lazy image loader provider again and a new Factory.
	 */
	private ChallengeInstructionsFragment injectChallengeInstructionsFragment(ChallengeInstructionsFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		ChallengeInstructionsFragment_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		ChallengeInstructionsFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		ChallengeInstructionsFragment_MembersInjector.injectFactory(instance, new Factory());
		return instance;
	}

	/**
	 * Three AmpAdapter fields only.
	 */
	private ChallengeDetailMenuAdapter injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * AmpFragment steps, a second module web client, a new ChallengeDetailMenuAdapter built with
	 * the cached Activity, and a new Factory.
	 */
	private ChallengeObjectiveDetailFragment injectChallengeObjectiveDetailFragment(ChallengeObjectiveDetailFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		ChallengeObjectiveDetailFragment_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		ChallengeObjectiveDetailFragment_MembersInjector.injectAdapter(instance, getChallengeDetailMenuAdapter());
		ChallengeObjectiveDetailFragment_MembersInjector.injectFactory(instance, new Factory());
		return instance;
	}

	/**
	 * Only the AmpFragment fields. This class sets nothing at the trivia-list level.
	 */
	private ChallengeObjectiveTriviaListFragment injectChallengeObjectiveTriviaListFragment(ChallengeObjectiveTriviaListFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * The six AmpListFragment steps without the AbstractMenuFragment ones, then the friend finder
	 * fields: the location manager, a new FriendFinderManager, a new HostProvider and the
	 * navigation manager.
	 */
	private FriendFinderFragment injectFriendFinderFragment(FriendFinderFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		FriendFinderFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
		FriendFinderFragment_MembersInjector.injectFfManager(instance, getFriendFinderManager());
		FriendFinderFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
		FriendFinderFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * Expandable-list base fields (a new BillingManager, the static header manager, the navigation
	 * manager), then the accordion's module menu manager, the header objects again, a new
	 * formatter and the lazy image loader provider.
	 */
	private AccordionMenuFragment injectAccordionMenuFragment(AccordionMenuFragment instance) {
		AmpExpandableListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpExpandableListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AccordionMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		AccordionMenuFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

	/**
	 * Three AmpAdapter fields only, as for the menu variant below.
	 */
	private NearestLocationFragment.NearestLocationAdapter injectNearestLocationAdapter(NearestLocationFragment.NearestLocationAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Menu-fragment base, then a new nearest-location adapter, the location manager and the
	 * navigation manager.
	 */
	private NearestLocationFragment injectNearestLocationFragment(NearestLocationFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
		AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		NearestLocationFragment_MembersInjector.injectAdapter(instance, getNearestLocationAdapter());
		NearestLocationFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
		NearestLocationFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	private NearestLocationMenuFragment.NearestLocationMenuAdapter injectNearestLocationMenuAdapter(NearestLocationMenuFragment.NearestLocationMenuAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Menu-fragment base, a new nearest-location menu adapter and the navigation manager. Unlike
	 * NearestLocationFragment, no location manager is set.
	 */
	private NearestLocationMenuFragment injectNearestLocationMenuFragment(NearestLocationMenuFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
		AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		NearestLocationMenuFragment_MembersInjector.injectAdapter(instance, getNearestLocationMenuAdapter());
		NearestLocationMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * AmpListFragment steps, then the slide menu's navigation manager and lazy image loader
	 * provider. No menu adapter is set.
	 */
	private SlideMenuFragment injectSlideMenuFragment(SlideMenuFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		SlideMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		SlideMenuFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

	/**
	 * AmpFragment steps plus the lifecycle helper from the cached provider, so every
	 * GoogleMapFragment injection in one component shares one MapLifecycleHelper.
	 */
	private GoogleMapFragment injectGoogleMapFragment(GoogleMapFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		GoogleMapFragment_MembersInjector.injectLifecycleHelper(instance, provideMapLifecycleHelperProvider.get());
		return instance;
	}

	/**
	 * Each AmpAdapter injector call casts the Object to AmpAdapter. The same object passed in is
	 * returned.
	 */
	private Object injectMessageAdapter(Object instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory((AmpAdapter) instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient((AmpAdapter) instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter((AmpAdapter) instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Menu-fragment base, then the inbox fields: a new MessageManager, a new message adapter and
	 * another new AdapterFormatter for the fragment itself. The AbstractMenuFragment adapter from
	 * the module and the inbox adapter are separate objects.
	 */
	private MessageInboxFragment injectMessageInboxFragment(MessageInboxFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
		AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		MessageInboxFragment_MembersInjector.injectMessageManager(instance, getMessageManager());
		MessageInboxFragment_MembersInjector.injectAdapter(instance, getMessageAdapter());
		MessageInboxFragment_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Only the lazy image loader provider.
	 */
	private PostcardManager injectPostcardManager(PostcardManager instance) {
		PostcardManager_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

    /**
     * AmpFragment steps, then a new PostcardManager.
     */
    private PostcardFragment injectPostcardFragment(PostcardFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        PostcardFragment_MembersInjector.injectPostcardManager(instance, getPostcardManager());
        return instance;
    }

    /**
     * Three expandable-list fields. AccordionMenuFragment injection starts with the same three.
     */
    private AmpExpandableListFragment injectAmpExpandableListFragment(AmpExpandableListFragment instance) {
        AmpExpandableListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpExpandableListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the six AmpListFragment steps, the same as injectAmpListFragment.
     */
    private TwitterFragment injectTwitterFragment(TwitterFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        return instance;
    }

    /**
     * The six AmpListFragment steps that the list fragments above and below start with.
     */
    private AmpListFragment injectAmpListFragment(AmpListFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        return instance;
    }

    /**
     * Three AmpAdapter fields only.
     */
    private MultipleDaysFragment.MultipleDaysAdapter injectMultipleDaysAdapter(MultipleDaysFragment.MultipleDaysAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        return instance;
    }

    /**
     * AmpListFragment steps, then the multi-day fields: the event service, a new adapter, and the
     * static header manager and header factory again at this level.
     */
    private MultipleDaysFragment injectMultipleDaysFragment(MultipleDaysFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        MultipleDaysFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        MultipleDaysFragment_MembersInjector.injectAdapter(instance, getMultipleDaysAdapter());
        MultipleDaysFragment_MembersInjector.injectStaticHEaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        MultipleDaysFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the AmpFragment fields.
     */
    private PbnProfileFragment injectPbnProfileFragment(PbnProfileFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the AmpFragment fields.
     */
    private ProfilePostModFragment injectProfilePostModFragment(ProfilePostModFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * AmpAdapter fields plus the AbstractScheduleAdapter event service. injectScheduleAdapter2
     * does the same for DailyTabsFragment's nested adapter.
     */
    private ScheduleAdapter injectScheduleAdapter(ScheduleAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * AmpListFragment steps, then the schedule fields: the event service, a new schedule adapter,
     * a bookmark adapter from the module's menu adapter, the static header manager again and the
     * location manager. DayEventFragment and ScheduleFragment repeat these eleven lines.
     */
    private AbstractScheduleFragment injectAbstractScheduleFragment(AbstractScheduleFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        // The bookmark slot takes the same module menu adapter type that menu fragments get as
        // their adapter.
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The AbstractScheduleFragment sequence plus DayEventFragment's own event service field.
     */
    private DayEventFragment injectDayEventFragment(DayEventFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        DayEventFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Exactly the AbstractScheduleFragment sequence. ScheduleFragment sets no fields of its own.
     */
    private ScheduleFragment injectScheduleFragment(ScheduleFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Menu-fragment base, then the mixed menu's navigation manager and event service.
     */
    private MixedMenuFragment injectMixedMenuFragment(MixedMenuFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        MixedMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        MixedMenuFragment_MembersInjector.injectEventService(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Menu-fragment base and event service, then the nested schedule adapter from the cached
     * provider. All DailyTabsFragment injections in one component share it, while the
     * AbstractScheduleFragment methods build a new top-level ScheduleAdapter each time.
     */
    private DailyTabsFragment injectDailyTabsFragment(DailyTabsFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(applicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        DailyTabsFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        DailyTabsFragment_MembersInjector.injectScheduleAdapter(instance, provideScheduleAdapterProvider.get());
        return instance;
    }

  /**
   * AmpFragment steps plus a menu manager from the module.
   */
  private DataCollectionFragment injectDataCollectionFragment(DataCollectionFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DataCollectionFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  /**
   * AmpListFragment steps, then SurveyFragment's own adapter from the module's menu adapter and a
   * new HostProvider. No AbstractMenuFragment fields are set.
   */
  private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    SurveyFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    SurveyFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * AmpFragment steps, then the navigation manager again and a second SponsorService. The two
   * sponsor services are separate new objects from separate getSponsorService calls.
   */
  private ToggleMenuFragment injectToggleMenuFragment(ToggleMenuFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToggleMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToggleMenuFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * AmpFragment steps, then the completion fields: a second module web client, the lazy image
   * loader provider again and a new Factory. Same shape as ChallengeInstructionsFragment.
   */
  private ChallengeCompletionFragment injectChallengeCompletionFragment(
      ChallengeCompletionFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ChallengeCompletionFragment_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    ChallengeCompletionFragment_MembersInjector.injectProviderForImageLoader(
        instance, imageLoaderProvider);
    ChallengeCompletionFragment_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Like injectMessageAdapter: the Object is cast to AmpAdapter for each of the three AmpAdapter
   * fields and returned unchanged.
   */
  private Object injectTopicArrayAdapter(Object instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        (AmpAdapter) instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient((AmpAdapter) instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter((AmpAdapter) instance, getAdapterFormatter());
    return instance;
  }

  /**
   * Menu-fragment base, then a new topic adapter from getTopicArrayAdapter and the lazy image
   * loader provider.
   */
  private FilterRSSFragment injectFilterRSSFragment(FilterRSSFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    FilterRSSFragment_MembersInjector.injectListAdapter(instance, getTopicArrayAdapter());
    FilterRSSFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * Menu-fragment base plus the carousel's navigation manager.
   */
  private CarouselMenuFragment injectCarouselMenuFragment(CarouselMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    CarouselMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragment steps plus a menu manager from the module.
   */
  private NavigationMenuFragment injectNavigationMenuFragment(NavigationMenuFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    NavigationMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  /**
   * Three AmpAdapter fields, then AbstractTileAdapter's new BillingManager, as for
   * StaggeredTileAdapter.
   */
  private BadgesAdapter injectBadgesAdapter(BadgesAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * AmpFragment steps, a module menu manager and a new BadgesAdapter.
   */
  private ISCBadgesFragment injectISCBadgesFragment(ISCBadgesFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ISCBadgesFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    ISCBadgesFragment_MembersInjector.injectAdapter(instance, getBadgesAdapter());
    return instance;
  }

  /**
   * Only the static header manager. This class does not pass menu managers from
   * ActivityModule_MenuManagerFactory through here.
   */
  private MenuManager injectMenuManager(MenuManager instance) {
    MenuManager_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the navigation manager. ParkingMapView injection starts with this same step.
   */
  private AmpMapView injectAmpMapView(AmpMapView instance) {
    AmpMapView_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Location manager plus a new GpsMapDebugPlugin. This class does not pass the cached
   * MapStateDelegate from the module through here.
   */
  private MapStateDelegate injectMapStateDelegate(MapStateDelegate instance) {
    MapStateDelegate_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    MapStateDelegate_MembersInjector.injectDebugPlugin(instance, new GpsMapDebugPlugin());
    return instance;
  }

  /**
   * Only the navigation manager.
   */
  private ChallengeObjectiveMenuAdapter injectChallengeObjectiveMenuAdapter(
      ChallengeObjectiveMenuAdapter instance) {
    ChallengeObjectiveMenuAdapter_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new ParkingService and the navigation manager. getAdvancedParkingMapPlugin calls this for
   * MapLifecycleHelper.
   */
  private AdvancedParkingMapPlugin injectAdvancedParkingMapPlugin(
      AdvancedParkingMapPlugin instance) {
    AdvancedParkingMapPlugin_MembersInjector.injectParkingService(instance, getParkingService());
    AdvancedParkingMapPlugin_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the location manager.
   */
  private LocationDelegate injectLocationDelegate(LocationDelegate instance) {
    LocationDelegate_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the location manager.
   */
  private KindleMapController injectKindleMapController(KindleMapController instance) {
    KindleMapController_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new FriendFinderManager and new FriendMarkers, each filled by its own inject method.
   */
  private FriendFinderPlugin injectFriendFinderPlugin(FriendFinderPlugin instance) {
    FriendFinderPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    FriendFinderPlugin_MembersInjector.injectFriendMarkers(instance, getFriendMarkers());
    return instance;
  }

  /**
   * ToolbarPlugin's three steps first, then the direction toolbar's own location manager and the
   * cached DirectionsPlugin. The location manager is set at both levels from separate calls.
   */
  private DirectionToolbarPlugin injectDirectionToolbarPlugin(DirectionToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DirectionToolbarPlugin_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(
        instance, provideDirectionsPluginProvider.get());
    return instance;
  }

  /**
   * Lazy image loader provider and navigation manager.
   */
  private StaticHeaderManager injectStaticHeaderManager(StaticHeaderManager instance) {
    StaticHeaderManager_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    StaticHeaderManager_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three AmpAdapter steps that every adapter method above starts with.
   */
  private AmpAdapter injectAmpAdapter(AmpAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * AmpAdapter steps plus the lazy image loader provider and a new BillingManager.
   */
  private ImageMenuAdapter injectImageMenuAdapter(ImageMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    ImageMenuAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    ImageMenuAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * Three AmpAdapter steps plus a new BillingManager.
   */
  private AbstractTileAdapter injectAbstractTileAdapter(AbstractTileAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * A new ServiceToTableMap, the cached SyncCallableService, a new HostProvider and a new
   * SponsorService.
   */
  private SponsorLoadingService injectSponsorLoadingService(SponsorLoadingService instance) {
    SponsorLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    SponsorLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    SponsorLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorLoadingService_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * A new ServiceToTableMap, the cached sync callable, a new MessageManager and the cached
   * DownloadMessagesCallable. No HostProvider is set here, unlike SponsorLoadingService.
   */
  private PostLoadingService injectPostLoadingService(PostLoadingService instance) {
    PostLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    PostLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    PostLoadingService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PostLoadingService_MembersInjector.injectDownloadMessagesCallable(instance, provideDownloadMessageCallableProvider.get());
    return instance;
  }

  /**
   * Builds four new sub-objects, each fully injected: FriendFinderManager, SponsorService,
   * SponsorLoadingService and PostLoadingService. The loading services still share this
   * component's cached callables with the activities.
   */
  private PostLaunchTask injectPostLaunchTask(PostLaunchTask instance) {
    PostLaunchTask_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    PostLaunchTask_MembersInjector.injectSponsorService(instance, getSponsorService());
    PostLaunchTask_MembersInjector.injectSponsorLoadingService(instance, getSponsorLoadingService());
    PostLaunchTask_MembersInjector.injectPostLoadingService(instance, getPostLoadingService());
    return instance;
  }

  /**
   * A new WeatherHelper and ServiceManager, the cached MapController, the lazy image loader
   * provider, a new MessageManager, the event service, the navigation manager and a new Factory.
   */
  private BaseActivityHelper injectBaseActivityHelper(BaseActivityHelper instance) {
    BaseActivityHelper_MembersInjector.injectWeatherHelper(instance, new WeatherHelper());
    BaseActivityHelper_MembersInjector.injectServiceManager(instance, new ServiceManager());
    // Creates the controller through the module if mapController() has not run yet. Otherwise it
    // returns the stored one.
    BaseActivityHelper_MembersInjector.injectMapController(instance, provideMapControllerProvider.get());
    BaseActivityHelper_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    BaseActivityHelper_MembersInjector.injectMessageManager(instance, getMessageManager());
    BaseActivityHelper_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityHelper_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityHelper_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Location and navigation managers only. This class does not pass the clients from
   * proxyProvideAmpWebViewClient through here.
   */
  private AmpWebViewClient injectAmpWebViewClient(AmpWebViewClient instance) {
    AmpWebViewClient_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpWebViewClient_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the navigation manager.
   */
  private TourPlugin injectTourPlugin(TourPlugin instance) {
    TourPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Three steps that DirectionToolbarPlugin and ChallengesDirectionToolbarPlugin injection also
   * start with.
   */
  private ToolbarPlugin injectToolbarPlugin(ToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new CustomMapSource filled with the location manager, and the lazy image loader provider.
   */
  private MyLocationDelegate injectMyLocationDelegate(MyLocationDelegate instance) {
    MyLocationDelegate_MembersInjector.injectMapSource(instance, getCustomMapSource());
    MyLocationDelegate_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * A new KmlUiManager under the injector's name injectGisUiManager, and the navigation manager.
   */
  private KmlPlugin injectKmlPlugin(KmlPlugin instance) {
    KmlPlugin_MembersInjector.injectGisUiManager(instance, new KmlUiManager());
    KmlPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MarkerCardPlugin injectMarkerCardPlugin(MarkerCardPlugin instance) {
    MarkerCardPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Assembles the map screen. MapSettings and MapStateDelegate come from cached providers and are
   * shared within the component. The location delegate and the tour, toolbar, parking, friend
   * finder, my-location, KML and marker-card helpers are new and injected. The drop pin, action
   * buttons, challenges tour and debug plugins are constructed directly with no field injection. A
   * MapLifecycleHelper passed here twice gets a new plugin set each time.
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
    MapLifecycleHelper_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ToolbarPlugin steps, then the challenge variant's location manager and the cached
   * ChallengesDirectionsPlugin, a separate binding from DirectionToolbarPlugin's DirectionsPlugin.
   */
  private ChallengesDirectionToolbarPlugin injectChallengesDirectionToolbarPlugin(ChallengesDirectionToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ChallengesDirectionToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ChallengesDirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(instance, provideChallengesDirectionsPluginProvider.get());
    return instance;
  }

  /**
   * The navigation manager is set at AmpMapView level and again at ParkingMapView level.
   */
  private ParkingMapView injectParkingMapView(ParkingMapView instance) {
    AmpMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ParkingMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(applicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The nested DailyTabsFragment.ScheduleAdapter gets the same four steps as the top-level
   * schedule.ScheduleAdapter; only the declared type differs.
   */
  private DailyTabsFragment.ScheduleAdapter injectScheduleAdapter2(DailyTabsFragment.ScheduleAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(applicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(applicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new HostProvider only.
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
   * Adapts applicationComponent.imageLoader() to Provider<ImageLoader>. Each get() calls through
   * with a null check and keeps nothing, so targets that store this provider look up the loader
   * when they need it.
   */
  private static class com_zenvevia_amp_lib_di_ApplicationComponent_imageLoader implements Provider<ImageLoader> {
    private final ApplicationComponent applicationComponent;

    com_zenvevia_amp_lib_di_ApplicationComponent_imageLoader(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(applicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required dependencies. The setters return the builder for chaining and can be
   * called in any order before build().
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {

    }

    /**
     * Both fields must be set. Otherwise it throws IllegalStateException built from the canonical
     * class name, for example "com.zenvevia.amp.lib.di.ActivityModule must be set". The component
     * copies the builder's values when constructed, so later setter calls on the same builder do
     * not affect it.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * checkNotNull rejects null at once with NullPointerException, so build() can fail only for a
     * field never set. A second call replaces the first module.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * AdaptersModule adds no bindings, so the instance is only checked.
     */
    @Deprecated
    public Builder adaptersModule(AdaptersModule adaptersModule) {
      // The argument is checked for null and then dropped; the builder's fields stay as they were.
      Preconditions.checkNotNull(adaptersModule);
      return this;
    }

    /**
     * Same null rule as activityModule(). The last component passed wins.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
