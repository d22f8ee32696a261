package com.zenvevia.amp.lib.weather;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The weather screen's alert helper: one for the application, as its @Singleton asks (given as
 * Object, since the class is package-private).
 */
public final class WeatherFragment_WeatherActivityWeatherHelper_Factory
    implements Factory<WeatherFragment.WeatherActivityWeatherHelper> {
  private static final Provider<WeatherFragment.WeatherActivityWeatherHelper> SINGLETON =
      DoubleCheck.provider(new WeatherFragment_WeatherActivityWeatherHelper_Factory());

  @Override
  public WeatherFragment.WeatherActivityWeatherHelper get() {
    return new WeatherFragment.WeatherActivityWeatherHelper();
  }

  public static Object singleton() {
    return SINGLETON.get();
  }
}
