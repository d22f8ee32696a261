/*
 * Builds FilterRSSFragment.TopicArrayAdapter objects for Dagger. The adapter is constructed from
 * an Activity, and then its header factory, web client and formatter are set through
 * AmpAdapter_MembersInjector. get() passes the four stored providers to provideInstance, which
 * does the building. create() is the static way to make the factory, and newTopicArrayAdapter runs
 * only the constructor step.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.app.Activity;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterRSSFragment_TopicArrayAdapter_Factory implements Factory<FilterRSSFragment.TopicArrayAdapter> {
  /**
   * Supplies the only constructor argument; the other three providers feed setters that run after
   * construction.
   */
  private final Provider<Activity> activitiy0Provider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  public FilterRSSFragment_TopicArrayAdapter_Factory(
      Provider<Activity> activitiy0Provider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider) {
    this.activitiy0Provider = activitiy0Provider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public FilterRSSFragment.TopicArrayAdapter get() {
    return provideInstance(
        activitiy0Provider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider);
  }

  public static FilterRSSFragment.TopicArrayAdapter provideInstance(
      Provider<Activity> activitiy0Provider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider) {
    // The Activity is fetched first because the constructor needs it. Every call asks each
    // provider again, so one factory can hand out many adapters.
    FilterRSSFragment.TopicArrayAdapter instance = new FilterRSSFragment.TopicArrayAdapter(activitiy0Provider.get());
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    return instance;
  }

  public static FilterRSSFragment_TopicArrayAdapter_Factory create(
      Provider<Activity> activitiy0Provider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider) {
    return new FilterRSSFragment_TopicArrayAdapter_Factory(
        activitiy0Provider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider);
  }

  /**
   * Skips the three setter steps, so this method does not set the header factory, web client or
   * formatter of the adapter it returns.
   */
  public static FilterRSSFragment.TopicArrayAdapter newTopicArrayAdapter(Activity activitiy0) {
    return new FilterRSSFragment.TopicArrayAdapter(activitiy0);
  }
}
