/*
 * Builds a SponsorService for Dagger. It constructs the service with no arguments, then sets three
 * fields through SponsorService_MembersInjector's static setters. The navigation manager and host
 * provider are fetched on every get(). The image loader Provider is passed unresolved, so no
 * ImageLoader is created while the service is built.
 */
package com.zenvevia.amp.lib.sponsor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SponsorService_Factory implements Factory<SponsorService> {
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HostProvider> hostProvider;

  public SponsorService_Factory(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HostProvider> hostProvider) {
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    this.navManagerProvider = navManagerProvider;
    this.hostProvider = hostProvider;
  }

  /**
   * Nothing is cached: each call builds a new SponsorService.
   */
  @Override
  public SponsorService get() {
    return provideInstance(providerForImageLoaderProvider, navManagerProvider, hostProvider);
  }

  public static SponsorService provideInstance(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HostProvider> hostProvider) {
    // The fields are injected after construction, so they are still unset while the constructor
    // runs.
    SponsorService instance = new SponsorService();
    // The Provider object itself is stored; the service calls get() on it when it needs the
    // loader.
    SponsorService_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    SponsorService_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    SponsorService_MembersInjector.injectHostProvider(instance, hostProvider.get());
    return instance;
  }

  public static SponsorService_Factory create(
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HostProvider> hostProvider) {
    return new SponsorService_Factory(
        providerForImageLoaderProvider,
        navManagerProvider,
        hostProvider);
  }

  /**
   * Returns a service with none of the three fields set; the caller has to inject them.
   */
  public static SponsorService newSponsorService() {
    return new SponsorService();
  }
}
