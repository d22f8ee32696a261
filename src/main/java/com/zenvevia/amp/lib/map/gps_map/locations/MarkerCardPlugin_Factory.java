/*
 * Dagger factory that builds MarkerCardPlugin objects. get() makes a new plugin each time and sets
 * its NavigationManager through MarkerCardPlugin_MembersInjector.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkerCardPlugin_Factory implements Factory<MarkerCardPlugin> {
  private final Provider<NavigationManager> navManagerProvider;

  public MarkerCardPlugin_Factory(Provider<NavigationManager> navManagerProvider) {
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public MarkerCardPlugin get() {
    // Nothing is cached, so each call returns a different plugin.
    return provideInstance(navManagerProvider);
  }

  public static MarkerCardPlugin provideInstance(Provider<NavigationManager> navManagerProvider) {
    MarkerCardPlugin instance = new MarkerCardPlugin();
    // The navigation manager is set after construction, so the constructor cannot use it.
    MarkerCardPlugin_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    return instance;
  }

  public static MarkerCardPlugin_Factory create(Provider<NavigationManager> navManagerProvider) {
    return new MarkerCardPlugin_Factory(navManagerProvider);
  }

  /**
   * Returns a plugin without injection, so navManager stays null.
   */
  public static MarkerCardPlugin newMarkerCardPlugin() {
    return new MarkerCardPlugin();
  }
}
