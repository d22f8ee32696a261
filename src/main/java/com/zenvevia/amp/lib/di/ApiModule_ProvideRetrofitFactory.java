/*
 * Adapts ApiModule.provideRetrofit to Dagger's Factory interface. Each get() reaches the module
 * through provideInstance and the proxy and builds a new Retrofit, because the factory caches
 * nothing.
 */
package com.zenvevia.amp.lib.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module);
  }

  public static Retrofit provideInstance(ApiModule module) {
    return proxyProvideRetrofit(module);
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module) {
    return new ApiModule_ProvideRetrofitFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static Retrofit proxyProvideRetrofit(ApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
