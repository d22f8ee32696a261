/*
 * Sets the one injected field, the message manager, on a NotificationActivity that already exists.
 */
package com.zenvevia.amp.lib.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<MessageManager> messageManagerProvider;

  public NotificationActivity_MembersInjector(Provider<MessageManager> messageManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
  }

  public static MembersInjector<NotificationActivity> create(Provider<MessageManager> messageManagerProvider) {
    return new NotificationActivity_MembersInjector(messageManagerProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // The provider is asked once per injection, not later when the activity reads the field.
    injectMessageManager(instance, messageManagerProvider.get());
  }

  public static void injectMessageManager(
      NotificationActivity instance,
      MessageManager messageManager) {
    // Replaces any message manager already set on the activity.
    instance.messageManager = messageManager;
  }
}
