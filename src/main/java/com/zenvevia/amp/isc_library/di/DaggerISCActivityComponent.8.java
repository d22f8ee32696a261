package com.zenvevia.amp.isc_library.di;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment;
import com.zenvevia.amp.lib.challenge.ChallengeCompletionFragment_MembersInjector;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment_MembersInjector;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_MenuManagerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMenuAdapterFactory;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.MixedMenuFragment;
import com.zenvevia.amp.lib.menu.MixedMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleAdapter_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.DayEventFragment;
import com.zenvevia.amp.lib.schedule.DayEventFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.ScheduleAdapter;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.sn.ProfilePostModFragment;
import com.zenvevia.amp.lib.survey.SurveyFragment;
import com.zenvevia.amp.lib.survey.SurveyFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated injector for the ISC activity component. The private helpers inject
 * dependencies into fragments and adapters using the component's shared fields.
 */
public final class DaggerISCActivityComponent implements ISCActivityComponent {
  /**
   * Every helper that injects a web view client, menu adapter or menu manager reads this module.
   * It must be assigned before any helper runs, or those calls fail on null.
   */
  private ActivityModule activityModule;

  /**
   * This is the source of the header factory, static header manager, navigation manager, event
   * service and location manager. It must be non-null before any helper runs.
   */
  private ISCApplicationComponent iSCApplicationComponent;

  /**
   * Only AmpFragment-based helpers and ChallengeCompletionFragment receive this provider. List
   * fragments never get it.
   */
  private com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader imageLoaderProvider;

  /**
   * Only injectDailyTabsFragment reads this provider.
   */
  private Provider<DailyTabsFragment.ScheduleAdapter> provideScheduleAdapterProvider;

  /**
   * ProfilePostModFragment receives only AmpFragment members: sponsor service, image loader
   * provider, header factory, static header manager, web view client and nav manager.
   */
  private ProfilePostModFragment injectProfilePostModFragment(ProfilePostModFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    // The provider itself is handed to the fragment, not an image loader. The fragment asks the
    // provider for a loader only when it needs one.
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    // Preconditions.checkNotNull throws a NullPointerException with the quoted message when the
    // application component returns null. Members injected before that point stay set and the
    // later ones are never assigned, so a failure leaves the fragment half-populated.
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Returns the same object it received, now populated, so callers can use the result directly.
    return instance;
  }

  /**
   * Fills a ScheduleAdapter and returns it. Every field comes from this component's shared sources
   * except the formatter, which comes from getAdapterFormatter().
   */
  private ScheduleAdapter injectScheduleAdapter(ScheduleAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    // The adapter base members are set before the schedule-adapter event service, following the
    // class hierarchy from base to subclass.
    AbstractScheduleAdapter_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills AmpListFragment members and then AbstractScheduleFragment members. It does not touch
   * members of subclasses.
   */
  private AbstractScheduleFragment injectAbstractScheduleFragment(
      AbstractScheduleFragment instance) {
    // Base-class members are written first, then AbstractScheduleFragment's, then the concrete
    // class's. Members a subclass sets are written after those of its parents.
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    // A new BillingManager is built on every injection, so no two list fragments share one through
    // this component.
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // As with BillingManager, each injection gets its own new Factory.
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractScheduleFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
    AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(
        instance,
        ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    // The static header manager is assigned a second time, now to AbstractScheduleFragment's own
    // member. The getter is called again instead of reusing the earlier result, so a null here
    // throws even after the first call succeeded.
    AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same steps as for AbstractScheduleFragment, plus DayEventFragment's own event service at the
   * end.
   */
  private DayEventFragment injectDayEventFragment(DayEventFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractScheduleFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
    AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(
        instance,
        ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The event service is set twice on a DayEventFragment. It goes once to the
    // AbstractScheduleFragment member and once to DayEventFragment's own member, each time from a
    // fresh getter call.
    DayEventFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Identical to the AbstractScheduleFragment steps. ScheduleFragment gets no members of its own
   * here.
   */
  private ScheduleFragment injectScheduleFragment(ScheduleFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractScheduleFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
    AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(
        instance,
        ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractScheduleFragment_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills list-fragment members, then the menu members, then MixedMenuFragment's own nav manager
   * and event service.
   */
  private MixedMenuFragment injectMixedMenuFragment(MixedMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    // The menu adapter comes from the activity module on every call, not from a field held by this
    // component.
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    MixedMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    MixedMenuFragment_MembersInjector.injectEventService(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same menu steps as MixedMenuFragment, followed by DailyTabsFragment's own event service and
   * schedule adapter.
   */
  private DailyTabsFragment injectDailyTabsFragment(DailyTabsFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    DailyTabsFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    // DailyTabsFragment takes its schedule adapter from provideScheduleAdapterProvider, whose type
    // is DailyTabsFragment.ScheduleAdapter, not from getScheduleAdapter() as the other schedule
    // fragments do. The two adapter types are different classes. Whether each get() builds a new
    // adapter or returns a shared one depends on how that provider was built.
    DailyTabsFragment_MembersInjector.injectScheduleAdapter(
        instance, provideScheduleAdapterProvider.get());
    return instance;
  }

  /**
   * Fills AmpFragment members and then a menu manager from the activity module. No billing manager
   * or factory is set.
   */
  private DataCollectionFragment injectDataCollectionFragment(DataCollectionFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DataCollectionFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    return instance;
  }

  /**
   * SurveyFragment receives list-fragment members plus its own adapter and host provider. None of
   * the AbstractMenuFragment injectors run for it.
   */
  private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    SurveyFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    // Each SurveyFragment gets its own new HostProvider.
    SurveyFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }

  /**
   * Fills AmpFragment members first, then repeats two of them for ToggleMenuFragment's own fields.
   */
  private ToggleMenuFragment injectToggleMenuFragment(ToggleMenuFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // ToggleMenuFragment has its own nav manager and sponsor service members. Both are filled
    // again after the AmpFragment ones, with separate calls.
    ToggleMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ToggleMenuFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    return instance;
  }

  /**
   * Fills AmpFragment members, then ChallengeCompletionFragment's own web client, image loader
   * provider and a new Factory.
   */
  private ChallengeCompletionFragment injectChallengeCompletionFragment(
      ChallengeCompletionFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The module's web view client method runs a second time for ChallengeCompletionFragment's own
    // member. Whether this is the same object as the one given to AmpFragment depends on
    // ActivityModule.
    ChallengeCompletionFragment_MembersInjector.injectWebClient(
        instance,
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
            activityModule));
    // The same imageLoaderProvider instance is passed again, so both members resolve through one
    // provider.
    ChallengeCompletionFragment_MembersInjector.injectProviderForImageLoader(
        instance, imageLoaderProvider);
    ChallengeCompletionFragment_MembersInjector.injectFactory(instance, new Factory());
    return instance;
  }
}
