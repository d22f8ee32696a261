/*
 * Sets the injected fields of an already built TourAdapter: the header factory, web client and
 * formatter through AmpAdapter's injector, then navManager and locationManager directly. The order
 * and provider calls match TourFragment_TourAdapter_Factory.provideInstance. The Activity is the
 * exception: it goes only to the constructor and is never touched here.
 */
package com.zenvevia.amp.lib.tour;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TourFragment_TourAdapter_MembersInjector implements MembersInjector<TourFragment.TourAdapter> {
  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<AmpLocationManager> locationManagerProvider;

  public TourFragment_TourAdapter_MembersInjector(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.navManagerProvider = navManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<TourFragment.TourAdapter> create(
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<AmpLocationManager> locationManagerProvider) {
    return new TourFragment_TourAdapter_MembersInjector(
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        navManagerProvider,
        locationManagerProvider);
  }

  /**
   * Each call takes one get() from each of the five providers. Injecting the same adapter twice
   * overwrites all five fields.
   */
  @Override
  public void injectMembers(TourFragment.TourAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    injectNavManager(instance, navManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Both setters are static and shared with TourFragment_TourAdapter_Factory. They assign the
   * package-visible fields directly, with no check for null.
   */
  public static void injectNavManager(
      TourFragment.TourAdapter instance,
      NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectLocationManager(
      TourFragment.TourAdapter instance,
      AmpLocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
