/*
 * Fills in the dependencies of activities, fragments, adapters, services and map plugins for one
 * activity scope. It draws on two sources: an ActivityModule for per-activity objects and a parent
 * application component for shared ones. A Builder must receive both before build() runs
 * initialize(), which wraps the module's factories in caching providers. Most public inject
 * overloads pass their target to a private inject helper. That helper calls the matching
 * MembersInjector setters in a fixed order and returns the target. Uncached objects are rebuilt on
 * every request by get helpers, which construct through a factory and then fill the new object the
 * same way. Every value read from the parent is null-checked at the moment it is read.
 */
package com.zenvevia.amp.gimbal_library.di;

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
 * One instance holds one graph. Every DoubleCheck-wrapped provider field below caches per
 * instance, so two components built from different ActivityModule objects share nothing except
 * what the parent component hands back. Anything created with new, or through a get helper, is
 * never shared, even within a single instance.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
  /**
   * Source of the shared objects, such as navigation, location, events, headers, the image loader
   * and the tasks API. It is read on every use rather than copied into fields. Each injection
   * therefore asks the parent again and stores whatever the parent returns at that moment.
   */
  private GimbalApplicationComponent gimbalApplicationComponent;
  /**
   * Deferred handle to the parent's ImageLoader. Targets receive this Provider object itself, not
   * a loader, so the parent lookup and its null check happen only when the target calls get(). A
   * parent that returns null fails then, not during injection.
   */
  private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;
  /**
   * Cached per component. The first get() runs the module's provider method, and every later get()
   * returns that same SyncCallableService. Every activity, fragment and loading service injected
   * through this component shares one instance.
   */
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;
  /**
   * Cached per component in the same way as the sync callable service. LoadingActivity, the
   * fragment activities, SubscribeFragment and PostLoadingService all receive the one
   * DownloadMessagesCallable created on the first get().
   */
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  /**
   * Kept for the proxy calls that invoke module methods directly on each use: the web view client,
   * the menu adapter, the image menu adapter and the menu manager. This class does not cache their
   * results, so whether two targets share one depends on the module.
   */
  private ActivityModule activityModule;
  /**
   * Cached map controller, created on the first get(). Both the public mapController() accessor
   * and every BaseActivityHelper injected here receive this same instance.
   */
  private Provider<MapController> provideMapControllerProvider;
  /**
   * Cached BaseActivityHelper. Injecting, for example, a MainActivity and then a TileMapActivity
   * through one component gives both activities the very same helper object, because DoubleCheck
   * returns the first result on every later get().
   */
  private Provider<BaseActivityHelper> provideActivityHelperProvider;
  /**
   * Cached revision task. MainActivity and each fragment activity injected through this component
   * receive the same CheckRevisionTask, not a fresh one per activity.
   */
  private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;
  /**
   * Cached post-launch task, shared in the same way as the revision task across the activities
   * this component injects.
   */
  private Provider<PostLaunchTask> providePostLaunchTaskProvider;
  /**
   * Cached Activity from the module. It is the constructor argument for every adapter factory in
   * the get helpers, so all adapters created by one component are bound to one Activity, even
   * though each adapter object is new.
   */
  private Provider<Activity> activityProvider;
  /**
   * Cached map lifecycle helper. Each GoogleMapFragment injected here receives this one instance,
   * and its module method runs only on the first get().
   */
  private Provider<MapLifecycleHelper> provideMapLifecycleHelperProvider;
  /**
   * Cached DailyTabsFragment.ScheduleAdapter, handed to every DailyTabsFragment injected here. It
   * is a separate object from the ScheduleAdapter that getScheduleAdapter rebuilds on every call.
   */
  private Provider<DailyTabsFragment.ScheduleAdapter> provideScheduleAdapterProvider;
  /**
   * Cached directions plugin, passed to each DirectionToolbarPlugin injected through this
   * component.
   */
  private Provider<DirectionsPlugin> provideDirectionsPluginProvider;
  /**
   * Cached map settings, placed into each MapLifecycleHelper that goes through
   * injectMapLifecycleHelper.
   */
  private Provider<MapSettings> provideMapSettingsProvider;
  /**
   * Cached map state delegate, also placed into each MapLifecycleHelper filled by this component.
   */
  private Provider<MapStateDelegate> provideMapStateDelegateProvider;
  /**
   * Cached challenges directions plugin, passed to each ChallengesDirectionToolbarPlugin injected
   * here.
   */
  private Provider<ChallengesDirectionsPlugin> provideChallengesDirectionsPluginProvider;

  /**
   * Private, so an instance comes only from Builder.build(), after both inputs have been checked
   * for null. All fields are assigned in initialize before any inject method can be reached.
   */
  private DaggerGimbalActivityComponent(Builder builder) {  
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. Both activityModule and gimbalApplicationComponent must be set
   * before build(), or build() throws an IllegalStateException.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Uncached: each call constructs a new LoadingService and fills it with injectLoadingService.
   * LoadingActivity, SyncSettingsActivity, CheckRevisionTask and the HomeActivity-style setters
   * each get their own instance. Every instance still holds the one cached SyncCallableService.
   */
  private LoadingService getLoadingService() {  
    return injectLoadingService(LoadingService_Factory.newLoadingService());
  }

  /**
   * A new MessageManager per call, with only its navigation manager set. Seven helpers call this
   * method, so injecting a single BaseActivityHelper or a single PushListenerService produces a
   * manager that no other target sees.
   */
  private MessageManager getMessageManager() {  
    return injectMessageManager(MessageManager_Factory.newMessageManager());
  }

  /**
   * A new ContentSyncer per call, used only by injectEventManager. It is a different object from
   * the one the public contentSyncer() returns, which comes from the parent.
   */
  private ContentSyncer getContentSyncer() {  
    return injectContentSyncer(ContentSyncer_Factory.newContentSyncer());
  }

  /**
   * A new SponsorService per call, each with its own HostProvider. Most fragment and activity
   * helpers call this method. Where a helper calls it twice, as injectToggleMenuFragment does, the
   * target receives two separate sponsor services.
   */
  private SponsorService getSponsorService() {  
    return injectSponsorService(SponsorService_Factory.newSponsorService());
  }

  /**
   * A new FriendFinderManager per call, holding a new HostProvider. Map activities,
   * FriendFinderFragment, the toolbar plugins, FriendFinderPlugin and PostLaunchTask each receive
   * their own.
   */
  private FriendFinderManager getFriendFinderManager() {  
    return injectFriendFinderManager(FriendFinderManager_Factory.newFriendFinderManager());
  }

  /**
   * A new ParkingService per call, with a new HostProvider and the parent's navigation manager.
   * The parking map activity and AdvancedParkingMapPlugin therefore never share one through this
   * class.
   */
  private ParkingService getParkingService() {  
    return injectParkingService(ParkingService_Factory.newParkingService());
  }

  /**
   * A new RegisterUser per call, with only a HostProvider set. It is used only by
   * injectScorecardFragment.
   */
  private RegisterUser getRegisterUser() {  
    return injectRegisterUser(RegisterUser_Factory.newRegisterUser());
  }

  /**
   * A new AdapterFormatter per call, each with its own BillingManager. Every AmpAdapter-style
   * helper calls this method once, so N adapters built here carry N formatters and N billing
   * managers.
   */
  private AdapterFormatter getAdapterFormatter() {  
    return injectAdapterFormatter(AdapterFormatter_Factory.newAdapterFormatter());
  }

  /**
   * The adapter is new on every call, but its constructor argument is the cached Activity. The
   * first call to activityProvider.get() runs the module's activity method, and later calls return
   * that same Activity.
   */
  private GalleryAdapter getGalleryAdapter() {  
    return injectGalleryAdapter(GalleryAdapter_Factory.newGalleryAdapter(activityProvider.get()));
  }

  /**
   * A new staggered tile adapter bound to the cached Activity. The fragment helper then sets it on
   * StaggeredTileFragment, one adapter per fragment injection.
   */
  private StaggeredTileAdapter getStaggeredTileAdapter() {  
    return injectStaggeredTileAdapter(StaggeredTileAdapter_Factory.newStaggeredTileAdapter(activityProvider.get()));
  }

  /**
   * A new tour adapter bound to the cached Activity. injectTourAdapter then adds the AmpAdapter
   * fields plus the location and navigation managers.
   */
  private TourFragment.TourAdapter getTourAdapter() {  
    return injectTourAdapter(TourFragment_TourAdapter_Factory.newTourAdapter(activityProvider.get()));
  }

  /**
   * A new favoritable menu adapter bound to the cached Activity. Only
   * injectFavoritableMenuFragment asks for one.
   */
  private FavoritableMenuFragment.FavoritableMenuAdapter getFavoritableMenuAdapter() {  
    return injectFavoritableMenuAdapter(FavoritableMenuFragment_FavoritableMenuAdapter_Factory.newFavoritableMenuAdapter(activityProvider.get()));
  }

  /**
   * A new challenge detail menu adapter bound to the cached Activity. It receives just the three
   * AmpAdapter fields.
   */
  private ChallengeDetailMenuAdapter getChallengeDetailMenuAdapter() {  
    return injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter_Factory.newChallengeDetailMenuAdapter(activityProvider.get()));
  }

  /**
   * A new nearest location adapter per NearestLocationFragment injection, bound to the cached
   * Activity.
   */
  private NearestLocationFragment.NearestLocationAdapter getNearestLocationAdapter() {  
    return injectNearestLocationAdapter(NearestLocationFragment_NearestLocationAdapter_Factory.newNearestLocationAdapter(activityProvider.get()));
  }

  /**
   * A new nearest location menu adapter per NearestLocationMenuFragment injection, bound to the
   * cached Activity.
   */
  private NearestLocationMenuFragment.NearestLocationMenuAdapter getNearestLocationMenuAdapter() {  
    return injectNearestLocationMenuAdapter(NearestLocationMenuFragment_NearestLocationMenuAdapter_Factory.newNearestLocationMenuAdapter(activityProvider.get()));
  }

  /**
   * Typed as Object throughout. injectMessageAdapter casts the value to AmpAdapter for each
   * setter, so the factory's product must be an AmpAdapter, or injecting MessageInboxFragment
   * throws ClassCastException.
   */
  private Object getMessageAdapter() {  
    return injectMessageAdapter(MessageInboxFragment_MessageAdapter_Factory.newMessageAdapter(activityProvider.get()));
  }

  /**
   * A new PostcardManager per call, holding only the image loader provider. It is used by
   * injectPostcardFragment.
   */
  private PostcardManager getPostcardManager() {  
    return injectPostcardManager(PostcardManager_Factory.newPostcardManager());
  }

  /**
   * A new multiple-days adapter bound to the cached Activity, given the three AmpAdapter fields.
   */
  private MultipleDaysFragment.MultipleDaysAdapter getMultipleDaysAdapter() {  
    return injectMultipleDaysAdapter(MultipleDaysFragment_MultipleDaysAdapter_Factory.newMultipleDaysAdapter(activityProvider.get()));
  }

  /**
   * A new ScheduleAdapter per call. The three schedule fragment helpers each call this method, so
   * every schedule fragment gets its own adapter, unlike DailyTabsFragment, which gets the cached
   * DailyTabsFragment.ScheduleAdapter.
   */
  private ScheduleAdapter getScheduleAdapter() {  
    return injectScheduleAdapter(ScheduleAdapter_Factory.newScheduleAdapter(activityProvider.get()));
  }

  /**
   * Typed as Object like the message adapter. injectTopicArrayAdapter casts it to AmpAdapter, so
   * the factory result must be an AmpAdapter. It is used only by injectFilterRSSFragment.
   */
  private Object getTopicArrayAdapter() {  
    return injectTopicArrayAdapter(FilterRSSFragment_TopicArrayAdapter_Factory.newTopicArrayAdapter(activityProvider.get()));
  }

  /**
   * A new badges adapter bound to the cached Activity, filled with the AmpAdapter fields and a
   * BillingManager from the tile adapter setter.
   */
  private BadgesAdapter getBadgesAdapter() {  
    return injectBadgesAdapter(BadgesAdapter_Factory.newBadgesAdapter(activityProvider.get()));
  }

  /**
   * A new FriendMarkers per call, holding only the image loader provider. FriendFinderPlugin
   * receives one per injection.
   */
  private FriendMarkers getFriendMarkers() {  
    return injectFriendMarkers(FriendMarkers_Factory.newFriendMarkers());
  }

  /**
   * A new SponsorLoadingService per call. Its own getSponsorService call gives it a sponsor
   * service separate from any other sponsor service set on the same PostLaunchTask.
   */
  private SponsorLoadingService getSponsorLoadingService() {  
    return injectSponsorLoadingService(SponsorLoadingService_Factory.newSponsorLoadingService());
  }

  /**
   * A new PostLoadingService per call, sharing the cached sync and download-message callables but
   * owning a fresh MessageManager.
   */
  private PostLoadingService getPostLoadingService() {  
    return injectPostLoadingService(PostLoadingService_Factory.newPostLoadingService());
  }

  /**
   * A new LocationDelegate per call, holding the parent's location manager. Each
   * MapLifecycleHelper injection gets one.
   */
  private LocationDelegate getLocationDelegate() {  
    return injectLocationDelegate(LocationDelegate_Factory.newLocationDelegate());
  }

  /**
   * A new TourPlugin per call with only the navigation manager set.
   */
  private TourPlugin getTourPlugin() {  
    return injectTourPlugin(TourPlugin_Factory.newTourPlugin());
  }

  /**
   * A new ToolbarPlugin per call. Its friend finder manager is separate from the one inside the
   * FriendFinderPlugin placed on the same MapLifecycleHelper.
   */
  private ToolbarPlugin getToolbarPlugin() {  
    return injectToolbarPlugin(ToolbarPlugin_Factory.newToolbarPlugin());
  }

  /**
   * A new AdvancedParkingMapPlugin per call, carrying a fresh ParkingService and the navigation
   * manager.
   */
  private AdvancedParkingMapPlugin getAdvancedParkingMapPlugin() {  
    return injectAdvancedParkingMapPlugin(AdvancedParkingMapPlugin_Factory.newAdvancedParkingMapPlugin());
  }

  /**
   * A new FriendFinderPlugin per call with its own FriendFinderManager and FriendMarkers.
   */
  private FriendFinderPlugin getFriendFinderPlugin() {  
    return injectFriendFinderPlugin(FriendFinderPlugin_Factory.newFriendFinderPlugin());
  }

  /**
   * A new CustomMapSource per call, holding the parent's location manager. MyLocationDelegate is
   * its only consumer in this class.
   */
  private CustomMapSource getCustomMapSource() {  
    return injectCustomMapSource(CustomMapSource_Factory.newCustomMapSource());
  }

  /**
   * A new MyLocationDelegate per call, which pulls in a fresh CustomMapSource during injection.
   */
  private MyLocationDelegate getMyLocationDelegate() {  
    return injectMyLocationDelegate(MyLocationDelegate_Factory.newMyLocationDelegate());
  }

  /**
   * A new KmlPlugin per call with a new KmlUiManager and the navigation manager.
   */
  private KmlPlugin getKmlPlugin() {  
    return injectKmlPlugin(KmlPlugin_Factory.newKmlPlugin());
  }

  /**
   * A new MarkerCardPlugin per call with only the navigation manager set.
   */
  private MarkerCardPlugin getMarkerCardPlugin() {  
    return injectMarkerCardPlugin(MarkerCardPlugin_Factory.newMarkerCardPlugin());
  }

  /**
   * Copies the builder's inputs into fields and wraps each module factory in DoubleCheck.provider.
   * No provider's get() is called here, so a module method first runs, and can first fail, when
   * some injection asks for its value, not at build().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Stored first, but only read later. The image loader provider below takes
    // builder.gimbalApplicationComponent directly, so the assignment order within this method does
    // not affect the result.
    this.gimbalApplicationComponent = builder.gimbalApplicationComponent;
    // DoubleCheck.provider makes get() create the value once, under a lock, and return that same
    // value afterwards. This is what makes the sync callable service a single instance per
    // component.
    this.provideSyncCallableSvcProvider = DoubleCheck.provider(ActivityModule_ProvideSyncCallableSvcFactory.create(builder.activityModule));
    this.provideDownloadMessageCallableProvider = DoubleCheck.provider(ActivityModule_ProvideDownloadMessageCallableFactory.create(builder.activityModule));
    // Deliberately left unwrapped. Each get() on this provider calls the parent's imageLoader()
    // again, so any caching of the loader depends on the parent, not on this component.
    this.imageLoaderProvider = new com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader(builder.gimbalApplicationComponent);
    // The proxy calls in the inject helpers read this field, not the builder. It must be set
    // before any inject helper runs, which the private constructor guarantees.
    this.activityModule = builder.activityModule;
    this.provideMapControllerProvider = DoubleCheck.provider(ActivityModule_ProvideMapControllerFactory.create(builder.activityModule));
    this.provideActivityHelperProvider = DoubleCheck.provider(ActivityModule_ProvideActivityHelperFactory.create(builder.activityModule));
    this.provideCheckRevisionTaskProvider = DoubleCheck.provider(ActivityModule_ProvideCheckRevisionTaskFactory.create(builder.activityModule));
    this.providePostLaunchTaskProvider = DoubleCheck.provider(ActivityModule_ProvidePostLaunchTaskFactory.create(builder.activityModule));
    // Wrapping the activity factory means every adapter factory receives the same Activity.
    // Without DoubleCheck, each adapter could receive whatever the module returns on that
    // particular call.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.provideMapLifecycleHelperProvider = DoubleCheck.provider(ActivityModule_ProvideMapLifecycleHelperFactory.create(builder.activityModule));
    this.provideScheduleAdapterProvider = DoubleCheck.provider(ActivityModule_ProvideScheduleAdapterFactory.create(builder.activityModule));
    this.provideDirectionsPluginProvider = DoubleCheck.provider(ActivityModule_ProvideDirectionsPluginFactory.create(builder.activityModule));
    this.provideMapSettingsProvider = DoubleCheck.provider(ActivityModule_ProvideMapSettingsFactory.create(builder.activityModule));
    this.provideMapStateDelegateProvider = DoubleCheck.provider(ActivityModule_ProvideMapStateDelegateFactory.create(builder.activityModule));
    this.provideChallengesDirectionsPluginProvider = DoubleCheck.provider(ActivityModule_ProvideChallengesDirectionsPluginFactory.create(builder.activityModule));
  }

  /**
   * Returns the parent's syncer unchanged. A null from the parent is turned into a
   * NullPointerException carrying the given message, so callers never see a null here.
   */
  @Override
  public AbstractContentSyncer contentSyncer() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.contentSyncer(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Passes through the parent's navigation manager. Many inject helpers read the parent the same
   * way, so a parent that returns null makes those injections throw as well, not just this
   * accessor.
   */
  @Override
  public NavigationManager navigationManager() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the loader now, unlike imageLoaderProvider, which performs the same parent lookup and
   * null check only when its get() is called.
   */
  @Override
  public ImageLoader imageLoader() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Also called internally by inject(WeatherFragment). The result is the same as reading the
   * parent directly, since both paths apply the same null check.
   */
  @Override
  public AmpLocationManager locationManager() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the parent's event service. Every calendar, schedule and event helper obtains its
   * event service from the parent in the same null-checked way.
   */
  @Override
  public EventService eventService() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The shared header factory from the parent. Adapters and fragments receive this value, and each
   * read asks the parent again rather than using a copy held here.
   */
  @Override
  public HeaderFactory getHeaderFactory() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The parent's static header manager, read fresh on every call, including the two reads made by
   * each menu fragment helper.
   */
  @Override
  public StaticHeaderManager getStaticHeaderManager() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * LoadingActivity receives twelve fields from the helper, including a fresh LoadingService and
   * the cached callables.
   */
  @Override
  public void inject(LoadingActivity loadingActivity) {  
    injectLoadingActivity(loadingActivity);
  }

  /**
   * Each injection creates a new MessageManager for the activity.
   */
  @Override
  public void inject(NotificationActivity notificationActivity) {  
    injectNotificationActivity(notificationActivity);
  }

  /**
   * Fills a HeaderFactory supplied by the caller. It has no effect on the parent's factory, which
   * getHeaderFactory() returns.
   */
  @Override
  public void inject(HeaderFactory headerFactory) {  
    injectHeaderFactory(headerFactory);
  }

  /**
   * Runs the same helper that getRegisterUser applies to new instances, so a caller-made
   * RegisterUser ends up with the same single HostProvider field set.
   */
  @Override
  public void inject(RegisterUser registerUser) {  
    injectRegisterUser(registerUser);
  }

  /**
   * Sets only the navigation manager on a caller-supplied MessageManager.
   */
  @Override
  public void inject(MessageManager messageManager) {  
    injectMessageManager(messageManager);
  }

  /**
   * The event manager receives a fresh ContentSyncer of its own, not the parent's content syncer.
   */
  @Override
  public void inject(EventManager eventManager) {  
    injectEventManager(eventManager);
  }

  /**
   * The caller's callable gets a new HostProvider and a new MessageManager. The cached callable
   * from the module is a separate object.
   */
  @Override
  public void inject(DownloadMessagesCallable downloadMessagesCallable) {  
    injectDownloadMessagesCallable(downloadMessagesCallable);
  }

  @Override
  public void inject(FriendMarkers friendMarkers) {  
    injectFriendMarkers(friendMarkers);
  }

  /**
   * Sets only the three AbstractLoadingService fields. The LoadingService overload below also sets
   * that class's own event service and host provider.
   */
  @Override
  public void inject(AbstractLoadingService abstractLoadingService) {  
    injectAbstractLoadingService(abstractLoadingService);
  }

  /**
   * The caller's SyncCallableService receives the parent's content syncer. The cached one from the
   * module is filled elsewhere, if at all.
   */
  @Override
  public void inject(SyncCallableService syncCallableService) {  
    injectSyncCallableService(syncCallableService);
  }

  /**
   * Five setters: the three base loading-service fields, then the LoadingService event service and
   * a second host provider.
   */
  @Override
  public void inject(LoadingService loadingService) {  
    injectLoadingService(loadingService);
  }

  @Override
  public void inject(SendLocationService sendLocationService) {  
    injectSendLocationService(sendLocationService);
  }

  /**
   * Injected inline rather than through a private helper. Two setters run: the parent's location
   * manager, then a WeatherHelper constructed fresh for every injection.
   */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.WeatherAlertService weatherAlertService) {
    // Fails with NullPointerException before the weather helper is set if the parent returns a
    // null location manager.
    com.zenvevia.amp.lib.weather.WeatherAlertService_MembersInjector.injectMLocationManager(weatherAlertService,
        Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    // A new WeatherHelper per call, so two alert services never share helper state through this
    // class.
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
    // Sets only the navigation manager on the application object.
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
    // Fills a caller-supplied AmpLocationManager with a HostProvider. The location manager the
    // parent returns elsewhere is a separate matter.
    injectAmpLocationManager(ampLocationManager);
  }

  @Override
  public void inject(CheckRevisionTask checkRevisionTask) {  
    // The task receives a fresh LoadingService, even though the cached CheckRevisionTask from the
    // module is what activities get.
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
   * The same two setters as injectContentSyncer, applied to a caller-supplied syncer.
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
   * LoadingActivity is the only target in this class that also receives the tasks API through a
   * setter.
   */
  @Override
  public TasksApi tasksApi() {  
    return Preconditions.checkNotNull(gimbalApplicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the cached controller. The first call, whether from here or from a BaseActivityHelper
   * injection, runs the module method, and later calls return that same instance.
   */
  @Override
  public MapController mapController() {  
    return provideMapControllerProvider.get();
  }

  /**
   * Fourteen setters through two injector classes; see injectAmpFragmentActivity for the instance
   * counts.
   */
  @Override
  public void inject(AmpFragmentActivity ampFragmentActivity) {  
    injectAmpFragmentActivity(ampFragmentActivity);
  }

  @Override
  public void inject(AMPListActivity ampListActivity) {  
    injectAMPListActivity(ampListActivity);
  }

  /**
   * Only the cached BaseActivityHelper is set.
   */
  @Override
  public void inject(AMPActivity ampActivity) {  
    injectAMPActivity(ampActivity);
  }

  /**
   * The helper, the location manager, a fresh FriendFinderManager and a fresh HostProvider.
   */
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
    // Fourteen setters, including a fresh LoadingService and SponsorService.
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
   * Fully qualified because it is a different class from the HomeActivity imported from
   * com.zenvevia.amp.lib. The "2" suffix on the helper keeps the two injector methods from colliding.
   */
  @Override
	public void inject(com.zenvevia.amp.lib.home.HomeActivity target) {
    // Sets only the helper and the navigation manager, with no ServiceManager or LoadingService.
    injectHomeActivity2(target);
  }

  @Override
	public void inject(AbstractParkingMapActivity target) {
    // Everything a map activity receives, plus a fresh ParkingService.
    injectAbstractParkingMapActivity(target);
  }

  @Override
	public void inject(TileMapActivity target) {
    injectTileMapActivity(target);
  }

  @Override
  public void inject(com.zenvevia.amp.lib.search.SearchActivity target) {
    // Only the helper is set, and it is the cached instance every other activity in this component
    // also receives.
    com.zenvevia.amp.lib.search.SearchActivity_MembersInjector.injectHelper(target, provideActivityHelperProvider.get());
  }

  /** The base AmpFragment injection gives the rest. */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.WeatherFragment target) {
    // Calls the component's own locationManager(), so the parent lookup and null check are the
    // same as everywhere else.
    com.zenvevia.amp.lib.weather.WeatherFragment_MembersInjector.injectLocationManager(target, locationManager());
    // The weather helper comes from a factory's singleton() rather than being constructed here,
    // unlike WeatherAlertService and BaseActivityHelper, which get new WeatherHelper objects.
    com.zenvevia.amp.lib.weather.WeatherFragment_MembersInjector.injectWeatherHelper(target,
        com.zenvevia.amp.lib.weather.WeatherFragment_WeatherActivityWeatherHelper_Factory.singleton());
  }

  /** The base AbstractMenuFragment injection gives the rest. */
  @Override
  public void inject(com.zenvevia.amp.lib.subscriptions.FilterEventsFragment target) {
    // Builds a topic adapter from the FilterEventsFragment factory bound to the cached Activity.
    // It fills the AmpAdapter fields through injectTopicArrayAdapter before handing the adapter to
    // the fragment.
    com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_MembersInjector.injectListAdapter(target, injectTopicArrayAdapter(
        com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_TopicArrayAdapter_Factory.newTopicArrayAdapter(activityProvider.get())));
    // Passes the deferred provider, so the fragment resolves the ImageLoader only when it calls
    // get().
    com.zenvevia.amp.lib.subscriptions.FilterEventsFragment_MembersInjector.injectProviderForImageLoader(target, imageLoaderProvider);
  }

  @Override
  public void inject(com.zenvevia.amp.lib.sync.SyncSettingsActivity target) {
    // Only the loading service is set, and it is a new LoadingService built for this activity.
    com.zenvevia.amp.lib.sync.SyncSettingsActivity_MembersInjector.injectLoadingService(target, getLoadingService());
  }

  /** The base AMPActivity injection has given the helper already. */
  @Override
  public void inject(com.zenvevia.amp.lib.weather.SevereWeatherActivity target) {
    // A new SponsorService for each activity injection.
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

  /**
   * Sets the helper and the navigation manager.
   */
  @Override
	public void inject(TutorialActivity target) {
    injectTutorialActivity(target);
  }

  /**
   * The same fourteen setters as AmpFragmentActivity, issued by a separate helper.
   */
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
    // Fourteen fragment-activity setters plus the parent's event service.
    injectAppDomainAccessManagementActivity(target);
  }

  @Override
	public void inject(BarcodeCaptureActivity target) {
    injectBarcodeCaptureActivity(target);
  }

  @Override
	public void inject(NotificationLandingActivity target) {
    // Fourteen fragment-activity setters plus a second helper setter that receives the same cached
    // helper.
    injectNotificationLandingActivity(target);
  }

  @Override
	public void inject(AmpFragment target) {
    // The six AmpFragment setters, with no subclass fields.
    injectAmpFragment(target);
  }

  @Override
	public void inject(ScorecardFragment target) {
    // Six base setters plus a host provider and a fresh RegisterUser.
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

  /**
   * Six AmpListFragment setters followed by four AbstractMenuFragment setters.
   */
  @Override
	public void inject(AbstractMenuFragment target) {
    injectAbstractMenuFragment(target);
  }

  /**
   * The same ten menu setters plus a new TourAdapter.
   */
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

  /**
   * The web view client is requested from the module twice, once for each injector.
   */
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
    // The navigation manager is set three times, each time read from the parent again.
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
    // The fragment receives the cached MapLifecycleHelper.
    injectGoogleMapFragment(target);
  }

  @Override
	public void inject(MessageInboxFragment target) {
    // Thirteen setters, including a message adapter and a separate formatter.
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
    // The fragment receives the cached DailyTabsFragment.ScheduleAdapter.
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
    // Sets only the static header manager on a caller-supplied MenuManager.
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
    // The three base adapter setters only.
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
    // Eight setters fill a caller-supplied helper. The cached helper from the module is a separate
    // object.
    injectBaseActivityHelper(target);
  }

  @Override
	public void inject(AmpWebViewClient target) {
    injectAmpWebViewClient(target);
  }

  @Override
	public void inject(MapLifecycleHelper target) {
    // Sixteen setters, building most map plugins fresh.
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
    // The same four setters as injectScheduleAdapter, applied to the DailyTabsFragment nested
    // adapter type.
    injectScheduleAdapter2(target);
  }

  @Override
	public void inject(SendDeviceIdTask target) {
    injectSendDeviceIdTask(target);
  }

  /**
   * Five setters: three AbstractLoadingService ones, then two LoadingService ones. Each host
   * provider setter receives its own new HostProvider, so one injection creates two HostProvider
   * objects. The event service read throws NullPointerException if the parent returns null, after
   * the first three setters have already run.
   */
  private LoadingService injectLoadingService(LoadingService loadingService) {
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(loadingService, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(loadingService, new HostProvider());
    AbstractLoadingService_MembersInjector.injectCallableSvc(loadingService, provideSyncCallableSvcProvider.get());
    LoadingService_MembersInjector.injectEventSvc(loadingService, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    LoadingService_MembersInjector.injectHostProvider(loadingService, new HostProvider());
    return loadingService;
  }

  /**
   * Twelve setters. The image loader arrives in two forms: the deferred imageLoaderProvider, and
   * the parent's ImageLoader read at this moment. New objects are a ServiceManager, a
   * HostProvider, a BillingManager, a SubmitStartupValues and a LoadingService with two more
   * HostProviders. The two callables are the cached shared ones.
   */
  private LoadingActivity injectLoadingActivity(LoadingActivity loadingActivity) {
    LoadingActivity_MembersInjector.injectServiceManager(loadingActivity, new ServiceManager());
    LoadingActivity_MembersInjector.injectMLocationManager(loadingActivity, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectNavManager(loadingActivity, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    // A new LoadingService for this activity alone, built and filled before the setter receives
    // it.
    LoadingActivity_MembersInjector.injectLoadingService(loadingActivity, getLoadingService());
    LoadingActivity_MembersInjector.injectHostProvider(loadingActivity, new HostProvider());
    LoadingActivity_MembersInjector.injectBillingManager(loadingActivity, new BillingManager());
    LoadingActivity_MembersInjector.injectCallableSvc(loadingActivity, provideSyncCallableSvcProvider.get());
    LoadingActivity_MembersInjector.injectDownloadMessageCallable(loadingActivity, provideDownloadMessageCallableProvider.get());
    LoadingActivity_MembersInjector.injectProviderForImageLoader(loadingActivity, imageLoaderProvider);
    // The immediate read of the loader. If the parent returns null, injection stops here with
    // NullPointerException, even though the deferred provider was already set one line earlier.
    LoadingActivity_MembersInjector.injectImageLoader(loadingActivity, Preconditions.checkNotNull(gimbalApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectTasksApi(loadingActivity, Preconditions.checkNotNull(gimbalApplicationComponent.tasksApi(), "Cannot return null from a non-@Nullable component method"));
    LoadingActivity_MembersInjector.injectSubmitValues(loadingActivity, new SubmitStartupValues());
    return loadingActivity;
  }

  /**
   * The web client comes from calling the module method directly on every injection, not through a
   * cached provider. Repeated injections may receive different clients, depending on the module.
   */
  private HeaderFactory injectHeaderFactory(HeaderFactory headerFactory) {
    HeaderFactory_MembersInjector.injectWebClient(headerFactory, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    HeaderFactory_MembersInjector.injectProviderForImageLoader(headerFactory, imageLoaderProvider);
    HeaderFactory_MembersInjector.injectNavManager(headerFactory, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return headerFactory;
  }

  /**
   * One setter, shared by inject(MessageManager) and getMessageManager, so both paths leave a
   * manager in the same state.
   */
  private MessageManager injectMessageManager(MessageManager messageManager) {
    MessageManager_MembersInjector.injectNavManager(messageManager, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return messageManager;
  }

  /**
   * A new MessageManager per injection. Two notification activities never share one through this
   * class.
   */
  private NotificationActivity injectNotificationActivity(NotificationActivity notificationActivity) {
    NotificationActivity_MembersInjector.injectMessageManager(notificationActivity, getMessageManager());
    return notificationActivity;
  }

  /**
   * One new HostProvider per RegisterUser.
   */
  private RegisterUser injectRegisterUser(RegisterUser registerUser) {
    RegisterUser_MembersInjector.injectHostProvider(registerUser, new HostProvider());
    return registerUser;
  }

  /**
   * Uses only the AbstractContentSyncer setters, giving a fresh ServiceToTableMap and a fresh
   * HttpAmpService. These are the same two fields that injectAbstractContentSyncer sets on
   * caller-supplied syncers.
   */
  private ContentSyncer injectContentSyncer(ContentSyncer contentSyncer) {
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(contentSyncer, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(contentSyncer, new HttpAmpService());
    return contentSyncer;
  }

  /**
   * Three setters. The content syncer here is a new one from getContentSyncer, distinct from the
   * parent's syncer that SyncCallableService receives, so nothing in this class links the two.
   */
  private EventManager injectEventManager(EventManager eventManager) {
    EventManager_MembersInjector.injectHostProvider(eventManager, new HostProvider());
    EventManager_MembersInjector.injectFactory(eventManager, new Factory());
    EventManager_MembersInjector.injectSyncer(eventManager, getContentSyncer());
    return eventManager;
  }

  /**
   * Two setters: a new HostProvider and a new MessageManager for each callable passed in.
   */
  private DownloadMessagesCallable injectDownloadMessagesCallable(DownloadMessagesCallable instance) {  
    DownloadMessagesCallable_MembersInjector.injectHostProvider(instance, new HostProvider());
    DownloadMessagesCallable_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }

  
  /**
   * Only the deferred image loader provider is set.
   */
  private FriendMarkers injectFriendMarkers(FriendMarkers instance) {  
    FriendMarkers_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * The first three setters of injectLoadingService, without the LoadingService-specific event
   * service and second host provider.
   */
  private AbstractLoadingService injectAbstractLoadingService(AbstractLoadingService instance) {  
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    return instance;
  }

  
  /**
   * One setter, with the parent's content syncer checked for null.
   */
  private SyncCallableService injectSyncCallableService(SyncCallableService instance) {  
    SyncCallableService_MembersInjector.injectContentSyncer(instance, Preconditions.checkNotNull(gimbalApplicationComponent.contentSyncer(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * One setter, with the parent's location manager checked for null.
   */
  private SendLocationService injectSendLocationService(SendLocationService instance) {  
    SendLocationService_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * One setter, with a new HttpAmpService per downloader.
   */
  private AmpImageDownloader injectAmpImageDownloader(AmpImageDownloader instance) {  
    AmpImageDownloader_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * The setter is named injectHost and receives a new HostProvider on each injection.
   */
  private SubmitFormTask injectSubmitFormTask(SubmitFormTask instance) {  
    SubmitFormTask_MembersInjector.injectHost(instance, new HostProvider());
    return instance;
  }

  /**
   * One setter, with the parent's navigation manager, through a setter named
   * injectInjectedNavManager.
   */
  private LibraryApplication injectLibraryApplication(LibraryApplication instance) {  
    LibraryApplication_MembersInjector.injectInjectedNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Two setters. Each formatter carries its own BillingManager, so every adapter helper that calls
   * getAdapterFormatter also creates one BillingManager.
   */
  private AdapterFormatter injectAdapterFormatter(AdapterFormatter instance) {  
    AdapterFormatter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AdapterFormatter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * A new HostProvider and a new MessageManager per receiver.
   */
  private MessageReceiver injectMessageReceiver(MessageReceiver instance) {  
    MessageReceiver_MembersInjector.injectHostProvider(instance, new HostProvider());
    MessageReceiver_MembersInjector.injectMessageManager(instance, getMessageManager());
    return instance;
  }

  
  /**
   * The parent's location manager and a new HostProvider.
   */
  private FriendFinderService injectFriendFinderService(FriendFinderService instance) {  
    FriendFinderService_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    FriendFinderService_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * Only a new HostProvider is set on the instance passed in.
   */
  private AmpLocationManager injectAmpLocationManager(AmpLocationManager instance) {  
    AmpLocationManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

/**
 * The task gets its own LoadingService, which carries two new HostProviders and the cached
 * SyncCallableService.
 */
private CheckRevisionTask injectCheckRevisionTask(CheckRevisionTask instance) {  
    CheckRevisionTask_MembersInjector.injectLoadingService(instance, getLoadingService());
    return instance;
}

  /**
   * A new HostProvider, then the parent's navigation manager. If the parent returns null, the host
   * provider is already set when the NullPointerException is thrown.
   */
  private ParkingService injectParkingService(ParkingService instance) {  
    ParkingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    ParkingService_MembersInjector.injectInjectedNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the parent's location manager is set.
   */
  private CustomMapSource injectCustomMapSource(CustomMapSource instance) {  
    CustomMapSource_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Three setters: the parent's event service, a new BillingManager and a new HostProvider.
   */
  private NavigationManagerImpl injectNavigationManagerImpl(NavigationManagerImpl instance) {  
    NavigationManagerImpl_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    NavigationManagerImpl_MembersInjector.injectBillingManager(instance, new BillingManager());
    NavigationManagerImpl_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  
  /**
   * The same two fresh objects as injectContentSyncer, applied to a caller-supplied syncer.
   */
  private AbstractContentSyncer injectAbstractContentSyncer(AbstractContentSyncer instance) {  
    AbstractContentSyncer_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    AbstractContentSyncer_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * Three setters. Because getSponsorService runs on most fragment and activity injections, each
   * of those injections also creates one HostProvider here.
   */
  private SponsorService injectSponsorService(SponsorService instance) {  
    SponsorService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorService_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    SponsorService_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * One setter, with the parent's navigation manager.
   */
  private InitializeBeacons injectInitializeBeacons(InitializeBeacons instance) {  
    InitializeBeacons_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new MessageManager and the parent's navigation manager.
   */
  private PushListenerService injectPushListenerService(PushListenerService instance) {  
    PushListenerService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PushListenerService_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new HttpAmpService per ImageFinder.
   */
  private ImageFinder injectImageFinder(ImageFinder instance) {  
    ImageFinder_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  /**
   * A new HttpAmpService per ImageManager.
   */
  private ImageManager injectImageManager(ImageManager instance) {  
    ImageManager_MembersInjector.injectHttpAmpService(instance, new HttpAmpService());
    return instance;
  }

  
  /**
   * Fourteen setters: three through HomeActivity_MembersInjector, then eleven through
   * AmpFragmentActivity_MembersInjector. ServiceManager is set once by each injector, so two
   * separate ServiceManagers are created. Each call also builds one LoadingService, one
   * SponsorService, one HostProvider, one BillingManager and one Factory. The helper, revision
   * task, post-launch task and both callables are the cached ones.
   */
  private AmpFragmentActivity injectAmpFragmentActivity(AmpFragmentActivity instance) {  
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Two setters: a new ServiceManager and the cached helper.
   */
  private AMPListActivity injectAMPListActivity(AMPListActivity instance) {  
    AMPListActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AMPListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }

  
  /**
   * Only the cached helper. Several other activity helpers begin with this same setter.
   */
  private AMPActivity injectAMPActivity(AMPActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }

  
  /**
   * One new HostProvider per manager. getFriendFinderManager runs this helper on every manager it
   * creates.
   */
  private FriendFinderManager injectFriendFinderManager(FriendFinderManager instance) {  
    FriendFinderManager_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  
  /**
   * Four setters: the cached helper, the parent's location manager, a fresh FriendFinderManager
   * and a new HostProvider.
   */
  private AmpMapActivity injectAmpMapActivity(AmpMapActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpMapActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpMapActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    AmpMapActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * The two AMPListActivity setters, then a menu adapter from a direct module call and the
   * parent's navigation manager.
   */
  private LocationsActivity injectLocationsActivity(LocationsActivity instance) {  
    AMPListActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AMPListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    LocationsActivity_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    LocationsActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  
  /**
   * Fourteen setters. Counting HostProviders: two inside the new LoadingService, one inside the
   * new SponsorService, and one set directly, so four per injection. The navigation manager is
   * read from the parent twice, once for each injector.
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
    MainActivity_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    MainActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Five setters and no helper. The friend finder manager and sponsor service are both new, and
   * the navigation manager comes from the parent.
   */
  private MainLegacyTabsActivity injectMainLegacyTabsActivity(MainLegacyTabsActivity instance) {
    MainLegacyTabsActivity_MembersInjector.injectFactory(instance, new Factory());
    MainLegacyTabsActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    MainLegacyTabsActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    MainLegacyTabsActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    MainLegacyTabsActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  
  /**
   * The three HomeActivity setters: a new ServiceManager, a new LoadingService and the parent's
   * navigation manager.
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
      // Uses the AMPActivity helper setter, then the home package's navigation manager setter.
      // Unlike the other HomeActivity, it receives no ServiceManager or LoadingService.
      AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
      com.zenvevia.amp.lib.home.HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
  }

  
  /**
   * The same four setters as injectAmpMapActivity, then a fresh ParkingService that carries its
   * own HostProvider.
   */
  private AbstractParkingMapActivity injectAbstractParkingMapActivity(AbstractParkingMapActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpMapActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpMapActivity_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    AmpMapActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AbstractParkingMapActivity_MembersInjector.injectParkingService(instance, getParkingService());
    return instance;
  }

  
  /**
   * The cached helper and a new SponsorService.
   */
  private TileMapActivity injectTileMapActivity(TileMapActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    TileMapActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * Only the cached helper, set through the expandable-list activity's own setter.
   */
  private AMPExpandableListActivity injectAMPExpandableListActivity(AMPExpandableListActivity instance) {  
    AMPExpandableListActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    return instance;
  }

  
  /**
   * Only the parent's navigation manager.
   */
  private NotificationActivity2 injectNotificationActivity2(NotificationActivity2 instance) {  
    NotificationActivity2_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  
  /**
   * The cached helper, then the parent's navigation manager.
   */
  private TutorialActivity injectTutorialActivity(TutorialActivity instance) {  
    AMPActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    TutorialActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  
  /**
   * The same fourteen-setter sequence as injectAmpFragmentActivity, written out separately. A
   * change made in one of the two helpers does not carry over to the other.
   */
  private ToggleMenuActivity injectToggleMenuActivity(ToggleMenuActivity instance) {  
    HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
    HomeActivity_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, provideDownloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

    /**
     * Two setters: the parent's navigation manager and a new SponsorService.
     */
    private FullScreenSponsorActivity injectFullScreenSponsorActivity(
            FullScreenSponsorActivity instance) {
        FullScreenSponsorActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        FullScreenSponsorActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
        return instance;
    }

    /**
     * The fourteen fragment-activity setters, then the parent's event service as a fifteenth
     * value. A null from the parent on that last read throws after everything else is already set.
     */
    private AppDomainAccessManagementActivity injectAppDomainAccessManagementActivity(
            AppDomainAccessManagementActivity instance) {
        HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
        HomeActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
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
                Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
        AppDomainAccessManagementActivity_MembersInjector.injectEventManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the parent's navigation manager.
     */
    private BarcodeCaptureActivity injectBarcodeCaptureActivity(BarcodeCaptureActivity instance) {
        BarcodeCaptureActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The fourteen fragment-activity setters, then the activity's own helper setter. Both helper
     * setters receive the same cached BaseActivityHelper, since DoubleCheck returns one instance.
     */
    private NotificationLandingActivity injectNotificationLandingActivity(
            NotificationLandingActivity instance) {
        HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
        HomeActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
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
                Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
        NotificationLandingActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
        return instance;
    }

    /**
     * The six setters that every fragment helper using AmpFragment_MembersInjector repeats at its
     * start. Those helpers copy these calls instead of calling this method, so a new AmpFragment
     * field must be added to each of them separately.
     */
    private AmpFragment injectAmpFragment(AmpFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        // A direct module call per injection, not a cached provider, so different fragments may
        // hold different web view clients.
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Six base setters, then a new HostProvider and a new RegisterUser whose own HostProvider is
     * also new.
     */
    private ScorecardFragment injectScorecardFragment(ScorecardFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        ScorecardFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
        ScorecardFragment_MembersInjector.injectRegisterUser(instance, getRegisterUser());
        return instance;
    }

    /**
     * Only the six AmpFragment setters. The helpers for both profile fragment types repeat the
     * same six.
     */
    private AbstractProfileFragment injectAbstractProfileFragment(AbstractProfileFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Six base setters plus the parent's event service.
     */
    private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        CalendarFragment_MembersInjector.injectEventSvc(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Six base setters, an image menu adapter from a direct module call, and a new BillingManager.
     */
    private GridMenuFragment injectGridMenuFragment(GridMenuFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        GridMenuFragment_MembersInjector.injectAdapter(instance,
                ActivityModule_ProvideImageMenuAdapterFactory.proxyProvideImageMenuAdapter(activityModule));
        GridMenuFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        return instance;
    }

    /**
     * Six base setters plus the parent's location manager through a setter named injectLocMan.
     */
    private ArMapFragment injectArMapFragment(ArMapFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        ArMapFragment_MembersInjector.injectLocMan(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Three AmpAdapter setters plus the deferred image loader provider.
     */
    private GalleryAdapter injectGalleryAdapter(GalleryAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        GalleryAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        return instance;
    }

    /**
     * Six base setters, then a gallery adapter built for this fragment alone and bound to the
     * cached Activity.
     */
    private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        GalleryFragment_MembersInjector.injectAdapter(instance, getGalleryAdapter());
        return instance;
    }

    /**
     * Six base setters plus a menu manager from a direct module call.
     */
    private PageFragment injectPageFragment(PageFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        return instance;
    }

    /**
     * The PageFragment sequence plus a second image loader setter. Both image loader setters
     * receive the same imageLoaderProvider object.
     */
    private LocalRssFragment injectLocalRssFragment(LocalRssFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        LocalRssFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        return instance;
    }

    /**
     * The PageFragment sequence plus the parent's event service.
     */
    private EventFragment injectEventFragment(EventFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        EventFragment_MembersInjector.injectEventSvc(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

  
  /**
   * Three AmpAdapter setters plus the tile adapter's BillingManager, so one injection creates two
   * BillingManagers: one inside the formatter and one set directly.
   */
  @SuppressWarnings("unused")
  private StaggeredTileAdapter injectStaggeredTileAdapter(StaggeredTileAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  
  /**
   * Six base setters, a module menu manager, and a new staggered tile adapter bound to the cached
   * Activity.
   */
  @SuppressWarnings("unused")
  private StaggeredTileFragment injectStaggeredTileFragment(StaggeredTileFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    StaggeredTileFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    StaggeredTileFragment_MembersInjector.injectAdapter(instance, getStaggeredTileAdapter());
    return instance;
  }

  
  /**
   * Ten setters: six AmpListFragment setters, then four AbstractMenuFragment setters. The header
   * factory and static header manager are each read from the parent twice, once per injector, and
   * both reads are null-checked.
   */
  @SuppressWarnings("unused")
  private AbstractMenuFragment injectAbstractMenuFragment(AbstractMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  
  /**
   * Three AmpAdapter setters, then the parent's location manager and navigation manager.
   */
  @SuppressWarnings("unused")
  private TourFragment.TourAdapter injectTourAdapter(TourFragment.TourAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    TourFragment_TourAdapter_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    TourFragment_TourAdapter_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  
  /**
   * The ten menu-fragment setters, then a new TourAdapter bound to the cached Activity.
   */
  @SuppressWarnings("unused")
  private TourFragment injectTourFragment(TourFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    TourFragment_MembersInjector.injectAdapter(instance, getTourAdapter());
    return instance;
  }

  
  /**
   * The ten menu-fragment setters plus a new HostProvider.
   */
  @SuppressWarnings("unused")
  private LocalRssMenuFragment injectLocalRssMenuFragment(LocalRssMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    LocalRssMenuFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  
  /**
   * The ten menu-fragment setters plus the deferred image loader provider.
   */
  @SuppressWarnings("unused")
  private RotatingImageMenuFragment injectRotatingImageMenuFragment(RotatingImageMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    RotatingImageMenuFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  
  /**
   * Fourteen setters. After the ten menu-fragment setters come a HostProvider, the parent's event
   * service, and the two cached callables shared with the activities.
   */
  @SuppressWarnings("unused")
  private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    SubscribeFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectCallableSvc(instance, this.provideSyncCallableSvcProvider.get());
    SubscribeFragment_MembersInjector.injectDownloadMessageCallable(instance, this.provideDownloadMessageCallableProvider.get());
    return instance;
  }

  
  /**
   * Seven setters. The web view client is requested from the module twice, so the AmpFragment
   * setter and the UrlFragment setter may receive different clients if the module builds a new one
   * per call.
   */
  @SuppressWarnings("unused")
  private UrlFragment injectUrlFragment(UrlFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    UrlFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    return instance;
  }

  
  /**
   * The ten menu-fragment setters plus a second navigation manager read.
   */
  @SuppressWarnings("unused")
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    MenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  
  /**
   * Three AmpAdapter setters plus the deferred image loader provider.
   */
  @SuppressWarnings("unused")
  private FavoritableMenuFragment.FavoritableMenuAdapter injectFavoritableMenuAdapter(FavoritableMenuFragment.FavoritableMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  
  /**
   * Thirteen setters. The navigation manager is read from the parent three times, through the
   * AmpListFragment, MenuFragment and FavoritableMenuFragment setters, and each read is
   * null-checked separately.
   */
  @SuppressWarnings("unused")
  private FavoritableMenuFragment injectFavoritableMenuFragment(FavoritableMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    MenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    FavoritableMenuFragment_MembersInjector.injectAdapter(instance, getFavoritableMenuAdapter());
    FavoritableMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

	/**
	 * Six base setters, then the web client again from a second module call, the same image loader
	 * provider, and a new Factory.
	 */
	private ChallengeInstructionsFragment injectChallengeInstructionsFragment(ChallengeInstructionsFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		ChallengeInstructionsFragment_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		ChallengeInstructionsFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		ChallengeInstructionsFragment_MembersInjector.injectFactory(instance, new Factory());
		return instance;
	}

	/**
	 * Only the three AmpAdapter setters, including a new formatter.
	 */
	private ChallengeDetailMenuAdapter injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Six base setters, a second module web client, a new challenge detail adapter bound to the
	 * cached Activity, and a new Factory.
	 */
	private ChallengeObjectiveDetailFragment injectChallengeObjectiveDetailFragment(ChallengeObjectiveDetailFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		ChallengeObjectiveDetailFragment_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		ChallengeObjectiveDetailFragment_MembersInjector.injectAdapter(instance, getChallengeDetailMenuAdapter());
		ChallengeObjectiveDetailFragment_MembersInjector.injectFactory(instance, new Factory());
		return instance;
	}

	/**
	 * Only the six AmpFragment setters.
	 */
	private ChallengeObjectiveTriviaListFragment injectChallengeObjectiveTriviaListFragment(ChallengeObjectiveTriviaListFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * Six AmpListFragment setters, then the location manager, a fresh FriendFinderManager, a
	 * HostProvider and the navigation manager again.
	 */
	private FriendFinderFragment injectFriendFinderFragment(FriendFinderFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		FriendFinderFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
		FriendFinderFragment_MembersInjector.injectFfManager(instance, getFriendFinderManager());
		FriendFinderFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
		FriendFinderFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * Three expandable-list setters, then five accordion setters. The static header manager is
	 * read twice, and the formatter is new.
	 */
	private AccordionMenuFragment injectAccordionMenuFragment(AccordionMenuFragment instance) {
		AmpExpandableListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpExpandableListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AccordionMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		AccordionMenuFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

	/**
	 * Three AmpAdapter setters.
	 */
	private NearestLocationFragment.NearestLocationAdapter injectNearestLocationAdapter(NearestLocationFragment.NearestLocationAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Thirteen setters: the ten menu-fragment setters, then a new nearest location adapter, the
	 * location manager and a second navigation manager read.
	 */
	private NearestLocationFragment injectNearestLocationFragment(NearestLocationFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
		AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		NearestLocationFragment_MembersInjector.injectAdapter(instance, getNearestLocationAdapter());
		NearestLocationFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
		NearestLocationFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * Three AmpAdapter setters.
	 */
	private NearestLocationMenuFragment.NearestLocationMenuAdapter injectNearestLocationMenuAdapter(NearestLocationMenuFragment.NearestLocationMenuAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Twelve setters: the ten menu-fragment setters, then a new nearest location menu adapter and
	 * the navigation manager again.
	 */
	private NearestLocationMenuFragment injectNearestLocationMenuFragment(NearestLocationMenuFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
		AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		NearestLocationMenuFragment_MembersInjector.injectAdapter(instance, getNearestLocationMenuAdapter());
		NearestLocationMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * Six AmpListFragment setters plus the navigation manager and the image loader provider.
	 */
	private SlideMenuFragment injectSlideMenuFragment(SlideMenuFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		SlideMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		SlideMenuFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

	/**
	 * Six base setters plus the cached MapLifecycleHelper. The first GoogleMapFragment injected
	 * through this component triggers the module's lifecycle helper method.
	 */
	private GoogleMapFragment injectGoogleMapFragment(GoogleMapFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		GoogleMapFragment_MembersInjector.injectLifecycleHelper(instance, provideMapLifecycleHelperProvider.get());
		return instance;
	}

	/**
	 * Each setter casts the Object argument to AmpAdapter, so a non-AmpAdapter value throws
	 * ClassCastException on the first setter, before any field is set.
	 */
	private Object injectMessageAdapter(Object instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory((AmpAdapter) instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient((AmpAdapter) instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter((AmpAdapter) instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Thirteen setters. The fragment ends up with two separate AdapterFormatters: one inside the
	 * new message adapter and one set directly by the last setter.
	 */
	private MessageInboxFragment injectMessageInboxFragment(MessageInboxFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
		AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		MessageInboxFragment_MembersInjector.injectMessageManager(instance, getMessageManager());
		MessageInboxFragment_MembersInjector.injectAdapter(instance, getMessageAdapter());
		MessageInboxFragment_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Only the deferred image loader provider.
	 */
	private PostcardManager injectPostcardManager(PostcardManager instance) {
		PostcardManager_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

    /**
     * Six base setters plus a new PostcardManager.
     */
    private PostcardFragment injectPostcardFragment(PostcardFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        PostcardFragment_MembersInjector.injectPostcardManager(instance, getPostcardManager());
        return instance;
    }

    /**
     * Three setters: a new BillingManager, the static header manager and the navigation manager.
     */
    private AmpExpandableListFragment injectAmpExpandableListFragment(AmpExpandableListFragment instance) {
        AmpExpandableListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpExpandableListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the six AmpListFragment setters.
     */
    private TwitterFragment injectTwitterFragment(TwitterFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        return instance;
    }

    /**
     * The six setters every list-fragment helper repeats at its start, with a new BillingManager
     * and a new Factory each time.
     */
    private AmpListFragment injectAmpListFragment(AmpListFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        return instance;
    }

    /**
     * Three AmpAdapter setters.
     */
    private MultipleDaysFragment.MultipleDaysAdapter injectMultipleDaysAdapter(MultipleDaysFragment.MultipleDaysAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        return instance;
    }

    /**
     * Ten setters. After the six list setters come the event service and a new adapter, then the
     * static header manager and header factory again through this fragment's own setters, named as
     * they stand.
     */
    private MultipleDaysFragment injectMultipleDaysFragment(MultipleDaysFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        MultipleDaysFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        MultipleDaysFragment_MembersInjector.injectAdapter(instance, getMultipleDaysAdapter());
        MultipleDaysFragment_MembersInjector.injectStaticHEaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        MultipleDaysFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the six AmpFragment setters.
     */
    private PbnProfileFragment injectPbnProfileFragment(PbnProfileFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the six AmpFragment setters.
     */
    private ProfilePostModFragment injectProfilePostModFragment(ProfilePostModFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Three AmpAdapter setters plus the parent's event service through the abstract schedule
     * adapter setter.
     */
    private ScheduleAdapter injectScheduleAdapter(ScheduleAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Eleven setters. The fragment holds two adapters: a new ScheduleAdapter and a bookmark
     * adapter from a direct module call. The static header manager is read twice.
     */
    private AbstractScheduleFragment injectAbstractScheduleFragment(AbstractScheduleFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The eleven schedule-fragment setters plus a second event service read through the
     * DayEventFragment setter.
     */
    private DayEventFragment injectDayEventFragment(DayEventFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        DayEventFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The same eleven setters as injectAbstractScheduleFragment.
     */
    private ScheduleFragment injectScheduleFragment(ScheduleFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The ten menu-fragment setters plus the navigation manager and event service.
     */
    private MixedMenuFragment injectMixedMenuFragment(MixedMenuFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        MixedMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        MixedMenuFragment_MembersInjector.injectEventService(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Twelve setters. The schedule adapter comes from the cached provider, so every
     * DailyTabsFragment injected by one component shares that adapter, while the schedule
     * fragments above each get a new one.
     */
    private DailyTabsFragment injectDailyTabsFragment(DailyTabsFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        DailyTabsFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        DailyTabsFragment_MembersInjector.injectScheduleAdapter(instance, provideScheduleAdapterProvider.get());
        return instance;
    }

  /**
   * Six base setters plus a module menu manager.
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

  /**
   * Eight setters: six list setters, a module menu adapter, and a new HostProvider.
   */
  private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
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
    SurveyFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    SurveyFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * Eight setters. getSponsorService runs twice, so the fragment's base and subclass sponsor
   * setters receive two separate SponsorService objects.
   */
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
    ToggleMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToggleMenuFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * Nine setters: six base setters, a second module web client, the same image loader provider and
   * a new Factory.
   */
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
    ChallengeCompletionFragment_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    ChallengeCompletionFragment_MembersInjector.injectProviderForImageLoader(
        instance, imageLoaderProvider);
    ChallengeCompletionFragment_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }

  /**
   * Casts the Object argument to AmpAdapter for each of the three setters. Both FilterRSSFragment
   * and FilterEventsFragment rely on this, so their adapters must be AmpAdapter instances.
   */
  private Object injectTopicArrayAdapter(Object instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        (AmpAdapter) instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient((AmpAdapter) instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter((AmpAdapter) instance, getAdapterFormatter());
    return instance;
  }

  /**
   * Twelve setters. After the ten menu-fragment setters come a new topic adapter bound to the
   * cached Activity and the image loader provider.
   */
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
    FilterRSSFragment_MembersInjector.injectListAdapter(instance, getTopicArrayAdapter());
    FilterRSSFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * The ten menu-fragment setters plus a second navigation manager read.
   */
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
    CarouselMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Six base setters plus a module menu manager.
   */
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
    NavigationMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  /**
   * Three AmpAdapter setters plus a BillingManager through the tile adapter setter.
   */
  private BadgesAdapter injectBadgesAdapter(BadgesAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * Six base setters, a module menu manager, and a new badges adapter bound to the cached
   * Activity.
   */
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
    ISCBadgesFragment_MembersInjector.injectAdapter(instance, getBadgesAdapter());
    return instance;
  }

  /**
   * Only the parent's static header manager.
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
   * Only the parent's navigation manager.
   */
  private AmpMapView injectAmpMapView(AmpMapView instance) {
    AmpMapView_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The parent's location manager and a new GpsMapDebugPlugin for each delegate injected.
   */
  private MapStateDelegate injectMapStateDelegate(MapStateDelegate instance) {
    MapStateDelegate_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    MapStateDelegate_MembersInjector.injectDebugPlugin(instance, new GpsMapDebugPlugin());
    return instance;
  }

  /**
   * Only the parent's navigation manager.
   */
  private ChallengeObjectiveMenuAdapter injectChallengeObjectiveMenuAdapter(
      ChallengeObjectiveMenuAdapter instance) {
    ChallengeObjectiveMenuAdapter_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A fresh ParkingService, then the parent's navigation manager.
   */
  private AdvancedParkingMapPlugin injectAdvancedParkingMapPlugin(
      AdvancedParkingMapPlugin instance) {
    AdvancedParkingMapPlugin_MembersInjector.injectParkingService(instance, getParkingService());
    AdvancedParkingMapPlugin_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the parent's location manager.
   */
  private LocationDelegate injectLocationDelegate(LocationDelegate instance) {
    LocationDelegate_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the parent's location manager.
   */
  private KindleMapController injectKindleMapController(KindleMapController instance) {
    KindleMapController_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A fresh FriendFinderManager and fresh FriendMarkers per plugin.
   */
  private FriendFinderPlugin injectFriendFinderPlugin(FriendFinderPlugin instance) {
    FriendFinderPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    FriendFinderPlugin_MembersInjector.injectFriendMarkers(instance, getFriendMarkers());
    return instance;
  }

  /**
   * Five setters: three ToolbarPlugin setters, then the location manager read again and the cached
   * directions plugin. The friend finder manager is new for each injection.
   */
  private DirectionToolbarPlugin injectDirectionToolbarPlugin(DirectionToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DirectionToolbarPlugin_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(
        instance, provideDirectionsPluginProvider.get());
    return instance;
  }

  /**
   * The deferred image loader provider, then the navigation manager.
   */
  private StaticHeaderManager injectStaticHeaderManager(StaticHeaderManager instance) {
    StaticHeaderManager_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    StaticHeaderManager_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            gimbalApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three setters every adapter helper begins with: the header factory, a module web client
   * and a new formatter.
   */
  private AmpAdapter injectAmpAdapter(AmpAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * Three base setters plus the image loader provider and a BillingManager, which is separate from
   * the one inside the new formatter.
   */
  private ImageMenuAdapter injectImageMenuAdapter(ImageMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    ImageMenuAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    ImageMenuAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * Three base setters plus a new BillingManager.
   */
  private AbstractTileAdapter injectAbstractTileAdapter(AbstractTileAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }

  /**
   * Four setters. The cached callable service is shared, while the map, host provider and sponsor
   * service are new.
   */
  private SponsorLoadingService injectSponsorLoadingService(SponsorLoadingService instance) {
    SponsorLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    SponsorLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    SponsorLoadingService_MembersInjector.injectHostProvider(instance, new HostProvider());
    SponsorLoadingService_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * Four setters. The cached sync and download-message callables are shared, and the
   * MessageManager is new.
   */
  private PostLoadingService injectPostLoadingService(PostLoadingService instance) {
    PostLoadingService_MembersInjector.injectServiceToTableMap(instance, new ServiceToTableMap());
    PostLoadingService_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
    PostLoadingService_MembersInjector.injectMessageManager(instance, getMessageManager());
    PostLoadingService_MembersInjector.injectDownloadMessagesCallable(instance, provideDownloadMessageCallableProvider.get());
    return instance;
  }

  /**
   * Four setters, each on a freshly built object. One injection creates four HostProviders: one in
   * the FriendFinderManager, one in the SponsorService, one in the SponsorLoadingService, and one
   * in the sponsor service nested inside that loading service.
   */
  private PostLaunchTask injectPostLaunchTask(PostLaunchTask instance) {
    PostLaunchTask_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    PostLaunchTask_MembersInjector.injectSponsorService(instance, getSponsorService());
    PostLaunchTask_MembersInjector.injectSponsorLoadingService(instance, getSponsorLoadingService());
    PostLaunchTask_MembersInjector.injectPostLoadingService(instance, getPostLoadingService());
    return instance;
  }

  /**
   * Eight setters. The map controller is the cached one, and the WeatherHelper, ServiceManager,
   * MessageManager and Factory are new per helper injected.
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
   * The parent's location manager and navigation manager.
   */
  private AmpWebViewClient injectAmpWebViewClient(AmpWebViewClient instance) {
    AmpWebViewClient_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpWebViewClient_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the parent's navigation manager.
   */
  private TourPlugin injectTourPlugin(TourPlugin instance) {
    TourPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Three setters, with the friend finder manager new for each plugin.
   */
  private ToolbarPlugin injectToolbarPlugin(ToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new CustomMapSource, then the image loader provider.
   */
  private MyLocationDelegate injectMyLocationDelegate(MyLocationDelegate instance) {
    MyLocationDelegate_MembersInjector.injectMapSource(instance, getCustomMapSource());
    MyLocationDelegate_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * A new KmlUiManager, then the parent's navigation manager.
   */
  private KmlPlugin injectKmlPlugin(KmlPlugin instance) {
    KmlPlugin_MembersInjector.injectGisUiManager(instance, new KmlUiManager());
    KmlPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the parent's navigation manager.
   */
  private MarkerCardPlugin injectMarkerCardPlugin(MarkerCardPlugin instance) {
    MarkerCardPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sixteen setters. The map settings and state delegate are cached. The drop pin, action buttons,
   * challenges tour and debug plugins are constructed with new and get no member injection here.
   * The toolbar plugin and friend finder plugin each build their own FriendFinderManager, so one
   * injection creates two.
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
   * Three ToolbarPlugin setters, then the location manager read again and the cached challenges
   * directions plugin.
   */
  private ChallengesDirectionToolbarPlugin injectChallengesDirectionToolbarPlugin(ChallengesDirectionToolbarPlugin instance) {
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ToolbarPlugin_MembersInjector.injectFfManager(instance, getFriendFinderManager());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ChallengesDirectionToolbarPlugin_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    ChallengesDirectionToolbarPlugin_MembersInjector.injectDirectionsPlugin(instance, provideChallengesDirectionsPluginProvider.get());
    return instance;
  }

  /**
   * The navigation manager is set twice, through the AmpMapView and ParkingMapView setters, and
   * each read is null-checked.
   */
  private ParkingMapView injectParkingMapView(ParkingMapView instance) {
    AmpMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    ParkingMapView_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Named with a 2 to sit beside injectScheduleAdapter. It runs the same four setters for the
   * DailyTabsFragment nested adapter type.
   */
  private DailyTabsFragment.ScheduleAdapter injectScheduleAdapter2(DailyTabsFragment.ScheduleAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only a new HostProvider.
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
   * Adapts the parent's imageLoader() to Provider<ImageLoader> with no cache, so every get() asks
   * the parent again.
   */
  private static class com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader implements Provider<ImageLoader> {
    /**
     * Fixed at construction, so the provider always reads the component it was built from.
     */
    private final GimbalApplicationComponent gimbalApplicationComponent;

    com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader(GimbalApplicationComponent gimbalApplicationComponent) {
      this.gimbalApplicationComponent = gimbalApplicationComponent;
    }

    /**
     * Throws NullPointerException with the given message if the parent returns null at the moment
     * get() is called.
     */
    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(gimbalApplicationComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs. Both setters return this, so calls can be chained, and
   * build() checks that both were set.
   */
  public static final class Builder {
    /**
     * Stays null until activityModule() is called, and build() refuses to proceed while it is
     * null.
     */
    private ActivityModule activityModule;

    /**
     * Stays null until gimbalApplicationComponent() is called, and build() checks it second.
     */
    private GimbalApplicationComponent gimbalApplicationComponent;

    /**
     * Private, so a Builder comes only from DaggerGimbalActivityComponent.builder().
     */
    private Builder() {
      
    }

    /**
     * Checks the module first, then the parent. With neither set, the exception names
     * ActivityModule, and the parent check is never reached.
     */
    public GimbalActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (gimbalApplicationComponent == null) {
        throw new IllegalStateException(GimbalApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Passes this builder to the private constructor, whose initialize reads both fields.
      return new DaggerGimbalActivityComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException. A second call replaces the first module, and
     * build() uses the last one set.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Rejects null at once with NullPointerException. A later call replaces the stored parent
     * component.
     */
    public Builder gimbalApplicationComponent(GimbalApplicationComponent gimbalApplicationComponent) {
      this.gimbalApplicationComponent = Preconditions.checkNotNull(gimbalApplicationComponent);
      return this;
    }
  }
}
