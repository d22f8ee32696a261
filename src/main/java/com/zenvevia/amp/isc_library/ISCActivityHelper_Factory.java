/*
 * Builds ISCActivityHelper instances for dependency injection. The activity goes into the
 * constructor, then eight collaborators are set on the base-class fields through
 * BaseActivityHelper_MembersInjector. Each get() makes a new helper and asks each provider again,
 * so how the helpers share collaborators depends on what the providers return. The image loader is
 * the exception: its Provider itself is handed over, not a value.
 */
package com.zenvevia.amp.isc_library;

import android.app.Activity;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.base.BaseActivityHelper_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.weather.WeatherHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's internal Factory; the project's own Factory type has the same simple name,
 * so it is written fully qualified in the fields and parameters.
 */
public final class ISCActivityHelper_Factory implements Factory<ISCActivityHelper> {
  private final Provider<Activity> activityProvider;
  private final Provider<WeatherHelper> weatherHelperProvider;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<MapController> mapControllerProvider;
  private final Provider<ImageLoader> providerForImageLoaderProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<EventService> eventSvcProvider;
  private final Provider<NavigationManager> navManagerProvider;
  private final Provider<com.zenvevia.amp.lib.Factory> factoryProvider;

  /**
   * Only stores the providers; nothing is requested from them until get() runs.
   */
  public ISCActivityHelper_Factory(Provider<Activity> activityProvider, Provider<WeatherHelper> weatherHelperProvider, Provider<ServiceManager> serviceManagerProvider, Provider<MapController> mapControllerProvider, Provider<ImageLoader> providerForImageLoaderProvider, Provider<MessageManager> messageManagerProvider, Provider<EventService> eventSvcProvider, Provider<NavigationManager> navManagerProvider, Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {  
    this.activityProvider = activityProvider;
    this.weatherHelperProvider = weatherHelperProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.mapControllerProvider = mapControllerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.eventSvcProvider = eventSvcProvider;
    this.navManagerProvider = navManagerProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ISCActivityHelper get() {  
    // Delegates to the static provideInstance, so the same build steps can be used without a
    // factory object.
    return provideInstance(activityProvider, weatherHelperProvider, serviceManagerProvider, mapControllerProvider, providerForImageLoaderProvider, messageManagerProvider, eventSvcProvider, navManagerProvider, factoryProvider);
  }

  public static ISCActivityHelper provideInstance(Provider<Activity> activityProvider, Provider<WeatherHelper> weatherHelperProvider, Provider<ServiceManager> serviceManagerProvider, Provider<MapController> mapControllerProvider, Provider<ImageLoader> providerForImageLoaderProvider, Provider<MessageManager> messageManagerProvider, Provider<EventService> eventSvcProvider, Provider<NavigationManager> navManagerProvider, Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {  
    // Construction comes first because member injection needs an existing instance; the
    // constructor also creates the helper's form manager.
    ISCActivityHelper instance = new ISCActivityHelper(activityProvider.get());
    BaseActivityHelper_MembersInjector.injectWeatherHelper(instance, weatherHelperProvider.get());
    BaseActivityHelper_MembersInjector.injectServiceManager(instance, serviceManagerProvider.get());
    BaseActivityHelper_MembersInjector.injectMapController(instance, mapControllerProvider.get());
    // Unlike the other members, the provider is passed unresolved, so no ImageLoader is obtained
    // at build time.
    BaseActivityHelper_MembersInjector.injectProviderForImageLoader(instance, providerForImageLoaderProvider);
    BaseActivityHelper_MembersInjector.injectMessageManager(instance, messageManagerProvider.get());
    BaseActivityHelper_MembersInjector.injectEventSvc(instance, eventSvcProvider.get());
    BaseActivityHelper_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    // After this line every injected base-class field is set; returning any earlier would leave
    // some of them unset.
    BaseActivityHelper_MembersInjector.injectFactory(instance, factoryProvider.get());
    return instance;
  }

  public static ISCActivityHelper_Factory create(Provider<Activity> activityProvider, Provider<WeatherHelper> weatherHelperProvider, Provider<ServiceManager> serviceManagerProvider, Provider<MapController> mapControllerProvider, Provider<ImageLoader> providerForImageLoaderProvider, Provider<MessageManager> messageManagerProvider, Provider<EventService> eventSvcProvider, Provider<NavigationManager> navManagerProvider, Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {  
    // Stores the nine providers in a new factory; no helper is built until get() is called.
    return new ISCActivityHelper_Factory(activityProvider, weatherHelperProvider, serviceManagerProvider, mapControllerProvider, providerForImageLoaderProvider, messageManagerProvider, eventSvcProvider, navManagerProvider, factoryProvider);
  }

  /**
   * Builds a helper from the activity alone; the eight base-class members stay unset unless they
   * are injected afterwards, for example with ISCActivityHelper_MembersInjector.
   */
  public static ISCActivityHelper newISCActivityHelper(Activity activity) {  
    return new ISCActivityHelper(activity);
  }
}
