/*
 * Sets the three injectable fields of an existing SponsorService for Dagger. The navigation
 * manager and host provider are fetched from their providers on each injectMembers call. The image
 * loader's Provider is stored as it is, leaving it to the service to resolve it.
 * SponsorService_Factory uses these same static setters after constructing a service.
 */
package com.zenvevia.amp.lib.sponsor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SponsorService_MembersInjector implements MembersInjector<SponsorService> {
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HostProvider> hostProvider;

  public SponsorService_MembersInjector(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HostProvider> hostProvider) {
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.navManagerProvider = navManagerProvider;
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<SponsorService> create(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HostProvider> hostProvider) {
    return new SponsorService_MembersInjector(
        providerForImageLoaderProvider,
        navManagerProvider,
        hostProvider);
  }

  /**
   * The image loader is handled differently from the other two: its Provider is stored without
   * calling get(), while the other two are fetched. A repeated call overwrites all three fields.
   */
  @Override
  public void injectMembers(SponsorService instance) {
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
    injectNavManager(instance, navManagerProvider.get());
    injectHostProvider(instance, hostProvider.get());
  }

  public static void injectProviderForImageLoader(
      SponsorService instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }

  public static void injectNavManager(SponsorService instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  /**
   * Plain assignment, so a null host provider is stored as given.
   */
  public static void injectHostProvider(SponsorService instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }
}
