/*
 * Fills the navManager and locationManager fields of an existing AmpWebViewClient, either from two
 * stored providers through injectMembers or from given objects through the two static methods,
 * which the factory calls directly.
 */
package com.zenvevia.amp.lib.web;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpWebViewClient_MembersInjector implements MembersInjector<AmpWebViewClient> {
  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<AmpLocationManager> locationManagerProvider;

  public AmpWebViewClient_MembersInjector(
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    this.navManagerProvider = navManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<AmpWebViewClient> create(
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    return new AmpWebViewClient_MembersInjector(navManagerProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(AmpWebViewClient instance) {
    // Each call asks each provider once; whether a shared or a new manager comes back is up to the
    // provider.
    injectNavManager(instance, navManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible to this package.
   */
  public static void injectNavManager(AmpWebViewClient instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectLocationManager(
      AmpWebViewClient instance,
      AmpLocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
