/*
 * Supplies CustomMapSource for Dagger. Each get() builds a new source with the no-argument
 * constructor and sets its location manager through CustomMapSource_MembersInjector. mapId is not
 * set here and stays 0 until setMapId is called.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomMapSource_Factory implements Factory<CustomMapSource> {
  private final Provider<AmpLocationManager> locationManagerProvider;

  public CustomMapSource_Factory(Provider<AmpLocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public CustomMapSource get() {
    return provideInstance(locationManagerProvider);
  }

  public static CustomMapSource provideInstance(Provider<AmpLocationManager> locationManagerProvider) {
    CustomMapSource instance = new CustomMapSource();
    CustomMapSource_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  public static CustomMapSource_Factory create(Provider<AmpLocationManager> locationManagerProvider) {
    return new CustomMapSource_Factory(locationManagerProvider);
  }

  /**
   * Builds a source without a location manager, so coversMyLocation would fail with a
   * NullPointerException until one is injected.
   */
  public static CustomMapSource newCustomMapSource() {
    return new CustomMapSource();
  }
}
