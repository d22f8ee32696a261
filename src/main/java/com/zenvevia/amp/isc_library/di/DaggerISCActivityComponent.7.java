package com.zenvevia.amp.isc_library.di;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.base.AmpAdapter;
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
import com.zenvevia.amp.lib.locations.NearestLocationFragment;
import com.zenvevia.amp.lib.locations.NearestLocationFragment_MembersInjector;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment_MembersInjector;
import com.zenvevia.amp.lib.postcard.PostcardFragment;
import com.zenvevia.amp.lib.postcard.PostcardFragment_MembersInjector;
import com.zenvevia.amp.lib.postcard.PostcardManager;
import com.zenvevia.amp.lib.postcard.PostcardManager_MembersInjector;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment_MembersInjector;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.slider.SlideMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.zenvevia.amp.lib.sn.twitter.TwitterFragment;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerISCActivityComponent implements ISCActivityComponent {
  private ActivityModule activityModule;

  /**
   * Every inject method dereferences this field. It must be assigned before the first injection,
   * or the first call on it throws NullPointerException.
   */
  private ISCApplicationComponent iSCApplicationComponent;

  /**
   * This is passed to targets exactly as stored, without being resolved. The target decides when
   * to obtain the image loader from it.
   */
  private com_zenvevia_amp_isc_library_di_ISCApplicationComponent_imageLoader imageLoaderProvider;

  /**
   * Unlike the image loader field, this is resolved with get() during injection, so the map
   * fragment receives an instance rather than a source.
   */
  private Provider<MapLifecycleHelper> provideMapLifecycleHelperProvider;

  /**
   * The menu-fragment layer sets an adapter before the location layer sets its own. Keep this
   * order if both layers write the same member, so the location adapter is the value that remains.
   */
  private NearestLocationFragment injectNearestLocationFragment(
      NearestLocationFragment instance) {
    AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
    // A new BillingManager is built on every injection, so no two fragments share one through this
    // component.
    AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
    // checkNotNull throws NullPointerException with the given message when the application
    // component returns null. A null here fails injection instead of leaving an unset member.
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
    // Factory is also constructed fresh for each injected instance, not reused.
    AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
    // The module is called on every injection, so each fragment gets whatever the module method
    // returns for that call.
    AbstractMenuFragment_MembersInjector.injectAdapter(
        instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
    AbstractMenuFragment_MembersInjector.injectMenuManager(
        instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
    // The header factory and static header manager are fetched again for the menu layer. The
    // component is asked once per injector call, not once per fragment.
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
    NearestLocationFragment_MembersInjector.injectAdapter(instance, getNearestLocationAdapter());
    NearestLocationFragment_MembersInjector.injectLocationManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.locationManager(),
            "Cannot return null from a non-@Nullable component method"));
    NearestLocationFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * This adapter receives only the AmpAdapter-level members: header factory, web client and
   * formatter.
   */
  private NearestLocationMenuFragment.NearestLocationMenuAdapter
      injectNearestLocationMenuAdapter(
          NearestLocationMenuFragment.NearestLocationMenuAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    // The web view client comes straight from the activity module, one module call per injected
    // member.
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * This follows the same sequence as the nearest-location fragment, but without a location
   * manager. The menu adapter is set after the base menu adapter.
   */
  private NearestLocationMenuFragment injectNearestLocationMenuFragment(
      NearestLocationMenuFragment instance) {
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
    // This adapter is injected after the AbstractMenuFragment adapter. Keep it last if both write
    // the same member.
    NearestLocationMenuFragment_MembersInjector.injectAdapter(
        instance, getNearestLocationMenuAdapter());
    NearestLocationMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The slide menu gets the list-fragment members and navigation twice: once through the
   * list-fragment injector and once through its own injector, each with a separate component call.
   */
  private SlideMenuFragment injectSlideMenuFragment(SlideMenuFragment instance) {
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
    SlideMenuFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The image loader source is handed over unresolved, as in the other fragments that take it.
    SlideMenuFragment_MembersInjector.injectProviderForImageLoader(
        instance, imageLoaderProvider);
    return instance;
  }

  /**
   * Fragments built on the AmpFragment injector get the image loader source and web view client,
   * but no billing manager or Factory.
   */
  private GoogleMapFragment injectGoogleMapFragment(GoogleMapFragment instance) {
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
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // get() runs once per injection, so each map fragment receives the instance the provider
    // yields at that moment.
    GoogleMapFragment_MembersInjector.injectLifecycleHelper(
        instance, provideMapLifecycleHelperProvider.get());
    return instance;
  }

  /**
   * The parameter is typed Object and cast to AmpAdapter at each step. Passing anything that is
   * not an AmpAdapter throws ClassCastException at the first cast, before any member is set.
   */
  private Object injectMessageAdapter(Object instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        ((AmpAdapter) instance),
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        ((AmpAdapter) instance),
        ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
    AmpAdapter_MembersInjector.injectFormatter(((AmpAdapter) instance), getAdapterFormatter());
    return instance;
  }

  /**
   * The message manager, adapter and formatter are set last, after the list and menu layers, so
   * base-class injection has already run when they are applied.
   */
  private MessageInboxFragment injectMessageInboxFragment(MessageInboxFragment instance) {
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
    // The formatter from getAdapterFormatter() is injected here and into the message adapter
    // separately. Each call obtains it anew.
    MessageInboxFragment_MembersInjector.injectMessageManager(instance, getMessageManager());
    MessageInboxFragment_MembersInjector.injectAdapter(instance, getMessageAdapter());
    MessageInboxFragment_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * Only the image loader source is injected. The manager gets no component or module members.
   */
  private PostcardManager injectPostcardManager(PostcardManager instance) {
    PostcardManager_MembersInjector.injectProviderForImageLoader(instance, imageLoaderProvider);
    return instance;
  }

  /**
   * The postcard manager is set after all AmpFragment members, using the value that
   * getPostcardManager() returns for this injection.
   */
  private PostcardFragment injectPostcardFragment(PostcardFragment instance) {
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
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    PostcardFragment_MembersInjector.injectPostcardManager(instance, getPostcardManager());
    return instance;
  }

  /**
   * Only three members are set: a new billing manager, the static header manager and navigation.
   * There is no sponsor service or header factory at this level.
   */
  private AmpExpandableListFragment injectAmpExpandableListFragment(
      AmpExpandableListFragment instance) {
    AmpExpandableListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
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
    return instance;
  }

  /**
   * The Twitter fragment gets only the list-fragment members. Nothing specific to the Twitter
   * fragment is injected.
   */
  private TwitterFragment injectTwitterFragment(TwitterFragment instance) {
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
    return instance;
  }

  /**
   * This is the plain list-fragment sequence that the other list-based fragments repeat before
   * adding their own members.
   */
  private AmpListFragment injectAmpListFragment(AmpListFragment instance) {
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
    return instance;
  }

  /**
   * This uses the same three adapter members as the other AmpAdapter targets.
   */
  private MultipleDaysFragment.MultipleDaysAdapter injectMultipleDaysAdapter(
      MultipleDaysFragment.MultipleDaysAdapter instance) {
    AmpAdapter_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    AmpAdapter_MembersInjector.injectWebClient(
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
    return instance;
  }

  /**
   * The static header manager and header factory are injected twice here: once by the
   * list-fragment injector and again by the MultipleDaysFragment injector. Each call queries the
   * component separately.
   */
  private MultipleDaysFragment injectMultipleDaysFragment(MultipleDaysFragment instance) {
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
    // A null event service makes checkNotNull throw before the adapter is set.
    MultipleDaysFragment_MembersInjector.injectEventSvc(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.eventService(),
            "Cannot return null from a non-@Nullable component method"));
    // The adapter is obtained after the event service is set, but it is taken from
    // getMultipleDaysAdapter(), not from the fragment.
    MultipleDaysFragment_MembersInjector.injectAdapter(instance, getMultipleDaysAdapter());
    // The injector name is spelled as it appears in MultipleDaysFragment_MembersInjector. Renaming
    // it here alone would not compile.
    MultipleDaysFragment_MembersInjector.injectStaticHEaderManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getStaticHeaderManager(),
            "Cannot return null from a non-@Nullable component method"));
    MultipleDaysFragment_MembersInjector.injectHeaderFactory(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.getHeaderFactory(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The profile fragment receives only the AmpFragment members. No profile-specific member is
   * injected.
   */
  private PbnProfileFragment injectPbnProfileFragment(PbnProfileFragment instance) {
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
        instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(
        activityModule));
    AmpFragment_MembersInjector.injectNavManager(
        instance,
        Preconditions.checkNotNull(
            iSCApplicationComponent.navigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
}
