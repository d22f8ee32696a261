/*
 * Provides TasksApi from ApiModule and takes its Retrofit dependency through a Provider. The
 * Retrofit binding, however it is scoped, is therefore resolved only when get() runs.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.api.TasksApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideTasksApiFactory implements Factory<TasksApi> {
  private final ApiModule module;

  /**
   * Read on every get(). If it is a caching provider, every TasksApi built here shares one
   * Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideTasksApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TasksApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static TasksApi provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // retrofitProvider.get() runs before the module method, so a failure while building Retrofit
    // surfaces from this line.
    return proxyProvideTasksApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideTasksApiFactory create(
      ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideTasksApiFactory(module, retrofitProvider);
  }

  /**
   * Lets callers that already hold a Retrofit skip the Provider. A null from the module becomes
   * NullPointerException.
   */
  public static TasksApi proxyProvideTasksApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideTasksApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
