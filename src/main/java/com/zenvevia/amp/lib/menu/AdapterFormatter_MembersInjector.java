/*
 * Fills the two injected fields of an AdapterFormatter that already exists. injectMembers writes
 * the ImageLoader provider as it is, together with a BillingManager resolved at that moment. The
 * static inject methods make the same single assignments, and AdapterFormatter_Factory calls them,
 * so both creation paths set the fields identically.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdapterFormatter_MembersInjector implements MembersInjector<AdapterFormatter> {
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public AdapterFormatter_MembersInjector(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<AdapterFormatter> create(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new AdapterFormatter_MembersInjector(
        providerForImageLoaderProvider,
        billingManagerProvider);
  }

  @Override
  public void injectMembers(AdapterFormatter instance) {
    // Stores the provider rather than calling get, so the formatter decides when an ImageLoader is
    // obtained.
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectProviderForImageLoader(
      AdapterFormatter instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }

  /**
   * A plain assignment with no null check; whatever the caller passes becomes the formatter's
   * billing manager.
   */
  public static void injectBillingManager(
      AdapterFormatter instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
