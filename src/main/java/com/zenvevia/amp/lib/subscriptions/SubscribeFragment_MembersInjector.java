/*
 * Fills the injected fields of a SubscribeFragment that already exists, under Dagger's
 * MembersInjector contract. The constructor or create() stores twelve providers. injectMembers
 * then asks each provider for a value and hands it to a setter: first the AmpListFragment
 * injector's six setters, then AbstractMenuFragment's four, then the four static setters here that
 * assign SubscribeFragment's own fields. Those four setters are public and static, so other code
 * can set a single field without the providers.
 */
package com.zenvevia.amp.lib.subscriptions;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscribeFragment_MembersInjector implements MembersInjector<SubscribeFragment> {
  private final Provider<Factory> factoryProvider;

  /**
   * Like headerFactoryProvider, this is read twice per injection, once for each of the two base
   * injectors.
   */
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  /**
   * Feeds two setters, the AmpListFragment one and the AbstractMenuFragment one, with a separate
   * get() call for each.
   */
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<MenuAdapter> adapterProvider;

  private final Provider<MenuManager> menuManagerProvider;

  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;

  private final Provider<EventService> eventSvcProvider;

  private final Provider<HostProvider> hostProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs, so a provider can be
   * passed here before its value can be produced.
   */
  public SubscribeFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<EventService> eventSvcProvider,
      Provider<HostProvider> hostProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.adapterProvider = adapterProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.callableSvcProvider = callableSvcProvider;
    this.downloadMessageCallableProvider = downloadMessageCallableProvider;
    this.eventSvcProvider = eventSvcProvider;
    this.hostProvider = hostProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so callers do
   * not depend on this class.
   */
  public static MembersInjector<SubscribeFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<EventService> eventSvcProvider,
      Provider<HostProvider> hostProvider) {
    return new SubscribeFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        adapterProvider,
        menuManagerProvider,
        callableSvcProvider,
        downloadMessageCallableProvider,
        eventSvcProvider,
        hostProvider);
  }

  @Override
  public void injectMembers(SubscribeFragment instance) {
    // Base-class values go in before the menu values and the fragment's own fields, so every
    // inherited field set in this method holds its value before the SubscribeFragment setters run.
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    // A second get() on headerFactoryProvider. Whether it returns the same object as the earlier
    // call depends on the provider's binding, and if both setters write one field, this later
    // value is the one kept.
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    // Makes the same double read as the header factory, this time for the static header manager.
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, menuManagerProvider.get());
    // The last four values go straight into SubscribeFragment's own fields through the setters
    // below.
    injectCallableSvc(instance, callableSvcProvider.get());
    injectDownloadMessageCallable(instance, downloadMessageCallableProvider.get());
    injectEventSvc(instance, eventSvcProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null from the provider is stored as it is.
   */
  public static void injectCallableSvc(
      SubscribeFragment instance,
      SyncCallableService callableSvc) {
    instance.callableSvc = callableSvc;
  }

  public static void injectDownloadMessageCallable(
      SubscribeFragment instance,
      DownloadMessagesCallable downloadMessageCallable) {
    instance.downloadMessageCallable = downloadMessageCallable;
  }

  public static void injectEventSvc(SubscribeFragment instance, EventService eventSvc) {
    instance.eventSvc = eventSvc;
  }

  /**
   * Runs last in injectMembers, so hostProvider is the final field set on a SubscribeFragment.
   */
  public static void injectHostProvider(SubscribeFragment instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }
}
