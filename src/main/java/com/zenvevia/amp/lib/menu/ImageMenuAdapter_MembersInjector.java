/*
 * Fills an ImageMenuAdapter's injectable fields from five providers. injectMembers first sets the
 * header factory, web client and formatter through AmpAdapter's injector. It then sets the
 * adapter's own billing manager and image loader Provider. Every dependency except the loader is
 * fetched with get at injection time; the loader's Provider is stored so the adapter can ask for
 * the loader when it needs it.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageMenuAdapter_MembersInjector implements MembersInjector<ImageMenuAdapter> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Handed to the adapter uncalled.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public ImageMenuAdapter_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  public static MembersInjector<ImageMenuAdapter> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new ImageMenuAdapter_MembersInjector(
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        billingManagerProvider,
        providerForImageLoaderProvider);
  }

  @Override
  public void injectMembers(ImageMenuAdapter instance) {
    // Inherited fields are set before the subclass's own fields.
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  /**
   * Public and static so a component or another injector can set this field without a
   * MembersInjector object. The argument is stored without a null check.
   */
  public static void injectBillingManager(
      ImageMenuAdapter instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * Stores the Provider, not a loader, so every later get on it happens inside the adapter.
   */
  public static void injectProviderForImageLoader(
      ImageMenuAdapter instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }
}
