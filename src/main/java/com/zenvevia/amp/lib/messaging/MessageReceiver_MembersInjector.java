/*
 * Sets the message manager and then the host provider on an existing MessageReceiver. Each value
 * is taken from its provider when injectMembers runs.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiver_MembersInjector implements MembersInjector<MessageReceiver> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<HostProvider> hostProvider;

  public MessageReceiver_MembersInjector(
      Provider<MessageManager> messageManagerProvider,
      Provider<HostProvider> hostProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<MessageReceiver> create(
      Provider<MessageManager> messageManagerProvider,
      Provider<HostProvider> hostProvider) {
    return new MessageReceiver_MembersInjector(messageManagerProvider, hostProvider);
  }

  @Override
  public void injectMembers(MessageReceiver instance) {
    // Values are fetched at injection time, so the receiver keeps whatever the providers returned
    // then.
    injectMessageManager(instance, messageManagerProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  public static void injectMessageManager(MessageReceiver instance, MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  /**
   * A plain field write with no null check.
   */
  public static void injectHostProvider(MessageReceiver instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }
}
