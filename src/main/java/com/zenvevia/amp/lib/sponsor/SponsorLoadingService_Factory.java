/*
 * Builds a SponsorLoadingService for Dagger. It does this in two steps: it calls the service's
 * no-argument constructor, then fills its four fields through
 * SponsorLoadingService_MembersInjector's static setters. get() hands the stored providers to
 * provideInstance, so every get() fetches all four dependencies again and returns a new service.
 * newSponsorLoadingService returns a service that skips the second step.
 */
package com.zenvevia.amp.lib.sponsor;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SponsorLoadingService_Factory implements Factory<SponsorLoadingService> {
  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<ServiceToTableMap> serviceToTableMapProvider;

  public SponsorLoadingService_Factory(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider) {
    this.callableSvcProvider = callableSvcProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.hostProvider = hostProvider;
    this.serviceToTableMapProvider = serviceToTableMapProvider;
  }

  /**
   * Nothing is cached here; two calls give two separate services, each with freshly fetched
   * dependencies.
   */
  @Override
  public SponsorLoadingService get() {
    return provideInstance(
        callableSvcProvider,
        sponsorServiceProvider,
        hostProvider,
        serviceToTableMapProvider);
  }

  /**
   * The fields are set only after the constructor returns, so the constructor cannot rely on any
   * of them. They are set in a fixed order: callableSvc, sponsorService, hostProvider,
   * serviceToTableMap. If any provider's get() throws, the half-filled instance is never returned.
   */
  public static SponsorLoadingService provideInstance(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider) {
    SponsorLoadingService instance = new SponsorLoadingService();
    SponsorLoadingService_MembersInjector.injectCallableSvc(instance, callableSvcProvider.get());
    SponsorLoadingService_MembersInjector.injectSponsorService(
        instance,
        sponsorServiceProvider.get());
    SponsorLoadingService_MembersInjector.injectHostProvider(instance, hostProvider.get());
    SponsorLoadingService_MembersInjector.injectServiceToTableMap(
        instance,
        serviceToTableMapProvider.get());
    return instance;
  }

  /**
   * Only stores the four providers; it calls none of them.
   */
  public static SponsorLoadingService_Factory create(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider) {
    return new SponsorLoadingService_Factory(
        callableSvcProvider,
        sponsorServiceProvider,
        hostProvider,
        serviceToTableMapProvider);
  }

  /**
   * Injects nothing: the four fields are left as the constructor leaves them, so the caller must
   * set them before the service is used.
   */
  public static SponsorLoadingService newSponsorLoadingService() {
    return new SponsorLoadingService();
  }
}
