/*
 * Fills the injected fields of a ScheduleSearchResultsFragment from ten Dagger providers. The
 * providers arrive once through create or the constructor and are kept in final fields; each
 * injectMembers call then pulls a value from every provider and hands it to the static field
 * setters of the superclass injectors. AmpListFragment's setters run first, then
 * AbstractScheduleFragment's, and finally this class's own injectLocMan. Two providers feed more
 * than one field: the static header manager provider serves both superclass levels, and the
 * location manager provider fills both mLocationManager and locMan.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleSearchResultsFragment_MembersInjector implements MembersInjector<ScheduleSearchResultsFragment> {
  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Read twice per injection, once for each superclass level that holds a static header manager;
   * whether both reads yield the same object depends on how the provider is scoped.
   */
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<Factory> factoryProvider;

  private final Provider<EventService> eventSvcProvider;

  private final Provider<ScheduleAdapter> scheduleAdapterProvider;

  private final Provider<MenuAdapter> bookmarkAdapterProvider;

  /**
   * One provider backs two fields, the superclass mLocationManager and this fragment's own locMan,
   * and get is called separately for each.
   */
  private final Provider<AmpLocationManager> locManAndMLocationManagerProvider;

  public ScheduleSearchResultsFragment_MembersInjector(
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<Factory> factoryProvider,
      Provider<EventService> eventSvcProvider,
      Provider<ScheduleAdapter> scheduleAdapterProvider,
      Provider<MenuAdapter> bookmarkAdapterProvider,
      Provider<AmpLocationManager> locManAndMLocationManagerProvider) {
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.factoryProvider = factoryProvider;
    this.eventSvcProvider = eventSvcProvider;
    this.scheduleAdapterProvider = scheduleAdapterProvider;
    this.bookmarkAdapterProvider = bookmarkAdapterProvider;
    this.locManAndMLocationManagerProvider = locManAndMLocationManagerProvider;
  }

  /**
   * Forwards the providers unchanged, in the same order, to the constructor; no provider is read
   * until injectMembers runs.
   */
  public static MembersInjector<ScheduleSearchResultsFragment> create(
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<Factory> factoryProvider,
      Provider<EventService> eventSvcProvider,
      Provider<ScheduleAdapter> scheduleAdapterProvider,
      Provider<MenuAdapter> bookmarkAdapterProvider,
      Provider<AmpLocationManager> locManAndMLocationManagerProvider) {
    return new ScheduleSearchResultsFragment_MembersInjector(sponsorServiceProvider, billingManagerProvider, staticHeaderManagerProvider, headerFactoryProvider, navManagerProvider, factoryProvider, eventSvcProvider, scheduleAdapterProvider, bookmarkAdapterProvider, locManAndMLocationManagerProvider);
  }

  @Override
  public void injectMembers(ScheduleSearchResultsFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, eventSvcProvider.get());
    AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, scheduleAdapterProvider.get());
    AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, bookmarkAdapterProvider.get());
    AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, locManAndMLocationManagerProvider.get());
    injectLocMan(instance, locManAndMLocationManagerProvider.get());
  }

  /**
   * Writes the field directly, so locMan must not be private; being public and static, this can be
   * called without an injector instance, the same way injectMembers calls the superclass setters.
   */
  public static void injectLocMan(ScheduleSearchResultsFragment instance,
      AmpLocationManager locMan) {
    instance.locMan = locMan;
  }
}
