/*
 * Fills the dependency fields of an existing ISCLoadingActivity from eleven providers, handing
 * each value to the matching static inject method of LoadingActivity_MembersInjector. The
 * providers are only stored when the injector is built, and none is asked for a value until
 * injectMembers runs. Each injection therefore asks every provider again, and the provider decides
 * whether that gives a new or a shared instance. The image loader provider is the one exception to
 * a single use: the activity receives it both as a provider and as one resolved ImageLoader.
 */
package com.zenvevia.amp.isc_library;

import com.zenvevia.amp.lib.LoadingActivity_MembersInjector;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.SyncCallableService;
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

/**
 * Holds one provider per injected field of the loading activity, with no other state, so a single
 * injector can be reused for any number of activities.
 */
public final class ISCLoadingActivity_MembersInjector implements MembersInjector<ISCLoadingActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<AmpLocationManager> mLocationManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<LoadingService> loadingServiceProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;

  /**
   * A single provider backs two injection points, the activity's ImageLoader field and its
   * provider-of-ImageLoader field, which keeps both tied to the same source.
   */
  private final Provider<ImageLoader> imageLoaderAndProviderForImageLoaderProvider;

  private final Provider<TasksApi> tasksApiProvider;

  private final Provider<SubmitStartupValues> submitValuesProvider;

  /**
   * Only stores the providers without calling get, so building the injector creates none of the
   * services.
   */
  public ISCLoadingActivity_MembersInjector(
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
   * Static entry point that forwards its arguments to the constructor in the same order and adds
   * no checks of its own.
   */
  public static MembersInjector<ISCLoadingActivity> create(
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
    return new ISCLoadingActivity_MembersInjector(serviceManagerProvider, mLocationManagerProvider, navManagerProvider, loadingServiceProvider, hostProvider, billingManagerProvider, callableSvcProvider, downloadMessageCallableProvider, imageLoaderAndProviderForImageLoaderProvider, tasksApiProvider, submitValuesProvider);
  }

  /**
   * Each get call below happens here, in the listed order. If a provider throws, the activity
   * keeps only the fields set before the failure.
   */
  @Override
  public void injectMembers(ISCLoadingActivity instance) {  
    LoadingActivity_MembersInjector.injectServiceManager(instance, serviceManagerProvider.get());
    LoadingActivity_MembersInjector.injectMLocationManager(instance, mLocationManagerProvider.get());
    LoadingActivity_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    LoadingActivity_MembersInjector.injectLoadingService(instance, loadingServiceProvider.get());
    LoadingActivity_MembersInjector.injectHostProvider(instance, hostProvider.get());
    LoadingActivity_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    LoadingActivity_MembersInjector.injectCallableSvc(instance, callableSvcProvider.get());
    LoadingActivity_MembersInjector.injectDownloadMessageCallable(instance, downloadMessageCallableProvider.get());
    // Passes the provider object itself rather than a value, so the activity can fetch more
    // ImageLoader instances later. The next line also resolves one at once for the plain field.
    LoadingActivity_MembersInjector.injectProviderForImageLoader(instance, imageLoaderAndProviderForImageLoaderProvider);
    LoadingActivity_MembersInjector.injectImageLoader(instance, imageLoaderAndProviderForImageLoaderProvider.get());
    LoadingActivity_MembersInjector.injectTasksApi(instance, tasksApiProvider.get());
    LoadingActivity_MembersInjector.injectSubmitValues(instance, submitValuesProvider.get());
  }

}
