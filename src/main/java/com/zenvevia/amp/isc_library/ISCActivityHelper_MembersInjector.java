/*
 * Fills in the injected base-class collaborators of an ISCActivityHelper that already exists. It
 * sets the same eight values as the factory, in the same order, each through
 * BaseActivityHelper_MembersInjector, because ISCActivityHelper declares no injected fields of its
 * own.
 */
package com.zenvevia.amp.isc_library;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.base.BaseActivityHelper_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.weather.WeatherHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per member; the instance to fill is supplied later to injectMembers, so one
 * injector can serve many helpers.
 */
public final class ISCActivityHelper_MembersInjector implements MembersInjector<ISCActivityHelper> {
  private final Provider<WeatherHelper> weatherHelperProvider;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<MapController> mapControllerProvider;
  private final Provider<ImageLoader> providerForImageLoaderProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<EventService> eventSvcProvider;
  private final Provider<NavigationManager> navManagerProvider;
  private final Provider<Factory> factoryProvider;

  /**
   * Keeps the providers without calling them; values are requested only during injectMembers.
   */
  public ISCActivityHelper_MembersInjector(Provider<WeatherHelper> weatherHelperProvider, Provider<ServiceManager> serviceManagerProvider, Provider<MapController> mapControllerProvider, Provider<ImageLoader> providerForImageLoaderProvider, Provider<MessageManager> messageManagerProvider, Provider<EventService> eventSvcProvider, Provider<NavigationManager> navManagerProvider, Provider<Factory> factoryProvider) {  
    this.weatherHelperProvider = weatherHelperProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.mapControllerProvider = mapControllerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.eventSvcProvider = eventSvcProvider;
    this.navManagerProvider = navManagerProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ISCActivityHelper> create(Provider<WeatherHelper> weatherHelperProvider, Provider<ServiceManager> serviceManagerProvider, Provider<MapController> mapControllerProvider, Provider<ImageLoader> providerForImageLoaderProvider, Provider<MessageManager> messageManagerProvider, Provider<EventService> eventSvcProvider, Provider<NavigationManager> navManagerProvider, Provider<Factory> factoryProvider) {  
      // Static entry point that does the same as the constructor and returns the injector through
      // its MembersInjector interface.
      return new ISCActivityHelper_MembersInjector(weatherHelperProvider, serviceManagerProvider, mapControllerProvider, providerForImageLoaderProvider, messageManagerProvider, eventSvcProvider, navManagerProvider, factoryProvider);
  }

  @Override
  public void injectMembers(ISCActivityHelper instance) {  
    BaseActivityHelper_MembersInjector.injectWeatherHelper(instance, weatherHelperProvider.get());
    BaseActivityHelper_MembersInjector.injectServiceManager(instance, serviceManagerProvider.get());
    BaseActivityHelper_MembersInjector.injectMapController(instance, mapControllerProvider.get());
    // The image loader member gets the Provider itself rather than a resolved ImageLoader, as in
    // the factory.
    BaseActivityHelper_MembersInjector.injectProviderForImageLoader(instance, providerForImageLoaderProvider);
    BaseActivityHelper_MembersInjector.injectMessageManager(instance, messageManagerProvider.get());
    BaseActivityHelper_MembersInjector.injectEventSvc(instance, eventSvcProvider.get());
    BaseActivityHelper_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    // The order mirrors ISCActivityHelper_Factory.provideInstance, so helpers filled by either
    // path end up with the same fields set.
    BaseActivityHelper_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
