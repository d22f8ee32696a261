/*
 * Sets a SevereWeatherActivity's injected fields for Dagger. injectMembers takes one
 * BaseActivityHelper and one SponsorService from the providers given to create. The helper is
 * passed to the AMPActivity injector, and the sponsor service is written straight into the
 * activity's field.
 */
package com.zenvevia.amp.lib.weather;

import com.zenvevia.amp.lib.base.AMPActivity_MembersInjector;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SevereWeatherActivity_MembersInjector implements MembersInjector<SevereWeatherActivity> {
  private final Provider<BaseActivityHelper> helperProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  public SevereWeatherActivity_MembersInjector(
      Provider<BaseActivityHelper> helperProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    this.helperProvider = helperProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
  }

  public static MembersInjector<SevereWeatherActivity> create(
      Provider<BaseActivityHelper> helperProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    return new SevereWeatherActivity_MembersInjector(helperProvider, sponsorServiceProvider);
  }

  @Override
  public void injectMembers(SevereWeatherActivity instance) {
    // The helper goes through AMPActivity_MembersInjector's static setter, so the base activity's
    // field is set there and not repeated here.
    AMPActivity_MembersInjector.injectHelper(instance, helperProvider.get());
    injectSponsorService(instance, sponsorServiceProvider.get());
  }

  /**
   * Static and provider-free: it takes the value itself and only assigns the field.
   */
  public static void injectSponsorService(SevereWeatherActivity instance, SponsorService sponsorService) {
    instance.sponsorService = sponsorService;
  }
}
