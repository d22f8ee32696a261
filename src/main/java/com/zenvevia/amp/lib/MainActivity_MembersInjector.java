/*
 * Fills the injected fields of a MainActivity, which must be a HomeActivity because its instance
 * is passed to HomeActivity_MembersInjector's setters. The constructor stores the thirteen
 * providers in the order create receives them. injectMembers first sets the inherited HomeActivity
 * fields through that class's static setters, then MainActivity's own fields, each from one get()
 * call. The image loader is the exception: the provider itself is stored on the activity, so an
 * ImageLoader is obtained only when the activity asks for one.
 */
package com.zenvevia.amp.lib;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sync.LoadingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LoadingService> loadingServiceProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<BaseActivityHelper> helperProvider;

  private final Provider<Factory> factoryProvider;

  private final Provider<SyncCallableService> callableSvcProvider;

  private final Provider<PostLaunchTask> postLaunchTaskProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<CheckRevisionTask> checkRevisionTaskProvider;

  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;

  /**
   * This provider is passed on unresolved by injectMembers, unlike the other twelve, which are
   * resolved with get() before being stored.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  /**
   * Arguments must come in the same order as in create. All are stored as given with no null
   * check, so a null provider fails only when injectMembers calls get() on it, or, for the image
   * loader, is handed on as null.
   */
  public MainActivity_MembersInjector(
      Provider<LoadingService> loadingServiceProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<BaseActivityHelper> helperProvider,
      Provider<Factory> factoryProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<PostLaunchTask> postLaunchTaskProvider,
      Provider<HostProvider> hostProvider,
      Provider<CheckRevisionTask> checkRevisionTaskProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.loadingServiceProvider = loadingServiceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.helperProvider = helperProvider;
    this.factoryProvider = factoryProvider;
    this.callableSvcProvider = callableSvcProvider;
    this.postLaunchTaskProvider = postLaunchTaskProvider;
    this.hostProvider = hostProvider;
    this.checkRevisionTaskProvider = checkRevisionTaskProvider;
    this.downloadMessageCallableProvider = downloadMessageCallableProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LoadingService> loadingServiceProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<BaseActivityHelper> helperProvider,
      Provider<Factory> factoryProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<PostLaunchTask> postLaunchTaskProvider,
      Provider<HostProvider> hostProvider,
      Provider<CheckRevisionTask> checkRevisionTaskProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new MainActivity_MembersInjector(
        loadingServiceProvider,
        serviceManagerProvider,
        navManagerProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        helperProvider,
        factoryProvider,
        callableSvcProvider,
        postLaunchTaskProvider,
        hostProvider,
        checkRevisionTaskProvider,
        downloadMessageCallableProvider,
        providerForImageLoaderProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The inherited HomeActivity fields are set first through HomeActivity_MembersInjector's
    // static setters, so this class does not repeat them.
    HomeActivity_MembersInjector.injectLoadingService(instance, loadingServiceProvider.get());
    HomeActivity_MembersInjector.injectServiceManager(instance, serviceManagerProvider.get());
    HomeActivity_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    // This reads navManagerProvider again for MainActivity's own navManager setter. Whether the
    // result is the same object as in the line above depends on the provider's binding.
    injectNavManager(instance, navManagerProvider.get());
    injectSponsorService(instance, sponsorServiceProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectHelper(instance, helperProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectCallableSvc(instance, callableSvcProvider.get());
    // The post-launch task, the revision check and the message download callable are only stored
    // as objects here; nothing in this injector runs them.
    injectPostLaunchTask(instance, postLaunchTaskProvider.get());
    injectHostProvider(instance, hostProvider.get());
    injectCheckRevisionTask(instance, checkRevisionTaskProvider.get());
    injectDownloadMessageCallable(instance, downloadMessageCallableProvider.get());
    // This passes the provider itself, not provider.get(), so no ImageLoader is created during
    // injection.
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  /**
   * The write goes through MainActivity's static type. If MainActivity declares its own navManager
   * it hides HomeActivity's, and each setter fills a different field; otherwise both setters write
   * the same field.
   */
  public static void injectNavManager(MainActivity instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectSponsorService(MainActivity instance, SponsorService sponsorService) {
    instance.sponsorService = sponsorService;
  }

  public static void injectBillingManager(MainActivity instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * Each setter writes a field directly, so the field must stay visible from this package on
   * MainActivity. Making it private or renaming it breaks the matching setter.
   */
  public static void injectHelper(MainActivity instance, BaseActivityHelper helper) {
    instance.helper = helper;
  }

  public static void injectFactory(MainActivity instance, Factory factory) {
    instance.factory = factory;
  }

  public static void injectCallableSvc(MainActivity instance, SyncCallableService callableSvc) {
    instance.callableSvc = callableSvc;
  }

  public static void injectPostLaunchTask(MainActivity instance, PostLaunchTask postLaunchTask) {
    instance.postLaunchTask = postLaunchTask;
  }

  public static void injectHostProvider(MainActivity instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }

  public static void injectCheckRevisionTask(
      MainActivity instance,
      CheckRevisionTask checkRevisionTask) {
    instance.checkRevisionTask = checkRevisionTask;
  }

  public static void injectDownloadMessageCallable(
      MainActivity instance,
      DownloadMessagesCallable downloadMessageCallable) {
    instance.downloadMessageCallable = downloadMessageCallable;
  }

  /**
   * This is the only setter here that takes a Provider rather than a resolved value.
   */
  public static void injectProviderForImageLoader(
      MainActivity instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }
}
