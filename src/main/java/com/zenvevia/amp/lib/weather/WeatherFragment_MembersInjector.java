/*
 * Sets a WeatherFragment's location manager and weather helper for Dagger. injectMembers asks each
 * provider once per call and writes each result into the fragment's field. The helper's provider
 * is typed Object, and injectWeatherHelper casts the object it gets back to
 * WeatherFragment.WeatherActivityWeatherHelper.
 */
package com.zenvevia.amp.lib.weather;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeatherFragment_MembersInjector implements MembersInjector<WeatherFragment> {
  private final Provider<AmpLocationManager> locationManagerProvider;

  /**
   * Its get() must yield a WeatherFragment.WeatherActivityWeatherHelper, or the cast in
   * injectWeatherHelper throws ClassCastException.
   */
  private final Provider<Object> weatherHelperProvider;

  public WeatherFragment_MembersInjector(Provider<AmpLocationManager> locationManagerProvider,
      Provider<Object> weatherHelperProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.weatherHelperProvider = weatherHelperProvider;
  }

  public static MembersInjector<WeatherFragment> create(
      Provider<AmpLocationManager> locationManagerProvider, Provider<Object> weatherHelperProvider) {
    return new WeatherFragment_MembersInjector(locationManagerProvider, weatherHelperProvider);
  }

  @Override
  public void injectMembers(WeatherFragment instance) {
    injectLocationManager(instance, locationManagerProvider.get());
    injectWeatherHelper(instance, weatherHelperProvider.get());
  }

  public static void injectLocationManager(WeatherFragment instance,
      AmpLocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectWeatherHelper(WeatherFragment instance, Object weatherHelper) {
    // The type is checked only here, at run time; a null passes the cast and leaves the field
    // null.
    instance.weatherHelper = (WeatherFragment.WeatherActivityWeatherHelper) weatherHelper;
  }
}
