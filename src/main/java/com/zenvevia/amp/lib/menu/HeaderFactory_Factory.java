/*
 * Builds fully injected HeaderFactory objects on demand from three providers. Each get call
 * constructs a new HeaderFactory with its no-argument constructor. It then sets the three fields
 * through the static helpers of HeaderFactory_MembersInjector, in the same order as that
 * injector's injectMembers.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderFactory_Factory implements Factory<HeaderFactory> {
  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  public HeaderFactory_Factory(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<AmpWebViewClient> webClientProvider) {
    this.navManagerProvider = navManagerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.webClientProvider = webClientProvider;
  }

  @Override
  public HeaderFactory get() {
    // Delegates to the static provideInstance, so code without a factory object can build the same
    // result.
    return provideInstance(navManagerProvider, providerForImageLoaderProvider, webClientProvider);
  }

  public static HeaderFactory provideInstance(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<AmpWebViewClient> webClientProvider) {
    HeaderFactory instance = new HeaderFactory();
    HeaderFactory_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    // The image loader Provider is stored itself rather than called, unlike the other two
    // providers.
    HeaderFactory_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    HeaderFactory_MembersInjector.injectWebClient(instance, webClientProvider.get());
    return instance;
  }

  public static HeaderFactory_Factory create(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<AmpWebViewClient> webClientProvider) {
    return new HeaderFactory_Factory(
        navManagerProvider,
        providerForImageLoaderProvider,
        webClientProvider);
  }

  /**
   * Constructs without injecting: the navigation manager, loader provider and web client stay as
   * the constructor leaves them, so the caller must set them.
   */
  public static HeaderFactory newHeaderFactory() {
    return new HeaderFactory();
  }
}
