package com.zenvevia.amp.isc_library.di;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment_MembersInjector;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment_MembersInjector;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveTriviaListFragment;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_MenuManagerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMenuAdapterFactory;
import com.zenvevia.amp.lib.ff.FriendFinderFragment;
import com.zenvevia.amp.lib.ff.FriendFinderFragment_MembersInjector;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.NearestLocationFragment;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.menu.MenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment_MembersInjector;
import com.zenvevia.amp.lib.web.UrlFragment;
import com.zenvevia.amp.lib.web.UrlFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Injects dependencies into the fragments and adapters of the ISC activity.
public final class DaggerISCActivityComponent implements ISCActivityComponent {
  /**
   * All web view clients, menu adapters and menu managers below come from this module, so it has
   * to be set before any inject method runs.
   */
  private ActivityModule activityModule;
  /**
   * Every inject method dereferences this directly, so it must be non-null before the first
   * injection. Otherwise injection throws a NullPointerException, possibly after some fields of
   * the instance are already set.
   */
  private ISCApplicationComponent iSCApplicationComponent;
  /**
   * Fragments and adapters get this provider itself rather than a resolved loader, so each
   * resolves the image loader when it calls it.
   */
  private com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader imageLoaderProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;

  /**
   * Fills a SubscribeFragment level by level: AmpListFragment fields first, then
   * AbstractMenuFragment, then SubscribeFragment's own. Each level has its own injector, so a
   * value needed at two levels is fetched and written twice. Returns the same instance it was
   * given.
   */
  private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    // A new BillingManager, Factory and HostProvider is built on every injection, so no two
    // fragments share one of these.
    AmpListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
    // checkNotNull turns a null from the application component into a NullPointerException with
    // this message at injection time, not a null field that fails later in the fragment.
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
    AmpListFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance,
        ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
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
    SubscribeFragment_MembersInjector.injectHostProvider(
        instance,
        new HostProvider());
    SubscribeFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    // Both providers are resolved here, at injection time, not when the fragment first uses the
    // value. Whether repeated injections share an instance depends on the provider, not on this
    // method.
    SubscribeFragment_MembersInjector.injectCallableSvc(
        instance,
        provideSyncCallableSvcProvider.get());
    SubscribeFragment_MembersInjector.injectDownloadMessageCallable(
        instance,
        provideDownloadMessageCallableProvider.get());
    return instance;
  }

  /**
   * Fills the AmpFragment level first, then UrlFragment's own web view client.
   */
  private UrlFragment injectUrlFragment(UrlFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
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
    // The module is asked for a web view client separately for the AmpFragment level and again for
    // the UrlFragment level. Whether both fields hold one client depends on what the module
    // returns for each call.
    AmpFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    UrlFragment_MembersInjector.injectWebViewClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    return instance;
  }

  /**
   * Same list and menu levels as SubscribeFragment, plus MenuFragment's navigation manager, which
   * is fetched again rather than reused from the AmpListFragment level.
   */
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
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
    AmpListFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance,
        ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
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
    MenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills the AmpAdapter fields, then passes the image loader provider through unresolved, as the
   * fragments receive it.
   */
  private FavoritableMenuFragment.FavoritableMenuAdapter injectFavoritableMenuAdapter(FavoritableMenuFragment.FavoritableMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(
        instance, getAdapterFormatter());
    FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    return instance;
  }

  private FavoritableMenuFragment injectFavoritableMenuFragment(FavoritableMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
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
    AmpListFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance,
        ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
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
    MenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // This runs after the AbstractMenuFragment adapter injection. This level's adapter comes from
    // getFavoritableMenuAdapter(), not from the module, so the two adapter injections receive
    // separately obtained values.
    FavoritableMenuFragment_MembersInjector.injectAdapter(
        instance, getFavoritableMenuAdapter());
    // The navigation manager is written three times for this fragment: at the AmpListFragment,
    // MenuFragment and FavoritableMenuFragment levels. Each time it is fetched fresh from the
    // application component.
    FavoritableMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * After the AmpFragment level, this fragment's own level gets another web client from the
   * module, the image loader provider again, and a new Factory.
   */
  private ChallengeInstructionsFragment injectChallengeInstructionsFragment(ChallengeInstructionsFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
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
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ChallengeInstructionsFragment_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    ChallengeInstructionsFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    ChallengeInstructionsFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    return instance;
  }

  /**
   * Gets only the three AmpAdapter fields and nothing of its own. The web client and formatter are
   * obtained again for each adapter injected.
   */
  private ChallengeDetailMenuAdapter injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(
        instance, getAdapterFormatter());
    return instance;
  }

  private ChallengeObjectiveDetailFragment injectChallengeObjectiveDetailFragment(ChallengeObjectiveDetailFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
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
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    ChallengeObjectiveDetailFragment_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    // getChallengeDetailMenuAdapter() is called on every injection, so each fragment gets the
    // adapter obtained for that call.
    ChallengeObjectiveDetailFragment_MembersInjector.injectAdapter(
        instance, getChallengeDetailMenuAdapter());
    ChallengeObjectiveDetailFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    return instance;
  }

  /**
   * Only the AmpFragment level is filled. ChallengeObjectiveTriviaListFragment gets no fields of
   * its own here.
   */
  private ChallengeObjectiveTriviaListFragment injectChallengeObjectiveTriviaListFragment(ChallengeObjectiveTriviaListFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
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
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The location manager comes from the application component and is null-checked. The friend
   * finder manager comes from getFriendFinderManager(), which is called once per injection.
   */
  private FriendFinderFragment injectFriendFinderFragment(FriendFinderFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(
        instance,
        getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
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
    AmpListFragment_MembersInjector.injectFactory(
        instance,
        new Factory());
    FriendFinderFragment_MembersInjector.injectMLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    FriendFinderFragment_MembersInjector.injectFfManager(
        instance,
        getFriendFinderManager());
    FriendFinderFragment_MembersInjector.injectHostProvider(
        instance,
        new HostProvider());
    FriendFinderFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Unlike the list fragments, no sponsor service is injected here. The header factory is set only
   * at the AccordionMenuFragment level. The static header manager is written at both the
   * AmpExpandableListFragment and AccordionMenuFragment levels.
   */
  private AccordionMenuFragment injectAccordionMenuFragment(AccordionMenuFragment instance) {
    AmpExpandableListFragment_MembersInjector.injectBillingManager(
        instance,
        new BillingManager());
    AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AmpExpandableListFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    AccordionMenuFragment_MembersInjector.injectMenuManager(
        instance,
        ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    AccordionMenuFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AccordionMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    AccordionMenuFragment_MembersInjector.injectFormatter(
        instance, getAdapterFormatter());
    AccordionMenuFragment_MembersInjector.injectProviderForImageLoader(
        instance,
        imageLoaderProvider);
    return instance;
  }

  /**
   * Same three AmpAdapter fields as the challenge detail adapter. NearestLocationAdapter gets no
   * fields of its own here.
   */
  private NearestLocationFragment.NearestLocationAdapter injectNearestLocationAdapter(NearestLocationFragment.NearestLocationAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(
        instance, getAdapterFormatter());
    return instance;
  }

}
