/*
 * Builds MyLocationDelegate objects for injection. get() creates a delegate with its no-argument
 * constructor and then fills its two fields through MyLocationDelegate_MembersInjector. The map
 * source is fetched from its provider at build time, while the image loader is handed over still
 * wrapped in its provider, for the delegate to resolve when it needs it.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyLocationDelegate_Factory implements Factory<MyLocationDelegate> {
  private final Provider<CustomMapSource> mapSourceProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public MyLocationDelegate_Factory(
      Provider<CustomMapSource> mapSourceProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.mapSourceProvider = mapSourceProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  @Override
  public MyLocationDelegate get() {
    return provideInstance(mapSourceProvider, providerForImageLoaderProvider);
  }

  public static MyLocationDelegate provideInstance(
      Provider<CustomMapSource> mapSourceProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    // Construction and injection are separate steps, so the delegate's constructor cannot rely on
    // its injected fields.
    MyLocationDelegate instance = new MyLocationDelegate();
    MyLocationDelegate_MembersInjector.injectMapSource(instance, mapSourceProvider.get());
    MyLocationDelegate_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    return instance;
  }

  public static MyLocationDelegate_Factory create(
      Provider<CustomMapSource> mapSourceProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new MyLocationDelegate_Factory(mapSourceProvider, providerForImageLoaderProvider);
  }

  /**
   * Returns a delegate with no fields set, so the caller has to inject them before use.
   */
  public static MyLocationDelegate newMyLocationDelegate() {
    return new MyLocationDelegate();
  }
}
