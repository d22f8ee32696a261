/*
 * Fills the dependency fields of a BaseActivityHelper that has already been created, following
 * Dagger's MembersInjector contract. Each dependency arrives as its own Provider, held from
 * construction. Each injectMembers call asks every Provider for a value and writes it into the
 * matching field through the public static inject methods, which other code can also call to set
 * one field alone. The image loader is the exception: the helper receives the Provider itself and
 * can ask it for a loader whenever it needs one. The fields are assigned directly, so they must
 * stay visible to this package.
 */
package com.zenvevia.amp.lib.base;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.weather.WeatherHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityHelper_MembersInjector implements MembersInjector<BaseActivityHelper> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<MapController> mapControllerProvider;

  private final Provider<Factory> factoryProvider;

  private final Provider<EventService> eventSvcProvider;

  private final Provider<WeatherHelper> weatherHelperProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  /**
   * Kept as a Provider and handed over unresolved, so no ImageLoader is obtained during injection.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public BaseActivityHelper_MembersInjector(
      Provider<MessageManager> messageManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<MapController> mapControllerProvider,
      Provider<Factory> factoryProvider,
      Provider<EventService> eventSvcProvider,
      Provider<WeatherHelper> weatherHelperProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.mapControllerProvider = mapControllerProvider;
    this.factoryProvider = factoryProvider;
    this.eventSvcProvider = eventSvcProvider;
    this.weatherHelperProvider = weatherHelperProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  /**
   * Returns a new injector on each call; it holds the Providers but nothing it has produced.
   */
  public static MembersInjector<BaseActivityHelper> create(
      Provider<MessageManager> messageManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<MapController> mapControllerProvider,
      Provider<Factory> factoryProvider,
      Provider<EventService> eventSvcProvider,
      Provider<WeatherHelper> weatherHelperProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new BaseActivityHelper_MembersInjector(
        messageManagerProvider,
        navManagerProvider,
        mapControllerProvider,
        factoryProvider,
        eventSvcProvider,
        weatherHelperProvider,
        serviceManagerProvider,
        providerForImageLoaderProvider);
  }

  @Override
  public void injectMembers(BaseActivityHelper instance) {
    // get() runs on every injectMembers call, so whether two helpers share one manager depends on
    // the Provider's scope, not on this class.
    injectMessageManager(instance, messageManagerProvider.get());
    injectNavManager(instance, navManagerProvider.get());
    injectMapController(instance, mapControllerProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectEventSvc(instance, eventSvcProvider.get());
    injectWeatherHelper(instance, weatherHelperProvider.get());
    injectServiceManager(instance, serviceManagerProvider.get());
    // Passes the Provider itself rather than a loader from it, unlike the seven fields above.
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  /**
   * Each of these setters assigns one field and checks nothing, so a null argument is stored as
   * null.
   */
  public static void injectMessageManager(
      BaseActivityHelper instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectNavManager(BaseActivityHelper instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectMapController(BaseActivityHelper instance, MapController mapController) {
    instance.mapController = mapController;
  }

  public static void injectFactory(BaseActivityHelper instance, Factory factory) {
    instance.factory = factory;
  }

  public static void injectEventSvc(BaseActivityHelper instance, EventService eventSvc) {
    instance.eventSvc = eventSvc;
  }

  public static void injectWeatherHelper(BaseActivityHelper instance, WeatherHelper weatherHelper) {
    instance.weatherHelper = weatherHelper;
  }

  public static void injectServiceManager(
      BaseActivityHelper instance,
      ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  public static void injectProviderForImageLoader(
      BaseActivityHelper instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }
}
