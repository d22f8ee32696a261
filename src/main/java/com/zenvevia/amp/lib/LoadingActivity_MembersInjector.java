/*
 * Injects a LoadingActivity's dependencies. The constructor, or the create factory, stores one
 * Provider per field, and injectMembers asks each provider for a value and assigns it through a
 * matching static method. Nothing is resolved until injectMembers runs, and each call asks every
 * provider again, so whether the activity gets shared or fresh objects depends on the providers.
 * The image loader provider is used twice: it is kept on the activity as a provider and also
 * resolved to an ImageLoader.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  /**
   * Providers are held rather than values, so each injection obtains its objects at the moment it
   * runs.
   */
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<AmpLocationManager> mLocationManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<LoadingService> loadingServiceProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;

  /**
   * Feeds both the providerForImageLoader field and the imageLoader field.
   */
  private final Provider<ImageLoader> imageLoaderAndProviderForImageLoaderProvider;

  private final Provider<TasksApi> tasksApiProvider;

  private final Provider<SubmitStartupValues> submitValuesProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector creates no
   * dependency objects.
   */
  public LoadingActivity_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AmpLocationManager> mLocationManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<LoadingService> loadingServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<ImageLoader> imageLoaderAndProviderForImageLoaderProvider,
      Provider<TasksApi> tasksApiProvider,
      Provider<SubmitStartupValues> submitValuesProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.loadingServiceProvider = loadingServiceProvider;
    this.hostProvider = hostProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.callableSvcProvider = callableSvcProvider;
    this.downloadMessageCallableProvider = downloadMessageCallableProvider;
    this.imageLoaderAndProviderForImageLoaderProvider = imageLoaderAndProviderForImageLoaderProvider;
    this.tasksApiProvider = tasksApiProvider;
    this.submitValuesProvider = submitValuesProvider;
  }

  /**
   * Static factory that forwards to the constructor and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<LoadingActivity> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AmpLocationManager> mLocationManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<LoadingService> loadingServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<ImageLoader> imageLoaderAndProviderForImageLoaderProvider,
      Provider<TasksApi> tasksApiProvider,
      Provider<SubmitStartupValues> submitValuesProvider) {
    return new LoadingActivity_MembersInjector(
        serviceManagerProvider,
        mLocationManagerProvider,
        navManagerProvider,
        loadingServiceProvider,
        hostProvider,
        billingManagerProvider,
        callableSvcProvider,
        downloadMessageCallableProvider,
        imageLoaderAndProviderForImageLoaderProvider,
        tasksApiProvider,
        submitValuesProvider);
  }

  /**
   * Fields are assigned in declaration order, with one provider get() each; a provider that throws
   * leaves the later fields unset.
   */
  @Override
  public void injectMembers(LoadingActivity instance) {
    injectServiceManager(instance, serviceManagerProvider.get());
    injectMLocationManager(instance, mLocationManagerProvider.get());
    injectNavManager(instance, navManagerProvider.get());
    injectLoadingService(instance, loadingServiceProvider.get());
    injectHostProvider(instance, hostProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectCallableSvc(instance, callableSvcProvider.get());
    injectDownloadMessageCallable(instance, downloadMessageCallableProvider.get());
    // Passes the provider itself, so the activity can obtain more ImageLoader values later; the
    // next line also resolves one now.
    injectProviderForImageLoader(instance, imageLoaderAndProviderForImageLoaderProvider);
    injectImageLoader(instance, imageLoaderAndProviderForImageLoaderProvider.get());
    injectTasksApi(instance, tasksApiProvider.get());
    injectSubmitValues(instance, submitValuesProvider.get());
  }

  /**
   * Each static assigner writes one field directly, so those LoadingActivity fields must be
   * visible to this package, and a single field can be set without an injector instance.
   */
  public static void injectServiceManager(
      LoadingActivity instance, ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  public static void injectMLocationManager(
      LoadingActivity instance, AmpLocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }

  public static void injectNavManager(
      LoadingActivity instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectLoadingService(
      LoadingActivity instance, LoadingService loadingService) {
    instance.loadingService = loadingService;
  }

  public static void injectHostProvider(LoadingActivity instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }

  public static void injectBillingManager(
      LoadingActivity instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectCallableSvc(
      LoadingActivity instance, SyncCallableService callableSvc) {
    instance.callableSvc = callableSvc;
  }

  public static void injectDownloadMessageCallable(
      LoadingActivity instance, DownloadMessagesCallable downloadMessageCallable) {
    instance.downloadMessageCallable = downloadMessageCallable;
  }

  /**
   * Stores the provider, not a resolved value.
   */
  public static void injectProviderForImageLoader(
      LoadingActivity instance, Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }

  public static void injectImageLoader(LoadingActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectTasksApi(LoadingActivity instance, TasksApi tasksApi) {
    instance.tasksApi = tasksApi;
  }

  /**
   * Last assignment in injectMembers; after it every injected field has been set.
   */
  public static void injectSubmitValues(LoadingActivity instance, SubmitStartupValues submitValues) {
    instance.submitValues = submitValues;
  }
}
