/*
 * Builds StaggeredTileAdapter instances for Dagger. The constructor gets the activity. Then the
 * header factory, web client and formatter are set through the AmpAdapter injector, and the
 * billing manager through the AbstractTileAdapter injector. Each get asks every provider again, so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.app.Activity;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaggeredTileAdapter_Factory implements Factory<StaggeredTileAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public StaggeredTileAdapter_Factory(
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
  public StaggeredTileAdapter get() {
    // Hands the work to the static builder, so the injected factory and direct static callers
    // assemble the adapter the same way.
    return provideInstance(
        activityProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        billingManagerProvider);
  }

  /**
   * The constructor runs first with the activity, then the AmpAdapter fields, then the
   * AbstractTileAdapter billing field. The adapter's init is not called here, so whoever receives
   * the adapter must still call init before any tile is built, or getCount stays zero and
   * columnWidth stays unset.
   */
  public static StaggeredTileAdapter provideInstance(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider) {
    StaggeredTileAdapter instance = new StaggeredTileAdapter(activityProvider.get());
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    AbstractTileAdapter_MembersInjector.injectBillingManager(
        instance,
        billingManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers. None of them is asked for a value until get runs.
   */
  public static StaggeredTileAdapter_Factory create(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new StaggeredTileAdapter_Factory(
        activityProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        billingManagerProvider);
  }

  /**
   * Calls only the constructor. The header factory, web client, formatter and billing manager all
   * stay unset, so the caller must fill them.
   */
  public static StaggeredTileAdapter newStaggeredTileAdapter(Activity activity) {
    return new StaggeredTileAdapter(activity);
  }
}
