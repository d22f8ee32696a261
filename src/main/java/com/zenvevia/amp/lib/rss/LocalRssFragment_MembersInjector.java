/*
 * Fills a LocalRssFragment's injected members from seven providers, which the constructor or
 * create stores once and every injectMembers call reads. Six values go through the static setters
 * of the AmpFragment and PageFragment injectors, and the image loader provider also goes to this
 * class's own setter. The ImageLoader itself is never resolved here: the fragment receives the
 * Provider and can call get() when it needs a loader.
 */
package com.zenvevia.amp.lib.rss;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.PageFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalRssFragment_MembersInjector implements MembersInjector<LocalRssFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  /**
   * Kept as a Provider because injectMembers never calls get() on it and hands the Provider itself
   * to both setters.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<MenuManager> menuManagerProvider;

  /**
   * Only stores the providers; no get() runs until injectMembers.
   */
  public LocalRssFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<MenuManager> menuManagerProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.menuManagerProvider = menuManagerProvider;
  }

  /**
   * Does the same as the constructor, so callers can hold the result as a
   * MembersInjector<LocalRssFragment> without naming this class.
   */
  public static MembersInjector<LocalRssFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<MenuManager> menuManagerProvider) {
    return new LocalRssFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        menuManagerProvider);
  }

  /**
   * The six AmpFragment values are set first, then the menu manager, then this class's own field.
   * Each get() asks its provider again, so repeated injections get fresh or shared objects as each
   * provider decides.
   */
  @Override
  public void injectMembers(LocalRssFragment instance) {
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // The same providerForImageLoaderProvider goes to the AmpFragment setter here and to this
    // class's setter below, so both setters receive the one Provider object.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    PageFragment_MembersInjector.injectMenuManager(instance, menuManagerProvider.get());
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  /**
   * Assigns the Provider with no null check; the fragment resolves the loader itself.
   */
  public static void injectProviderForImageLoader(
      LocalRssFragment instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }
}
