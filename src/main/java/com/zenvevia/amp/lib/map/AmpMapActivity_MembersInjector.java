/*
 * Fills an AmpMapActivity's fields from four stored providers, each queried once per injectMembers
 * call. The helper is set through the AMPActivity-level injector before the activity's own
 * location manager, friend finder manager and host provider.
 */
package com.zenvevia.amp.lib.map;

import com.zenvevia.amp.lib.base.AMPActivity_MembersInjector;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpMapActivity_MembersInjector implements MembersInjector<AmpMapActivity> {
  private final Provider<BaseActivityHelper> helperProvider;

  private final Provider<AmpLocationManager> locationManagerProvider;

  private final Provider<FriendFinderManager> ffManagerProvider;

  /**
   * This field is a provider of HostProvider: its get() yields the HostProvider object that ends
   * up in the activity.
   */
  private final Provider<HostProvider> hostProvider;

  public AmpMapActivity_MembersInjector(
      Provider<BaseActivityHelper> helperProvider,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<FriendFinderManager> ffManagerProvider,
      Provider<HostProvider> hostProvider) {
    this.helperProvider = helperProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.ffManagerProvider = ffManagerProvider;
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<AmpMapActivity> create(
      Provider<BaseActivityHelper> helperProvider,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<FriendFinderManager> ffManagerProvider,
      Provider<HostProvider> hostProvider) {
    return new AmpMapActivity_MembersInjector(
        helperProvider,
        locationManagerProvider,
        ffManagerProvider,
        hostProvider);
  }

  @Override
  public void injectMembers(AmpMapActivity instance) {
    // The base activity level is filled first, then this class's own three fields.
    AMPActivity_MembersInjector.injectHelper(instance, helperProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectFfManager(instance, ffManagerProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  /**
   * The static setters assign the activity's fields directly. They can also be called one by one,
   * without the providers.
   */
  public static void injectLocationManager(
      AmpMapActivity instance,
      AmpLocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectFfManager(AmpMapActivity instance, FriendFinderManager ffManager) {
    instance.ffManager = ffManager;
  }

  public static void injectHostProvider(AmpMapActivity instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }
}
