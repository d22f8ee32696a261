package com.zenvevia.amp.gimbal_library.di;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_MenuManagerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMenuAdapterFactory;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.menu.MenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileAdapter;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment_MembersInjector;
import com.zenvevia.amp.lib.tour.TourFragment;
import com.zenvevia.amp.lib.tour.TourFragment_MembersInjector;
import com.zenvevia.amp.lib.tour.TourFragment_TourAdapter_MembersInjector;
import com.zenvevia.amp.lib.web.UrlFragment;
import com.zenvevia.amp.lib.web.UrlFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Generated component that injects members into the gimbal library's
 * fragments, adapters and menus.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
  /**
   * Source of the per-activity web view client, menu manager and menu adapter.
   */
  private ActivityModule activityModule;
  
  /**
   * Source of the application-wide objects. Each inject method queries it again and never caches
   * the results here.
   */
  private GimbalApplicationComponent gimbalApplicationComponent;
  
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;
  
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  
  /**
   * Kept as a provider so injected objects resolve the image loader themselves.
   */
  private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;
  
  /**
   * Fills an adapter's AmpAdapter members first, then the tile adapter's own billing manager.
   * Returns the same instance so the caller can chain.
   */
  @SuppressWarnings("unused")
  private StaggeredTileAdapter injectStaggeredTileAdapter(StaggeredTileAdapter instance) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message as soon as
    // the application component returns null. The failure surfaces during injection instead of at
    // the first use of the header factory.
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    // A new BillingManager is built on every injection, so two adapters never share one through
    // this component.
    AbstractTileAdapter_MembersInjector.injectBillingManager(instance, new BillingManager());
    return instance;
  }
  
  /**
   * Injects the AmpFragment members before the StaggeredTileFragment ones, base class first, so
   * the subclass injectors run after the shared fields are set.
   */
  @SuppressWarnings("unused")
  private StaggeredTileFragment injectStaggeredTileFragment(StaggeredTileFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    // The image loader is handed over as a provider, not as a resolved value, so the fragment
    // decides when, and how often, to call get().
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    StaggeredTileFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    StaggeredTileFragment_MembersInjector.injectAdapter(instance, getStaggeredTileAdapter());
    return instance;
  }
  
  /**
   * Every list fragment below repeats this order: AmpListFragment members, then
   * AbstractMenuFragment members, then the subclass's own. Passing the instance to each injector
   * requires it to be a subtype of both base classes.
   */
  @SuppressWarnings("unused")
  private AbstractMenuFragment injectAbstractMenuFragment(AbstractMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    // Like the billing manager, the Factory and any HostProvider below are created fresh per
    // fragment, not shared between fragments.
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    // The web view client, menu manager and menu adapter come from the activity module on each
    // call. Whether repeated calls return the same object is up to that module.
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    // The header factory and static header manager are fetched again for the AbstractMenuFragment
    // injector rather than reused from the calls above. Each injector receives whatever the
    // application component returns at that moment.
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
  
  /**
   * The tour adapter gets the AmpAdapter members plus a location manager and navigation manager,
   * both null-checked from the application component.
   */
  @SuppressWarnings("unused")
  private TourFragment.TourAdapter injectTourAdapter(TourFragment.TourAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    TourFragment_TourAdapter_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    TourFragment_TourAdapter_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
  
  /**
   * The TourFragment-specific adapter is injected last, after all menu-fragment members are set.
   */
  @SuppressWarnings("unused")
  private TourFragment injectTourFragment(TourFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    TourFragment_MembersInjector.injectAdapter(instance, getTourAdapter());
    return instance;
  }
  
  /**
   * Beyond the shared menu-fragment members, this adds only a fresh HostProvider.
   */
  @SuppressWarnings("unused")
  private LocalRssMenuFragment injectLocalRssMenuFragment(LocalRssMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    LocalRssMenuFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    return instance;
  }
  
  /**
   * Beyond the shared menu-fragment members, this adds only the image loader provider, passed
   * unresolved.
   */
  @SuppressWarnings("unused")
  private RotatingImageMenuFragment injectRotatingImageMenuFragment(RotatingImageMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    RotatingImageMenuFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }
  
  /**
   * Besides the shared members, this adds a host provider, an event service, and two values pulled
   * from providers at injection time.
   */
  @SuppressWarnings("unused")
  private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
    SubscribeFragment_MembersInjector.injectEventSvc(instance, Preconditions.checkNotNull(gimbalApplicationComponent.eventService(), "Cannot return null from a non-@Nullable component method"));
    // The sync callable service and the download-messages callable are resolved once here, so the
    // fragment keeps the instances current at injection time rather than a provider it could query
    // again.
    SubscribeFragment_MembersInjector.injectCallableSvc(instance, this.provideSyncCallableSvcProvider.get());
    SubscribeFragment_MembersInjector.injectDownloadMessageCallable(instance, this.provideDownloadMessageCallableProvider.get());
    return instance;
  }
  
  /**
   * Both the AmpFragment injector and the UrlFragment injector receive a web view client, each
   * from its own module call.
   */
  @SuppressWarnings("unused")
  private UrlFragment injectUrlFragment(UrlFragment instance) {
    AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpFragment_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    // The web view client is requested from the module a second time for UrlFragment's own
    // injector, apart from the one passed to the AmpFragment injector above.
    UrlFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    return instance;
  }
  
  /**
   * Adds a navigation manager through MenuFragment's injector on top of the one set through
   * AmpListFragment.
   */
  @SuppressWarnings("unused")
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    MenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
  
  /**
   * The favoritable adapter gets the AmpAdapter members and the image loader as a provider.
   */
  @SuppressWarnings("unused")
  private FavoritableMenuFragment.FavoritableMenuAdapter injectFavoritableMenuAdapter(FavoritableMenuFragment.FavoritableMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(this.activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    FavoritableMenuFragment_FavoritableMenuAdapter_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }
  
  /**
   * Runs the full chain from AmpListFragment through MenuFragment, then sets the favoritable
   * adapter before the final navigation manager.
   */
  @SuppressWarnings("unused")
  private FavoritableMenuFragment injectFavoritableMenuFragment(FavoritableMenuFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(this.activityModule));
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
    // FavoritableMenuFragment is passed to the MenuFragment injector, so it is a MenuFragment
    // subtype. Its navigation manager is injected three times in all: by AmpListFragment,
    // MenuFragment and its own injector.
    MenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    FavoritableMenuFragment_MembersInjector.injectAdapter(instance, getFavoritableMenuAdapter());
    FavoritableMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
}
