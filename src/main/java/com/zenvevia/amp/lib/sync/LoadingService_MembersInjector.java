/*
 * Fills the injected fields of an existing LoadingService. injectMembers first runs
 * AbstractLoadingService's three setters, then the two static setters here for the event service
 * and the host provider. It stores four providers and reads hostProvider twice, once for each
 * setter that takes it. LoadingService_Factory.provideInstance makes the same five calls in the
 * same order after construction.
 */
package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.schedule.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingService_MembersInjector implements MembersInjector<LoadingService> {
  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<ServiceToTableMap> serviceToTableMapProvider;

  private final Provider<EventService> eventSvcProvider;

  public LoadingService_MembersInjector(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<EventService> eventSvcProvider) {
    this.callableSvcProvider = callableSvcProvider;
    this.hostProvider = hostProvider;
    this.serviceToTableMapProvider = serviceToTableMapProvider;
    this.eventSvcProvider = eventSvcProvider;
  }

  public static MembersInjector<LoadingService> create(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<EventService> eventSvcProvider) {
    return new LoadingService_MembersInjector(
        callableSvcProvider,
        hostProvider,
        serviceToTableMapProvider,
        eventSvcProvider);
  }

  @Override
  public void injectMembers(LoadingService instance) {
    // Base setters run before the LoadingService ones, so the host provider passed to
    // LoadingService's own setter is written last.
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, callableSvcProvider.get());
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, hostProvider.get());
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(
        instance,
        serviceToTableMapProvider.get());
    injectEventSvc(instance, eventSvcProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  /**
   * Both this injector and LoadingService_Factory use this setter, so a change here affects both
   * paths.
   */
  public static void injectEventSvc(LoadingService instance, EventService eventSvc) {
    instance.eventSvc = eventSvc;
  }

  /**
   * A plain assignment with no null check; a null from the provider is stored.
   */
  public static void injectHostProvider(LoadingService instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }
}
