/*
 * Builds TourAdapter instances: the Activity goes to the constructor, then five more dependencies
 * are set as fields. Three are set through AmpAdapter's injector and two through
 * TourFragment_TourAdapter_MembersInjector's static setters. get() passes the stored providers to
 * provideInstance, so every call creates a new adapter and calls get() on each provider once.
 * newTourAdapter only runs the constructor.
 */
package com.zenvevia.amp.lib.tour;

import android.app.Activity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourFragment_TourAdapter_Factory implements Factory<TourFragment.TourAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<AmpLocationManager> locationManagerProvider;

  public TourFragment_TourAdapter_Factory(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    this.activityProvider = activityProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.navManagerProvider = navManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * There is no caching here: two calls return two distinct adapters, each with its own get()
   * results.
   */
  @Override
  public TourFragment.TourAdapter get() {
    return provideInstance(
        activityProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        navManagerProvider,
        locationManagerProvider);
  }

  /**
   * The order is constructor first, then AmpAdapter-level fields, then TourAdapter's own
   * navManager and locationManager. Code inside the constructor cannot rely on any of the five
   * injected fields yet.
   */
  public static TourFragment.TourAdapter provideInstance(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    // The Activity is the only constructor argument, so activityProvider must be able to supply
    // one whenever an adapter is built.
    TourFragment.TourAdapter instance = new TourFragment.TourAdapter(activityProvider.get());
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    // This reuses the members injector's static setters, so field assignment for TourAdapter stays
    // in one place and matches TourFragment_TourAdapter_MembersInjector.injectMembers.
    TourFragment_TourAdapter_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    TourFragment_TourAdapter_MembersInjector.injectLocationManager(
        instance,
        locationManagerProvider.get());
    return instance;
  }

  public static TourFragment_TourAdapter_Factory create(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    return new TourFragment_TourAdapter_Factory(
        activityProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        navManagerProvider,
        locationManagerProvider);
  }

  /**
   * Only the constructor runs; none of the five injected fields are set here. A caller that uses
   * this must inject them separately, for example through
   * TourFragment_TourAdapter_MembersInjector.
   */
  public static TourFragment.TourAdapter newTourAdapter(Activity activity) {
    return new TourFragment.TourAdapter(activity);
  }
}
