/*
 * Fills the navigation manager and image loader provider fields of a StaticHeaderManager that has
 * already been built. injectMembers pulls a NavigationManager from its provider and passes the
 * ImageLoader provider on unresolved. StaticHeaderManager_Factory calls the same static setters,
 * so both paths write the fields identically. The setters assign the fields directly, which needs
 * the fields to be visible within this package.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaticHeaderManager_MembersInjector implements MembersInjector<StaticHeaderManager> {
  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public StaticHeaderManager_MembersInjector(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.navManagerProvider = navManagerProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  public static MembersInjector<StaticHeaderManager> create(
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new StaticHeaderManager_MembersInjector(
        navManagerProvider,
        providerForImageLoaderProvider);
  }

  @Override
  public void injectMembers(StaticHeaderManager instance) {
    // The provider is asked on every injection, so each call stores whatever NavigationManager it
    // returns at that moment.
    injectNavManager(instance, navManagerProvider.get());
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  public static void injectNavManager(StaticHeaderManager instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectProviderForImageLoader(
      StaticHeaderManager instance,
      Provider<ImageLoader> providerForImageLoader) {
    // Keeps the provider so the manager can fetch an ImageLoader when it needs one.
    instance.providerForImageLoader = providerForImageLoader;
  }
}
