/*
 * Builds BadgesAdapter instances for Dagger. The Activity goes to the constructor. The header
 * factory, web client, formatter and billing manager are then set through the members injectors of
 * the superclasses, in that order. Each get() builds a new adapter and calls get() on every
 * provider once.
 */
package com.zenvevia.amp.lib.badge;

import android.app.Activity;

import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter_MembersInjector;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgesAdapter_Factory implements Factory<BadgesAdapter> {
  private final Provider<Activity> activityProvider;
  private final Provider<HeaderFactory> headerFactoryProvider;
  private final Provider<AmpWebViewClient> webClientProvider;
  private final Provider<AdapterFormatter> formatterProvider;
  private final Provider<BillingManager> billingManagerProvider;

  public BadgesAdapter_Factory(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.activityProvider = activityProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public BadgesAdapter get() {
    return provideInstance(
        activityProvider, headerFactoryProvider, webClientProvider, formatterProvider, billingManagerProvider);
  }

  /**
   * Constructor injection comes first, and field injection follows on the finished instance. The
   * formatter must be set before loadIcon runs, because the target callbacks read it.
   */
  public static BadgesAdapter provideInstance(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider) {
    BadgesAdapter instance = new BadgesAdapter(activityProvider.get());
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers. No provider is called until get().
   */
  public static BadgesAdapter_Factory create(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new BadgesAdapter_Factory(
        activityProvider, headerFactoryProvider, webClientProvider, formatterProvider, billingManagerProvider);
  }

  /**
   * Runs only the constructor, so the injected fields stay unset unless a members injector such as
   * BadgesAdapter_MembersInjector fills them later.
   */
  public static BadgesAdapter newBadgesAdapter(Activity activity) {
    return new BadgesAdapter(activity);
  }
}
