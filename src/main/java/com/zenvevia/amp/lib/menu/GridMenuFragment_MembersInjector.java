/*
 * Fills the injectable fields of a GridMenuFragment from eight providers given at construction.
 * injectMembers first sets the fields that AmpFragment declares, through that class's injector,
 * and then sets the grid fragment's own adapter and billing manager through the static helpers at
 * the bottom. Each dependency is fetched by calling get on its provider at injection time. The
 * image loader is the exception: its Provider is handed over as is, so the fragment fetches the
 * loader itself later. The static helpers let a component or another injector set these two fields
 * without building this class.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GridMenuFragment_MembersInjector implements MembersInjector<GridMenuFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  /**
   * Passed on uncalled: the fragment receives this Provider itself, not an ImageLoader.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<ImageMenuAdapter> adapterProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public GridMenuFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<ImageMenuAdapter> adapterProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.adapterProvider = adapterProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  /**
   * Static entry point that wraps the constructor. No provider is called here, so nothing is built
   * until injectMembers runs.
   */
  public static MembersInjector<GridMenuFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<ImageMenuAdapter> adapterProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new GridMenuFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        adapterProvider,
        billingManagerProvider);
  }

  @Override
  public void injectMembers(GridMenuFragment instance) {
    // Superclass fields come first, in AmpFragment's injector order, and the subclass's own fields
    // follow. Each get runs here, so a provider that creates objects yields a fresh one for every
    // injection.
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // No get call: the fragment gets the loader from this Provider when it needs it.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  /**
   * Writes straight to the field, so the field must be reachable from this package. There is no
   * null check, so a null adapter is stored as is.
   */
  public static void injectAdapter(GridMenuFragment instance, ImageMenuAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBillingManager(
      GridMenuFragment instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
