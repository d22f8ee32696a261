/*
 * Declares the activity-level Dagger graph: bindings come from ActivityModule and AdaptersModule,
 * and app-wide ones come from an ApplicationComponent instance given as its dependency. Each
 * inject overload is a members-injection entry point: an activity, fragment, adapter, view, task
 * or helper passes itself in, and Dagger fills that type's @Inject fields from this graph. Java
 * picks the overload by the argument's declared type, so that type decides which fields get
 * filled. The mapController provision hands out the activity's single MapController, and the
 * lib.home HomeActivity is written fully qualified to keep it apart from lib.HomeActivity.
 */
package com.zenvevia.amp.lib.di;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.MainLegacyTabsActivity;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.SendDeviceIdTask;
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
import com.zenvevia.amp.lib.beacon.NotificationActivity2;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveTriviaListFragment;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.ff.FriendFinderFragment;
import com.zenvevia.amp.lib.gallery.GalleryAdapter;
import com.zenvevia.amp.lib.gallery.GalleryFragment;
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
import com.zenvevia.amp.lib.map.gps_map.action_buttons.ActionButtonsPlugin;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;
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
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment;
import com.zenvevia.amp.lib.menu.navigation.NavigationMenuFragment;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment;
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
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.score.ScorecardFragment;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.sn.AbstractProfileFragment;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.zenvevia.amp.lib.sn.ProfilePostModFragment;
import com.zenvevia.amp.lib.sn.twitter.TwitterFragment;
import com.zenvevia.amp.lib.subscriptions.FilterRSSFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment;
import com.zenvevia.amp.lib.survey.SurveyFragment;
import com.zenvevia.amp.lib.tour.TourFragment;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.UrlFragment;

import dagger.Component;

/**
 * Activity scoped, so there is one graph per activity. It is built on top of the
 * ApplicationComponent, whose provision and inject methods it hands on.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, AdaptersModule.class})
public interface ActivityComponent extends ApplicationComponent {

    // android.app
    void inject(Activity activity);

    // android.support.v7.app
    void inject(AppCompatActivity appCompatActivity);

    // lib
    void inject(HomeActivity homeActivity);
    // Each overload fills the @Inject fields of exactly the type it names, including those
    // inherited from its supertypes, but not fields that only a subclass declares.
    void inject(MainActivity mainActivity);
    void inject(MainLegacyTabsActivity mainLegacyTabsActivity);
    // PostLaunchTask is also built by ActivityModule, with the activity passed to its constructor;
    // Dagger fills no fields on objects returned by provides methods, so any @Inject fields it has
    // are filled only through this call.
    void inject(PostLaunchTask postLaunchTask);
    // Listed in the activity graph, so a task injected here receives the @PerActivity objects of
    // the activity whose component it uses.
    void inject(SendDeviceIdTask sendDeviceIdTask);

    // lib.appdomainaccess
    void inject(AppDomainAccessManagementActivity appDomainAccessManagementActivity);

    // lib.badge
    void inject(ISCBadgesFragment iscBadgesFragment);

    // lib.base
    void inject(AMPActivity ampActivity);
    // When a base class calls inject(this), the argument has the base type, so only base-class
    // fields are filled even when the object is a subclass instance.
    void inject(AMPExpandableListActivity ampExpandableListActivity);
    void inject(AMPListActivity ampListActivity);
    void inject(AmpAdapter ampAdapter);
    void inject(AmpExpandableListFragment ampExpandableListFragment);
    // A DataCollectionFragment passed as AmpFragment gets only AmpFragment's fields; its
    // menuManager is set only through the DataCollectionFragment overload.
    void inject(AmpFragment ampFragment);
    void inject(AmpFragmentActivity ampFragmentActivity);
    void inject(AmpListFragment ampListFragment);
    // BaseActivityHelper is made by ActivityModule.getBaseActivityHelper, possibly by a subclass
    // module's override, so any fields it declares come in only through this method.
    void inject(BaseActivityHelper baseActivityHelper);

    // lib.beacon
    void inject(NotificationActivity2 notificationActivity2);

    // lib.challenge
    void inject(ChallengeCompletionFragment challengeCompletionFragment);
    void inject(ChallengeInstructionsFragment challengeInstructionsFragment);
    void inject(ChallengeObjectiveDetailFragment challengeObjectiveDetailFragment);
    void inject(ChallengeObjectiveTriviaListFragment challengeObjectiveTriviaListFragment);

    // lib.datacollection
    void inject(DataCollectionFragment dataCollectionFragment);

    // lib.ff
    void inject(FriendFinderFragment friendFinderFragment);

    // lib.gallery
    void inject(GalleryAdapter galleryAdapter);
    // Injecting the fragment does not fill fields on an adapter the fragment creates itself; such
    // an adapter needs its own call through the overload above.
    void inject(GalleryFragment galleryFragment);

    // lib.home
    void inject(com.zenvevia.amp.lib.home.HomeActivity homeActivity);

    // lib.locations
    void inject(LocationsActivity locationsActivity);
    void inject(NearestLocationFragment nearestLocationFragment);
    void inject(NearestLocationMenuFragment nearestLocationMenuFragment);

    // lib.map
    void inject(AmpMapActivity ampMapActivity);
    // Views such as AmpMapView are inflated by the framework, not by Dagger, so they can receive
    // fields only through a call like this.
    void inject(AmpMapView ampMapView);

    // lib.map.ar
    void inject(ArMapFragment arMapFragment);

    // lib.map.gps_map
    void inject(ChallengeObjectiveMenuAdapter challengeObjectiveMenuAdapter);
    // MapLifecycleHelper and MapStateDelegate are @PerActivity bindings in ActivityModule, so
    // every injection in one activity gets the same instances. These overloads fill their own
    // fields, which provides methods do not.
    void inject(GoogleMapFragment googleMapFragment);
    void inject(MapLifecycleHelper mapLifecycleHelper);
    void inject(MapStateDelegate mapStateDelegate);
    void inject(MyLocationDelegate myLocationDelegate);

    // lib.map.gps_map.action_buttons
    void inject(ActionButtonsPlugin actionButtonsPlugin);

    // lib.map.gps_map.controller
    void inject(KindleMapController kindleMapController);

    // lib.map.gps_map.directions
    void inject(ChallengesDirectionToolbarPlugin challengesDirectionToolbarPlugin);
    // ChallengesDirectionsPlugin is likewise a per-activity binding, built with a plain
    // constructor in ActivityModule.
    void inject(ChallengesDirectionsPlugin challengesDirectionsPlugin);
    void inject(DirectionToolbarPlugin directionToolbarPlugin);

    // lib.map.gps_map.friend
    void inject(FriendFinderPlugin friendFinderPlugin);

    // lib.map.gps_map.kml
    void inject(KmlPlugin kmlPlugin);

    // lib.map.gps_map.locations
    void inject(LocationDelegate locationDelegate);
    void inject(MarkerCardPlugin markerCardPlugin);

    // lib.map.gps_map.parking
    void inject(AdvancedParkingMapPlugin advancedParkingMapPlugin);

    // lib.map.gps_map.toolbar
    void inject(ToolbarPlugin toolbarPlugin);

    // lib.map.gps_map.tour
    void inject(TourPlugin tourPlugin);

    // lib.map.parking
    void inject(AbstractParkingMapActivity abstractParkingMapActivity);
    // ParkingMapView, like AmpMapView, is a view and gets its fields only through this call.
    void inject(ParkingMapView parkingMapView);

    // lib.map.tiled
    void inject(TileMapActivity tileMapActivity);
    // These four overloads name their types fully qualified; the types are in the weather, sync
    // and search packages, whatever the heading above them says.
    void inject(com.zenvevia.amp.lib.weather.SevereWeatherActivity severeWeatherActivity);
    void inject(com.zenvevia.amp.lib.weather.WeatherFragment weatherFragment);

    void inject(com.zenvevia.amp.lib.sync.SyncSettingsActivity syncSettingsActivity);

    void inject(com.zenvevia.amp.lib.search.SearchActivity searchActivity);

    // lib.menu
    void inject(AbstractMenuFragment abstractMenuFragment);
    // Each menu fragment type has its own overload; passing one as AbstractMenuFragment fills only
    // AbstractMenuFragment's fields.
    void inject(CarouselMenuFragment carouselMenuFragment);
    void inject(FavoritableMenuFragment favoritableMenuFragment);
    void inject(GridMenuFragment gridMenuFragment);
    void inject(ImageMenuAdapter imageMenuAdapter);
    void inject(MenuFragment menuFragment);
    // MenuManager is also a binding here, built by ActivityModule.menuManager() through its
    // constructor with no scope. Dagger does not inject fields into objects a provides method
    // returns, so its fields come only through this overload.
    void inject(MenuManager menuManager);
    void inject(MixedMenuFragment mixedMenuFragment);
    void inject(RotatingImageMenuFragment rotatingImageMenuFragment);
    void inject(ToggleMenuActivity toggleMenuActivity);
    void inject(ToggleMenuFragment toggleMenuFragment);

    // lib.menu.accordion
    void inject(AccordionMenuFragment accordionMenuFragment);

    // lib.menu.navigation
    void inject(NavigationMenuFragment navigationMenuFragment);

    // lib.menu.tile
    void inject(AbstractTileAdapter abstractTileAdapter);
    void inject(StaggeredTileFragment staggeredTileFragment);

    // lib.messaging
    void inject(MessageInboxFragment messageInboxFragment);
    void inject(NotificationLandingActivity notificationLandingActivity);

    // lib.postcard
    void inject(PostcardFragment postcardFragment);

    // lib.qrcode
    void inject(BarcodeCaptureActivity barcodeCaptureActivity);

    // lib.rss
    void inject(LocalRssFragment localRssFragment);
    void inject(LocalRssMenuFragment localRssMenuFragment);

    // lib.schedule
    void inject(AbstractScheduleFragment abstractScheduleFragment);
    // Each schedule fragment fills its own declared fields; the AbstractScheduleFragment overload
    // covers only the abstract base's fields.
    void inject(CalendarFragment calendarFragment);
    void inject(DailyTabsFragment dailyTabsFragment);
    // The nested ScheduleAdapter is also a @PerActivity binding of ActivityModule, so one instance
    // serves the activity; this overload fills its fields.
    void inject(DailyTabsFragment.ScheduleAdapter scheduleAdapter);
    void inject(DayEventFragment dayEventFragment);
    void inject(EventFragment eventFragment);
    void inject(MultipleDaysFragment multipleDaysFragment);
    void inject(ScheduleFragment scheduleFragment);

    // lib.score
    void inject(ScorecardFragment scorecardFragment);

    // lib.slider
    void inject(SlideMenuFragment slideMenuFragment);

    // lib.sn
    void inject(AbstractProfileFragment abstractProfileFragment);
    void inject(PbnProfileFragment pbnProfileFragment);
    void inject(ProfilePostModFragment profilePostModFragment);

    // lib.sn.twitter
    void inject(TwitterFragment twitterFragment);

    // lib.subscriptions
    void inject(FilterRSSFragment filterRSSFragment);
    // FilterEventsFragment is written fully qualified, since there is no import for it above.
    void inject(com.zenvevia.amp.lib.subscriptions.FilterEventsFragment filterEventsFragment);
    void inject(SubscribeFragment subscribeFragment);

    // lib.survey
    void inject(SurveyFragment surveyFragment);

    // lib.tour
    void inject(TourFragment tourFragment);
    // Nested types such as TourFragment.TourAdapter get their own overload; injecting the outer
    // fragment does not fill fields on an adapter it creates.
    void inject(TourFragment.TourAdapter tourAdapter);

    // lib.tutorial
    void inject(TutorialActivity tutorialActivity);

    // lib.web
    void inject(AmpWebViewClient ampWebViewClient);
    void inject(PageFragment pageFragment);
    // The mapController() method below is a provision method: any object holding this component
    // can fetch the activity's MapController without declaring an injected field.
    void inject(UrlFragment urlFragment);

    // The activity's map controller, made once per activity component.
    MapController mapController();
}
