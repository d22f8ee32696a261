/*
 * Dagger members injector for DirectionToolbarPlugin. It stores one provider per dependency.
 * injectMembers fills the inherited ToolbarPlugin fields through that class's injector, then this
 * class's location manager and directions plugin. The static setters assign the package-private
 * fields directly.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectionToolbarPlugin_MembersInjector implements MembersInjector<DirectionToolbarPlugin> {
  /**
   * Requested twice in injectMembers: once for the ToolbarPlugin field and once for this class's
   * field.
   */
  private final Provider<AmpLocationManager> locationManagerProvider;

  private final Provider<FriendFinderManager> ffManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<DirectionsPlugin> directionsPluginProvider;

  /**
   * Keeps the providers only; dependencies are resolved each time injectMembers runs.
   */
  public DirectionToolbarPlugin_MembersInjector(
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<FriendFinderManager> ffManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<DirectionsPlugin> directionsPluginProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.ffManagerProvider = ffManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.directionsPluginProvider = directionsPluginProvider;
  }

  /**
   * Static factory taking the same providers as the constructor.
   */
  public static MembersInjector<DirectionToolbarPlugin> create(
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<FriendFinderManager> ffManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<DirectionsPlugin> directionsPluginProvider) {
    return new DirectionToolbarPlugin_MembersInjector(
        locationManagerProvider,
        ffManagerProvider,
        navManagerProvider,
        directionsPluginProvider);
  }

  @Override
  public void injectMembers(DirectionToolbarPlugin instance) {
    // Base-class fields are set before this class's own fields.
    ToolbarPlugin_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    ToolbarPlugin_MembersInjector.injectFfManager(instance, ffManagerProvider.get());
    ToolbarPlugin_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    // A second get() on the same provider, separate from the one above.
    injectLocationManager(instance, locationManagerProvider.get());
    // The injected DirectionsPlugin supplies both the menu check and the route actions.
    injectDirectionsPlugin(instance, directionsPluginProvider.get());
  }

  /**
   * Direct assignment, possible because the field has package visibility.
   */
  public static void injectLocationManager(
      DirectionToolbarPlugin instance,
      AmpLocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  /**
   * Replaces the directions plugin that both menu methods use.
   */
  public static void injectDirectionsPlugin(
      DirectionToolbarPlugin instance,
      DirectionsPlugin directionsPlugin) {
    instance.directionsPlugin = directionsPlugin;
  }
}
