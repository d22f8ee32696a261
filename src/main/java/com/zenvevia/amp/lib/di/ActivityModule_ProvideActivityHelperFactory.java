/*
 * Dagger factory for BaseActivityHelper: get reaches the module's provideActivityHelper, which
 * builds the helper through getBaseActivityHelper, so a subclass module's override decides which
 * helper comes out. A null from that override fails here with NullPointerException and the message
 * below; caching per activity is applied outside this class.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.base.BaseActivityHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideActivityHelperFactory implements Factory<BaseActivityHelper> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityHelperFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public BaseActivityHelper get() {
    return provideInstance(module);
  }

  public static BaseActivityHelper provideInstance(ActivityModule module) {
    return proxyProvideActivityHelper(module);
  }

  public static ActivityModule_ProvideActivityHelperFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityHelperFactory(module);
  }

  public static BaseActivityHelper proxyProvideActivityHelper(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideActivityHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
