/*
 * Builds StaticHeaderManager objects for dependency injection. get() and provideInstance() call
 * the no-argument constructor, then fill the two fields through the static setters of
 * StaticHeaderManager_MembersInjector. The navigation manager is resolved from its provider while
 * the object is built. The image loader field receives the provider itself, so no ImageLoader is
 * fetched here.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaticHeaderManager_Factory implements Factory<StaticHeaderManager> {
  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public StaticHeaderManager_Factory(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.navManagerProvider = navManagerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  @Override
  public StaticHeaderManager get() {
    return provideInstance(navManagerProvider, providerForImageLoaderProvider);
  }

  public static StaticHeaderManager provideInstance(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    StaticHeaderManager instance = new StaticHeaderManager();
    StaticHeaderManager_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    // The provider itself is stored, not an ImageLoader, so the manager decides when to call its
    // get().
    StaticHeaderManager_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    return instance;
  }

  public static StaticHeaderManager_Factory create(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new StaticHeaderManager_Factory(navManagerProvider, providerForImageLoaderProvider);
  }

  /**
   * Returns an instance whose navManager and providerForImageLoader are still unset.
   */
  public static StaticHeaderManager newStaticHeaderManager() {
    return new StaticHeaderManager();
  }
}
