/*
 * Fills the two injected fields of a `MapStateDelegate`, its location manager and its debug
 * plugin. It keeps a provider for each and, in `injectMembers`, calls `get()` on both and writes
 * the results straight into the package-visible fields. The static setters allow either field to
 * be set on its own.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapStateDelegate_MembersInjector implements MembersInjector<MapStateDelegate> {
  private final Provider<AmpLocationManager> locationManagerProvider;

  private final Provider<GpsMapDebugPlugin> debugPluginProvider;

  public MapStateDelegate_MembersInjector(
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<GpsMapDebugPlugin> debugPluginProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.debugPluginProvider = debugPluginProvider;
  }

  public static MembersInjector<MapStateDelegate> create(
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<GpsMapDebugPlugin> debugPluginProvider) {
    return new MapStateDelegate_MembersInjector(locationManagerProvider, debugPluginProvider);
  }

  /**
   * Both providers are resolved on every call, first the location manager and then the debug
   * plugin.
   */
  @Override
  public void injectMembers(MapStateDelegate instance) {
    injectLocationManager(instance, locationManagerProvider.get());
    injectDebugPlugin(instance, debugPluginProvider.get());
  }

  public static void injectLocationManager(
      MapStateDelegate instance,
      AmpLocationManager locationManager) {
    // Direct assignment; this works because the target field is not private.
    instance.locationManager = locationManager;
  }

  public static void injectDebugPlugin(MapStateDelegate instance, GpsMapDebugPlugin debugPlugin) {
    instance.debugPlugin = debugPlugin;
  }
}
