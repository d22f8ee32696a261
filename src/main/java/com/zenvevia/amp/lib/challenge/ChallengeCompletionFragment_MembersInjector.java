/*
 * Fills the injected fields of a ChallengeCompletionFragment. It first sets those declared on
 * AmpFragment through AmpFragment_MembersInjector's static setters, then the fragment's own
 * webClient, providerForImageLoader and factory. One AmpWebViewClient Provider feeds both the
 * inherited web view client and webClient. It is asked twice, so the two fields hold one object
 * only if that Provider returns the same one each time. The image loader Provider goes to both
 * fields without being resolved.
 */
package com.zenvevia.amp.lib.challenge;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeCompletionFragment_MembersInjector implements MembersInjector<ChallengeCompletionFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  /**
   * Feeds both AmpFragment's web view client field and this fragment's webClient.
   */
  private final Provider<AmpWebViewClient> webViewClientAndWebClientProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<Factory> factoryProvider;

  public ChallengeCompletionFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientAndWebClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<Factory> factoryProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientAndWebClientProvider = webViewClientAndWebClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ChallengeCompletionFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientAndWebClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<Factory> factoryProvider) {
    return new ChallengeCompletionFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientAndWebClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        factoryProvider);
  }

  @Override
  public void injectMembers(ChallengeCompletionFragment instance) {
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        webViewClientAndWebClientProvider.get());
    // The fragment declares its own providerForImageLoader, which hides AmpFragment's field of the
    // same name, so the two are separate fields. Both get the same Provider: this one for
    // AmpFragment's code, the one below for the fragment's own code.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    // Calls get() again instead of reusing the value given to injectWebViewClient above.
    injectWebClient(instance, webViewClientAndWebClientProvider.get());
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectWebClient(
      ChallengeCompletionFragment instance,
      AmpWebViewClient webClient) {
    instance.webClient = webClient;
  }

  public static void injectProviderForImageLoader(
      ChallengeCompletionFragment instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }

  /**
   * Like the other setters here, it assigns the field directly with no check, so null is stored as
   * given.
   */
  public static void injectFactory(ChallengeCompletionFragment instance, Factory factory) {
    instance.factory = factory;
  }
}
