/*
 * Builds MultipleDaysAdapter instances for Dagger. get() passes the four stored providers to
 * provideInstance, which constructs the adapter around the activity and then sets the header
 * factory, web client and formatter through AmpAdapter_MembersInjector. Every get() call
 * constructs a new adapter and asks each provider again. newMultipleDaysAdapter runs only the
 * constructor and leaves those three fields unset.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultipleDaysFragment_MultipleDaysAdapter_Factory implements Factory<MultipleDaysFragment.MultipleDaysAdapter> {
  private final Provider<Activity> pActivityProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  public MultipleDaysFragment_MultipleDaysAdapter_Factory(
      Provider<Activity> pActivityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider) {
    this.pActivityProvider = pActivityProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
  }

  /**
   * Delegates to the static provideInstance, so this method and callers holding only the providers
   * share one build path.
   */
  @Override
  public MultipleDaysFragment.MultipleDaysAdapter get() {
    return provideInstance(
        pActivityProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider);
  }

  /**
   * The constructor runs before the setters, and the activity is its only argument. The header
   * factory, web client and formatter are therefore not yet set while the constructor body
   * executes.
   */
  public static MultipleDaysFragment.MultipleDaysAdapter provideInstance(
      Provider<Activity> pActivityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider) {
    MultipleDaysFragment.MultipleDaysAdapter instance = new MultipleDaysFragment.MultipleDaysAdapter(pActivityProvider.get());
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    return instance;
  }

  public static MultipleDaysFragment_MultipleDaysAdapter_Factory create(
      Provider<Activity> pActivityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider) {
    return new MultipleDaysFragment_MultipleDaysAdapter_Factory(
        pActivityProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider);
  }

  /**
   * Skips field injection, so the three AmpAdapter fields keep their default values.
   */
  public static MultipleDaysFragment.MultipleDaysAdapter newMultipleDaysAdapter(Activity pActivity) {
    return new MultipleDaysFragment.MultipleDaysAdapter(pActivity);
  }
}
