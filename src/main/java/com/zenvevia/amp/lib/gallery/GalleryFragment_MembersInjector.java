/*
 * Fills every injected field of a GalleryFragment. It first sets the AmpFragment fields (header
 * factory, navigation manager, static header manager, web view client, image-loader provider and
 * sponsor service) through AmpFragment's own static injectors. Then it sets the gallery adapter.
 * Each field except the image loader gets a value resolved when injectMembers runs. The image
 * loader is kept as a Provider and resolved later.
 */
package com.zenvevia.amp.lib.gallery;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<GalleryAdapter> adapterProvider;

  public GalleryFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<GalleryAdapter> adapterProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<GalleryFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<GalleryAdapter> adapterProvider) {
    return new GalleryFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        adapterProvider);
  }

  /**
   * The base-class fields are set before the adapter. Every value except the image-loader Provider
   * is taken from its provider on each call.
   */
  @Override
  public void injectMembers(GalleryFragment instance) {
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // The Provider is passed unresolved, matching how AmpFragment holds the image loader.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    // Gets an adapter from its provider here, so the fragment's adapter is whatever that binding
    // returns at injection time. GalleryAdapter_Factory.get() builds a new one each time.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static so a component can set this field alone; it writes the package-visible field directly.
   */
  public static void injectAdapter(GalleryFragment instance, GalleryAdapter adapter) {
    instance.adapter = adapter;
  }
}
