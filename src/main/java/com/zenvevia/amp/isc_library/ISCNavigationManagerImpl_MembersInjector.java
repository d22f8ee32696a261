/*
 * Sets the three base-class dependencies (event service, billing manager, host provider) on an
 * ISCNavigationManagerImpl that already exists. It follows the same sequence the factory uses
 * after construction, which keeps both paths filling the same fields.
 */
package com.zenvevia.amp.isc_library;

import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ISCNavigationManagerImpl_MembersInjector implements MembersInjector<ISCNavigationManagerImpl> {
  private final Provider<EventService> eventSvcProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<HostProvider> hostProvider;

  public ISCNavigationManagerImpl_MembersInjector(
      Provider<EventService> eventSvcProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HostProvider> hostProvider) {  
    this.eventSvcProvider = eventSvcProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<ISCNavigationManagerImpl> create(
      Provider<EventService> eventSvcProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HostProvider> hostProvider) {  
    return new ISCNavigationManagerImpl_MembersInjector(eventSvcProvider, billingManagerProvider, hostProvider);
  }

  /**
   * Asks every provider again on each call, so injecting two instances may give them different or
   * shared objects, depending on each provider.
   */
  @Override
  public void injectMembers(ISCNavigationManagerImpl instance) {  
    NavigationManagerImpl_MembersInjector.injectEventSvc(instance, eventSvcProvider.get());
    NavigationManagerImpl_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    NavigationManagerImpl_MembersInjector.injectHostProvider(instance, hostProvider.get());
  }

}
