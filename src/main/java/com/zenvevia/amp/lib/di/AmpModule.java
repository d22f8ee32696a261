package com.zenvevia.amp.lib.di;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.image.AmpImageDownloader;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.GoogleLocationManager;
import com.zenvevia.amp.lib.locations.kindle.KindleLocationManager;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.ContentSyncer;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide objects. Each is made once per application component. Subclass modules swap in
 * their own navigation manager through getNavigationManager.
 */
@Module
public class AmpModule {

    protected final LibraryApplication application;

    public AmpModule(LibraryApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    NavigationManager provideNavigationManager() {
        return getNavigationManager();
    }

    protected NavigationManager getNavigationManager() {
        return new NavigationManagerImpl();
    }

    /**
     * The shared image loader, set up to fetch through AmpImageDownloader.
     */
    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .imageDownloader(new AmpImageDownloader(application))
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        return imageLoader;
    }

    /**
     * Google's location source where the Google maps library is present, as the map screens
     * decide, else the platform's.
     */
    @Provides
    @Singleton
    AmpLocationManager provideLocationManager() {
        if (hasGoogleMaps()) {
            return new GoogleLocationManager(application);
        }
        return new KindleLocationManager(application);
    }

    @Provides
    @Singleton
    EventService provideEventService() {
        return new EventManager(application);
    }

    @Provides
    @Singleton
    AbstractContentSyncer provideContentSyncer() {
        return new ContentSyncer();
    }

    /**
     * The same probe as NavigationManagerImpl.getMapClass: the Google maps library is there or not.
     */
    static boolean hasGoogleMaps() {
        try {
            Class.forName("com.google.android.maps.MapActivity");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
