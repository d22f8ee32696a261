package com.zenvevia.amp.gimbal_library.di;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_MenuManagerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMenuAdapterFactory;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.MixedMenuFragment;
import com.zenvevia.amp.lib.menu.MixedMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.postcard.PostcardFragment;
import com.zenvevia.amp.lib.postcard.PostcardFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleAdapter_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.DayEventFragment;
import com.zenvevia.amp.lib.schedule.DayEventFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.ScheduleAdapter;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.zenvevia.amp.lib.sn.ProfilePostModFragment;
import com.zenvevia.amp.lib.sn.twitter.TwitterFragment;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component for one activity scope: it fills the injected fields of fragments and adapters.
 * Values come from the activity module, from the application component, or are built fresh on
 * every injection.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
    /**
     * Passed to the ActivityModule proxy calls on every injection. Nothing here caches what those
     * calls return, so each call goes back to the module.
     */
    private ActivityModule activityModule;
    /**
     * Dereferenced directly in every inject method, so it must be set before any injection runs. A
     * null here fails with a NullPointerException on first use.
     */
    private GimbalApplicationComponent gimbalApplicationComponent;
    /**
     * Handed to fragments as the provider itself rather than a resolved loader. Each fragment
     * decides when to ask it for an image loader.
     */
    private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;
    /**
     * Used only by the DailyTabsFragment path, where get() is called once per injection.
     */
    private Provider<DailyTabsFragment.ScheduleAdapter> provideScheduleAdapterProvider;

    /**
     * Injects the AmpFragment fields first and the PostcardFragment field last, so base class
     * fields are set before the subclass field. Returns the same instance it was given.
     */
    private PostcardFragment injectPostcardFragment(PostcardFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        // Every application-component lookup goes through checkNotNull. A null result throws a
        // NullPointerException with this message during injection, instead of leaving a null field
        // for the fragment to hit later.
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        // The module is asked for a web view client on every injection; the value is not shared
        // through a field of this component.
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        PostcardFragment_MembersInjector.injectPostcardManager(instance, getPostcardManager());
        return instance;
    }

    /**
     * Sets only billing, static header and navigation; no sponsor service or header factory is
     * injected on this path.
     */
    private AmpExpandableListFragment injectAmpExpandableListFragment(AmpExpandableListFragment instance) {
        // A new BillingManager is created for each injected fragment, so no two fragments share
        // one through this component.
        AmpExpandableListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpExpandableListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Runs the same steps in the same order as injectAmpListFragment. TwitterFragment gets no
     * injector of its own here.
     */
    private TwitterFragment injectTwitterFragment(TwitterFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        // A new Factory per fragment, like BillingManager; nothing is reused between injections.
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        return instance;
    }

    /**
     * Base list-fragment injection, repeated at the start of every list-based fragment below.
     * Changing this order should be mirrored in those methods.
     */
    private AmpListFragment injectAmpListFragment(AmpListFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        return instance;
    }

    /**
     * Adapter injection for the multiple-days list: header factory, web client and formatter, with
     * no event service. Compare injectScheduleAdapter, which adds one.
     */
    private MultipleDaysFragment.MultipleDaysAdapter injectMultipleDaysAdapter(MultipleDaysFragment.MultipleDaysAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        return instance;
    }

    /**
     * List-fragment fields first, then the MultipleDaysFragment fields. The static header manager
     * and header factory are injected twice, once through each injector. Both calls query the
     * application component again, so both receive whatever it returns at that moment.
     */
    private MultipleDaysFragment injectMultipleDaysFragment(MultipleDaysFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        MultipleDaysFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        // The adapter comes from getMultipleDaysAdapter() at injection time, so each fragment
        // injection asks for its adapter separately.
        MultipleDaysFragment_MembersInjector.injectAdapter(instance, getMultipleDaysAdapter());
        MultipleDaysFragment_MembersInjector.injectStaticHEaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        MultipleDaysFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Plain AmpFragment injection with no subclass fields; identical in steps to
     * injectProfilePostModFragment.
     */
    private PbnProfileFragment injectPbnProfileFragment(PbnProfileFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same steps as injectPbnProfileFragment.
     */
    private ProfilePostModFragment injectProfilePostModFragment(ProfilePostModFragment instance) {
        AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
        AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Adapter fields first, then the event service used by the schedule adapter base.
     */
    private ScheduleAdapter injectScheduleAdapter(ScheduleAdapter instance) {
        AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
        AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
        AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * List-fragment fields, then the schedule fields. The schedule adapter and bookmark adapter
     * are fetched anew for each fragment. The bookmark slot is filled from the module's
     * menu-adapter provision.
     */
    private AbstractScheduleFragment injectAbstractScheduleFragment(AbstractScheduleFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        // The bookmark adapter is the menu adapter from the activity module; there is no separate
        // bookmark provision.
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        // Location manager comes from the application component and is null-checked like the other
        // lookups.
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same as injectAbstractScheduleFragment, plus one more event service injection through
     * DayEventFragment's own injector at the end. The application component is queried again for
     * it.
     */
    private DayEventFragment injectDayEventFragment(DayEventFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        // Runs after the base schedule injection, so this is the last event service write for this
        // fragment.
        DayEventFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same steps as injectAbstractScheduleFragment. ScheduleFragment gets no injector of its own
     * here.
     */
    private ScheduleFragment injectScheduleFragment(ScheduleFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractScheduleFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectScheduleAdapter(instance, getScheduleAdapter());
        AbstractScheduleFragment_MembersInjector.injectBookmarkAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractScheduleFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AbstractScheduleFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * List-fragment fields, then menu-fragment fields, then MixedMenuFragment fields. Navigation
     * is injected both through the list injector and through MixedMenuFragment's injector.
     */
    private MixedMenuFragment injectMixedMenuFragment(MixedMenuFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        // Adapter and menu manager both come from the activity module and are requested on every
        // injection.
        AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        MixedMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        MixedMenuFragment_MembersInjector.injectEventService(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * List-fragment fields, then menu-fragment fields, then the DailyTabsFragment fields. It
     * shares the menu steps with injectMixedMenuFragment but adds an event service and a schedule
     * adapter.
     */
    private DailyTabsFragment injectDailyTabsFragment(DailyTabsFragment instance) {
        AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
        AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
        AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
        AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
        AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
        AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
        AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
        AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
        DailyTabsFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
        // Unlike the other adapters, this one is drawn from a stored provider field. That field
        // must be set before this method runs, or this line throws.
        DailyTabsFragment_MembersInjector.injectScheduleAdapter(instance, provideScheduleAdapterProvider.get());
        return instance;
    }
}
