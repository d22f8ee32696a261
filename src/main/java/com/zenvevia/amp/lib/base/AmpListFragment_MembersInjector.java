/*
 * Fills the six dependency fields of an AmpListFragment for Dagger. injectMembers asks each stored
 * Provider for a value and writes it into the matching field through a public static setter, and
 * each setter just assigns. The injector is created through the constructor or create, and then
 * injectMembers runs once for each fragment instance, querying the providers every time.
 */
package com.zenvevia.amp.lib.base;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpListFragment_MembersInjector implements MembersInjector<AmpListFragment> {
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Stores the providers as given. A null provider is not caught here and only fails with a
   * NullPointerException when injectMembers calls get() on it.
   */
  public AmpListFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<AmpListFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider) {
    // Static factory that builds a new injector and does nothing beyond the constructor.
    return new AmpListFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider);
  }

  /**
   * Assigns in the listed order, factory first and billingManager last. If one get() throws, the
   * fields before it are already set and the ones after it keep their prior values.
   */
  @Override
  public void injectMembers(AmpListFragment instance) {
    injectFactory(instance, factoryProvider.get());
    injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    injectNavManager(instance, navManagerProvider.get());
    injectHeaderFactory(instance, headerFactoryProvider.get());
    injectSponsorService(instance, sponsorServiceProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  /**
   * Public and static, so another injector or a test can set just this field. Like the other
   * setters, it overwrites any earlier value and passes null through.
   */
  public static void injectFactory(AmpListFragment instance, Factory factory) {
    instance.factory = factory;
  }

  public static void injectStaticHeaderManager(
      AmpListFragment instance,
      StaticHeaderManager staticHeaderManager) {
    instance.staticHeaderManager = staticHeaderManager;
  }

  public static void injectNavManager(AmpListFragment instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectHeaderFactory(AmpListFragment instance, HeaderFactory headerFactory) {
    instance.headerFactory = headerFactory;
  }

  public static void injectSponsorService(AmpListFragment instance, SponsorService sponsorService) {
    instance.sponsorService = sponsorService;
  }

  /**
   * Last setter that injectMembers runs; when it returns, all six fields are assigned.
   */
  public static void injectBillingManager(AmpListFragment instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
