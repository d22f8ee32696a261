/*
 * Sets the three injectable fields of an existing HeaderFactory. injectMembers calls get on the
 * navigation manager and web client providers at that moment, and it stores the image loader
 * Provider itself. HeaderFactory_Factory calls these same static helpers after constructing a new
 * instance, so both paths set the fields the same way.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeaderFactory_MembersInjector implements MembersInjector<HeaderFactory> {
  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  public HeaderFactory_MembersInjector(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<AmpWebViewClient> webClientProvider) {
    this.navManagerProvider = navManagerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.webClientProvider = webClientProvider;
  }

  public static MembersInjector<HeaderFactory> create(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<AmpWebViewClient> webClientProvider) {
    return new HeaderFactory_MembersInjector(
        navManagerProvider,
        providerForImageLoaderProvider,
        webClientProvider);
  }

  @Override
  public void injectMembers(HeaderFactory instance) {
    injectNavManager(instance, navManagerProvider.get());
    // Only the Provider is kept, so the HeaderFactory obtains the loader when it calls get later.
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
    injectWebClient(instance, webClientProvider.get());
  }

  /**
   * Plain field writes with no checks; calling one again overwrites the earlier value.
   */
  public static void injectNavManager(HeaderFactory instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectProviderForImageLoader(
      HeaderFactory instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }

  public static void injectWebClient(HeaderFactory instance, AmpWebViewClient webClient) {
    instance.webClient = webClient;
  }
}
