/*
 * Sets the NavigationManager field of an InitializeBeacons object under Dagger's MembersInjector
 * contract. It asks the held Provider for a value on each injectMembers call, and its static
 * injectNavManager lets other code set the same field with no Provider at all.
 */
package com.zenvevia.amp.lib.beacon;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitializeBeacons_MembersInjector implements MembersInjector<InitializeBeacons> {
  private final Provider<NavigationManager> navManagerProvider;

  public InitializeBeacons_MembersInjector(Provider<NavigationManager> navManagerProvider) {
    this.navManagerProvider = navManagerProvider;
  }

  public static MembersInjector<InitializeBeacons> create(Provider<NavigationManager> navManagerProvider) {
    return new InitializeBeacons_MembersInjector(navManagerProvider);
  }

  @Override
  public void injectMembers(InitializeBeacons instance) {
    injectNavManager(instance, navManagerProvider.get());
  }

  public static void injectNavManager(InitializeBeacons instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }
}
