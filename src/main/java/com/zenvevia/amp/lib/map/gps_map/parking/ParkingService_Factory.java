/*
 * Builds ParkingService objects for Dagger. get() and the static provideInstance make a new
 * ParkingService with its no-argument constructor. They then set its host provider and navigation
 * manager through ParkingService_MembersInjector, fetching each value from its Provider on every
 * call. create() only wraps the two providers in a factory, and newParkingService() returns an
 * object with neither field set.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkingService_Factory implements Factory<ParkingService> {
  private final Provider<HostProvider> hostProvider;

  private final Provider<NavigationManager> injectedNavManagerProvider;

  public ParkingService_Factory(
      Provider<HostProvider> hostProvider,
      Provider<NavigationManager> injectedNavManagerProvider) {
    this.hostProvider = hostProvider;
    this.injectedNavManagerProvider = injectedNavManagerProvider;
  }

  @Override
  public ParkingService get() {
    return provideInstance(hostProvider, injectedNavManagerProvider);
  }

  public static ParkingService provideInstance(
      Provider<HostProvider> hostProvider,
      Provider<NavigationManager> injectedNavManagerProvider) {
    // The fields are filled only after construction, so the ParkingService constructor runs with
    // hostProvider and injectedNavManager still unset.
    ParkingService instance = new ParkingService();
    ParkingService_MembersInjector.injectHostProvider(instance, hostProvider.get());
    ParkingService_MembersInjector.injectInjectedNavManager(
        instance,
        injectedNavManagerProvider.get());
    return instance;
  }

  public static ParkingService_Factory create(
      Provider<HostProvider> hostProvider,
      Provider<NavigationManager> injectedNavManagerProvider) {
    return new ParkingService_Factory(hostProvider, injectedNavManagerProvider);
  }

  /**
   * Skips injection entirely; hostProvider and injectedNavManager keep their default values until
   * something assigns them.
   */
  public static ParkingService newParkingService() {
    return new ParkingService();
  }
}
