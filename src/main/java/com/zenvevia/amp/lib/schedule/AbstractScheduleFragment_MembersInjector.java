/*
 * Copies dependencies from ten providers into the fields of an AbstractScheduleFragment. The
 * constructor and create only store the providers, and no provider is asked for a value until
 * injectMembers runs. injectMembers first fills the fields shared with the list-fragment base
 * through AmpListFragment_MembersInjector, then sets the schedule-specific fields through the
 * static inject methods of this class. Those static setters assign fields directly, so the fields
 * they touch must be visible from this package.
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

/**
 * Each provider is held unresolved and asked for a value once per injectMembers call for each
 * setter that uses it, so an unscoped provider hands every fragment its own object.
 */
public final class AbstractScheduleFragment_MembersInjector implements MembersInjector<AbstractScheduleFragment> {
  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<Factory> factoryProvider;

  private final Provider<EventService> eventSvcProvider;

  private final Provider<ScheduleAdapter> scheduleAdapterProvider;

  private final Provider<MenuAdapter> bookmarkAdapterProvider;

  private final Provider<AmpLocationManager> mLocationManagerProvider;

  public AbstractScheduleFragment_MembersInjector(
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<Factory> factoryProvider,
      Provider<EventService> eventSvcProvider,
      Provider<ScheduleAdapter> scheduleAdapterProvider,
      Provider<MenuAdapter> bookmarkAdapterProvider,
      Provider<AmpLocationManager> mLocationManagerProvider) {
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.factoryProvider = factoryProvider;
    this.eventSvcProvider = eventSvcProvider;
    this.scheduleAdapterProvider = scheduleAdapterProvider;
    this.bookmarkAdapterProvider = bookmarkAdapterProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
  }

  /**
   * Static factory with the same ten providers in the same order as the constructor; it adds no
   * checks of its own.
   */
  public static MembersInjector<AbstractScheduleFragment> create(
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<Factory> factoryProvider,
      Provider<EventService> eventSvcProvider,
      Provider<ScheduleAdapter> scheduleAdapterProvider,
      Provider<MenuAdapter> bookmarkAdapterProvider,
      Provider<AmpLocationManager> mLocationManagerProvider) {
    return new AbstractScheduleFragment_MembersInjector(
        sponsorServiceProvider,
        billingManagerProvider,
        staticHeaderManagerProvider,
        headerFactoryProvider,
        navManagerProvider,
        factoryProvider,
        eventSvcProvider,
        scheduleAdapterProvider,
        bookmarkAdapterProvider,
        mLocationManagerProvider);
  }

  /**
   * Base-class members are set before the schedule members, and each value comes from a fresh
   * Provider.get call made at that moment.
   */
  @Override
  public void injectMembers(AbstractScheduleFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    injectEventSvc(instance, eventSvcProvider.get());
    injectScheduleAdapter(instance, scheduleAdapterProvider.get());
    injectBookmarkAdapter(instance, bookmarkAdapterProvider.get());
    // staticHeaderManagerProvider is asked a second time here for this class's own setter, after
    // the base injector received its own value at the call above; the two results are the same
    // object only if the provider returns one.
    injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    injectMLocationManager(instance, mLocationManagerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null passed here is stored as is.
   */
  public static void injectEventSvc(AbstractScheduleFragment instance, EventService eventSvc) {
    instance.eventSvc = eventSvc;
  }

  public static void injectScheduleAdapter(AbstractScheduleFragment instance,
      ScheduleAdapter scheduleAdapter) {
    instance.scheduleAdapter = scheduleAdapter;
  }

  public static void injectBookmarkAdapter(AbstractScheduleFragment instance,
      MenuAdapter bookmarkAdapter) {
    instance.bookmarkAdapter = bookmarkAdapter;
  }

  public static void injectStaticHeaderManager(AbstractScheduleFragment instance,
      StaticHeaderManager staticHeaderManager) {
    instance.staticHeaderManager = staticHeaderManager;
  }

  public static void injectMLocationManager(AbstractScheduleFragment instance,
      AmpLocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }
}
