/*
 * Sets the navigation and message managers on a PushListenerService that was created elsewhere,
 * taking each value from its Provider at injection time. The static inject methods write the
 * fields directly, so those fields must be visible from this package. Each method can also be
 * called alone to set one field.
 */
package com.zenvevia.amp.lib.mobile.push;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.messaging.MessageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushListenerService_MembersInjector implements MembersInjector<PushListenerService> {
  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  public PushListenerService_MembersInjector(
      Provider<NavigationManager> navManagerProvider,
      Provider<MessageManager> messageManagerProvider) {
    this.navManagerProvider = navManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  public static MembersInjector<PushListenerService> create(
      Provider<NavigationManager> navManagerProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new PushListenerService_MembersInjector(navManagerProvider, messageManagerProvider);
  }

  @Override
  public void injectMembers(PushListenerService instance) {
    // get() runs on every injection, so whether two services share a manager depends on how the
    // provider is scoped.
    injectNavManager(instance, navManagerProvider.get());
    injectMessageManager(instance, messageManagerProvider.get());
  }

  public static void injectNavManager(PushListenerService instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectMessageManager(
      PushListenerService instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }
}
