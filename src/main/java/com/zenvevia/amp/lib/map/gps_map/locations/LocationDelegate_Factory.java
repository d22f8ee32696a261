/*
 * Dagger factory that builds LocationDelegate objects. get() makes a new instance each time and
 * gives it an AmpLocationManager taken from the provider. The field is set through
 * LocationDelegate_MembersInjector, so both classes must agree on how that field is injected.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationDelegate_Factory implements Factory<LocationDelegate> {
  private final Provider<AmpLocationManager> locationManagerProvider;

  public LocationDelegate_Factory(Provider<AmpLocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public LocationDelegate get() {
    // Nothing is cached, so every call returns a new delegate and asks the provider again.
    return provideInstance(locationManagerProvider);
  }

  public static LocationDelegate provideInstance(Provider<AmpLocationManager> locationManagerProvider) {
    LocationDelegate instance = new LocationDelegate();
    // The manager is set after the constructor has run, so the constructor cannot use it.
    LocationDelegate_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  public static LocationDelegate_Factory create(Provider<AmpLocationManager> locationManagerProvider) {
    return new LocationDelegate_Factory(locationManagerProvider);
  }

  /**
   * Returns a delegate without injection, so its locationManager field stays null until someone
   * sets it.
   */
  public static LocationDelegate newLocationDelegate() {
    return new LocationDelegate();
  }
}
