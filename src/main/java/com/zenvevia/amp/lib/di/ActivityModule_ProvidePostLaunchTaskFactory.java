/*
 * Adapts ActivityModule.providePostLaunchTask to Dagger's Factory interface. get(),
 * provideInstance and the proxy each pass along the same module. DoubleCheck in
 * DaggerActivityComponent limits it to one task per component.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.PostLaunchTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidePostLaunchTaskFactory implements Factory<PostLaunchTask> {
  private final ActivityModule module;

  public ActivityModule_ProvidePostLaunchTaskFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public PostLaunchTask get() {
    return provideInstance(module);
  }

  public static PostLaunchTask provideInstance(ActivityModule module) {
    return proxyProvidePostLaunchTask(module);
  }

  public static ActivityModule_ProvidePostLaunchTaskFactory create(ActivityModule module) {
    return new ActivityModule_ProvidePostLaunchTaskFactory(module);
  }

  /**
   * A null from the module ends here as a NullPointerException.
   */
  public static PostLaunchTask proxyProvidePostLaunchTask(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providePostLaunchTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
