/*
 * Fills an AbstractMenuFragment's injected fields from eight providers. injectMembers first sets
 * the list fragment's fields through the AmpListFragment injector, then sets four fields with this
 * class's own static methods. The header factory and static header manager are set by both, so
 * each of those two providers is asked twice per call, and the menu-level write comes last.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractMenuFragment_MembersInjector implements MembersInjector<AbstractMenuFragment> {
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<MenuAdapter> adapterProvider;

  private final Provider<MenuManager> menuManagerProvider;

  /**
   * The providers are only stored here; none is asked for a value until injectMembers runs.
   */
  public AbstractMenuFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.adapterProvider = adapterProvider;
    this.menuManagerProvider = menuManagerProvider;
  }

  /**
   * Builds the injector from the same eight providers, in the constructor's order.
   */
  public static MembersInjector<AbstractMenuFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider) {
    return new AbstractMenuFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        adapterProvider,
        menuManagerProvider);
  }

  @Override
  public void injectMembers(AbstractMenuFragment instance) {
    // List-fragment fields come first: factory, static header manager, navigation, header factory,
    // sponsor service and billing.
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    // These two repeat list-fragment injections above with fresh get() calls; since they run after
    // them, theirs are the last writes to the fields they target.
    injectHeaderFactory(instance, headerFactoryProvider.get());
    injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    // Only this class sets the adapter and menu manager.
    injectAdapter(instance, adapterProvider.get());
    injectMenuManager(instance, menuManagerProvider.get());
  }

  public static void injectHeaderFactory(
      AbstractMenuFragment instance,
      HeaderFactory headerFactory) {
    // Each inject method writes its field directly, so these fields cannot be private, and being
    // static, each method also accepts a value that does not come from a provider.
    instance.headerFactory = headerFactory;
  }

  public static void injectStaticHeaderManager(
      AbstractMenuFragment instance,
      StaticHeaderManager staticHeaderManager) {
    instance.staticHeaderManager = staticHeaderManager;
  }

  public static void injectAdapter(AbstractMenuFragment instance, MenuAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectMenuManager(AbstractMenuFragment instance, MenuManager menuManager) {
    instance.menuManager = menuManager;
  }
}
