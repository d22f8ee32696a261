/*
 * Fills the injectable fields of a MixedMenuFragment from nine providers. injectMembers walks the
 * class hierarchy from the top down. It sets AmpListFragment's six fields first, then
 * AbstractMenuFragment's four, then the fragment's own navigation manager and event service
 * through the static helpers at the bottom. Every dependency is fetched by calling get at
 * injection time. The header factory and static header manager providers are each called twice,
 * because two levels declare a field for them, and the navigation manager provider is called twice
 * as well. Apart from the event service, the wiring matches MenuFragment's injector.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MixedMenuFragment_MembersInjector implements MembersInjector<MixedMenuFragment> {
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<MenuAdapter> adapterProvider;

  private final Provider<MenuManager> menuManagerProvider;

  /**
   * Used only for the fragment's own eventService field, which is set last.
   */
  private final Provider<EventService> eventServiceProvider;

  public MixedMenuFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<EventService> eventServiceProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.adapterProvider = adapterProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  public static MembersInjector<MixedMenuFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<EventService> eventServiceProvider) {
    return new MixedMenuFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        adapterProvider,
        menuManagerProvider,
        eventServiceProvider);
  }

  @Override
  public void injectMembers(MixedMenuFragment instance) {
    // Fields declared higher up are set first, so by the time the subclass's fields are written,
    // every inherited field already holds a value.
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    // Second get on the header factory and static header manager providers. Both fields receive
    // the same object only if the binding is scoped.
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, menuManagerProvider.get());
    // This field belongs to MixedMenuFragment itself and gets its own get result, separate from
    // the one given to AmpListFragment's field above.
    injectNavManager(instance, navManagerProvider.get());
    // Set last. injectMembers only writes fields and reads none, so this position has no effect on
    // the other assignments.
    injectEventService(instance, eventServiceProvider.get());
  }

  public static void injectNavManager(MixedMenuFragment instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  /**
   * Direct field write with no null check; the field must be reachable from this package.
   */
  public static void injectEventService(MixedMenuFragment instance, EventService eventService) {
    instance.eventService = eventService;
  }
}
