/*
 * Supplies dependencies to activities, fragments, adapters, services, map plugins and helpers for
 * one component instance, drawing on two sources: an ISCApplicationComponent for app-wide objects
 * and an ActivityModule for activity-level ones. A Builder must receive both before build(), which
 * passes them to initialize. There, each module binding is wrapped in a DoubleCheck provider, so
 * each yields one cached instance per component. Each public inject(X) forwards to a private
 * injectX, which sets fields through the target's static MembersInjector methods, base-class
 * injector first and subclass injector last. Application-component objects are fetched again and
 * null-checked on every use, while HostProvider, BillingManager, ServiceManager, Factory and the
 * getX helpers build a new object for every injection.
 */
package com.zenvevia.amp.isc_library.di;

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
import com.zenvevia.amp.lib.badge.BadgesAdapter;
import com.zenvevia.amp.lib.badge.BadgesAdapter_Factory;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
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
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.NearestLocationFragment;
import com.zenvevia.amp.lib.locations.NearestLocationFragment_NearestLocationAdapter_Factory;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment_NearestLocationMenuAdapter_Factory;
import com.zenvevia.amp.lib.locations.SendLocationService;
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
import com.zenvevia.amp.isc_library.ISCHomeActivity;
import com.zenvevia.amp.isc_library.ISCLoadingActivity;
import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity;
import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity_MembersInjector;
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
import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity_MembersInjector;
import com.zenvevia.amp.lib.badge.ISCBadgesFragment;
import com.zenvevia.amp.lib.badge.ISCBadgesFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.base.AMPActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.base.AMPListActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.base.AmpFragmentActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.base.BaseActivityHelper_MembersInjector;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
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
import com.zenvevia.amp.lib.di.ActivityModule_MenuManagerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideImageMenuAdapterFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMenuAdapterFactory;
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
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageFinder_MembersInjector;
import com.zenvevia.amp.lib.image.ImageManager;
import com.zenvevia.amp.lib.image.ImageManager_MembersInjector;
import com.zenvevia.amp.lib.locations.AmpLocationManager_MembersInjector;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.locations.LocationsActivity_MembersInjector;
import com.zenvevia.amp.lib.locations.NearestLocationFragment_MembersInjector;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.locations.SendLocationService_MembersInjector;
import com.zenvevia.amp.lib.map.AmpMapActivity;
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
import com.zenvevia.amp.lib.mobile.push.PushListenerService;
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
 * Keeps only the application component, the module and a set of memoized providers as state. Every
 * other object it hands out is either read again from the application component or newly built.
 * Injecting the same target twice therefore gives it new instances for each non-memoized
 * dependency and the same instances for the cached ones.
 */
public final class DaggerISCActivityComponent implements ISCActivityComponent {
  /**
   * Wrapped by DoubleCheck in initialize, so there is one SyncCallableService per component.
   * LoadingActivity, ISCLoadingActivity, MainActivity, the AmpFragmentActivity family,
   * SubscribeFragment, LoadingService, AbstractLoadingService, SponsorLoadingService and
   * PostLoadingService injections all receive that same object once the first get() has run.
   */
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;

  /**
   * Cached the same way. The single DownloadMessagesCallable reaches LoadingActivity,
   * ISCLoadingActivity, MainActivity, SubscribeFragment, PostLoadingService and each activity
   * filled through AmpFragmentActivity's injector. It is the module's object, not one assembled by
   * this class with getMessageManager.
   */
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;

  /**
   * Source of all app-wide objects. Each use calls one of its accessors again and wraps the result
   * in checkNotNull, so a null from any accessor becomes a NullPointerException during injection
   * rather than a null field found later.
   */
  private ISCApplicationComponent iSCApplicationComponent;

  /**
   * Passed to targets as a Provider and not as an ImageLoader, so each target resolves the loader
   * only when it calls get(). Each get() asks the application component again and null-checks the
   * answer.
   */
  private com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader imageLoaderProvider;

  /**
   * Read by the direct module calls (proxyProvideAmpWebViewClient, proxyProvideMenuAdapter,
   * proxyMenuManager, proxyProvideImageMenuAdapter). Those calls run the module method on every
   * injection that needs them, and this class does not cache their results. That differs from the
   * providers built from the same module below.
   */
  private ActivityModule activityModule;

  /**
   * One MapController per component. mapController() and BaseActivityHelper injection both read
   * this provider, so after the first get() they hand out the same controller.
   */
  private Provider<MapController> provideMapControllerProvider;

  /**
   * The single BaseActivityHelper of this component. Every activity injection that sets a helper
   * receives it, from SearchActivity and TutorialActivity to the whole AmpFragmentActivity family,
   * and NotificationLandingActivity receives it twice.
   */
  private Provider<BaseActivityHelper> provideActivityHelperProvider;

  /**
   * Shared CheckRevisionTask for MainActivity and for every activity filled through
   * AmpFragmentActivity's injector. It comes from the module on first get();
   * inject(CheckRevisionTask) is a different route that fills a task passed in by the caller.
   */
  private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;

  /**
   * Shared PostLaunchTask for MainActivity and the AmpFragmentActivity family. The module creates
   * it on first get(), and this class keeps returning that instance.
   */
  private Provider<PostLaunchTask> providePostLaunchTaskProvider;

  /**
   * Cached Activity from the module. Every adapter factory call in the getX helpers receives this
   * same object as its constructor argument, so all adapters built by one component are bound to
   * one Activity.
   */
  private Provider<Activity> activityProvider;

  /**
   * Memoized, so every GoogleMapFragment injected by this component receives the same
   * MapLifecycleHelper. None of the MapLifecycleHelper plugin wiring in injectMapLifecycleHelper
   * is applied to it by this class.
   */
  private Provider<MapLifecycleHelper> provideMapLifecycleHelperProvider;

  /**
   * Read only when a DailyTabsFragment is injected. Because it is memoized, all DailyTabsFragments
   * injected by one component hold the same adapter object.
   */
  private Provider<DailyTabsFragment.ScheduleAdapter> provideScheduleAdapterProvider;

  /**
   * One DirectionsPlugin per component, handed to every DirectionToolbarPlugin that this class
   * fills.
   */
  private Provider<DirectionsPlugin> provideDirectionsPluginProvider;

  /**
   * One MapSettings per component, read only when a MapLifecycleHelper is injected.
   */
  private Provider<MapSettings> provideMapSettingsProvider;

  /**
   * The module's MapStateDelegate, shared by all MapLifecycleHelpers injected here.
   * inject(MapStateDelegate) is a separate entry that fills a delegate passed in by the caller.
   */
  private Provider<MapStateDelegate> provideMapStateDelegateProvider;

  /**
   * One ChallengesDirectionsPlugin per component, given to each ChallengesDirectionToolbarPlugin.
   * The plain DirectionsPlugin provider serves DirectionToolbarPlugin instead.
   */
  private Provider<ChallengesDirectionsPlugin> provideChallengesDirectionsPluginProvider;

  /**
   * Private, and reached only from Builder.build after both null checks have passed. initialize
   * can therefore rely on a non-null module and application component.
   */
  private DaggerISCActivityComponent(Builder builder) {  
    initialize(builder);
  }
  
  /**
   * Returns a new, empty Builder on each call. Nothing is validated until build(), so a missing
   * input shows up only there.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Passes the application component's syncer through checkNotNull, which throws
   * NullPointerException with the given message if it is null. This is the same app-level syncer
   * that SyncCallableService injection receives. It is not the new ContentSyncer that
   * getContentSyncer builds for EventManager.
   */
  @Override
  public AbstractContentSyncer contentSyncer() {  
    return Preconditions.checkNotNull(iSCApplicationComponent.contentSyncer(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Fetched from the application component on every call and never stored here. Two calls return
   * whatever the application component returns each time.
   */
  @Override
  public NavigationManager navigationManager() {  
    return Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns a resolved loader immediately, whereas most targets get imageLoaderProvider and
   * resolve it later. LoadingActivity and ISCLoadingActivity receive both forms.
   */
  @Override
  public ImageLoader imageLoader() {  
    return Preconditions.checkNotNull(iSCApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * WeatherFragment injection calls this method instead of the application component directly, so
   * it passes through the same null check and message.
   */
  @Override
  public AmpLocationManager locationManager() {  
    return Preconditions.checkNotNull(iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The event service that schedule, calendar, menu and navigation injections read. It is fetched
   * again from the application component per call.
   */
  @Override
  public EventService eventService() {  
    return Preconditions.checkNotNull(iSCApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the application component's HeaderFactory unchanged apart from the null check.
   * inject(HeaderFactory) fills the fields of a factory that a caller passes in; this method does
   * not do that.
   */
  @Override
  public HeaderFactory getHeaderFactory() {  
    return Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * App-level StaticHeaderManager, the same source used by every AmpFragment, AmpListFragment and
   * AbstractMenuFragment injection in this class.
   */
  @Override
  public StaticHeaderManager getStaticHeaderManager() {  
    return Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Sets the same fields, in the same order, as the ISCLoadingActivity overload. Java picks
   * between the two by the argument's declared type, and either choice gives the activity an
   * identical field set.
   */
  @Override
  public void inject(LoadingActivity loadingActivity) {  
    injectLoadingActivity(loadingActivity);
  }

  /**
   * The NotificationActivity receives a newly built MessageManager, not one shared with other
   * targets.
   */
  @Override
  public void inject(NotificationActivity notificationActivity) {  
    injectNotificationActivity(notificationActivity);
  }

  /**
   * Fills a HeaderFactory passed in with a web client from the module, the image loader provider
   * and the navigation manager.
   */
  @Override
  public void inject(HeaderFactory headerFactory) {  
    injectHeaderFactory(headerFactory);
  }

  /**
   * Sets only a new HostProvider. ScorecardFragment gets its RegisterUser through getRegisterUser,
   * which runs the same injection on a new instance.
   */
  @Override
  public void inject(RegisterUser registerUser) {  
    injectRegisterUser(registerUser);
  }

  /**
   * Fills a MessageManager made elsewhere. The MessageManagers this class builds go through the
   * same injectMessageManager via getMessageManager.
   */
  @Override
  public void inject(MessageManager messageManager) {  
    injectMessageManager(messageManager);
  }

  /**
   * Gives the EventManager a HostProvider, a Factory and a ContentSyncer of its own, not the
   * app-level contentSyncer().
   */
  @Override
  public void inject(EventManager eventManager) {  
    injectEventManager(eventManager);
  }

  /**
   * Fills a callable passed in. It gets a new HostProvider and a new MessageManager on each call.
   */
  @Override
  public void inject(DownloadMessagesCallable downloadMessagesCallable) {  
    injectDownloadMessagesCallable(downloadMessagesCallable);
  }

  /**
   * Only the image loader provider is set.
   */
  @Override
  public void inject(FriendMarkers friendMarkers) {  
    injectFriendMarkers(friendMarkers);
  }

  /**
   * Sets the three AbstractLoadingService fields. Java selects the overload by declared type, so a
   * LoadingService passed through an AbstractLoadingService-typed reference lands here and misses
   * LoadingService's own event service and HostProvider.
   */
  @Override
  public void inject(AbstractLoadingService abstractLoadingService) {  
    injectAbstractLoadingService(abstractLoadingService);
  }

  /**
   * Links the service to the application component's content syncer.
   */
  @Override
  public void inject(SyncCallableService syncCallableService) {  
    injectSyncCallableService(syncCallableService);
  }

  /**
   * Fills a LoadingService passed in. getLoadingService applies the same method to each new
   * instance it builds.
   */
  @Override
  public void inject(LoadingService loadingService) {  
    injectLoadingService(loadingService);
  }

  /**
   * Only the application location manager is set.
   */
  @Override
  public void inject(SendLocationService sendLocationService) {  
    injectSendLocationService(sendLocationService);
  }

  /**
   * Handled inline rather than through a private helper. The service gets the app location manager
   * and a WeatherHelper constructed for this call.
   */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.WeatherAlertService weatherAlertService) {
    com.zenvevia.amp.lib.weather.WeatherAlertService_MembersInjector.injectMLocationManager(weatherAlertService,
        Preconditions.checkNotNull(iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    // A new WeatherHelper per service. WeatherFragment instead receives one from a factory's
    // singleton() method.
    com.zenvevia.amp.lib.weather.WeatherAlertService_MembersInjector.injectWeatherHelper(weatherAlertService, new com.zenvevia.amp.lib.weather.WeatherHelper());
  }

  /**
   * Sets a new HttpAmpService on the downloader.
   */
  @Override
  public void inject(AmpImageDownloader ampImageDownloader) {  
    injectAmpImageDownloader(ampImageDownloader);
  }

  /**
   * SubmitFormTask's injector names the field host. It receives a new HostProvider.
   */
  @Override
  public void inject(SubmitFormTask submitFormTask) {  
    injectSubmitFormTask(submitFormTask);
  }

  /**
   * The navigation manager is the only dependency this class sets on the application object.
   */
  @Override
  public void inject(LibraryApplication libraryApplication) {  
    injectLibraryApplication(libraryApplication);
  }

  /**
   * The receiver gets a new HostProvider and a new MessageManager, neither shared with other
   * receivers.
   */
  @Override
  public void inject(MessageReceiver messageReceiver) {  
    injectMessageReceiver(messageReceiver);
  }

  /**
   * Location manager from the application component, plus a new HostProvider.
   */
  @Override
  public void inject(FriendFinderService friendFinderService) {  
    injectFriendFinderService(friendFinderService);
  }

  /**
   * Sets only a new HostProvider on the manager passed in.
   */
  @Override
  public void inject(AmpLocationManager ampLocationManager) {  
    injectAmpLocationManager(ampLocationManager);
  }

  /**
   * Gives the task a newly built LoadingService, separate from any activity's.
   */
  @Override
  public void inject(CheckRevisionTask checkRevisionTask) {  
    injectCheckRevisionTask(checkRevisionTask);
  }

  /**
   * Fills a ParkingService passed in. getParkingService applies the same steps to the new services
   * given to parking activities and plugins.
   */
  @Override
  public void inject(ParkingService parkingService) {  
    injectParkingService(parkingService);
  }

  /**
   * Sets the app location manager. MyLocationDelegate obtains its CustomMapSource through this
   * same injection via getCustomMapSource.
   */
  @Override
  public void inject(CustomMapSource customMapSource) {  
    injectCustomMapSource(customMapSource);
  }

  /**
   * Sets the image loader provider and a new BillingManager.
   */
  @Override
  public void inject(AdapterFormatter adapterFormatter) {  
    injectAdapterFormatter(adapterFormatter);
  }

  /**
   * Sets a new ServiceToTableMap and a new HttpAmpService, the two AbstractContentSyncer fields.
   */
  @Override
  public void inject(AbstractContentSyncer abstractContentSyncer) {  
    injectAbstractContentSyncer(abstractContentSyncer);
  }

  /**
   * Gives the navigation manager implementation the app event service, a new BillingManager and a
   * new HostProvider.
   */
  @Override
  public void inject(NavigationManagerImpl navigationManagerImpl) {  
    injectNavigationManagerImpl(navigationManagerImpl);
  }

  /**
   * Builds and fills a new LoadingService on each call. LoadingActivity, ISCLoadingActivity,
   * SyncSettingsActivity, CheckRevisionTask and each HomeActivity-level injection therefore hold
   * separate instances. Each instance carries its own ServiceToTableMap and two new HostProviders.
   */
  private LoadingService getLoadingService() {  
    return injectLoadingService(LoadingService_Factory.newLoadingService());
  }

  /**
   * New MessageManager per call. BaseActivityHelper, NotificationActivity, MessageReceiver,
   * DownloadMessagesCallable, PushListenerService, MessageInboxFragment and PostLoadingService
   * each receive a separate one through this class.
   */
  private MessageManager getMessageManager() {  
    return injectMessageManager(MessageManager_Factory.newMessageManager());
  }

  /**
   * Only EventManager injection calls this. The result is a new ContentSyncer with its own
   * ServiceToTableMap and HttpAmpService, distinct from contentSyncer().
   */
  private ContentSyncer getContentSyncer() {  
    return injectContentSyncer(ContentSyncer_Factory.newContentSyncer());
  }

  /**
   * New SponsorService per call, filled with a HostProvider, the navigation manager and the image
   * loader provider. Most activity and fragment injections call it once each. ToggleMenuFragment
   * calls it twice, and SponsorLoadingService gets its own.
   */
  private SponsorService getSponsorService() {  
    return injectSponsorService(SponsorService_Factory.newSponsorService());
  }

  /**
   * New FriendFinderManager per call, carrying only a new HostProvider. Map activities, the legacy
   * tabs activity, FriendFinderFragment, the toolbar plugins, FriendFinderPlugin and
   * PostLaunchTask each get their own.
   */
  private FriendFinderManager getFriendFinderManager() {  
    return injectFriendFinderManager(FriendFinderManager_Factory.newFriendFinderManager());
  }

  /**
   * New ParkingService for AbstractParkingMapActivity or AdvancedParkingMapPlugin. Each target
   * gets a separate one.
   */
  private ParkingService getParkingService() {  
    return injectParkingService(ParkingService_Factory.newParkingService());
  }

  /**
   * Used only by ScorecardFragment injection.
   */
  private RegisterUser getRegisterUser() {  
    return injectRegisterUser(RegisterUser_Factory.newRegisterUser());
  }

  /**
   * New AdapterFormatter per call. Each adapter gets its own, and MessageInboxFragment and
   * AccordionMenuFragment also get one directly. Injecting MessageInboxFragment therefore builds
   * two formatters: one inside its adapter and one on the fragment.
   */
  private AdapterFormatter getAdapterFormatter() {  
    return injectAdapterFormatter(AdapterFormatter_Factory.newAdapterFormatter());
  }

  /**
   * The adapter is built with the cached Activity, then filled with the AmpAdapter fields and its
   * own image loader provider.
   */
  private GalleryAdapter getGalleryAdapter() {  
    return injectGalleryAdapter(GalleryAdapter_Factory.newGalleryAdapter(activityProvider.get()));
  }

  /**
   * Built with the cached Activity. StaggeredTileFragment injection gets a new one each time.
   */
  private StaggeredTileAdapter getStaggeredTileAdapter() {  
    return injectStaggeredTileAdapter(StaggeredTileAdapter_Factory.newStaggeredTileAdapter(activityProvider.get()));
  }

  /**
   * TourFragment receives a new TourAdapter from here on each injection.
   */
  private TourFragment.TourAdapter getTourAdapter() {  
    return injectTourAdapter(TourFragment_TourAdapter_Factory.newTourAdapter(activityProvider.get()));
  }

  /**
   * Feeds FavoritableMenuFragment injection, one adapter per fragment.
   */
  private FavoritableMenuFragment.FavoritableMenuAdapter getFavoritableMenuAdapter() {  
    return injectFavoritableMenuAdapter(FavoritableMenuFragment_FavoritableMenuAdapter_Factory.newFavoritableMenuAdapter(activityProvider.get()));
  }

  /**
   * Feeds ChallengeObjectiveDetailFragment injection.
   */
  private ChallengeDetailMenuAdapter getChallengeDetailMenuAdapter() {  
    return injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter_Factory.newChallengeDetailMenuAdapter(activityProvider.get()));
  }

  /**
   * Feeds NearestLocationFragment injection.
   */
  private NearestLocationFragment.NearestLocationAdapter getNearestLocationAdapter() {  
    return injectNearestLocationAdapter(NearestLocationFragment_NearestLocationAdapter_Factory.newNearestLocationAdapter(activityProvider.get()));
  }

  /**
   * Feeds NearestLocationMenuFragment injection.
   */
  private NearestLocationMenuFragment.NearestLocationMenuAdapter getNearestLocationMenuAdapter() {  
    return injectNearestLocationMenuAdapter(NearestLocationMenuFragment_NearestLocationMenuAdapter_Factory.newNearestLocationMenuAdapter(activityProvider.get()));
  }

  /**
   * Typed as Object here. injectMessageAdapter casts the new adapter to AmpAdapter to fill it, so
   * the factory's result must be an AmpAdapter, otherwise a ClassCastException is thrown during
   * MessageInboxFragment injection.
   */
  private Object getMessageAdapter() {  
    return injectMessageAdapter(MessageInboxFragment_MessageAdapter_Factory.newMessageAdapter(activityProvider.get()));
  }

  /**
   * New PostcardManager for each PostcardFragment.
   */
  private PostcardManager getPostcardManager() {  
    return injectPostcardManager(PostcardManager_Factory.newPostcardManager());
  }

  /**
   * New MultipleDaysAdapter for each MultipleDaysFragment.
   */
  private MultipleDaysFragment.MultipleDaysAdapter getMultipleDaysAdapter() {  
    return injectMultipleDaysAdapter(MultipleDaysFragment_MultipleDaysAdapter_Factory.newMultipleDaysAdapter(activityProvider.get()));
  }

  /**
   * Supplies the schedule adapter for AbstractScheduleFragment, DayEventFragment and
   * ScheduleFragment injection. Each of those fragments gets its own adapter with its own
   * formatter.
   */
  private ScheduleAdapter getScheduleAdapter() {  
    return injectScheduleAdapter(ScheduleAdapter_Factory.newScheduleAdapter(activityProvider.get()));
  }

  /**
   * Typed as Object, like getMessageAdapter, and cast to AmpAdapter inside
   * injectTopicArrayAdapter. It feeds only FilterRSSFragment.
   */
  private Object getTopicArrayAdapter() {  
    return injectTopicArrayAdapter(FilterRSSFragment_TopicArrayAdapter_Factory.newTopicArrayAdapter(activityProvider.get()));
  }

  /**
   * Built with the cached Activity for ISCBadgesFragment and filled as a tile adapter.
   */
  private BadgesAdapter getBadgesAdapter() {  
    return injectBadgesAdapter(BadgesAdapter_Factory.newBadgesAdapter(activityProvider.get()));
  }

  /**
   * New FriendMarkers for each FriendFinderPlugin.
   */
  private FriendMarkers getFriendMarkers() {  
    return injectFriendMarkers(FriendMarkers_Factory.newFriendMarkers());
  }

  /**
   * Called only from PostLaunchTask injection. The loading service gets its own SponsorService,
   * separate from the one set directly on the task.
   */
  private SponsorLoadingService getSponsorLoadingService() {  
    return injectSponsorLoadingService(SponsorLoadingService_Factory.newSponsorLoadingService());
  }

  /**
   * Called only from PostLaunchTask injection.
   */
  private PostLoadingService getPostLoadingService() {  
    return injectPostLoadingService(PostLoadingService_Factory.newPostLoadingService());
  }

  /**
   * This and the getters below feed MapLifecycleHelper injection, which builds a complete new set
   * of these map objects for every helper it fills.
   */
  private LocationDelegate getLocationDelegate() {  
    return injectLocationDelegate(LocationDelegate_Factory.newLocationDelegate());
  }

  /**
   * TourPlugin with only the navigation manager.
   */
  private TourPlugin getTourPlugin() {  
    return injectTourPlugin(TourPlugin_Factory.newTourPlugin());
  }

  /**
   * ToolbarPlugin with the location manager, its own FriendFinderManager and the navigation
   * manager.
   */
  private ToolbarPlugin getToolbarPlugin() {  
    return injectToolbarPlugin(ToolbarPlugin_Factory.newToolbarPlugin());
  }

  /**
   * AdvancedParkingMapPlugin with its own ParkingService.
   */
  private AdvancedParkingMapPlugin getAdvancedParkingMapPlugin() {  
    return injectAdvancedParkingMapPlugin(AdvancedParkingMapPlugin_Factory.newAdvancedParkingMapPlugin());
  }

  /**
   * FriendFinderPlugin with a new FriendFinderManager and new FriendMarkers.
   */
  private FriendFinderPlugin getFriendFinderPlugin() {  
    return injectFriendFinderPlugin(FriendFinderPlugin_Factory.newFriendFinderPlugin());
  }

  /**
   * CustomMapSource, used only inside MyLocationDelegate injection.
   */
  private CustomMapSource getCustomMapSource() {  
    return injectCustomMapSource(CustomMapSource_Factory.newCustomMapSource());
  }

  /**
   * MyLocationDelegate, which in turn triggers a new CustomMapSource.
   */
  private MyLocationDelegate getMyLocationDelegate() {  
    return injectMyLocationDelegate(MyLocationDelegate_Factory.newMyLocationDelegate());
  }

  /**
   * KmlPlugin with a new KmlUiManager.
   */
  private KmlPlugin getKmlPlugin() {  
    return injectKmlPlugin(KmlPlugin_Factory.newKmlPlugin());
  }

  /**
   * MarkerCardPlugin with only the navigation manager.
   */
  private MarkerCardPlugin getMarkerCardPlugin() {  
    return injectMarkerCardPlugin(MarkerCardPlugin_Factory.newMarkerCardPlugin());
  }

  /**
   * Runs once, from the constructor. It wraps each module factory in DoubleCheck.provider but
   * calls none of them, so no module method runs until a provider's first get(). A module method
   * that throws therefore fails at the first injection that needs its value, not here.
   */
  private void initialize(final Builder builder) {  
    this.iSCApplicationComponent = builder.iSCApplicationComponent;
    // DoubleCheck stores the first result and uses double-checked locking, so even two threads
    // calling get() at the same moment see one object.
    this.provideSyncCallableSvcProvider = DoubleCheck.provider(ActivityModule_ProvideSyncCallableSvcFactory.create(builder.activityModule));
    this.provideDownloadMessageCallableProvider = DoubleCheck.provider(ActivityModule_ProvideDownloadMessageCallableFactory.create(builder.activityModule));
    // Reads the app component from the builder, which is the same reference just stored in the
    // field above.
    this.imageLoaderProvider = new com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader(builder.iSCApplicationComponent);
    // Kept for the direct module calls that are not wrapped in providers.
    this.activityModule = builder.activityModule;
    this.provideMapControllerProvider = DoubleCheck.provider(ActivityModule_ProvideMapControllerFactory.create(builder.activityModule));
    this.provideActivityHelperProvider = DoubleCheck.provider(ActivityModule_ProvideActivityHelperFactory.create(builder.activityModule));
    this.provideCheckRevisionTaskProvider = DoubleCheck.provider(ActivityModule_ProvideCheckRevisionTaskFactory.create(builder.activityModule));
    this.providePostLaunchTaskProvider = DoubleCheck.provider(ActivityModule_ProvidePostLaunchTaskFactory.create(builder.activityModule));
    // Every adapter helper calls get() on this, so the module's activity method runs at most once
    // per component.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.provideMapLifecycleHelperProvider = DoubleCheck.provider(ActivityModule_ProvideMapLifecycleHelperFactory.create(builder.activityModule));
    // Note the type: this provider yields DailyTabsFragment.ScheduleAdapter, a memoized single
    // instance. getScheduleAdapter instead builds a new com.zenvevia.amp.lib.schedule.ScheduleAdapter
    // on every call, so the two are different types with different lifetimes.
    this.provideScheduleAdapterProvider = DoubleCheck.provider(ActivityModule_ProvideScheduleAdapterFactory.create(builder.activityModule));
    this.provideDirectionsPluginProvider = DoubleCheck.provider(ActivityModule_ProvideDirectionsPluginFactory.create(builder.activityModule));
    this.provideMapSettingsProvider = DoubleCheck.provider(ActivityModule_ProvideMapSettingsFactory.create(builder.activityModule));
    this.provideMapStateDelegateProvider = DoubleCheck.provider(ActivityModule_ProvideMapStateDelegateFactory.create(builder.activityModule));
    this.provideChallengesDirectionsPluginProvider = DoubleCheck.provider(ActivityModule_ProvideChallengesDirectionsPluginFactory.create(builder.activityModule));
  }


  /**
   * Fills a SponsorService passed in. getSponsorService runs the same steps on the new instances
   * it builds.
   */
  @Override
  public void inject(SponsorService service) {
    injectSponsorService(service);
  }

  /**
   * Beacon setup gets only the navigation manager.
   */
  @Override
  public void inject(InitializeBeacons beacons) {
    injectInitializeBeacons(beacons);
  }

  /**
   * The push listener gets its own new MessageManager plus the navigation manager.
   */
  @Override
  public void inject(PushListenerService service) {
    injectPushListenerService(service);
  }

  /**
   * ImageFinder gets a new HttpAmpService.
   */
  @Override
  public void inject(ImageFinder finder) {
    injectImageFinder(finder);
  }

  /**
   * ImageManager likewise gets a new HttpAmpService.
   */
  @Override
  public void inject(ImageManager manager) {
    injectImageManager(manager);
  }

  /**
   * Read through to the application component. LoadingActivity, ISCLoadingActivity and
   * ISCQrCaptureActivity injections fetch the same API in the same checked way.
   */
  @Override
  public TasksApi tasksApi() {
    return Preconditions.checkNotNull(
        iSCApplicationComponent.tasksApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The first call makes the module create the controller. Later calls, and BaseActivityHelper
   * injection, return that same controller.
   */
  @Override
  public MapController mapController() {
    return provideMapControllerProvider.get();
  }

  /**
   * Sets the three HomeActivity-level fields and then the eleven AmpFragmentActivity-level ones.
   */
  @Override
  public void inject(AmpFragmentActivity activity) {
    injectAmpFragmentActivity(activity);
  }

  /**
   * List activities get a new ServiceManager and the shared helper.
   */
  @Override
  public void inject(AMPListActivity activity) {
    injectAMPListActivity(activity);
  }

  /**
   * Sets only the helper. Java chooses the overload by declared type, so a subclass such as
   * AmpMapActivity passed through an AMPActivity-typed reference gets only the helper here. It
   * would miss its location manager, FriendFinderManager and HostProvider.
   */
  @Override
  public void inject(AMPActivity activity) {
    injectAMPActivity(activity);
  }

  /**
   * AMPActivity's helper, then the map activity's location manager, its own FriendFinderManager
   * and a HostProvider.
   */
  @Override
  public void inject(AmpMapActivity activity) {
    injectAmpMapActivity(activity);
  }

  /**
   * Adds a menu adapter from the module and the navigation manager on top of the two list-activity
   * fields.
   */
  @Override
  public void inject(LocationsActivity activity) {
    injectLocationsActivity(activity);
  }

  /**
   * MainActivity is filled at the HomeActivity level first, then with its own eleven fields.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Legacy tabs activity receives a Factory, ServiceManager, navigation manager,
   * FriendFinderManager and SponsorService, with no helper and no HomeActivity-level fields.
   */
  @Override
  public void inject(MainLegacyTabsActivity activity) {
    injectMainLegacyTabsActivity(activity);
  }

  /**
   * Only the three HomeActivity-level fields. Subclasses reached through a HomeActivity-typed
   * reference get nothing more.
   */
  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  /**
   * Routes to injectHomeActivity2. The fully qualified parameter type keeps this overload apart
   * from the one taking the imported HomeActivity.
   */
  @Override
  public void inject(com.zenvevia.amp.lib.home.HomeActivity activity) {
    injectHomeActivity2(activity);
  }

  /**
   * Parking map activities get the AMPActivity, AmpMapActivity and parking fields, in that order.
   */
  @Override
  public void inject(AbstractParkingMapActivity activity) {
    injectAbstractParkingMapActivity(activity);
  }

  /**
   * Tile map activity: the shared helper and a new SponsorService.
   */
  @Override
  public void inject(TileMapActivity activity) {
    injectTileMapActivity(activity);
  }

  /**
   * Only the shared activity helper is set, through SearchActivity's own injector.
   */
  @Override
  public void inject(com.zenvevia.amp.lib.search.SearchActivity target) {
    com.zenvevia.amp.lib.search.SearchActivity_MembersInjector.injectHelper(target, provideActivityHelperProvider.get());
  }

  /** The base AmpFragment injection gives the rest. */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.WeatherFragment target) {
    // Goes through this class's locationManager(), which applies the same null check as direct
    // calls to the application component.
    com.zenvevia.amp.lib.weather.WeatherFragment_MembersInjector.injectLocationManager(target, locationManager());
    // Unlike the new WeatherHelper given to BaseActivityHelper and WeatherAlertService, this one
    // comes from a factory's singleton() method rather than a constructor.
    com.zenvevia.amp.lib.weather.WeatherFragment_MembersInjector.injectWeatherHelper(target,
        com.zenvevia.amp.lib.weather.WeatherFragment_WeatherActivityWeatherHelper_Factory.singleton());
  }

  /** The base AbstractMenuFragment injection gives the rest. */
  @Override
  public void inject(com.zenvevia.amp.lib.subscriptions.FilterEventsFragment target) {
    // Builds the adapter with FilterEventsFragment's own TopicArrayAdapter factory but fills it
    // through injectTopicArrayAdapter, which casts it to AmpAdapter before setting the three
    // AmpAdapter fields.
    com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_MembersInjector.injectListAdapter(target, injectTopicArrayAdapter(
        com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_TopicArrayAdapter_Factory.newTopicArrayAdapter(activityProvider.get())));
    // Hands over the provider, so the fragment resolves its loader later.
    com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_MembersInjector.injectProviderForImageLoader(target, imageLoaderProvider);
  }

  @Override
  public void inject(com.zenvevia.amp.lib.sync.SyncSettingsActivity target) {
    // Each SyncSettingsActivity gets its own new LoadingService.
    com.zenvevia.amp.lib.sync.SyncSettingsActivity_MembersInjector.injectLoadingService(target, getLoadingService());
  }

  /** The base AMPActivity injection has given the helper already. */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.SevereWeatherActivity activity) {
    // Only a new SponsorService is added here.
    com.zenvevia.amp.lib.weather.SevereWeatherActivity_MembersInjector.injectSponsorService(activity, getSponsorService());
  }

  @Override
  public void inject(AMPExpandableListActivity activity) {
    // Expandable list activities receive just the shared helper.
    injectAMPExpandableListActivity(activity);
  }

  @Override
  public void inject(NotificationActivity2 activity) {
    // Sets only the navigation manager.
    injectNotificationActivity2(activity);
  }

  @Override
  public void inject(TutorialActivity activity) {
    // The tutorial gets the shared helper and the navigation manager.
    injectTutorialActivity(activity);
  }

  @Override
  public void inject(ToggleMenuActivity activity) {
    // Same field set as an AmpFragmentActivity.
    injectToggleMenuActivity(activity);
  }

  @Override
  public void inject(FullScreenSponsorActivity activity) {
    // Gets the navigation manager and a new SponsorService.
    injectFullScreenSponsorActivity(activity);
  }

  @Override
  public void inject(AppDomainAccessManagementActivity activity) {
    // AmpFragmentActivity fields plus the app event service.
    injectAppDomainAccessManagementActivity(activity);
  }

  @Override
  public void inject(BarcodeCaptureActivity activity) {
    // Only the navigation manager. ISCQrCaptureActivity injection repeats this step before its
    // own.
    injectBarcodeCaptureActivity(activity);
  }

  @Override
  public void inject(NotificationLandingActivity activity) {
    // AmpFragmentActivity fields, then the helper again through its own injector.
    injectNotificationLandingActivity(activity);
  }

  @Override
  public void inject(AmpFragment fragment) {
    // Sets the six AmpFragment fields only. Java picks this overload for any AmpFragment-typed
    // reference, so a subclass passed that way misses the fields its own injector would add.
    injectAmpFragment(fragment);
  }

  @Override
  public void inject(ScorecardFragment fragment) {
    // The scorecard fragment also gets a HostProvider and a RegisterUser.
    injectScorecardFragment(fragment);
  }

  @Override
  public void inject(AbstractProfileFragment fragment) {
    // Profile fragments get the AmpFragment fields and nothing else.
    injectAbstractProfileFragment(fragment);
  }

  @Override
  public void inject(CalendarFragment fragment) {
    // Calendar adds the app event service to the AmpFragment fields.
    injectCalendarFragment(fragment);
  }

  @Override
  public void inject(GridMenuFragment fragment) {
    injectGridMenuFragment(fragment);
  }

  @Override
  public void inject(ArMapFragment fragment) {
    // The AR map fragment adds the location manager.
    injectArMapFragment(fragment);
  }

  @Override
  public void inject(GalleryFragment fragment) {
    // The gallery fragment adds a new GalleryAdapter.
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
    // Sets the AmpListFragment and AbstractMenuFragment fields. A menu subclass passed through an
    // AbstractMenuFragment-typed reference lands here and gets none of its own fields.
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
    // MenuFragment adds its own navigation manager to the menu-fragment fields.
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
    // The map fragment adds the cached lifecycle helper.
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
    // Sets the three AmpExpandableListFragment fields only, so an AccordionMenuFragment reaching
    // this overload by declared type misses its menu manager, formatter and other accordion
    // fields.
    injectAmpExpandableListFragment(fragment);
  }

  @Override
  public void inject(TwitterFragment fragment) {
    injectTwitterFragment(fragment);
  }

  @Override
  public void inject(AmpListFragment fragment) {
    // Only the six AmpListFragment fields. Any list-fragment subclass passed through an
    // AmpListFragment-typed reference stops here.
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
    // DailyTabsFragment receives the cached adapter from provideScheduleAdapterProvider.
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
    // Fills a MenuManager passed in. The menu managers from proxyMenuManager come from the module
    // directly.
    injectMenuManager(manager);
  }

  @Override
  public void inject(AmpMapView view) {
    injectAmpMapView(view);
  }

  @Override
  public void inject(MapStateDelegate delegate) {
    // Fills a MapStateDelegate passed in with the location manager and a new GpsMapDebugPlugin.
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
    // Sets only the three AmpAdapter fields. Adapter subclasses passed by an AmpAdapter-typed
    // reference miss their own fields, such as an image loader provider or BillingManager.
    injectAmpAdapter(adapter);
  }

  @Override
  public void inject(ImageMenuAdapter adapter) {
    injectImageMenuAdapter(adapter);
  }

  @Override
  public void inject(TourFragment.TourAdapter adapter) {
    injectTourAdapter(adapter);
  }

  @Override
  public void inject(AbstractTileAdapter adapter) {
    // Tile adapters get the AmpAdapter fields plus a new BillingManager.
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
    // Fills a BaseActivityHelper passed in. The helper handed to activities comes from
    // provideActivityHelperProvider instead.
    injectBaseActivityHelper(helper);
  }

  @Override
  public void inject(AmpWebViewClient client) {
    injectAmpWebViewClient(client);
  }

  @Override
  public void inject(MapLifecycleHelper helper) {
    // Fills a MapLifecycleHelper passed in with a full new plugin set.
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

  @Override
  public void inject(DailyTabsFragment.ScheduleAdapter adapter) {
    // Fills the DailyTabsFragment nested adapter passed in. It is named injectScheduleAdapter2
    // because injectScheduleAdapter already takes the other ScheduleAdapter type.
    injectScheduleAdapter2(adapter);
  }

  @Override
  public void inject(SendDeviceIdTask task) {
    injectSendDeviceIdTask(task);
  }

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
   * Fills the AbstractLoadingService fields first, then LoadingService's. Each HostProvider call
   * receives its own new object, so one injection constructs two HostProviders and one
   * ServiceToTableMap.
   */
  private LoadingService injectLoadingService(LoadingService instance) {
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    // The shared SyncCallableService, not a new one.
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    LoadingService_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    // A second HostProvider, built separately from the one passed at the AbstractLoadingService
    // level.
    LoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  private LibraryApplication injectLibraryApplication(LibraryApplication instance) {
    LibraryApplication_MembersInjector.injectInjectedNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills every LoadingActivity field from three sources. New objects: ServiceManager,
   * LoadingService, HostProvider, BillingManager and SubmitStartupValues. Shared providers: the
   * two callables. The application component supplies location, navigation, image loader and tasks
   * API.
   */
  private LoadingActivity injectLoadingActivity(LoadingActivity instance) {
    LoadingActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    LoadingActivity_MembersInjector.injectMLocationManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // A LoadingService built for this activity alone, with its own nested HostProviders.
    LoadingActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    LoadingActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    LoadingActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    LoadingActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    LoadingActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    // Both the provider and a resolved loader are set. The loader below is fetched now, while the
    // provider defers its lookup to each get().
    LoadingActivity_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    LoadingActivity_MembersInjector.injectImageLoader(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectTasksApi(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.tasksApi(),
            "Cannot return null from a non-@Nullable component method"));
    // A new SubmitStartupValues per activity.
    LoadingActivity_MembersInjector.injectSubmitValues(instance, new SubmitStartupValues());
    return instance;
  }

  /**
   * Each of the three fields has its own source: the app event service, a new BillingManager and a
   * new HostProvider.
   */
  private NavigationManagerImpl injectNavigationManagerImpl(NavigationManagerImpl instance) {
    NavigationManagerImpl_MembersInjector.injectEventSvc(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    NavigationManagerImpl_MembersInjector.injectBillingManager(instance, new BillingManager());
    NavigationManagerImpl_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * Runs for every formatter that getAdapterFormatter builds, as well as for formatters passed to
   * inject(AdapterFormatter).
   */
  private AdapterFormatter injectAdapterFormatter(AdapterFormatter instance) {
    AdapterFormatter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AdapterFormatter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * The web client comes from calling the module method now. It is not cached, so each
   * HeaderFactory injection calls the module again.
   */
  private HeaderFactory injectHeaderFactory(HeaderFactory instance) {
    HeaderFactory_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    HeaderFactory_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    HeaderFactory_MembersInjector.injectNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The navigation manager is MessageManager's only field set here.
   */
  private MessageManager injectMessageManager(MessageManager instance) {
    MessageManager_MembersInjector.injectNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * One new MessageManager per activity.
   */
  private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
    NotificationActivity_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }

  /**
   * HostProvider first, then a new MessageManager.
   */
  private MessageReceiver injectMessageReceiver(MessageReceiver instance) {
    MessageReceiver_MembersInjector.injectHostProvider(instance, new HostProvider());
    MessageReceiver_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }

  /**
   * Both fields are new on each call.
   */
  private DownloadMessagesCallable injectDownloadMessagesCallable(DownloadMessagesCallable instance) {
    DownloadMessagesCallable_MembersInjector.injectHostProvider(instance, new HostProvider());
    DownloadMessagesCallable_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }

  /**
   * RegisterUser's only injected field.
   */
  private RegisterUser injectRegisterUser(RegisterUser instance) {
    RegisterUser_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * Same two calls as injectContentSyncer. This one serves references typed as
   * AbstractContentSyncer.
   */
  private AbstractContentSyncer injectAbstractContentSyncer(AbstractContentSyncer instance) {
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * The three-field subset of injectLoadingService that belongs to the abstract base.
   */
  private AbstractLoadingService injectAbstractLoadingService(AbstractLoadingService instance) {
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    return instance;
  }

  /**
   * Uses only AbstractContentSyncer's injector, so ContentSyncer adds no fields of its own here.
   */
  private ContentSyncer injectContentSyncer(ContentSyncer instance) {
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * Wires the app-level syncer, so every SyncCallableService filled here syncs through the object
   * that contentSyncer() also returns.
   */
  private SyncCallableService injectSyncCallableService(SyncCallableService instance) {
    SyncCallableService_MembersInjector.injectContentSyncer(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.contentSyncer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * App location manager and a new HostProvider.
   */
  private FriendFinderService injectFriendFinderService(FriendFinderService instance) {
    FriendFinderService_MembersInjector.injectLocationManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    FriendFinderService_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * The location manager is the only field.
   */
  private CustomMapSource injectCustomMapSource(CustomMapSource instance) {
    CustomMapSource_MembersInjector.injectLocationManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AMPActivity's helper first, then the map activity's three fields.
   */
  private AmpMapActivity injectAmpMapActivity(AmpMapActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpMapActivity_MembersInjector.injectLocationManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpMapActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    AmpMapActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * HostProvider, Factory and a new ContentSyncer, in that order.
   */
  private EventManager injectEventManager(EventManager instance) {
    EventManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    EventManager_MembersInjector.injectFactory(instance, new Factory());
    EventManager_MembersInjector.injectSyncer(instance, getContentSyncer());
    return instance;
  }

  /**
   * Fills both new and passed-in SponsorServices with a HostProvider, the navigation manager and
   * the image loader provider.
   */
  private SponsorService injectSponsorService(SponsorService instance) {
    SponsorService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorService_MembersInjector.injectNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    SponsorService_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * Only a new HostProvider.
   */
  private AmpLocationManager injectAmpLocationManager(AmpLocationManager instance) {
    AmpLocationManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * Only a new HostProvider, so every FriendFinderManager this class builds differs from the
   * others solely by identity.
   */
  private FriendFinderManager injectFriendFinderManager(FriendFinderManager instance) {
    FriendFinderManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * Only the image loader provider.
   */
  private FriendMarkers injectFriendMarkers(FriendMarkers instance) {
    FriendMarkers_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * ServiceManager, then the helper. LocationsActivity repeats these two calls before its own.
   */
  private AMPListActivity injectAMPListActivity(AMPListActivity instance) {
    AMPListActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AMPListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }

  /**
   * Single field, a new HostProvider.
   */
  private SubmitFormTask injectSubmitFormTask(SubmitFormTask instance) {
    SubmitFormTask_MembersInjector.injectHost(instance, new HostProvider());
    return instance;
  }

  /**
   * A new HostProvider, then the navigation manager under the injector's injectInjectedNavManager
   * name.
   */
  private ParkingService injectParkingService(ParkingService instance) {
    ParkingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    ParkingService_MembersInjector.injectInjectedNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new HttpAmpService per finder.
   */
  private ImageFinder injectImageFinder(ImageFinder instance) {
    ImageFinder_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * Only the app location manager.
   */
  private SendLocationService injectSendLocationService(SendLocationService instance) {
    SendLocationService_MembersInjector.injectLocationManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the helper. Several activity injections begin with this same call through
   * AMPActivity's injector.
   */
  private AMPActivity injectAMPActivity(AMPActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }

  /**
   * Three HomeActivity-level fields, then eleven AmpFragmentActivity-level ones. The
   * ServiceManager step appears in both groups, each time with a new object, so one injection
   * builds two ServiceManagers.
   */
  private AmpFragmentActivity injectAmpFragmentActivity(AmpFragmentActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    // A new LoadingService for this activity.
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // A second new ServiceManager, separate from the HomeActivity-level one.
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    // A new SponsorService; the activity's sponsor data is not shared with fragments, which each
    // get their own.
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    // The CheckRevisionTask and PostLaunchTask come from memoized providers, so all such
    // activities injected by this component share them.
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // A new Factory per activity.
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * The menu adapter comes straight from the module method, which is called again for each
   * injection.
   */
  private LocationsActivity injectLocationsActivity(LocationsActivity instance) {
    AMPListActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AMPListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    LocationsActivity_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    LocationsActivity_MembersInjector.injectNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the navigation manager.
   */
  private InitializeBeacons injectInitializeBeacons(InitializeBeacons instance) {
    InitializeBeacons_MembersInjector.injectNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new MessageManager and the navigation manager.
   */
  private PushListenerService injectPushListenerService(PushListenerService instance) {
    PushListenerService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PushListenerService_MembersInjector.injectNavManager(instance,
        Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The task gets a new LoadingService.
   */
  private CheckRevisionTask injectCheckRevisionTask(CheckRevisionTask instance) {
    CheckRevisionTask_MembersInjector.injectLoadingService(instance, getLoadingService());
    return instance;
  }

  /**
   * A new HttpAmpService per manager.
   */
  private ImageManager injectImageManager(ImageManager instance) {
    ImageManager_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * A new HttpAmpService per downloader.
   */
  private AmpImageDownloader injectAmpImageDownloader(AmpImageDownloader instance) {
    AmpImageDownloader_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * HomeActivity fields, then MainActivity's. The navigation manager is set through both
   * injectors, and each call fetches it from the application component.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // A new SponsorService, built separately from any fragment's.
    MainActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    MainActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    MainActivity_MembersInjector.injectPostLaunchTask(instance, providePostLaunchTaskProvider.get());
    MainActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    MainActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    MainActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    MainActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    MainActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    // The provider form of the image loader, resolved later by the activity.
    MainActivity_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    MainActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * No helper and no HomeActivity-level calls here; the legacy tabs activity is filled only
   * through its own injector.
   */
  private MainLegacyTabsActivity injectMainLegacyTabsActivity(MainLegacyTabsActivity instance) {
    MainLegacyTabsActivity_MembersInjector.injectFactory(instance, new Factory());
    MainLegacyTabsActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    MainLegacyTabsActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    // A new FriendFinderManager per activity.
    MainLegacyTabsActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    MainLegacyTabsActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * Fills the lib HomeActivity. ToggleMenuActivity, NotificationLandingActivity,
   * AppDomainAccessManagementActivity, MainActivity, AmpFragmentActivity and ISCHomeActivity
   * injections begin with the same three calls.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Targets the HomeActivity class in the home package, not the com.zenvevia.amp.lib one handled
   * above. It gets the AMPActivity helper plus its own navManager.
   */
  private com.zenvevia.amp.lib.home.HomeActivity injectHomeActivity2(
      com.zenvevia.amp.lib.home.HomeActivity instance) {
    // The shared helper, set through AMPActivity's injector.
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    com.zenvevia.amp.lib.home.HomeActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Three layers in order: the AMPActivity helper, the AmpMapActivity fields, then a new
   * ParkingService.
   */
  private AbstractParkingMapActivity injectAbstractParkingMapActivity(
      AbstractParkingMapActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpMapActivity_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpMapActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    AmpMapActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    // A new ParkingService, distinct from the one given to any AdvancedParkingMapPlugin.
    AbstractParkingMapActivity_MembersInjector.injectParkingService(instance, getParkingService());
    return instance;
  }

  /**
   * The shared helper and a new SponsorService.
   */
  private TileMapActivity injectTileMapActivity(TileMapActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    TileMapActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * Only the shared helper.
   */
  private AMPExpandableListActivity injectAMPExpandableListActivity(
      AMPExpandableListActivity instance) {
    AMPExpandableListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }

  /**
   * Only the navigation manager.
   */
  private NotificationActivity2 injectNotificationActivity2(NotificationActivity2 instance) {
    NotificationActivity2_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The helper through AMPActivity's injector, then the navigation manager through the tutorial's
   * own.
   */
  private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    TutorialActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same calls in the same order as injectAmpFragmentActivity, so both activity types end up with
   * identical field sources.
   */
  private ToggleMenuActivity injectToggleMenuActivity(ToggleMenuActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * The navigation manager and a new SponsorService.
   */
  private FullScreenSponsorActivity injectFullScreenSponsorActivity(FullScreenSponsorActivity instance) {
    FullScreenSponsorActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    FullScreenSponsorActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * AmpFragmentActivity's fourteen calls, then the app event service, passed to the injector's
   * injectEventManager method.
   */
  private AppDomainAccessManagementActivity injectAppDomainAccessManagementActivity(
      AppDomainAccessManagementActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    AppDomainAccessManagementActivity_MembersInjector.injectEventManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the navigation manager.
   */
  private BarcodeCaptureActivity injectBarcodeCaptureActivity(BarcodeCaptureActivity instance) {
    BarcodeCaptureActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragmentActivity's calls, then the activity's own helper field. That field receives the
   * same memoized helper already set at the AmpFragmentActivity level.
   */
  private NotificationLandingActivity injectNotificationLandingActivity(NotificationLandingActivity instance) {
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    NotificationLandingActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }

  /**
   * Sets the six fields that all AmpFragment subclasses share. Each fragment method below that
   * calls AmpFragment_MembersInjector repeats this block before its own fields.
   */
  private AmpFragment injectAmpFragment(AmpFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Each call runs the module's web view client method again; fragments do not share a client
    // through this class.
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragment block plus a new HostProvider and a RegisterUser.
   */
  private ScorecardFragment injectScorecardFragment(ScorecardFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ScorecardFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    ScorecardFragment_MembersInjector.injectRegisterUser(instance, getRegisterUser());
    return instance;
  }

  /**
   * AmpFragment block only.
   */
  private AbstractProfileFragment injectAbstractProfileFragment(AbstractProfileFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragment block plus the app event service.
   */
  private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    CalendarFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragment block, then an image menu adapter from the module and a new BillingManager.
   */
  private GridMenuFragment injectGridMenuFragment(GridMenuFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    GridMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideImageMenuAdapterFactory.proxyProvideImageMenuAdapter(activityModule));
    GridMenuFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * AmpFragment block plus the location manager under the name locMan.
   */
  private ArMapFragment injectArMapFragment(ArMapFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ArMapFragment_MembersInjector.injectLocMan(instance, Preconditions.checkNotNull(iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpAdapter fields (header factory, web client, new formatter), then the gallery's image loader
   * provider.
   */
  private GalleryAdapter injectGalleryAdapter(GalleryAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    GalleryAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * AmpFragment block, then a new GalleryAdapter per fragment.
   */
  private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    GalleryFragment_MembersInjector.injectAdapter(instance, getGalleryAdapter());
    return instance;
  }

  /**
   * AmpFragment block plus a menu manager from the module.
   */
  private PageFragment injectPageFragment(PageFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  /**
   * PageFragment's steps, then the image loader provider for the RSS fragment.
   */
  private LocalRssFragment injectLocalRssFragment(LocalRssFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    LocalRssFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * PageFragment's steps, then the app event service.
   */
  private EventFragment injectEventFragment(EventFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    EventFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(iSCApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpAdapter fields, then the tile-level BillingManager.
   */
  private StaggeredTileAdapter injectStaggeredTileAdapter(StaggeredTileAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * AmpFragment block, a menu manager from the module, then a new StaggeredTileAdapter.
   */
  private StaggeredTileFragment injectStaggeredTileFragment(StaggeredTileFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    StaggeredTileFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    StaggeredTileFragment_MembersInjector.injectAdapter(instance, getStaggeredTileAdapter());
    return instance;
  }

  /**
   * Six AmpListFragment fields, then four AbstractMenuFragment fields: module menu adapter, module
   * menu manager, header factory and static header manager. The header factory and static header
   * manager are each fetched twice, once per level.
   */
  private AbstractMenuFragment injectAbstractMenuFragment(AbstractMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    // The menu adapter comes from the module method on each call.
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpAdapter fields, then the location and navigation managers for the tour adapter.
   */
  private TourFragment.TourAdapter injectTourAdapter(TourFragment.TourAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    TourFragment_TourAdapter_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    TourFragment_TourAdapter_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The menu-fragment steps, then a new TourAdapter.
   */
  private TourFragment injectTourFragment(TourFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    TourFragment_MembersInjector.injectAdapter(instance, getTourAdapter());
    return instance;
  }

  /**
   * The menu-fragment steps plus a new HostProvider.
   */
  private LocalRssMenuFragment injectLocalRssMenuFragment(LocalRssMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    LocalRssMenuFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * The menu-fragment steps plus the image loader provider.
   */
  private RotatingImageMenuFragment injectRotatingImageMenuFragment(RotatingImageMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(iSCApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    RotatingImageMenuFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * The menu-fragment steps, then a HostProvider, the event service and the two shared callables.
   */
  private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance,
        ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectHostProvider(
        instance,
        new HostProvider());
    SubscribeFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    // The same SyncCallableService that the activities in this component receive.
    SubscribeFragment_MembersInjector.injectCallableSvc(
        instance,
        provideSyncCallableSvcProvider.get());
    SubscribeFragment_MembersInjector.injectDownloadMessageCallable(
        instance,
        provideDownloadMessageCallableProvider.get());
    return instance;
  }

  /**
   * AmpFragment block, then a second web view client through UrlFragment's injector. Each proxy
   * call runs the module method again.
   */
  private UrlFragment injectUrlFragment(UrlFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    UrlFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    return instance;
  }

  /**
   * The menu-fragment steps plus MenuFragment's own navigation manager.
   */
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance,
        ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    MenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpAdapter fields plus the image loader provider.
   */
  private FavoritableMenuFragment.FavoritableMenuAdapter injectFavoritableMenuAdapter(FavoritableMenuFragment.FavoritableMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(
        instance, getAdapterFormatter());
    FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    return instance;
  }

  /**
   * MenuFragment's steps, then its own adapter and navigation manager. It ends up holding both the
   * module's menu adapter and a new FavoritableMenuAdapter.
   */
  private FavoritableMenuFragment injectFavoritableMenuFragment(FavoritableMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance,
        ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    MenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    FavoritableMenuFragment_MembersInjector.injectAdapter(
        instance, getFavoritableMenuAdapter());
    FavoritableMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragment block, then its own web client, the image loader provider and a new Factory.
   */
  private ChallengeInstructionsFragment injectChallengeInstructionsFragment(ChallengeInstructionsFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ChallengeInstructionsFragment_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    ChallengeInstructionsFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    ChallengeInstructionsFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    return instance;
  }

  /**
   * Only the AmpAdapter fields.
   */
  private ChallengeDetailMenuAdapter injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(
        instance, getAdapterFormatter());
    return instance;
  }

  /**
   * AmpFragment block, then a web client, a new ChallengeDetailMenuAdapter and a Factory.
   */
  private ChallengeObjectiveDetailFragment injectChallengeObjectiveDetailFragment(ChallengeObjectiveDetailFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ChallengeObjectiveDetailFragment_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    ChallengeObjectiveDetailFragment_MembersInjector.injectAdapter(
        instance, getChallengeDetailMenuAdapter());
    ChallengeObjectiveDetailFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    return instance;
  }

  /**
   * AmpFragment block only; no trivia-specific fields are set here.
   */
  private ChallengeObjectiveTriviaListFragment injectChallengeObjectiveTriviaListFragment(ChallengeObjectiveTriviaListFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpListFragment block, then the location manager, a new FriendFinderManager, a HostProvider
   * and the navigation manager.
   */
  private FriendFinderFragment injectFriendFinderFragment(FriendFinderFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    FriendFinderFragment_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    FriendFinderFragment_MembersInjector.injectFfManager(
        instance,
        getFriendFinderManager());
    FriendFinderFragment_MembersInjector.injectHostProvider(
        instance,
        new HostProvider());
    FriendFinderFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Three AmpExpandableListFragment fields, then the accordion's menu manager, header factory,
   * static header manager, a new formatter and the image loader provider.
   */
  private AccordionMenuFragment injectAccordionMenuFragment(AccordionMenuFragment instance) {
    AmpExpandableListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
    AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpExpandableListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AccordionMenuFragment_MembersInjector.injectMenuManager(
        instance,
        ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AccordionMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AccordionMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AccordionMenuFragment_MembersInjector.injectFormatter(
        instance, getAdapterFormatter());
    AccordionMenuFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    return instance;
  }

  /**
   * Only the AmpAdapter fields.
   */
  private NearestLocationFragment.NearestLocationAdapter injectNearestLocationAdapter(NearestLocationFragment.NearestLocationAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(
        instance, getAdapterFormatter());
    return instance;
  }

  /**
   * The menu-fragment steps, then a new NearestLocationAdapter, the location manager and the
   * navigation manager.
   */
  private NearestLocationFragment injectNearestLocationFragment(
      NearestLocationFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    NearestLocationFragment_MembersInjector.injectAdapter(instance, getNearestLocationAdapter());
    NearestLocationFragment_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    NearestLocationFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the AmpAdapter fields.
   */
  private NearestLocationMenuFragment.NearestLocationMenuAdapter
      injectNearestLocationMenuAdapter(
          NearestLocationMenuFragment.NearestLocationMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * The menu-fragment steps, a new NearestLocationMenuAdapter and the navigation manager.
   */
  private NearestLocationMenuFragment injectNearestLocationMenuFragment(
      NearestLocationMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    NearestLocationMenuFragment_MembersInjector.injectAdapter(
        instance, getNearestLocationMenuAdapter());
    NearestLocationMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpListFragment block, then the slide menu's navigation manager and image loader provider. No
   * AbstractMenuFragment fields are set.
   */
  private SlideMenuFragment injectSlideMenuFragment(SlideMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    SlideMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    SlideMenuFragment_MembersInjector.injectProviderForImageLoader(
        instance, imageLoaderProvider);
    return instance;
  }

  /**
   * AmpFragment block, then the lifecycle helper from its cached provider.
   */
  private GoogleMapFragment injectGoogleMapFragment(GoogleMapFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    GoogleMapFragment_MembersInjector.injectLifecycleHelper(
        instance, provideMapLifecycleHelperProvider.get());
    return instance;
  }

  /**
   * Takes and returns Object. Each step casts to AmpAdapter to set the three AmpAdapter fields, so
   * an argument that is not an AmpAdapter throws ClassCastException at the first cast, before any
   * field is set.
   */
  private Object injectMessageAdapter(Object instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        ((AmpAdapter) instance),
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        ((AmpAdapter) instance),
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(((AmpAdapter) instance), getAdapterFormatter());
    return instance;
  }

  /**
   * The menu-fragment steps, then a new MessageManager, a message adapter and a formatter. The
   * formatter here is a different instance from the one inside the adapter.
   */
  private MessageInboxFragment injectMessageInboxFragment(MessageInboxFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    MessageInboxFragment_MembersInjector.injectMessageManager(instance, getMessageManager());
    MessageInboxFragment_MembersInjector.injectAdapter(instance, getMessageAdapter());
    MessageInboxFragment_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * Only the image loader provider.
   */
  private PostcardManager injectPostcardManager(PostcardManager instance) {
    PostcardManager_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * AmpFragment block plus a new PostcardManager.
   */
  private PostcardFragment injectPostcardFragment(PostcardFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    PostcardFragment_MembersInjector.injectPostcardManager(instance, getPostcardManager());
    return instance;
  }

  /**
   * The three AmpExpandableListFragment fields; AccordionMenuFragment injection starts with these
   * same calls.
   */
  private AmpExpandableListFragment injectAmpExpandableListFragment(
      AmpExpandableListFragment instance) {
    AmpExpandableListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpExpandableListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpListFragment block only.
   */
  private TwitterFragment injectTwitterFragment(TwitterFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * The six-field AmpListFragment block that every list-based fragment injection here begins with.
   */
  private AmpListFragment injectAmpListFragment(AmpListFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Only the AmpAdapter fields.
   */
  private MultipleDaysFragment.MultipleDaysAdapter injectMultipleDaysAdapter(
      MultipleDaysFragment.MultipleDaysAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * AmpListFragment block, then the event service, a new MultipleDaysAdapter, and the static
   * header manager and header factory again at the MultipleDaysFragment level.
   */
  private MultipleDaysFragment injectMultipleDaysFragment(MultipleDaysFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    MultipleDaysFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    MultipleDaysFragment_MembersInjector.injectAdapter(instance, getMultipleDaysAdapter());
    MultipleDaysFragment_MembersInjector.injectStaticHEaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    MultipleDaysFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragment block only.
   */
  private PbnProfileFragment injectPbnProfileFragment(PbnProfileFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragment block only.
   */
  private ProfilePostModFragment injectProfilePostModFragment(ProfilePostModFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpAdapter fields plus the event service at the AbstractScheduleAdapter level.
   */
  private ScheduleAdapter injectScheduleAdapter(ScheduleAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractScheduleAdapter_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpListFragment block, then the schedule fields: event service, a new schedule adapter, the
   * module menu adapter as the bookmark adapter, the static header manager and the location
   * manager.
   */
  private AbstractScheduleFragment injectAbstractScheduleFragment(
      AbstractScheduleFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractScheduleFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
    // The bookmark adapter is the module's menu adapter, obtained by a fresh module call.
    AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(
        instance,
        ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same as AbstractScheduleFragment, plus the event service again at the DayEventFragment level,
   * fetched a second time from the application component.
   */
  private DayEventFragment injectDayEventFragment(DayEventFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractScheduleFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
    AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(
        instance,
        ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DayEventFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same calls as injectAbstractScheduleFragment; ScheduleFragment adds none of its own here.
   */
  private ScheduleFragment injectScheduleFragment(ScheduleFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractScheduleFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
    AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(
        instance,
        ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The menu-fragment steps plus the navigation manager and the event service.
   */
  private MixedMenuFragment injectMixedMenuFragment(MixedMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    MixedMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    MixedMenuFragment_MembersInjector.injectEventService(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The menu-fragment steps, the event service, then the cached DailyTabsFragment.ScheduleAdapter.
   */
  private DailyTabsFragment injectDailyTabsFragment(DailyTabsFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    DailyTabsFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    DailyTabsFragment_MembersInjector.injectScheduleAdapter(
        instance, provideScheduleAdapterProvider.get());
    return instance;
  }

  /**
   * AmpFragment block plus a menu manager from the module.
   */
  private DataCollectionFragment injectDataCollectionFragment(DataCollectionFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DataCollectionFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  /**
   * AmpListFragment block, then a module menu adapter and a new HostProvider. No
   * AbstractMenuFragment fields are set.
   */
  private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    SurveyFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    SurveyFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * AmpFragment block, then the navigation manager and a second new SponsorService at the
   * ToggleMenuFragment level, separate from the first.
   */
  private ToggleMenuFragment injectToggleMenuFragment(ToggleMenuFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToggleMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToggleMenuFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * AmpFragment block plus a web client, the image loader provider and a Factory.
   */
  private ChallengeCompletionFragment injectChallengeCompletionFragment(
      ChallengeCompletionFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ChallengeCompletionFragment_MembersInjector.injectWebClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    ChallengeCompletionFragment_MembersInjector.injectProviderForImageLoader(
        instance, imageLoaderProvider);
    ChallengeCompletionFragment_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Same casting pattern as injectMessageAdapter. It serves both the FilterRSSFragment and the
   * FilterEventsFragment topic adapters.
   */
  private Object injectTopicArrayAdapter(Object instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        (AmpAdapter) instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        (AmpAdapter) instance,
        ActivityModule_ProvideAmpWebViewClientFactory
            .proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter((AmpAdapter) instance, getAdapterFormatter());
    return instance;
  }

  /**
   * The menu-fragment steps, then a topic adapter and the image loader provider.
   */
  private FilterRSSFragment injectFilterRSSFragment(FilterRSSFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance,
        ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    FilterRSSFragment_MembersInjector.injectListAdapter(instance, getTopicArrayAdapter());
    FilterRSSFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * The menu-fragment steps plus the navigation manager.
   */
  private CarouselMenuFragment injectCarouselMenuFragment(CarouselMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance,
        ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    CarouselMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpFragment block plus a menu manager from the module.
   */
  private NavigationMenuFragment injectNavigationMenuFragment(NavigationMenuFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory
            .proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    NavigationMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  /**
   * AmpAdapter fields plus the tile-level BillingManager.
   */
  private BadgesAdapter injectBadgesAdapter(BadgesAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory
            .proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * AmpFragment block, a module menu manager and a new BadgesAdapter.
   */
  private ISCBadgesFragment injectISCBadgesFragment(ISCBadgesFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory
            .proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ISCBadgesFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    ISCBadgesFragment_MembersInjector.injectAdapter(instance, getBadgesAdapter());
    return instance;
  }

  /**
   * MenuManager's only injected field.
   */
  private MenuManager injectMenuManager(MenuManager instance) {
    MenuManager_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Also the first step of ParkingMapView injection.
   */
  private AmpMapView injectAmpMapView(AmpMapView instance) {
    AmpMapView_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The location manager and a new GpsMapDebugPlugin.
   */
  private MapStateDelegate injectMapStateDelegate(MapStateDelegate instance) {
    MapStateDelegate_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    MapStateDelegate_MembersInjector.injectDebugPlugin(instance, new GpsMapDebugPlugin());
    return instance;
  }

  private ChallengeObjectiveMenuAdapter injectChallengeObjectiveMenuAdapter(
      ChallengeObjectiveMenuAdapter instance) {
    // The navigation manager is the adapter's only field.
    ChallengeObjectiveMenuAdapter_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new ParkingService, then the navigation manager.
   */
  private AdvancedParkingMapPlugin injectAdvancedParkingMapPlugin(AdvancedParkingMapPlugin instance) {
    AdvancedParkingMapPlugin_MembersInjector.injectParkingService(instance, getParkingService());
    AdvancedParkingMapPlugin_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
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
            iSCApplicationComponent.locationManager(),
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
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new FriendFinderManager and new FriendMarkers, each built and injected on the spot.
   */
  private FriendFinderPlugin injectFriendFinderPlugin(FriendFinderPlugin instance) {
    FriendFinderPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    FriendFinderPlugin_MembersInjector.injectFriendMarkers(instance, getFriendMarkers());
    return instance;
  }

  /**
   * ToolbarPlugin's three fields first, then DirectionToolbarPlugin's own location manager and the
   * cached DirectionsPlugin. The location manager is fetched once per level.
   */
  private DirectionToolbarPlugin injectDirectionToolbarPlugin(DirectionToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DirectionToolbarPlugin_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(
        instance, provideDirectionsPluginProvider.get());
    return instance;
  }

  /**
   * The image loader provider and the navigation manager.
   */
  private StaticHeaderManager injectStaticHeaderManager(StaticHeaderManager instance) {
    StaticHeaderManager_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    StaticHeaderManager_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three fields every AmpAdapter subclass shares. Each adapter method here starts with the
   * same three calls.
   */
  private AmpAdapter injectAmpAdapter(AmpAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory
            .proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * AmpAdapter fields, then the image loader provider and a BillingManager.
   */
  private ImageMenuAdapter injectImageMenuAdapter(ImageMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory
            .proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    ImageMenuAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    ImageMenuAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * AmpAdapter fields plus a BillingManager; StaggeredTileAdapter and BadgesAdapter injections
   * match this sequence.
   */
  private AbstractTileAdapter injectAbstractTileAdapter(AbstractTileAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory
            .proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * A new ServiceToTableMap and HostProvider, the shared callable service, and a SponsorService of
   * its own.
   */
  private SponsorLoadingService injectSponsorLoadingService(SponsorLoadingService instance) {
    SponsorLoadingService_MembersInjector.injectServiceToTableMap(
        instance, new ServiceToTableMap());
    SponsorLoadingService_MembersInjector.injectCallableSvc(
        instance, provideSyncCallableSvcProvider.get());
    SponsorLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorLoadingService_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * A new ServiceToTableMap, the shared callables and a new MessageManager.
   */
  private PostLoadingService injectPostLoadingService(PostLoadingService instance) {
    PostLoadingService_MembersInjector.injectServiceToTableMap(
        instance, new ServiceToTableMap());
    PostLoadingService_MembersInjector.injectCallableSvc(
        instance, provideSyncCallableSvcProvider.get());
    PostLoadingService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PostLoadingService_MembersInjector.injectDownloadMessagesCallable(
        instance, provideDownloadMessageCallableProvider.get());
    return instance;
  }

  /**
   * Every field is a new object: FriendFinderManager, SponsorService, SponsorLoadingService (with
   * a SponsorService of its own) and PostLoadingService. One call therefore builds two
   * SponsorServices.
   */
  private PostLaunchTask injectPostLaunchTask(PostLaunchTask instance) {
    PostLaunchTask_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    PostLaunchTask_MembersInjector.injectSponsorService(instance, getSponsorService());
    PostLaunchTask_MembersInjector.injectSponsorLoadingService(
        instance, getSponsorLoadingService());
    PostLaunchTask_MembersInjector.injectPostLoadingService(instance, getPostLoadingService());
    return instance;
  }

  /**
   * Mixes sources: a new WeatherHelper, ServiceManager and Factory, the memoized MapController,
   * the image loader provider, a new MessageManager, and the app event service and navigation
   * manager.
   */
  private BaseActivityHelper injectBaseActivityHelper(BaseActivityHelper instance) {
    BaseActivityHelper_MembersInjector.injectWeatherHelper(instance, new WeatherHelper());
    BaseActivityHelper_MembersInjector.injectServiceManager(instance, new ServiceManager());
    // The same MapController that mapController() returns.
    BaseActivityHelper_MembersInjector.injectMapController(instance, provideMapControllerProvider.get());
    BaseActivityHelper_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    BaseActivityHelper_MembersInjector.injectMessageManager(instance, getMessageManager());
    BaseActivityHelper_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityHelper_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityHelper_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * The location manager and the navigation manager.
   */
  private AmpWebViewClient injectAmpWebViewClient(AmpWebViewClient instance) {
    AmpWebViewClient_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpWebViewClient_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the navigation manager.
   */
  private TourPlugin injectTourPlugin(TourPlugin instance) {
    TourPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The location manager, a new FriendFinderManager and the navigation manager.
   * DirectionToolbarPlugin and ChallengesDirectionToolbarPlugin injections repeat these three
   * calls.
   */
  private ToolbarPlugin injectToolbarPlugin(ToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new CustomMapSource and the image loader provider.
   */
  private MyLocationDelegate injectMyLocationDelegate(MyLocationDelegate instance) {
    MyLocationDelegate_MembersInjector.injectMapSource(instance, getCustomMapSource());
    MyLocationDelegate_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * A new KmlUiManager and the navigation manager.
   */
  private KmlPlugin injectKmlPlugin(KmlPlugin instance) {
    KmlPlugin_MembersInjector.injectGisUiManager(instance, new KmlUiManager());
    KmlPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the navigation manager.
   */
  private MarkerCardPlugin injectMarkerCardPlugin(MarkerCardPlugin instance) {
    MarkerCardPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Builds a full plugin set for the helper. The location delegate and the tour, toolbar, parking,
   * friend finder, my-location, KML and marker-card objects are new and go through the getters.
   * The drop-pin, action buttons, challenges tour and debug plugins are constructed directly. Map
   * settings and the state delegate come from cached providers.
   */
  private MapLifecycleHelper injectMapLifecycleHelper(MapLifecycleHelper instance) {
    MapLifecycleHelper_MembersInjector.injectSponsorService(instance, getSponsorService());
    MapLifecycleHelper_MembersInjector.injectLocationDelegate(instance, getLocationDelegate());
    MapLifecycleHelper_MembersInjector.injectMapSettings(instance, provideMapSettingsProvider.get());
    MapLifecycleHelper_MembersInjector.injectTourPlugin(instance, getTourPlugin());
    // Constructed with new and not passed through any inject method in this class.
    MapLifecycleHelper_MembersInjector.injectDropPinPlugin(instance, new DropPinPlugin());
    MapLifecycleHelper_MembersInjector.injectActionButtonsPlugin(instance, new ActionButtonsPlugin());
    MapLifecycleHelper_MembersInjector.injectChallengesTourPlugin(instance, new ChallengesTourPlugin());
    // The cached MapStateDelegate, shared with any other helper injected by this component.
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

  /**
   * ToolbarPlugin's three fields, then its own location manager and the cached
   * ChallengesDirectionsPlugin.
   */
  private ChallengesDirectionToolbarPlugin injectChallengesDirectionToolbarPlugin(
      ChallengesDirectionToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ChallengesDirectionToolbarPlugin_MembersInjector.injectLocationManager(instance,
            Preconditions.checkNotNull(
        iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ChallengesDirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(instance,
            provideChallengesDirectionsPluginProvider.get());
    return instance;
  }

  /**
   * AmpMapView's navigation manager, then ParkingMapView's own, each fetched separately from the
   * application component.
   */
  private ParkingMapView injectParkingMapView(ParkingMapView instance) {
    AmpMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ParkingMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AmpAdapter fields plus the AbstractScheduleAdapter event service, the same set as
   * injectScheduleAdapter.
   */
  private DailyTabsFragment.ScheduleAdapter injectScheduleAdapter2(DailyTabsFragment.ScheduleAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only a new HostProvider.
   */
  private SendDeviceIdTask injectSendDeviceIdTask(SendDeviceIdTask instance) {
    SendDeviceIdTask_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * BarcodeCaptureActivity's navigation manager, then the tasks API and the navigation manager at
   * the ISC level.
   */
  private ISCQrCaptureActivity injectISCQrCaptureActivity(ISCQrCaptureActivity instance) {
    BarcodeCaptureActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ISCQrCaptureActivity_MembersInjector.injectTasksApi(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method"));
    ISCQrCaptureActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same calls in the same order as injectLoadingActivity.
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
    LoadingActivity_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    LoadingActivity_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectTasksApi(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectSubmitValues(instance, new SubmitStartupValues());
    return instance;
  }

  /**
   * Same calls in the same order as injectAmpFragmentActivity.
   */
  private ISCHomeActivity injectISCHomeActivity(ISCHomeActivity instance) {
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
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Accepts the target and sets nothing. Plain Activity references land here by overload choice,
   * so an activity passed through an Activity-typed variable receives no fields.
   */
  @Override
  public void inject(Activity activity) {
  }

  /**
   * Sets nothing, for AppCompatActivity-typed references as well.
   */
  @Override
  public void inject(AppCompatActivity activity) {
  }

  /**
   * Sets nothing. The Factory objects handed out above are created with new.
   */
  @Override
  public void inject(Factory factory) {
  }

  /**
   * Sets nothing.
   */
  @Override
  public void inject(AnalyticsHolder holder) {
  }

  /**
   * Sets nothing. The HttpAmpService instances given to other targets are created with new.
   */
  @Override
  public void inject(HttpAmpService service) {
  }

  /**
   * Sets nothing.
   */
  @Override
  public void inject(SliderMenu menu) {
  }

  /**
   * Sets nothing. MapLifecycleHelper's ActionButtonsPlugin is also created with new.
   */
  @Override
  public void inject(ActionButtonsPlugin plugin) {
  }

  /**
   * Sets nothing. The ChallengesDirectionsPlugin used by toolbar plugins comes from the module's
   * cached provider.
   */
  @Override
  public void inject(ChallengesDirectionsPlugin plugin) {
  }

  /**
   * Sets nothing.
   */
  @Override
  public void inject(DropPinMarkers markers) {
  }

  /**
   * Sets nothing.
   */
  @Override
  public void inject(TileFactory factory) {
  }

  /**
   * Sets nothing.
   */
  @Override
  public void inject(HandleTags tags) {
  }

  /**
   * Sets nothing.
   */
  @Override
  public void inject(WebViewManager manager) {
  }

  /**
   * Collects the two required inputs. Each setter rejects null at once with NullPointerException,
   * and build() rejects a missing input with IllegalStateException, so a component cannot exist
   * without both.
   */
  public static final class Builder {
    /**
     * Stays null until activityModule(...) is called.
     */
    private ActivityModule activityModule;

    /**
     * Stays null until iSCApplicationComponent(...) is called.
     */
    private ISCApplicationComponent iSCApplicationComponent;

    /**
     * Private; obtain a Builder through DaggerISCActivityComponent.builder().
     */
    private Builder() {
    }

    /**
     * Returns the interface type. Each call makes a new component, so building twice from one
     * Builder yields two components that share the module and application component but keep
     * separate memoized providers.
     */
    public ISCActivityComponent build() {
      // The module is checked first, so with both inputs missing the message names ActivityModule.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Reached only after the module check passes.
      if (iSCApplicationComponent == null) {
        throw new IllegalStateException(ISCApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerISCActivityComponent(this);
    }

    /**
     * Replacing an earlier value is allowed; the last value set wins at build().
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same rule as the module setter: null throws at once and a later call overwrites.
     */
    public Builder iSCApplicationComponent(ISCApplicationComponent iSCApplicationComponent) {
      this.iSCApplicationComponent = Preconditions.checkNotNull(iSCApplicationComponent);
      return this;
    }
  }

  /**
   * Provider that forwards to the application component's imageLoader() on each get(). It stores
   * no loader, so later get() calls see whatever the application component returns at that moment.
   */
  private static class com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader
      implements Provider<ImageLoader> {
    /**
     * The only state, set once in the constructor.
     */
    private final ISCApplicationComponent iSCApplicationComponent;

    com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader(ISCApplicationComponent iSCApplicationComponent) {
      this.iSCApplicationComponent = iSCApplicationComponent;
    }

    /**
     * Each call performs a new lookup and null check; a null result throws NullPointerException in
     * the target at the moment it asks for the loader.
     */
    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(iSCApplicationComponent.imageLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
