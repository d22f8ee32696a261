/*
 * Builds LoadingService objects for Dagger. provideInstance calls the no-argument constructor,
 * then fills the three fields set through AbstractLoadingService's injector, then LoadingService's
 * own event service and host provider. This is the same order LoadingService_MembersInjector uses.
 * get() feeds the four stored providers into provideInstance, and create() is the static way to
 * make the factory.
 */
package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.schedule.EventService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingService_Factory implements Factory<LoadingService> {
  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<ServiceToTableMap> serviceToTableMapProvider;

  private final Provider<EventService> eventSvcProvider;

  public LoadingService_Factory(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<EventService> eventSvcProvider) {
    this.callableSvcProvider = callableSvcProvider;
    this.hostProvider = hostProvider;
    this.serviceToTableMapProvider = serviceToTableMapProvider;
    this.eventSvcProvider = eventSvcProvider;
  }

  @Override
  public LoadingService get() {
    // Returns a new LoadingService on every call.
    return provideInstance(
        callableSvcProvider,
        hostProvider,
        serviceToTableMapProvider,
        eventSvcProvider);
  }

  public static LoadingService provideInstance(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<EventService> eventSvcProvider) {
    LoadingService instance = new LoadingService();
    AbstractLoadingService_MembersInjector.injectCallableSvc(instance, callableSvcProvider.get());
    // hostProvider is read here and read again two lines below, for LoadingService's own setter.
    // If both setters write one field, the later value stays, and whether the two values are the
    // same object depends on the provider.
    AbstractLoadingService_MembersInjector.injectHostProvider(instance, hostProvider.get());
    AbstractLoadingService_MembersInjector.injectServiceToTableMap(
        instance,
        serviceToTableMapProvider.get());
    LoadingService_MembersInjector.injectEventSvc(instance, eventSvcProvider.get());
    LoadingService_MembersInjector.injectHostProvider(instance, hostProvider.get());
    return instance;
  }

  public static LoadingService_Factory create(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<EventService> eventSvcProvider) {
    return new LoadingService_Factory(
        callableSvcProvider,
        hostProvider,
        serviceToTableMapProvider,
        eventSvcProvider);
  }

  /**
   * Runs the constructor only. None of the five assignments in provideInstance happen, so those
   * fields keep whatever the constructor leaves.
   */
  public static LoadingService newLoadingService() {
    return new LoadingService();
  }
}
