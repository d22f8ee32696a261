package com.zenvevia.amp.gimbal_library.di;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.HomeActivity_MembersInjector;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AmpFragmentActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_MenuManagerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideImageMenuAdapterFactory;
import com.zenvevia.amp.lib.gallery.GalleryAdapter;
import com.zenvevia.amp.lib.gallery.GalleryAdapter_MembersInjector;
import com.zenvevia.amp.lib.gallery.GalleryFragment;
import com.zenvevia.amp.lib.gallery.GalleryFragment_MembersInjector;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.map.ar.ArMapFragment;
import com.zenvevia.amp.lib.map.ar.ArMapFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.GridMenuFragment;
import com.zenvevia.amp.lib.menu.GridMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.NotificationLandingActivity;
import com.zenvevia.amp.lib.messaging.NotificationLandingActivity_MembersInjector;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity_MembersInjector;
import com.zenvevia.amp.lib.rss.LocalRssFragment;
import com.zenvevia.amp.lib.rss.LocalRssFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.CalendarFragment;
import com.zenvevia.amp.lib.schedule.CalendarFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventFragment;
import com.zenvevia.amp.lib.schedule.EventFragment_MembersInjector;
import com.zenvevia.amp.lib.score.ScorecardFragment;
import com.zenvevia.amp.lib.score.ScorecardFragment_MembersInjector;
import com.zenvevia.amp.lib.sn.AbstractProfileFragment;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity_MembersInjector;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.PageFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Generated Dagger component for the gimbal activity.
 * It injects dependencies into the activities, fragments and adapters of this library.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
    /**
     * Source of the web view client, image menu adapter and menu manager. It is passed to the
     * module proxy on every injection, so each injected object gets the result of its own module
     * call rather than a value held in this class.
     */
    private ActivityModule activityModule;

    /**
     * Supplies navigation, location, event service, header factory and static header manager. If
     * this field is null, the first inject method that touches it fails with a plain
     * NullPointerException before any checkNotNull message can appear.
     */
    private GimbalApplicationComponent gimbalApplicationComponent;

    /**
     * Fragments and the gallery adapter receive this provider object itself, not an image loader,
     * so each holder resolves the loader only when it asks for one.
     */
    private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;

    /**
     * Each of these providers is asked once per injected member. Whether repeated get() calls hand
     * back one shared object depends on how the provider was built, not on this class.
     */
    private Provider<BaseActivityHelper> provideActivityHelperProvider;

    private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;

    private Provider<PostLaunchTask> providePostLaunchTaskProvider;

    private Provider<SyncCallableService> provideSyncCallableSvcProvider;

    private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;

    /**
     * Each inject method fills the given instance in place and returns that same object. A
     * checkNotNull failure partway through leaves the members set before it in place and the rest
     * unset.
     */
    private FullScreenSponsorActivity injectFullScreenSponsorActivity(
            FullScreenSponsorActivity instance) {
        FullScreenSponsorActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        FullScreenSponsorActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
        return instance;
    }

    /**
     * The order is the HomeActivity members, then the AmpFragmentActivity members, then this
     * activity's own event manager. The instance must be accepted by all three injectors.
     * injectNotificationLandingActivity repeats the first two groups, so keep the two methods in
     * step.
     */
    private AppDomainAccessManagementActivity injectAppDomainAccessManagementActivity(
            AppDomainAccessManagementActivity instance) {
        // A ServiceManager is built here and another at the AmpFragmentActivity step. The two
        // fields therefore hold distinct objects, not a shared one.
        HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
        // If the component returns null, checkNotNull throws here with the non-@Nullable message.
        // The service manager and loading service are already set by then.
        HomeActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
        AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
        AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
        AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
        AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance,
                provideDownloadMessageCallableProvider.get());
        // HostProvider, BillingManager and Factory are created fresh for each injection, so no two
        // activities share them through this class.
        AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
        AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpFragmentActivity_MembersInjector.injectMLocationManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
        // The event manager comes from a separate eventService() call from the one used for the
        // calendar and event fragments. Whether they end up with the same service is up to the
        // application component.
        AppDomainAccessManagementActivity_MembersInjector.injectEventManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the navigation manager is injected. None of the AmpFragmentActivity members are set on
     * this activity.
     */
    private BarcodeCaptureActivity injectBarcodeCaptureActivity(BarcodeCaptureActivity instance) {
        BarcodeCaptureActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private NotificationLandingActivity injectNotificationLandingActivity(
            NotificationLandingActivity instance) {
        HomeActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        HomeActivity_MembersInjector.injectLoadingService(instance, getLoadingService());
        HomeActivity_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectServiceManager(instance, new ServiceManager());
        AmpFragmentActivity_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragmentActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
        AmpFragmentActivity_MembersInjector.injectCheckRevisionTask(instance, provideCheckRevisionTaskProvider.get());
        AmpFragmentActivity_MembersInjector.injectPostTask(instance, providePostLaunchTaskProvider.get());
        AmpFragmentActivity_MembersInjector.injectCallableSvc(instance, provideSyncCallableSvcProvider.get());
        AmpFragmentActivity_MembersInjector.injectDownloadMessageCallable(instance,
                provideDownloadMessageCallableProvider.get());
        AmpFragmentActivity_MembersInjector.injectHostProvider(instance, new HostProvider());
        AmpFragmentActivity_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpFragmentActivity_MembersInjector.injectMLocationManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragmentActivity_MembersInjector.injectFactory(instance, new Factory());
        // This is a second get() on the same provider. This helper and the one set at the
        // AmpFragmentActivity step are the same object only if provideActivityHelperProvider
        // returns a shared instance.
        NotificationLandingActivity_MembersInjector.injectHelper(instance, provideActivityHelperProvider.get());
        return instance;
    }

    /**
     * These are the base fragment members. Every fragment method below repeats these six steps in
     * this same order before adding its own, so a change to the shared set has to be copied into
     * each of them.
     */
    private AmpFragment injectAmpFragment(AmpFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        // The web view client is not cached here. Each fragment gets the result of its own proxy
        // call on activityModule.
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private ScorecardFragment injectScorecardFragment(ScorecardFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        ScorecardFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
        // The registered user is resolved at injection time, not when the scorecard is shown.
        ScorecardFragment_MembersInjector.injectRegisterUser(instance, getRegisterUser());
        return instance;
    }

    /**
     * Only the base AmpFragment members are set here. No profile-specific members are injected by
     * this class.
     */
    private AbstractProfileFragment injectAbstractProfileFragment(AbstractProfileFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        CalendarFragment_MembersInjector.injectEventSvc(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private GridMenuFragment injectGridMenuFragment(GridMenuFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // The image menu adapter comes from the activity module on each injection. The billing
        // manager is a new instance per fragment, separate from any activity's billing manager.
        GridMenuFragment_MembersInjector.injectAdapter(instance,
                ActivityModule_ProvideImageMenuAdapterFactory.proxyProvideImageMenuAdapter(activityModule));
        GridMenuFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        return instance;
    }

    private ArMapFragment injectArMapFragment(ArMapFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // This is the same location manager the activities receive as mLocationManager, fetched
        // again through its own component call and null check.
        ArMapFragment_MembersInjector.injectLocMan(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Adapters take the AmpAdapter members, which are the header factory, web client and
     * formatter. They get no sponsor service, navigation manager or static header manager. The
     * image loader provider is added at the gallery level.
     */
    private GalleryAdapter injectGalleryAdapter(GalleryAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        GalleryAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        return instance;
    }

    private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // The adapter is requested from getGalleryAdapter() on every fragment injection. The
        // fragment does not reuse an adapter that is held by this class.
        GalleryFragment_MembersInjector.injectAdapter(instance, getGalleryAdapter());
        return instance;
    }

    private PageFragment injectPageFragment(PageFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // PageFragment adds only the menu manager to the base members. Subclasses below that also
        // take it must stay assignable to PageFragment.
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        return instance;
    }

    private LocalRssFragment injectLocalRssFragment(LocalRssFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        // LocalRssFragment takes the PageFragment menu manager, so it receives the base, page and
        // rss member groups in that order.
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        // The same imageLoaderProvider object is stored a second time, in the LocalRssFragment
        // field. Both fields therefore refer to one provider.
        LocalRssFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        return instance;
    }

    private EventFragment injectEventFragment(EventFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(),
                "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance,
                ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(),
                "Cannot return null from a non-@Nullable component method"));
        PageFragment_MembersInjector.injectMenuManager(instance,
                ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        // The event service is fetched and null-checked separately for each EventFragment. A null
        // from the component throws after the menu manager is already set.
        EventFragment_MembersInjector.injectEventSvc(instance,
                Preconditions.checkNotNull(gimbalApplicationComponent.eventService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
}
