/*
 * Sets the navigation manager on an existing MessageManager. The value comes from the provider
 * when injectMembers runs, or directly through the static setter that MessageManager_Factory uses.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageManager_MembersInjector implements MembersInjector<MessageManager> {
  private final Provider<NavigationManager> navManagerProvider;

  public MessageManager_MembersInjector(Provider<NavigationManager> navManagerProvider) {
    this.navManagerProvider = navManagerProvider;
  }

  public static MembersInjector<MessageManager> create(Provider<NavigationManager> navManagerProvider) {
    return new MessageManager_MembersInjector(navManagerProvider);
  }

  @Override
  public void injectMembers(MessageManager instance) {
    injectNavManager(instance, navManagerProvider.get());
  }

  public static void injectNavManager(MessageManager instance, NavigationManager navManager) {
    // Overwrites any earlier value, so a second call replaces the navigation manager.
    instance.navManager = navManager;
  }
}
