/*
 * Builds AdapterFormatter instances for Dagger: get creates a formatter with the no-argument
 * constructor and then fills its two fields through AdapterFormatter_MembersInjector. The image
 * loader is handed over as its Provider, so the formatter resolves an ImageLoader itself when it
 * needs one. The BillingManager is resolved once, while the formatter is being built.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.billing.BillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdapterFormatter_Factory implements Factory<AdapterFormatter> {
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public AdapterFormatter_Factory(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public AdapterFormatter get() {
    return provideInstance(providerForImageLoaderProvider, billingManagerProvider);
  }

  public static AdapterFormatter provideInstance(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    AdapterFormatter instance = new AdapterFormatter();
    // Passes the Provider itself, not a resolved ImageLoader, so no loader is obtained at this
    // point.
    AdapterFormatter_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    // The billing manager is fetched now, so each get call asks its provider exactly once.
    AdapterFormatter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    return instance;
  }

  public static AdapterFormatter_Factory create(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new AdapterFormatter_Factory(providerForImageLoaderProvider, billingManagerProvider);
  }

  /**
   * Returns a formatter with both injected fields left unset.
   */
  public static AdapterFormatter newAdapterFormatter() {
    return new AdapterFormatter();
  }
}
