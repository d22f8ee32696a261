/*
 * Fills the dependencies of ISCBadgesFragment when the fragment's onCreate calls
 * component.inject(this). It keeps one Provider per dependency. injectMembers first sets the six
 * fields inherited from AmpFragment through AmpFragment_MembersInjector, then sets this fragment's
 * own menuManager and adapter.
 */
package com.zenvevia.amp.lib.badge;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ISCBadgesFragment_MembersInjector implements MembersInjector<ISCBadgesFragment> {
  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<MenuManager> menuManagerProvider;

  private final Provider<BadgesAdapter> adapterProvider;

  public ISCBadgesFragment_MembersInjector(Provider<SponsorService> sponsorServiceProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<BadgesAdapter> adapterProvider) {  
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.navManagerProvider = navManagerProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * The parameter order matches the constructor, and the eight Providers are passed on unchanged.
   */
  public static MembersInjector<ISCBadgesFragment> create(
      Provider<SponsorService> sponsorServiceProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<BadgesAdapter> adapterProvider) {  
      return new ISCBadgesFragment_MembersInjector(sponsorServiceProvider, providerForImageLoaderProvider, headerFactoryProvider, staticHeaderManagerProvider, webViewClientProvider, navManagerProvider, menuManagerProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ISCBadgesFragment instance) {  
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    // Unlike the other dependencies, the image loader Provider is handed over unresolved, so the
    // fragment can get instances when it needs them.
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    injectMenuManager(instance, menuManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the field directly, so menuManager in ISCBadgesFragment must stay visible inside the
   * package; making it private stops this from compiling.
   */
  public static void injectMenuManager(ISCBadgesFragment instance, MenuManager menuManager) {
    instance.menuManager = menuManager;
  }

  /**
   * Same as injectMenuManager: it assigns the package-visible adapter field directly.
   */
  public static void injectAdapter(ISCBadgesFragment instance, BadgesAdapter adapter) {
    instance.adapter = adapter;
  }
}
