/*
 * Fills the three injected fields of a HomeActivity. injectMembers takes one value from each
 * provider stored at construction and hands it to the matching static setter, which writes the
 * field directly. MainActivity_MembersInjector calls the static setters on their own, so a
 * subclass gets these fields set without repeating this code.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.sync.LoadingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<LoadingService> loadingServiceProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  public HomeActivity_MembersInjector(
      Provider<LoadingService> loadingServiceProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    this.loadingServiceProvider = loadingServiceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.navManagerProvider = navManagerProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<LoadingService> loadingServiceProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new HomeActivity_MembersInjector(
        loadingServiceProvider,
        serviceManagerProvider,
        navManagerProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Each injection calls get() again, so whether two activities share one LoadingService,
    // ServiceManager or NavigationManager is decided by the provider's binding, not here.
    injectLoadingService(instance, loadingServiceProvider.get());
    injectServiceManager(instance, serviceManagerProvider.get());
    injectNavManager(instance, navManagerProvider.get());
  }

  public static void injectLoadingService(HomeActivity instance, LoadingService loadingService) {
    instance.loadingService = loadingService;
  }

  public static void injectServiceManager(HomeActivity instance, ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  public static void injectNavManager(HomeActivity instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }
}
