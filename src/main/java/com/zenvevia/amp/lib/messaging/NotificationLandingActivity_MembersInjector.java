/*
 * Fills a NotificationLandingActivity's injected fields through Dagger's MembersInjector
 * interface. It holds one Provider for each dependency. injectMembers pulls a value from every
 * provider and assigns it through static setters, some of them on HomeActivity_MembersInjector,
 * some on AmpFragmentActivity_MembersInjector and one on this class. The helper provider is called
 * twice, once for the field set through AmpFragmentActivity_MembersInjector and once for the
 * activity's own helper field, and the service manager provider is also called twice.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.HomeActivity_MembersInjector;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.base.AmpFragmentActivity_MembersInjector;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sync.LoadingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationLandingActivity_MembersInjector implements MembersInjector<NotificationLandingActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<LoadingService> loadingServiceProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BaseActivityHelper> helperProvider;

  private final Provider<CheckRevisionTask> checkRevisionTaskProvider;

  private final Provider<PostLaunchTask> postTaskProvider;

  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<AmpLocationManager> mLocationManagerProvider;

  private final Provider<Factory> factoryProvider;

  /**
   * Providers are only stored here; no get() call happens until injectMembers runs, so each
   * injection obtains its values at that time.
   */
  public NotificationLandingActivity_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<LoadingService> loadingServiceProvider, Provider<NavigationManager> navManagerProvider,
      Provider<SponsorService> sponsorServiceProvider, Provider<BaseActivityHelper> helperProvider,
      Provider<CheckRevisionTask> checkRevisionTaskProvider,
      Provider<PostLaunchTask> postTaskProvider, Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<HostProvider> hostProvider, Provider<BillingManager> billingManagerProvider,
      Provider<AmpLocationManager> mLocationManagerProvider, Provider<Factory> factoryProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.loadingServiceProvider = loadingServiceProvider;
    this.navManagerProvider = navManagerProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.helperProvider = helperProvider;
    this.checkRevisionTaskProvider = checkRevisionTaskProvider;
    this.postTaskProvider = postTaskProvider;
    this.callableSvcProvider = callableSvcProvider;
    this.downloadMessageCallableProvider = downloadMessageCallableProvider;
    this.hostProvider = hostProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Static factory that passes the thirteen providers to the constructor in the same order.
   */
  public static MembersInjector<NotificationLandingActivity> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<LoadingService> loadingServiceProvider, Provider<NavigationManager> navManagerProvider,
      Provider<SponsorService> sponsorServiceProvider, Provider<BaseActivityHelper> helperProvider,
      Provider<CheckRevisionTask> checkRevisionTaskProvider,
      Provider<PostLaunchTask> postTaskProvider, Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<HostProvider> hostProvider, Provider<BillingManager> billingManagerProvider,
      Provider<AmpLocationManager> mLocationManagerProvider, Provider<Factory> factoryProvider) {
    return new NotificationLandingActivity_MembersInjector(serviceManagerProvider, loadingServiceProvider, navManagerProvider, sponsorServiceProvider, helperProvider, checkRevisionTaskProvider, postTaskProvider, callableSvcProvider, downloadMessageCallableProvider, hostProvider, billingManagerProvider, mLocationManagerProvider, factoryProvider);
  }

  @Override
  public void injectMembers(NotificationLandingActivity instance) {
    // serviceManager, loadingService and navManager are assigned through
    // HomeActivity_MembersInjector; navManager is the field actionButtonClicked reads for settings
    // links.
    HomeActivity_MembersInjector.injectServiceManager(instance, serviceManagerProvider.get());
    HomeActivity_MembersInjector.injectLoadingService(instance, loadingServiceProvider.get());
    HomeActivity_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    // The remaining fields of AmpFragmentActivity are filled next, in this fixed order, each from
    // a fresh provider get() call.
    AmpFragmentActivity_MembersInjector.injectServiceManager(instance, serviceManagerProvider.get());
    AmpFragmentActivity_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpFragmentActivity_MembersInjector.injectHelper(instance, helperProvider.get());
    AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, checkRevisionTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectPostTask(instance, postTaskProvider.get());
    AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, callableSvcProvider.get());
    AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance, downloadMessageCallableProvider.get());
    AmpFragmentActivity_MembersInjector.injectHostProvider(instance, hostProvider.get());
    AmpFragmentActivity_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    AmpFragmentActivity_MembersInjector.injectMLocationManager(instance, mLocationManagerProvider.get());
    AmpFragmentActivity_MembersInjector.injectFactory(instance, factoryProvider.get());
  // Runs last and sets the helper field declared in NotificationLandingActivity itself, which the
  // activity's lifecycle overrides read, separately from the value set above.
  injectHelper(instance, helperProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because this class shares the
   * activity's package.
   */
  public static void injectHelper(NotificationLandingActivity instance,
      BaseActivityHelper helper) {
    instance.helper = helper;
  }
}
