/*
 * Provides MapStateDelegate from ActivityModule through Dagger's Factory interface. The module is
 * its only state, and DaggerActivityComponent adds the caching with DoubleCheck.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMapStateDelegateFactory implements Factory<MapStateDelegate> {
  private final ActivityModule module;

  public ActivityModule_ProvideMapStateDelegateFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public MapStateDelegate get() {
    return provideInstance(module);
  }

  public static MapStateDelegate provideInstance(ActivityModule module) {
    return proxyProvideMapStateDelegate(module);
  }

  public static ActivityModule_ProvideMapStateDelegateFactory create(ActivityModule module) {
    return new ActivityModule_ProvideMapStateDelegateFactory(module);
  }

  /**
   * Fails with NullPointerException on a null from the module. Otherwise it returns the module's
   * delegate unchanged.
   */
  public static MapStateDelegate proxyProvideMapStateDelegate(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMapStateDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
