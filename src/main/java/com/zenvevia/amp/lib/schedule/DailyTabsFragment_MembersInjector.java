/*
 * Fills a DailyTabsFragment's injected members from ten providers stored by the constructor or
 * create. injectMembers resolves them in a fixed order: first the AmpListFragment injector's
 * setters, then the AbstractMenuFragment injector's, then this class's own setters for eventSvc
 * and scheduleAdapter. The header factory and the static header manager are each resolved twice,
 * one value per base injector. The fragment thus gets a MenuAdapter through the
 * AbstractMenuFragment setter and a separate DailyTabsFragment.ScheduleAdapter in its own field.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyTabsFragment_MembersInjector implements MembersInjector<DailyTabsFragment> {
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Feeds the AbstractMenuFragment adapter setter. The schedule adapter comes from its own
   * provider below.
   */
  private final Provider<MenuAdapter> adapterProvider;

  private final Provider<MenuManager> menuManagerProvider;

  private final Provider<EventService> eventSvcProvider;

  /**
   * Provider for the nested ScheduleAdapter type, resolved into the fragment's scheduleAdapter
   * field.
   */
  private final Provider<DailyTabsFragment.ScheduleAdapter> scheduleAdapterProvider;

  /**
   * Stores all ten providers without calling any of them, so no dependency is built until
   * injection.
   */
  public DailyTabsFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<EventService> eventSvcProvider,
      Provider<DailyTabsFragment.ScheduleAdapter> scheduleAdapterProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.adapterProvider = adapterProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.eventSvcProvider = eventSvcProvider;
    this.scheduleAdapterProvider = scheduleAdapterProvider;
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order.
   */
  public static MembersInjector<DailyTabsFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<EventService> eventSvcProvider,
      Provider<DailyTabsFragment.ScheduleAdapter> scheduleAdapterProvider) {
    return new DailyTabsFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        adapterProvider,
        menuManagerProvider,
        eventSvcProvider,
        scheduleAdapterProvider);
  }

  /**
   * Each get() runs on every call, so the objects received depend on each provider's scope, not on
   * this injector.
   */
  @Override
  public void injectMembers(DailyTabsFragment instance) {
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    // Second get() on headerFactoryProvider. A provider that builds a new object per call would
    // give this setter a different HeaderFactory from the AmpListFragment one.
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    // The same applies to the static header manager, resolved a second time here.
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, menuManagerProvider.get());
    // Own members are set last, eventSvc before scheduleAdapter.
    injectEventSvc(instance, eventSvcProvider.get());
    injectScheduleAdapter(instance, scheduleAdapterProvider.get());
  }

  /**
   * Direct field assignment without a null check. It is public and static so other injectors can
   * call it.
   */
  public static void injectEventSvc(DailyTabsFragment instance, EventService eventSvc) {
    instance.eventSvc = eventSvc;
  }

  /**
   * Stores whatever ScheduleAdapter the provider gave, apart from the MenuAdapter set earlier.
   */
  public static void injectScheduleAdapter(
      DailyTabsFragment instance,
      DailyTabsFragment.ScheduleAdapter scheduleAdapter) {
    instance.scheduleAdapter = scheduleAdapter;
  }
}
