/*
 * Sets the four injectable fields of an existing SponsorLoadingService for Dagger. injectMembers
 * fetches one value from each stored Provider and assigns it, in this order: callable service,
 * sponsor service, host provider, service-to-table map. The public static setters are the same
 * ones SponsorLoadingService_Factory calls, so a service built by the factory and one injected
 * here end up with the same fields filled.
 */
package com.zenvevia.amp.lib.sponsor;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SponsorLoadingService_MembersInjector implements MembersInjector<SponsorLoadingService> {
  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<ServiceToTableMap> serviceToTableMapProvider;

  public SponsorLoadingService_MembersInjector(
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
   * Just wraps the constructor; no provider is called until injectMembers runs.
   */
  public static MembersInjector<SponsorLoadingService> create(
      Provider<SyncCallableService> callableSvcProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<ServiceToTableMap> serviceToTableMapProvider) {
    return new SponsorLoadingService_MembersInjector(
        callableSvcProvider,
        sponsorServiceProvider,
        hostProvider,
        serviceToTableMapProvider);
  }

  /**
   * Each call fetches new values from the providers and overwrites whatever the fields held
   * before, so injecting the same instance twice replaces all four.
   */
  @Override
  public void injectMembers(SponsorLoadingService instance) {
    injectCallableSvc(instance, callableSvcProvider.get());
    injectSponsorService(instance, sponsorServiceProvider.get());
    injectHostProvider(instance, hostProvider.get());
    injectServiceToTableMap(instance, serviceToTableMapProvider.get());
  }

  /**
   * Direct field write: the field must not be private, and a null argument is stored without
   * complaint.
   */
  public static void injectCallableSvc(
      SponsorLoadingService instance,
      SyncCallableService callableSvc) {
    instance.callableSvc = callableSvc;
  }

  public static void injectSponsorService(
      SponsorLoadingService instance,
      SponsorService sponsorService) {
    instance.sponsorService = sponsorService;
  }

  public static void injectHostProvider(SponsorLoadingService instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }

  public static void injectServiceToTableMap(
      SponsorLoadingService instance,
      ServiceToTableMap serviceToTableMap) {
    instance.serviceToTableMap = serviceToTableMap;
  }
}
