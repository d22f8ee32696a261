/*
 * Adapts AmpModule.provideImageLoader to Dagger's Factory interface. Each call runs the module
 * method, which configures the shared ImageLoader with AmpImageDownloader and calls init on it.
 */
package com.zenvevia.amp.lib.di;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AmpModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final AmpModule module;

  public AmpModule_ProvideImageLoaderFactory(AmpModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    return provideInstance(module);
  }

  public static ImageLoader provideInstance(AmpModule module) {
    return proxyProvideImageLoader(module);
  }

  public static AmpModule_ProvideImageLoaderFactory create(AmpModule module) {
    return new AmpModule_ProvideImageLoaderFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null. This class caches nothing.
   */
  public static ImageLoader proxyProvideImageLoader(AmpModule instance) {
    return Preconditions.checkNotNull(
        instance.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
