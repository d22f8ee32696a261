/*
 * Fills the injectable fields of an ArMapFragment for Dagger. The seven providers are stored when
 * the injector is built. injectMembers asks each provider for a value only at the moment of
 * injection. The six values declared on the base fragment go through AmpFragment_MembersInjector's
 * static setters, and the fragment's own location manager is set last. The image loader is the one
 * exception: its Provider object itself is handed over, so the fragment resolves the loader later.
 */
package com.zenvevia.amp.lib.map.ar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArMapFragment_MembersInjector implements MembersInjector<ArMapFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<AmpLocationManager> locManProvider;

  public ArMapFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<AmpLocationManager> locManProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.locManProvider = locManProvider;
  }

  /**
   * Static entry point for the component; it only wraps the seven providers and calls none of
   * them, so nothing is created until injectMembers runs.
   */
  public static MembersInjector<ArMapFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<AmpLocationManager> locManProvider) {
    return new ArMapFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        locManProvider);
  }

  /**
   * Base-fragment fields are written before locMan, so by the time the subclass field is set every
   * inherited dependency is already in place. Each get() follows its provider's scope, which may
   * yield a shared or a fresh instance.
   */
  @Override
  public void injectMembers(ArMapFragment instance) {
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // The Provider is passed rather than a loaded value, so no ImageLoader is fetched during
    // injection.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    injectLocMan(instance, locManProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so locMan in ArMapFragment must stay
   * non-private and visible from this package.
   */
  public static void injectLocMan(ArMapFragment instance, AmpLocationManager locMan) {
    instance.locMan = locMan;
  }
}
