/*
 * Fills a MultipleDaysFragment's injected fields from eight Dagger providers. injectMembers first
 * sets six fields of the list-fragment base type through AmpListFragment_MembersInjector, then the
 * adapter and event service declared by the fragment. Last it sets the fragment's own
 * headerFactory and staticHEaderManager fields. The header-factory provider and the
 * static-header-manager provider are each asked twice per call. The base-type field and the
 * fragment's same-purpose field therefore hold one object only when that binding returns the same
 * instance on every get().
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultipleDaysFragment_MembersInjector implements MembersInjector<MultipleDaysFragment> {
  private final Provider<Factory> factoryProvider;

  /**
   * This single provider feeds both the base type's static header manager and the fragment's own
   * staticHEaderManager field.
   */
  private final Provider<StaticHeaderManager> staticHeaderManagerAndStaticHEaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<MultipleDaysFragment.MultipleDaysAdapter> adapterProvider;

  private final Provider<EventService> eventSvcProvider;

  public MultipleDaysFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerAndStaticHEaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MultipleDaysFragment.MultipleDaysAdapter> adapterProvider,
      Provider<EventService> eventSvcProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerAndStaticHEaderManagerProvider = staticHeaderManagerAndStaticHEaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.adapterProvider = adapterProvider;
    this.eventSvcProvider = eventSvcProvider;
  }

  public static MembersInjector<MultipleDaysFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerAndStaticHEaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MultipleDaysFragment.MultipleDaysAdapter> adapterProvider,
      Provider<EventService> eventSvcProvider) {
    return new MultipleDaysFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerAndStaticHEaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        adapterProvider,
        eventSvcProvider);
  }

  /**
   * Base-type fields come first and fields declared on MultipleDaysFragment last. The last two
   * calls fill fields separate from the base-type ones set above, so both sets end up with a
   * value.
   */
  @Override
  public void injectMembers(MultipleDaysFragment instance) {
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerAndStaticHEaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectEventSvc(instance, eventSvcProvider.get());
    // This is a second get() on the header-factory provider. Its value goes to the fragment's own
    // headerFactory field, not to the base-type field set earlier in this method.
    injectHeaderFactory(instance, headerFactoryProvider.get());
    injectStaticHEaderManager(instance, staticHeaderManagerAndStaticHEaderManagerProvider.get());
  }

  /**
   * Writes the adapter straight into the field with no null check. Like the other setters here it
   * is public static, so it needs no injector instance.
   */
  public static void injectAdapter(
      MultipleDaysFragment instance,
      MultipleDaysFragment.MultipleDaysAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectEventSvc(MultipleDaysFragment instance, EventService eventSvc) {
    instance.eventSvc = eventSvc;
  }

  public static void injectHeaderFactory(
      MultipleDaysFragment instance,
      HeaderFactory headerFactory) {
    instance.headerFactory = headerFactory;
  }

  /**
   * Writes the fragment's own staticHEaderManager field, spelled as declared. This is a different
   * field from the base type's static header manager.
   */
  public static void injectStaticHEaderManager(
      MultipleDaysFragment instance,
      StaticHeaderManager staticHEaderManager) {
    instance.staticHEaderManager = staticHEaderManager;
  }
}
