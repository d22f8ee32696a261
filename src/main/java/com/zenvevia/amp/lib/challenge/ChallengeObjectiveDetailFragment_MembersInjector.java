/*
 * Sets the injected fields of a ChallengeObjectiveDetailFragment from eight providers given at
 * construction. injectMembers first fills the fields the fragment inherits, through the static
 * helpers of AmpFragment_MembersInjector. It then fills the three fields declared on the fragment
 * itself, through this class's own static setters. One provider feeds two fields, and the image
 * loader's provider is handed over unresolved, so the fragment looks up its loader itself.
 */
package com.zenvevia.amp.lib.challenge;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeObjectiveDetailFragment_MembersInjector implements MembersInjector<ChallengeObjectiveDetailFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  /**
   * Feeds both the inherited webViewClient field and the fragment's own webClient field.
   */
  private final Provider<AmpWebViewClient> webViewClientAndWebClientProvider;

  /**
   * Kept as a Provider and passed on as one; injectMembers never calls get on it.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<ChallengeDetailMenuAdapter> adapterProvider;

  private final Provider<Factory> factoryProvider;

  public ChallengeObjectiveDetailFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientAndWebClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<ChallengeDetailMenuAdapter> adapterProvider,
      Provider<Factory> factoryProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientAndWebClientProvider = webViewClientAndWebClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.adapterProvider = adapterProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Same as the constructor: each provider is stored as given and is not resolved until
   * injectMembers runs.
   */
  public static MembersInjector<ChallengeObjectiveDetailFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientAndWebClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<ChallengeDetailMenuAdapter> adapterProvider,
      Provider<Factory> factoryProvider) {
    return new ChallengeObjectiveDetailFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientAndWebClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        adapterProvider,
        factoryProvider);
  }

  @Override
  public void injectMembers(ChallengeObjectiveDetailFragment instance) {
    // Each get here resolves a value at injection time, so the fragment holds values, not
    // providers, for every field except the image loader.
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        webViewClientAndWebClientProvider.get());
    // The provider itself goes in, so the fragment can call get on it later, each call going back
    // to the binding rather than reusing one instance fixed here.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    // A second get on the same provider: whether webClient and webViewClient end up as one object
    // depends on how AmpWebViewClient is bound, not on this class.
    injectWebClient(instance, webViewClientAndWebClientProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Writes the field directly, so webClient must not be private and this class must stay in the
   * fragment's package; the same holds for adapter and factory below.
   */
  public static void injectWebClient(
      ChallengeObjectiveDetailFragment instance,
      AmpWebViewClient webClient) {
    instance.webClient = webClient;
  }

  public static void injectAdapter(
      ChallengeObjectiveDetailFragment instance,
      ChallengeDetailMenuAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectFactory(ChallengeObjectiveDetailFragment instance, Factory factory) {
    instance.factory = factory;
  }
}
