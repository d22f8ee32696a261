/*
 * Sets an EventManager's factory, syncer and host-provider fields from three stored Dagger
 * providers. Each injectMembers call asks every provider for a value and writes it through the
 * matching public static setter.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.sync.ContentSyncer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventManager_MembersInjector implements MembersInjector<EventManager> {
  private final Provider<Factory> factoryProvider;

  private final Provider<ContentSyncer> syncerProvider;

  private final Provider<HostProvider> hostProvider;

  public EventManager_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<ContentSyncer> syncerProvider,
      Provider<HostProvider> hostProvider) {
    this.factoryProvider = factoryProvider;
    this.syncerProvider = syncerProvider;
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<EventManager> create(
      Provider<Factory> factoryProvider,
      Provider<ContentSyncer> syncerProvider,
      Provider<HostProvider> hostProvider) {
    return new EventManager_MembersInjector(factoryProvider, syncerProvider, hostProvider);
  }

  /**
   * Fields are set in the order factory, syncer, host provider. If a provider throws, the fields
   * after it stay unset.
   */
  @Override
  public void injectMembers(EventManager instance) {
    injectFactory(instance, factoryProvider.get());
    injectSyncer(instance, syncerProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  public static void injectFactory(EventManager instance, Factory factory) {
    instance.factory = factory;
  }

  public static void injectSyncer(EventManager instance, ContentSyncer syncer) {
    instance.syncer = syncer;
  }

  /**
   * Both the parameter and the field are named hostProvider, but they hold a HostProvider value,
   * not a javax.inject Provider.
   */
  public static void injectHostProvider(EventManager instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }
}
