/*
 * Fills the six dependency fields of an AmpFragment for Dagger. In injectMembers, five of the
 * providers are asked for a value with get(), and each value is written into its field through a
 * static setter. The ImageLoader provider is handed over itself, so the fragment decides when to
 * obtain a loader. The injector is built with the constructor or create, and then injectMembers
 * runs for each fragment instance.
 */
package com.zenvevia.amp.lib.base;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpFragment_MembersInjector implements MembersInjector<AmpFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  /**
   * Unlike the other providers, this one is never called here; injectMembers passes it to the
   * fragment unchanged.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  /**
   * Stores the providers with no null checks. A null provider fails at get() inside injectMembers,
   * except the ImageLoader one, which fails only if and when the fragment calls it.
   */
  public AmpFragment_MembersInjector(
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

  public static MembersInjector<AmpFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    return new AmpFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider);
  }

  /**
   * Sets the fields in this order, asking the providers again on every call. An exception from one
   * get() leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(AmpFragment instance) {
    injectHeaderFactory(instance, headerFactoryProvider.get());
    injectNavManager(instance, navManagerProvider.get());
    injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    injectWebViewClient(instance, webViewClientProvider.get());
    // Passes the Provider, not an ImageLoader, so no loader is created during injection. Each
    // later get() by the fragment returns a shared or a fresh loader depending on how the binding
    // is scoped.
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
    injectSponsorService(instance, sponsorServiceProvider.get());
  }

  public static void injectHeaderFactory(AmpFragment instance, HeaderFactory headerFactory) {
    instance.headerFactory = headerFactory;
  }

  public static void injectNavManager(AmpFragment instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectStaticHeaderManager(
      AmpFragment instance,
      StaticHeaderManager staticHeaderManager) {
    instance.staticHeaderManager = staticHeaderManager;
  }

  public static void injectWebViewClient(AmpFragment instance, AmpWebViewClient webViewClient) {
    instance.webViewClient = webViewClient;
  }

  /**
   * Stores the provider object on the fragment; callers of this setter must supply a Provider
   * rather than a loader.
   */
  public static void injectProviderForImageLoader(
      AmpFragment instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }

  /**
   * Set last, after the header, navigation, web view client and image loader fields, and it
   * replaces any earlier value.
   */
  public static void injectSponsorService(AmpFragment instance, SponsorService sponsorService) {
    instance.sponsorService = sponsorService;
  }
}
