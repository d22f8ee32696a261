/*
 * Sets a TileMapActivity's injected fields. The helper goes in through the activity-level
 * injector, then the sponsor service through this class's own static method, with one get() from
 * each provider per injectMembers call.
 */
package com.zenvevia.amp.lib.map.tiled;

import com.zenvevia.amp.lib.base.AMPActivity_MembersInjector;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TileMapActivity_MembersInjector implements MembersInjector<TileMapActivity> {
  private final Provider<BaseActivityHelper> helperProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  public TileMapActivity_MembersInjector(
      Provider<BaseActivityHelper> helperProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    this.helperProvider = helperProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
  }

  public static MembersInjector<TileMapActivity> create(
      Provider<BaseActivityHelper> helperProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    return new TileMapActivity_MembersInjector(helperProvider, sponsorServiceProvider);
  }

  @Override
  public void injectMembers(TileMapActivity instance) {
    // The base-class field is set first, then the one field the tile map activity adds.
    AMPActivity_MembersInjector.injectHelper(instance, helperProvider.get());
    injectSponsorService(instance, sponsorServiceProvider.get());
  }

  public static void injectSponsorService(TileMapActivity instance, SponsorService sponsorService) {
    // This is a direct field write, so sponsorService cannot be private.
    instance.sponsorService = sponsorService;
  }
}
