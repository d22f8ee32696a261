/*
 * Fills the injected fields of an existing SurveyFragment. Eight providers are kept, and
 * injectMembers asks each one once. It sets the six AmpListFragment fields through that class's
 * injector, then the fragment's own adapter and hostProvider through the two static setters here.
 * No menu base-class injector is called, so the header factory and static header manager are each
 * read only once per injection.
 */
package com.zenvevia.amp.lib.survey;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyFragment_MembersInjector implements MembersInjector<SurveyFragment> {
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Feeds the fragment's own adapter field, which is set after the inherited ones.
   */
  private final Provider<MenuAdapter> adapterProvider;

  private final Provider<HostProvider> hostProvider;

  /**
   * Only keeps the providers; no value is fetched until injectMembers runs.
   */
  public SurveyFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<HostProvider> hostProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.adapterProvider = adapterProvider;
    this.hostProvider = hostProvider;
  }

  /**
   * The static way to build the injector, returned as MembersInjector<SurveyFragment>.
   */
  public static MembersInjector<SurveyFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<HostProvider> hostProvider) {
    return new SurveyFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        adapterProvider,
        hostProvider);
  }

  @Override
  public void injectMembers(SurveyFragment instance) {
    // Inherited fields go first, in the same six-step order that SubscribeFragment's injector
    // uses, and the two fields that belong to SurveyFragment come after them.
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    // Own fields come last. Each provider is asked exactly once per call, for eight get() calls in
    // all.
    injectAdapter(instance, adapterProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  /**
   * A plain assignment with no check, so other code can call it to set the adapter alone, without
   * the providers.
   */
  public static void injectAdapter(SurveyFragment instance, MenuAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Works the same as injectAdapter, for hostProvider; a null value is stored as given.
   */
  public static void injectHostProvider(SurveyFragment instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }
}
