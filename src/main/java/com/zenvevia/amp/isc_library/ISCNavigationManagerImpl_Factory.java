/*
 * Builds ISCNavigationManagerImpl instances by calling the no-argument constructor and then
 * setting the event service, billing manager and host provider through
 * NavigationManagerImpl_MembersInjector. get delegates to the static provideInstance, so the same
 * construction can run without a factory object. newISCNavigationManagerImpl returns a bare
 * instance with none of the three set.
 */
package com.zenvevia.amp.isc_library;

import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ISCNavigationManagerImpl_Factory implements Factory<ISCNavigationManagerImpl> {
  private final Provider<EventService> eventSvcProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<HostProvider> hostProvider;

  public ISCNavigationManagerImpl_Factory(
      Provider<EventService> eventSvcProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HostProvider> hostProvider) {  
    this.eventSvcProvider = eventSvcProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public ISCNavigationManagerImpl get() {  
    return provideInstance(eventSvcProvider, billingManagerProvider, hostProvider);
  }

  /**
   * Resolves each provider once per instance, in the order event service, billing manager, host
   * provider. A failure partway leaves that half-built instance unreturned.
   */
  public static ISCNavigationManagerImpl provideInstance(Provider<EventService> eventSvcProvider, Provider<BillingManager> billingManagerProvider, Provider<HostProvider> hostProvider) {
    ISCNavigationManagerImpl instance = new ISCNavigationManagerImpl();
    NavigationManagerImpl_MembersInjector.injectEventSvc(instance, eventSvcProvider.get());
    NavigationManagerImpl_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    NavigationManagerImpl_MembersInjector.injectHostProvider(instance, hostProvider.get());
    return instance;
  }

  public static ISCNavigationManagerImpl_Factory create(
      Provider<EventService> eventSvcProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HostProvider> hostProvider) {  
    return new ISCNavigationManagerImpl_Factory(eventSvcProvider, billingManagerProvider, hostProvider);
  }

  /**
   * The returned object has no event service, billing manager or host provider, so the caller must
   * inject them before use.
   */
  public static ISCNavigationManagerImpl newISCNavigationManagerImpl() {  
    return new ISCNavigationManagerImpl();
  }
}
