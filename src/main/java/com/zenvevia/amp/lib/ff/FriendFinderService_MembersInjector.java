/*
 * Dagger members injector for FriendFinderService: injectMembers reads a HostProvider and an
 * AmpLocationManager from their providers and writes them into the service's fields, host first.
 * Both fields stay unset until something calls injectMembers on the service instance.
 */
package com.zenvevia.amp.lib.ff;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendFinderService_MembersInjector implements MembersInjector<FriendFinderService> {
  private final Provider<HostProvider> hostProvider;

  private final Provider<AmpLocationManager> locationManagerProvider;

  public FriendFinderService_MembersInjector(
      Provider<HostProvider> hostProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    this.hostProvider = hostProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<FriendFinderService> create(
      Provider<HostProvider> hostProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    return new FriendFinderService_MembersInjector(hostProvider, locationManagerProvider);
  }

  /**
   * If the location manager's provider throws, hostProvider has already been set while
   * locationManager stays unset.
   */
  @Override
  public void injectMembers(FriendFinderService instance) {
    injectHostProvider(instance, hostProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * These static setters write package-visible fields directly and can set one field without a
   * Provider.
   */
  public static void injectHostProvider(FriendFinderService instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }

  public static void injectLocationManager(
      FriendFinderService instance,
      AmpLocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
