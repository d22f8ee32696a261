/*
 * Sets the two injected fields of an already built ParkingService. injectMembers fetches a
 * HostProvider and a NavigationManager from its providers and writes them through the two static
 * setters. ParkingService_Factory calls the same setters right after construction. The setters
 * assign package-visible fields of ParkingService, so this class has to stay in that package.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingService_MembersInjector implements MembersInjector<ParkingService> {
  private final Provider<HostProvider> hostProvider;

  private final Provider<NavigationManager> injectedNavManagerProvider;

  public ParkingService_MembersInjector(
      Provider<HostProvider> hostProvider,
      Provider<NavigationManager> injectedNavManagerProvider) {
    this.hostProvider = hostProvider;
    this.injectedNavManagerProvider = injectedNavManagerProvider;
  }

  public static MembersInjector<ParkingService> create(
      Provider<HostProvider> hostProvider,
      Provider<NavigationManager> injectedNavManagerProvider) {
    return new ParkingService_MembersInjector(hostProvider, injectedNavManagerProvider);
  }

  @Override
  public void injectMembers(ParkingService instance) {
    // Each call asks the providers again, so whether two injected services share one object
    // depends on what the providers return.
    injectHostProvider(instance, hostProvider.get());
    injectInjectedNavManager(instance, injectedNavManagerProvider.get());
  }

  public static void injectHostProvider(ParkingService instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }

  public static void injectInjectedNavManager(
      ParkingService instance,
      NavigationManager injectedNavManager) {
    instance.injectedNavManager = injectedNavManager;
  }
}
