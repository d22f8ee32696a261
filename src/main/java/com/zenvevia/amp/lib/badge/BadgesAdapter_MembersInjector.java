/*
 * Fills the injected fields of a BadgesAdapter that already exists. It uses the same four
 * providers, in the same order, as BadgesAdapter_Factory.provideInstance. The constructor argument
 * is not touched here.
 */
package com.zenvevia.amp.lib.badge;

import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter_MembersInjector;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgesAdapter_MembersInjector
    implements MembersInjector<BadgesAdapter> {
  private final Provider<HeaderFactory> headerFactoryProvider;
  private final Provider<AmpWebViewClient> webClientProvider;
  private final Provider<AdapterFormatter> formatterProvider;
  private final Provider<BillingManager> billingManagerProvider;

  public BadgesAdapter_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<BadgesAdapter> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new BadgesAdapter_MembersInjector(
        headerFactoryProvider, webClientProvider, formatterProvider, billingManagerProvider);
  }

  /**
   * Calls get() on each provider every time it is invoked. An instance injected twice therefore
   * receives whatever the providers return on the second call.
   */
  @Override
  public void injectMembers(BadgesAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
  }
}
