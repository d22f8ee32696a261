/*
 * Fills a ScorecardFragment's injected fields: six on the fragment base type through
 * AmpFragment_MembersInjector, then the host provider and the RegisterUser that the scorecard
 * declares. The injector keeps only the eight providers it is built with, so one instance can fill
 * any number of fragments. Every injectMembers call asks the providers again. The image-loader
 * provider is passed on unresolved, and all the others are resolved on the spot with get().
 */
package com.zenvevia.amp.lib.score;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScorecardFragment_MembersInjector implements MembersInjector<ScorecardFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  /**
   * This holds the Dagger provider, not a HostProvider. The fragment receives whatever its get()
   * returns.
   */
  private final Provider<HostProvider> hostProvider;

  private final Provider<RegisterUser> registerUserProvider;

  public ScorecardFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<RegisterUser> registerUserProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.hostProvider = hostProvider;
    this.registerUserProvider = registerUserProvider;
  }

  public static MembersInjector<ScorecardFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<RegisterUser> registerUserProvider) {
    return new ScorecardFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        hostProvider,
        registerUserProvider);
  }

  /**
   * The base-type setters run first, then the two scorecard fields. Each call writes a distinct
   * field, so the order only decides which fields stay unset if a provider throws.
   */
  @Override
  public void injectMembers(ScorecardFragment instance) {
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // The fragment gets the Provider itself rather than an ImageLoader, and resolves a loader each
    // time it calls get().
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    injectHostProvider(instance, hostProvider.get());
    injectRegisterUser(instance, registerUserProvider.get());
  }

  public static void injectHostProvider(ScorecardFragment instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }

  /**
   * A plain field write with no null check. It is public static so it can be called without an
   * injector instance.
   */
  public static void injectRegisterUser(ScorecardFragment instance, RegisterUser registerUser) {
    instance.registerUser = registerUser;
  }
}
