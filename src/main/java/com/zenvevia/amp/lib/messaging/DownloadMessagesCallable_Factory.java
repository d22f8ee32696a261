/*
 * Builds a DownloadMessagesCallable for Dagger. It calls the no-argument constructor, then sets
 * the message manager and the host provider through DownloadMessagesCallable_MembersInjector, in
 * that order.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadMessagesCallable_Factory implements Factory<DownloadMessagesCallable> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<HostProvider> hostProvider;

  public DownloadMessagesCallable_Factory(
      Provider<MessageManager> messageManagerProvider,
      Provider<HostProvider> hostProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public DownloadMessagesCallable get() {
    // Each call builds a new callable and asks both providers again.
    return provideInstance(messageManagerProvider, hostProvider);
  }

  public static DownloadMessagesCallable provideInstance(
      Provider<MessageManager> messageManagerProvider,
      Provider<HostProvider> hostProvider) {
    // Neither dependency can reach the constructor, so neither is available inside it; both arrive
    // only through the two setter calls that follow.
    DownloadMessagesCallable instance = new DownloadMessagesCallable();
    DownloadMessagesCallable_MembersInjector.injectMessageManager(
        instance,
        messageManagerProvider.get());
    DownloadMessagesCallable_MembersInjector.injectHostProvider(instance, hostProvider.get());
    return instance;
  }

  public static DownloadMessagesCallable_Factory create(
      Provider<MessageManager> messageManagerProvider,
      Provider<HostProvider> hostProvider) {
    return new DownloadMessagesCallable_Factory(messageManagerProvider, hostProvider);
  }

  /**
   * Calls only the constructor, so messageManager and hostProvider stay unset until injected.
   */
  public static DownloadMessagesCallable newDownloadMessagesCallable() {
    return new DownloadMessagesCallable();
  }
}
