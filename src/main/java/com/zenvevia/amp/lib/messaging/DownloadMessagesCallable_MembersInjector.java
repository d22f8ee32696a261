/*
 * Sets the message manager and host provider fields on a DownloadMessagesCallable that already
 * exists. DownloadMessagesCallable_Factory calls the static setters directly, while injectMembers
 * takes both values from the stored providers.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadMessagesCallable_MembersInjector implements MembersInjector<DownloadMessagesCallable> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<HostProvider> hostProvider;

  public DownloadMessagesCallable_MembersInjector(
      Provider<MessageManager> messageManagerProvider,
      Provider<HostProvider> hostProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<DownloadMessagesCallable> create(
      Provider<MessageManager> messageManagerProvider,
      Provider<HostProvider> hostProvider) {
    return new DownloadMessagesCallable_MembersInjector(messageManagerProvider, hostProvider);
  }

  @Override
  public void injectMembers(DownloadMessagesCallable instance) {
    // Each provider is asked once per injection, and the message manager is set before the host
    // provider.
    injectMessageManager(instance, messageManagerProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  /**
   * A plain field write with no checks: a null argument leaves the field null, and a second call
   * replaces the first value.
   */
  public static void injectMessageManager(
      DownloadMessagesCallable instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectHostProvider(
      DownloadMessagesCallable instance,
      HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }
}
