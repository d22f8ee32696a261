/*
 * Fills the injected fields of a GalleryAdapter that already exists. The AmpAdapter fields come
 * first, through that class's static injectors, and the image-loader Provider comes last.
 * provideInstance in GalleryAdapter_Factory calls the same static setter, so both routes leave the
 * adapter in the same state.
 */
package com.zenvevia.amp.lib.gallery;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryAdapter_MembersInjector implements MembersInjector<GalleryAdapter> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public GalleryAdapter_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  public static MembersInjector<GalleryAdapter> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new GalleryAdapter_MembersInjector(
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        providerForImageLoaderProvider);
  }

  /**
   * Each call resolves the header factory, web client and formatter at that moment, so injecting
   * twice may give different instances if their bindings are unscoped.
   */
  @Override
  public void injectMembers(GalleryAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    // Hands over the Provider unresolved; the ImageLoader is fetched later, in getView.
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  /**
   * Static so the factory can set this one field without building an injector; it writes the
   * package-visible field directly.
   */
  public static void injectProviderForImageLoader(
      GalleryAdapter instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }
}
