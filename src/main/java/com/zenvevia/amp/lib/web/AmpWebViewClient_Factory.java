/*
 * Builds AmpWebViewClient objects for Dagger: each client is created with its no-argument
 * constructor and then gets its navigation and location managers from the two providers through
 * AmpWebViewClient_MembersInjector.
 */
package com.zenvevia.amp.lib.web;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmpWebViewClient_Factory implements Factory<AmpWebViewClient> {
  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<AmpLocationManager> locationManagerProvider;

  public AmpWebViewClient_Factory(
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    this.navManagerProvider = navManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public AmpWebViewClient get() {
    // Each call builds a new client and asks both providers again.
    return provideInstance(navManagerProvider, locationManagerProvider);
  }

  public static AmpWebViewClient provideInstance(
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    // The fields are set only after construction, so the constructor itself cannot use them.
    AmpWebViewClient instance = new AmpWebViewClient();
    AmpWebViewClient_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpWebViewClient_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  public static AmpWebViewClient_Factory create(
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    return new AmpWebViewClient_Factory(navManagerProvider, locationManagerProvider);
  }

  /**
   * Returns a client whose two injected fields are still unset; only provideInstance fills them.
   */
  public static AmpWebViewClient newAmpWebViewClient() {
    return new AmpWebViewClient();
  }
}
