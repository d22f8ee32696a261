/*
 * Fills a BarcodeCaptureActivity's injected members from two providers. injectMembers first hands
 * the helper to the AMPActivity injector's static setter, then sets navManager through this
 * class's own static setter, which other injectors can call the same way.
 */
package com.zenvevia.amp.lib.qrcode;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AMPActivity_MembersInjector;
import com.zenvevia.amp.lib.base.BaseActivityHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeCaptureActivity_MembersInjector implements MembersInjector<BarcodeCaptureActivity> {
  private final Provider<BaseActivityHelper> helperProvider;

  private final Provider<NavigationManager> navManagerProvider;

  public BarcodeCaptureActivity_MembersInjector(
      Provider<BaseActivityHelper> helperProvider,
      Provider<NavigationManager> navManagerProvider) {
    this.helperProvider = helperProvider;
    this.navManagerProvider = navManagerProvider;
  }

  public static MembersInjector<BarcodeCaptureActivity> create(
      Provider<BaseActivityHelper> helperProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new BarcodeCaptureActivity_MembersInjector(helperProvider, navManagerProvider);
  }

  /**
   * Each call runs get() on both providers again. The constructor only stores them, so nothing is
   * resolved until injectMembers runs.
   */
  @Override
  public void injectMembers(BarcodeCaptureActivity instance) {
    AMPActivity_MembersInjector.injectHelper(instance, helperProvider.get());
    injectNavManager(instance, navManagerProvider.get());
  }

  public static void injectNavManager(
      BarcodeCaptureActivity instance,
      NavigationManager navManager) {
    instance.navManager = navManager;
  }
}
