/*
 * Fills the injectable fields of a SlideMenuFragment for Dagger. The constructor only stores one
 * Provider per dependency, and injectMembers fetches values from them at injection time. It first
 * sets the six fields inherited from AmpListFragment through AmpListFragment_MembersInjector's
 * static setters, and then sets the two fields this fragment declares through its own static
 * setters. The image loader is handed over as its Provider rather than as a fetched instance, so
 * the fragment decides when, or whether, an ImageLoader is obtained.
 */
package com.zenvevia.amp.lib.slider;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SlideMenuFragment_MembersInjector implements MembersInjector<SlideMenuFragment> {
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Passed on unresolved: this class never calls get() on it, so building the injector or
   * injecting a fragment creates no ImageLoader.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public SlideMenuFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  /**
   * Same as calling the constructor; none of the providers is called, so nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<SlideMenuFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new SlideMenuFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        providerForImageLoaderProvider);
  }

  /**
   * Inherited fields go first, then this class's fields. navManagerProvider.get() is called once
   * for the inherited setter and again for injectNavManager, so the two assignments receive
   * whatever those two calls return, which is one shared object only if the binding hands out the
   * same instance each time.
   */
  @Override
  public void injectMembers(SlideMenuFragment instance) {
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    injectNavManager(instance, navManagerProvider.get());
    // The Provider itself is stored, not provider.get(), so the ImageLoader is fetched later by
    // the fragment.
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  /**
   * Writes the field directly, so the field must be visible from this package; a null argument is
   * stored as is, since nothing checks it.
   */
  public static void injectNavManager(SlideMenuFragment instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectProviderForImageLoader(
      SlideMenuFragment instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }
}
