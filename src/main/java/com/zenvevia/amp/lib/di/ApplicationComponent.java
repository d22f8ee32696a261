/*
 * Declares the Dagger object graph for the library, built from the bindings in AmpModule and
 * ApiModule and scoped as a singleton. Each inject overload fills the @Inject fields of an
 * instance that the platform or other code has already created, such as services, activities,
 * tasks and helpers. The getter-style methods at the end hand out objects straight from the graph
 * to code that is not itself injected. A built component instance should be kept and reused, since
 * singleton-scoped bindings are shared only within that one instance.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask;
import com.zenvevia.amp.lib.ff.FriendFinderService;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.image.AmpImageDownloader;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.SendLocationService;
import com.zenvevia.amp.lib.map.SliderMenu;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource;
import com.zenvevia.amp.lib.map.gps_map.drop_pin.DropPinMarkers;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.map.tiled.TileFactory;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.MessageReceiver;
import com.zenvevia.amp.lib.messaging.NotificationActivity;
import com.zenvevia.amp.lib.mobile.push.PushListenerService;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.score.RegisterUser;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.subscriptions.HandleTags;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.AbstractLoadingService;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AmpModule.class, ApiModule.class})
@Singleton
public interface ApplicationComponent {
    /**
     * Add methods for all objects we want the injections for
     */

    //Inject Base classes
    void inject(LibraryApplication libraryApplication);
    // Dagger picks the inject overload by the argument's static type and fills only the fields
    // declared in that type and its superclasses.
    void inject(Factory factory);
    void inject(LoadingActivity loadingActivity);
    void inject(SyncCallableService syncCallableService);

    //Fields that need to be injected
    void inject(AnalyticsHolder analyticsHolder);
    void inject(CheckRevisionTask checkRevisionTask);
    void inject(InitializeBeacons initializeBeacons);
    void inject(SubmitFormTask submitFormTask);
    
    //friend finder specific
    void inject(FriendFinderService friendFinderService);

    //Fields that need to be injected
    void inject(HttpAmpService httpAmpService);

    //Fields that need to be injected
    void inject(AmpImageDownloader ampImageDownloader);
    void inject(ImageFinder imageFinder);
    void inject(ImageManager imageManager);

    //Locations
    void inject(AmpLocationManager ampLocationManager);
    void inject(SendLocationService sendLocationService);
    // Fully qualified because the class is not among the imports.
    void inject(com.zenvevia.amp.lib.weather.WeatherAlertService weatherAlertService);

    //Map specific
    void inject(SliderMenu sliderMenu);
    void inject(CustomMapSource customMapSource);
    void inject(DropPinMarkers dropPinMarkers);
    void inject(FriendMarkers friendMarkers);
    void inject(ParkingService parkingService);
    void inject(TileFactory tileFactory);

    //Menu related
    void inject(AdapterFormatter adapterFormatter);
    void inject(HeaderFactory headerFactory);
    void inject(StaticHeaderManager staticHeaderManager);

    //Messages/notifications
    void inject(DownloadMessagesCallable downloadMessagesCallable);
    void inject(MessageManager messageManager);
    void inject(MessageReceiver messageReceiver);
    void inject(NotificationActivity notificationActivity);
    void inject(PushListenerService pushListenerService);

    //Nav/events
    void inject(NavigationManagerImpl navigationManagerImpl);
    void inject(EventManager eventManager);

    //Score
    void inject(RegisterUser registerUser);

    //Sponsor
    void inject(FullScreenSponsorActivity sponsorActivity);
    void inject(SponsorService sponsorService);

    //Subscriptions
    void inject(HandleTags handleTags);

    //Syncer
    void inject(AbstractContentSyncer contentSyncer);
    // A LoadingService passed as an AbstractLoadingService reference resolves to this overload, so
    // the subclass's own @Inject fields stay unset; pass it as LoadingService to use the next
    // overload.
    void inject(AbstractLoadingService abstractLoadingService);
    void inject(LoadingService loadingService);


    //Webview
    void inject(WebViewManager webViewManager);


    /**
     * Add methods for all objects we want injected
     */
    ImageLoader imageLoader();
    // AbstractContentSyncer cannot be built through a constructor because it is abstract, so a
    // module must bind the concrete syncer that this method returns.
    AbstractContentSyncer contentSyncer();
    HeaderFactory getHeaderFactory();
    StaticHeaderManager getStaticHeaderManager();
    AmpLocationManager locationManager();
    // Exposed as the NavigationManager type, so callers get whatever implementation the modules
    // bind for it.
    NavigationManager navigationManager();
    EventService eventService();
    // Lets code outside the graph reach the tasks API binding without being injected.
    TasksApi tasksApi();
}
