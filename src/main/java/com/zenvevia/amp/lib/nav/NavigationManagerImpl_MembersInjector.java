/*
 * Fills the billing manager, event service and host provider of an existing NavigationManagerImpl
 * from three Providers kept since construction. injectMembers asks each provider once per call and
 * passes the value to a static setter that writes the field directly. The setters can also be
 * called alone, for a NavigationManagerImpl that is built some other way.
 */
package com.zenvevia.amp.lib.nav;

import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.schedule.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationManagerImpl_MembersInjector implements MembersInjector<NavigationManagerImpl> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<EventService> eventSvcProvider;

  private final Provider<HostProvider> hostProvider;

  public NavigationManagerImpl_MembersInjector(
      Provider<BillingManager> billingManagerProvider,
      Provider<EventService> eventSvcProvider,
      Provider<HostProvider> hostProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.eventSvcProvider = eventSvcProvider;
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<NavigationManagerImpl> create(
      Provider<BillingManager> billingManagerProvider,
      Provider<EventService> eventSvcProvider,
      Provider<HostProvider> hostProvider) {
    return new NavigationManagerImpl_MembersInjector(
        billingManagerProvider,
        eventSvcProvider,
        hostProvider);
  }

  @Override
  public void injectMembers(NavigationManagerImpl instance) {
    // The fields are set in the order billing, event, host. If a provider throws, the fields after
    // it stay unset on this instance.
    injectBillingManager(instance, billingManagerProvider.get());
    injectEventSvc(instance, eventSvcProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  public static void injectBillingManager(
      NavigationManagerImpl instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectEventSvc(NavigationManagerImpl instance, EventService eventSvc) {
    instance.eventSvc = eventSvc;
  }

  public static void injectHostProvider(NavigationManagerImpl instance, HostProvider hostProvider) {
    // The field and this class's provider are both named hostProvider, but the field gets the
    // HostProvider value, not the Provider.
    instance.hostProvider = hostProvider;
  }
}
