/*
 * Dagger members injector that fills a DataCollectionFragment's injected fields. It holds one
 * provider per dependency. Each injectMembers call asks every provider for a value and writes it
 * into the fragment. Six of the fields are inherited, and they are set through
 * AmpFragment_MembersInjector's static setters; the seventh goes through this class's own
 * injectMenuManager. Providers are asked afresh on each call, so whether two fragments share an
 * object depends on the binding's scope, not on this class.
 */
package com.zenvevia.amp.lib.datacollection;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataCollectionFragment_MembersInjector implements MembersInjector<DataCollectionFragment> {
  /**
   * Kept as providers rather than values, so nothing is built until injectMembers runs.
   */
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<MenuManager> menuManagerProvider;

  public DataCollectionFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<MenuManager> menuManagerProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.menuManagerProvider = menuManagerProvider;
  }

  /**
   * Does no more than the constructor; no provider is called here.
   */
  public static MembersInjector<DataCollectionFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<MenuManager> menuManagerProvider) {
    return new DataCollectionFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        menuManagerProvider);
  }

  @Override
  public void injectMembers(DataCollectionFragment instance) {
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // The provider itself goes in, not a fetched ImageLoader, so no loader is obtained during
    // injection; the fragment gets one whenever it calls get.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    // This is the subclass's own field, which the inherited setters cannot reach. Through
    // ActivityModule.menuManager(), which has no scope, each injection gets a new MenuManager.
    injectMenuManager(instance, menuManagerProvider.get());
  }

  public static void injectMenuManager(DataCollectionFragment instance, MenuManager menuManager) {
    // Writes the package-private field directly, replacing any value already there; a null
    // argument is stored as null.
    instance.menuManager = menuManager;
  }
}
