/*
 * Creates FavoritableMenuFragment.FavoritableMenuAdapter instances. provideInstance builds the
 * adapter with the Activity from its provider, then fills the three fields inherited from
 * AmpAdapter, and finally sets the adapter's own image-loader provider field. Every field is
 * resolved on each get call, so each new adapter gets whatever its bindings return at that time.
 * The image loader stays a provider and is resolved later by the adapter.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritableMenuFragment_FavoritableMenuAdapter_Factory implements Factory<FavoritableMenuFragment.FavoritableMenuAdapter> {
  /**
   * Supplies the Activity the adapter is constructed with; it is the only dependency passed to the
   * constructor.
   */
  private final Provider<Activity> contextProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public FavoritableMenuFragment_FavoritableMenuAdapter_Factory(
      Provider<Activity> contextProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.contextProvider = contextProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  @Override
  public FavoritableMenuFragment.FavoritableMenuAdapter get() {
    return provideInstance(
        contextProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        providerForImageLoaderProvider);
  }

  public static FavoritableMenuFragment.FavoritableMenuAdapter provideInstance(
      Provider<Activity> contextProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    FavoritableMenuFragment.FavoritableMenuAdapter instance = new FavoritableMenuFragment.FavoritableMenuAdapter(contextProvider.get());
    // Base-class fields are set before the subclass field, in the same order the adapter's members
    // injector uses.
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    // The provider itself is stored, so no ImageLoader is created while the adapter is being
    // built.
    FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    return instance;
  }

  public static FavoritableMenuFragment_FavoritableMenuAdapter_Factory create(
      Provider<Activity> contextProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new FavoritableMenuFragment_FavoritableMenuAdapter_Factory(
        contextProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        providerForImageLoaderProvider);
  }

  /**
   * Builds the adapter with only its Activity, leaving all four injected fields unset.
   */
  public static FavoritableMenuFragment.FavoritableMenuAdapter newFavoritableMenuAdapter(Activity context) {
    return new FavoritableMenuFragment.FavoritableMenuAdapter(context);
  }
}
