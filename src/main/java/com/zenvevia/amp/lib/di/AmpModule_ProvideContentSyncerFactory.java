/*
 * Adapts AmpModule.provideContentSyncer to Dagger's Factory interface. get() goes through
 * provideInstance to the proxy. The factory caches nothing itself, so the module's @Singleton has
 * effect only where a caching wrapper surrounds this factory.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.sync.AbstractContentSyncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AmpModule_ProvideContentSyncerFactory implements Factory<AbstractContentSyncer> {
  private final AmpModule module;

  public AmpModule_ProvideContentSyncerFactory(AmpModule module) {
    this.module = module;
  }

  @Override
  public AbstractContentSyncer get() {
    return provideInstance(module);
  }

  public static AbstractContentSyncer provideInstance(AmpModule module) {
    return proxyProvideContentSyncer(module);
  }

  public static AmpModule_ProvideContentSyncerFactory create(AmpModule module) {
    return new AmpModule_ProvideContentSyncerFactory(module);
  }

  /**
   * The module method builds a new ContentSyncer on each call. A null result throws
   * NullPointerException.
   */
  public static AbstractContentSyncer proxyProvideContentSyncer(AmpModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContentSyncer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
