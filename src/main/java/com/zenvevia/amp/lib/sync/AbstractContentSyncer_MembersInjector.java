/*
 * Sets the two injected fields of an AbstractContentSyncer. injectMembers reads the
 * service-to-table map and then the HTTP service from their providers, and hands each value to a
 * static setter that assigns the field. ContentSyncer_Factory calls these same setters directly
 * after it constructs a ContentSyncer.
 */
package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.http.HttpAmpService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractContentSyncer_MembersInjector implements MembersInjector<AbstractContentSyncer> {
  private final Provider<ServiceToTableMap> serviceToTableMapProvider;

  private final Provider<HttpAmpService> httpAmpServiceProvider;

  public AbstractContentSyncer_MembersInjector(
      Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<HttpAmpService> httpAmpServiceProvider) {
    this.serviceToTableMapProvider = serviceToTableMapProvider;
    this.httpAmpServiceProvider = httpAmpServiceProvider;
  }

  public static MembersInjector<AbstractContentSyncer> create(
      Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<HttpAmpService> httpAmpServiceProvider) {
    return new AbstractContentSyncer_MembersInjector(
        serviceToTableMapProvider,
        httpAmpServiceProvider);
  }

  @Override
  public void injectMembers(AbstractContentSyncer instance) {
    // Both providers are read on every call; this injector keeps no values.
    injectServiceToTableMap(instance, serviceToTableMapProvider.get());
    injectHttpAmpService(instance, httpAmpServiceProvider.get());
  }

  public static void injectServiceToTableMap(
      AbstractContentSyncer instance,
      ServiceToTableMap serviceToTableMap) {
    // No null check; whatever the provider gave is stored.
    instance.serviceToTableMap = serviceToTableMap;
  }

  public static void injectHttpAmpService(
      AbstractContentSyncer instance,
      HttpAmpService httpAmpService) {
    instance.httpAmpService = httpAmpService;
  }
}
