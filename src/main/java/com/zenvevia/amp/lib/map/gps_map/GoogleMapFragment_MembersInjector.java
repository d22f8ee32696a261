/*
 * Fills the injectable fields of a GoogleMapFragment for Dagger. The fragment itself triggers this
 * from onCreate through its activity's component. The six fields declared on AmpFragment are set
 * through AmpFragment_MembersInjector, and the map lifecycle helper is set last. Every provider
 * except the image loader's is called during injection.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleMapFragment_MembersInjector implements MembersInjector<GoogleMapFragment> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<AmpWebViewClient> webViewClientProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<MapLifecycleHelper> lifecycleHelperProvider;

  public GoogleMapFragment_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<MapLifecycleHelper> lifecycleHelperProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.navManagerProvider = navManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.lifecycleHelperProvider = lifecycleHelperProvider;
  }

  /**
   * Static factory used by the component; it stores the providers without calling any of them.
   */
  public static MembersInjector<GoogleMapFragment> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webViewClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<MapLifecycleHelper> lifecycleHelperProvider) {
    return new GoogleMapFragment_MembersInjector(
        headerFactoryProvider,
        navManagerProvider,
        staticHeaderManagerProvider,
        webViewClientProvider,
        providerForImageLoaderProvider,
        sponsorServiceProvider,
        lifecycleHelperProvider);
  }

  /**
   * Base fields come first, then the helper. The helper therefore exists before the fragment's
   * onCreateView calls init on it, because onCreate runs this injection before the view is built.
   */
  @Override
  public void injectMembers(GoogleMapFragment instance) {
    AmpFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpFragment_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    // The image loader's Provider is passed as it is, so the loader is resolved only when the
    // fragment asks for it.
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    AmpFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    injectLifecycleHelper(instance, lifecycleHelperProvider.get());
  }

  /**
   * Writes the field directly, so lifecycleHelper must stay non-private and visible from this
   * package.
   */
  public static void injectLifecycleHelper(
      GoogleMapFragment instance,
      MapLifecycleHelper lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }
}
