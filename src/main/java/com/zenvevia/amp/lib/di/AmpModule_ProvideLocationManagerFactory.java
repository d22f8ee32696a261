/*
 * Supplies AmpLocationManager from AmpModule through Dagger's Factory. The module picks
 * GoogleLocationManager when the Google maps class loads and KindleLocationManager otherwise; this
 * factory only forwards.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AmpModule_ProvideLocationManagerFactory implements Factory<AmpLocationManager> {
  private final AmpModule module;

  public AmpModule_ProvideLocationManagerFactory(AmpModule module) {
    this.module = module;
  }

  @Override
  public AmpLocationManager get() {
    return provideInstance(module);
  }

  public static AmpLocationManager provideInstance(AmpModule module) {
    return proxyProvideLocationManager(module);
  }

  public static AmpModule_ProvideLocationManagerFactory create(AmpModule module) {
    return new AmpModule_ProvideLocationManagerFactory(module);
  }

  /**
   * Each call makes the module choose again, then rejects a null result with NullPointerException.
   */
  public static AmpLocationManager proxyProvideLocationManager(AmpModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
