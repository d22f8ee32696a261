/*
 * Injects a FavoritableMenuFragment through four levels of its class chain: AmpListFragment's
 * fields, then AbstractMenuFragment's, then MenuFragment's navManager, and last the fragment's own
 * navManager and adapter. Two adapter providers are held. The MenuAdapter provider feeds
 * AbstractMenuFragment's adapter field, and the FavoritableMenuAdapter provider feeds the
 * fragment's own field. One injection fetches NavigationManager four times and HeaderFactory and
 * StaticHeaderManager twice each, so whether these are shared depends on binding scope.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritableMenuFragment_MembersInjector implements MembersInjector<FavoritableMenuFragment> {
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<MenuAdapter> adapterProvider;

  private final Provider<MenuManager> menuManagerProvider;

  /**
   * Separate from adapterProvider: this one yields the FavoritableMenuAdapter that ends up in the
   * fragment's own adapter field.
   */
  private final Provider<FavoritableMenuFragment.FavoritableMenuAdapter> adapterProvider2;

  public FavoritableMenuFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<FavoritableMenuFragment.FavoritableMenuAdapter> adapterProvider2) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.adapterProvider = adapterProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.adapterProvider2 = adapterProvider2;
  }

  public static MembersInjector<FavoritableMenuFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<FavoritableMenuFragment.FavoritableMenuAdapter> adapterProvider2) {
    return new FavoritableMenuFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        adapterProvider,
        menuManagerProvider,
        adapterProvider2);
  }

  @Override
  public void injectMembers(FavoritableMenuFragment instance) {
    // Base-class fields are injected first, so each layer's state exists before the layers below
    // it are filled.
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    // AbstractMenuFragment's adapter is a MenuAdapter, set independently of the favoritable
    // adapter assigned at the end.
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, menuManagerProvider.get());
    // MenuFragment's navManager gets its own get call, made between the AbstractMenuFragment
    // fields and this class's fields.
    MenuFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    injectNavManager(instance, navManagerProvider.get());
    // Runs last, so the fragment's own adapter field holds a FavoritableMenuAdapter regardless of
    // what the base classes received.
    injectAdapter(instance, adapterProvider2.get());
  }

  public static void injectNavManager(
      FavoritableMenuFragment instance,
      NavigationManager navManager) {
    instance.navManager = navManager;
  }

  /**
   * Static so that a single field can be set without building an injector; it is a plain
   * assignment with no check.
   */
  public static void injectAdapter(
      FavoritableMenuFragment instance,
      FavoritableMenuFragment.FavoritableMenuAdapter adapter) {
    instance.adapter = adapter;
  }
}
