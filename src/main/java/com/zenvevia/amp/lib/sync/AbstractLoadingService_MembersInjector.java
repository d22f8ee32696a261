/*
 * Sets three injected fields of an AbstractLoadingService: the sync callable service, the host
 * provider and the service-to-table map. injectMembers reads each provider once, in that order,
 * and passes each value to the matching static setter. LoadingService_Factory and
 * LoadingService_MembersInjector call these same setters before LoadingService's own setters, so
 * these three fields are filled first.
 */
package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractLoadingService_MembersInjector implements MembersInjector<AbstractLoadingService> {
  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<ServiceToTableMap> serviceToTableMapProvider;

  public AbstractLoadingService_MembersInjector(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider) {
    this.callableSvcProvider = callableSvcProvider;
    this.hostProvider = hostProvider;
    this.serviceToTableMapProvider = serviceToTableMapProvider;
  }

  public static MembersInjector<AbstractLoadingService> create(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider) {
    return new AbstractLoadingService_MembersInjector(
        callableSvcProvider,
        hostProvider,
        serviceToTableMapProvider);
  }

  @Override
  public void injectMembers(AbstractLoadingService instance) {
    // One get() per provider per call; this injector does not keep the values.
    injectCallableSvc(instance, callableSvcProvider.get());
    injectHostProvider(instance, hostProvider.get());
    injectServiceToTableMap(instance, serviceToTableMapProvider.get());
  }

  public static void injectCallableSvc(
      AbstractLoadingService instance,
      SyncCallableService callableSvc) {
    instance.callableSvc = callableSvc;
  }

  public static void injectHostProvider(
      AbstractLoadingService instance,
      HostProvider hostProvider) {
    // Writes the field as typed on AbstractLoadingService. LoadingService's injector also assigns
    // hostProvider afterwards, through its own setter.
    instance.hostProvider = hostProvider;
  }

  public static void injectServiceToTableMap(
      AbstractLoadingService instance,
      ServiceToTableMap serviceToTableMap) {
    instance.serviceToTableMap = serviceToTableMap;
  }
}
