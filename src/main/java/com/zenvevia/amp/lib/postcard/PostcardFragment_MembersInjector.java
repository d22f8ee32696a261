/*
 * Fills every injected field of a PostcardFragment. First come the six fields it inherits from
 * AmpFragment, set through AmpFragment_MembersInjector's static setters, then its own postcard
 * manager. Seven providers are kept from construction. injectMembers asks six of them for a value
 * on each call, but hands over the image-loader provider itself, so the fragment can get a loader
 * only when it needs one.
 */
package com.zenvevia.amp.lib.postcard;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostcardFragment_MembersInjector implements MembersInjector<PostcardFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<PostcardManager> postcardManagerProvider;

  public PostcardFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<PostcardManager> postcardManagerProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.postcardManagerProvider = postcardManagerProvider;
  }

  public static MembersInjector<PostcardFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<PostcardManager> postcardManagerProvider) {
    return new PostcardFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        postcardManagerProvider);
  }

  @Override
  public void injectMembers(PostcardFragment instance) {
    // The inherited fields are set before the fragment's own field. Reusing
    // AmpFragment_MembersInjector's setters keeps a single place that writes AmpFragment's fields.
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // Unlike the other fields, this one gets the Provider and not
    // providerForImageLoaderProvider.get(). So no ImageLoader is created during injection, and
    // each later get() on it goes back to the provider.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    // Set last, through this class's own static setter, because the field belongs to
    // PostcardFragment and not to AmpFragment.
    injectPostcardManager(instance, postcardManagerProvider.get());
  }

  public static void injectPostcardManager(
      PostcardFragment instance,
      PostcardManager postcardManager) {
    instance.postcardManager = postcardManager;
  }
}
