/*
 * Fills the injected fields of a ToggleMenuFragment from six providers. injectMembers first sets
 * the inherited fields through AmpFragment_MembersInjector. It then writes the fragment's own
 * sponsorService and navManager, so those two providers are asked twice per injection. The image
 * loader is passed on as its provider for the fragment to resolve later.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToggleMenuFragment_MembersInjector implements MembersInjector<ToggleMenuFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  public ToggleMenuFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
  }

  /**
   * Only binds the six providers; none of them is queried until injectMembers runs.
   */
  public static MembersInjector<ToggleMenuFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    return new ToggleMenuFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider);
  }

  @Override
  public void injectMembers(ToggleMenuFragment instance) {
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // Hands over the provider rather than an ImageLoader, leaving the fetch to the fragment.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    // These two setters run after the base ones. Each makes a fresh get() on the same provider and
    // writes instance.sponsorService and instance.navManager directly.
    injectSponsorService(instance, sponsorServiceProvider.get());
    injectNavManager(instance, navManagerProvider.get());
  }

  /**
   * Assigns the field directly; injectMembers calls it, and it can also be used alone to set just
   * this dependency.
   */
  public static void injectSponsorService(
      ToggleMenuFragment instance,
      SponsorService sponsorService) {
    instance.sponsorService = sponsorService;
  }

  public static void injectNavManager(ToggleMenuFragment instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }
}
