package com.zenvevia.amp.gimbal_library.di;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.base.AmpAdapter;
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
import com.zenvevia.amp.lib.locations.NearestLocationFragment_MembersInjector;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment;
import com.zenvevia.amp.lib.locations.NearestLocationMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment_MembersInjector;
import com.zenvevia.amp.lib.postcard.PostcardManager;
import com.zenvevia.amp.lib.postcard.PostcardManager_MembersInjector;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.slider.SlideMenuFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that fills the injected fields of the activity-scoped fragments, adapters and
 * the postcard manager. Every inject method runs the superclass injector calls first and the
 * subclass ones after, so where both levels set a dependency, the subclass call runs last. Each
 * method returns the same instance it was given.
 */
public final class DaggerGimbalActivityComponent implements GimbalActivityComponent {
	/**
	 * One provider object is passed to every target that takes an image loader provider, so all of
	 * them share this reference instead of receiving separate providers.
	 */
	private com_zenvevia_amp_gimbal_library_di_GimbalApplicationComponent_imageLoader imageLoaderProvider;
	/**
	 * Must be set before any inject method runs. The web view client, menu manager and menu
	 * adapter are requested from it again on every call, even when several fields of one target
	 * need them.
	 */
	private ActivityModule activityModule;
	/**
	 * Must be set before any inject method runs. Each value read from it goes through
	 * Preconditions.checkNotNull, so a null return fails the whole injection with a
	 * NullPointerException carrying the given message.
	 */
	private GimbalApplicationComponent gimbalApplicationComponent;
	/**
	 * Queried once per GoogleMapFragment injection. Whether each fragment gets its own helper
	 * depends on how this provider is bound.
	 */
	private Provider<MapLifecycleHelper> provideMapLifecycleHelperProvider;

	/**
	 * The web view client is requested twice, once for the AmpFragment field and once for the
	 * fragment's own web client. Each inject call also gets a fresh Factory.
	 */
	private ChallengeInstructionsFragment injectChallengeInstructionsFragment(ChallengeInstructionsFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		// Runs after the AmpFragment injector, so it does not take its value from the field the
		// base class just received. It makes a separate module call.
		ChallengeInstructionsFragment_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		ChallengeInstructionsFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		ChallengeInstructionsFragment_MembersInjector.injectFactory(instance, new Factory());
		return instance;
	}

	/**
	 * Adapter targets get only the AmpAdapter fields: header factory, web client and formatter.
	 */
	private ChallengeDetailMenuAdapter injectChallengeDetailMenuAdapter(ChallengeDetailMenuAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * The detail menu adapter comes from getChallengeDetailMenuAdapter, and that adapter is itself
	 * a target of the adapter injection in this component.
	 */
	private ChallengeObjectiveDetailFragment injectChallengeObjectiveDetailFragment(ChallengeObjectiveDetailFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		ChallengeObjectiveDetailFragment_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		ChallengeObjectiveDetailFragment_MembersInjector.injectAdapter(instance, getChallengeDetailMenuAdapter());
		// A new Factory is built on every call, so two fragments never share one through this
		// path.
		ChallengeObjectiveDetailFragment_MembersInjector.injectFactory(instance, new Factory());
		return instance;
	}

	/**
	 * This target gets only the AmpFragment base fields and no members of its own.
	 */
	private ChallengeObjectiveTriviaListFragment injectChallengeObjectiveTriviaListFragment(ChallengeObjectiveTriviaListFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * The navigation manager is injected twice, first into the AmpListFragment field and then into
	 * the FriendFinderFragment field. Both calls read from the application component separately.
	 */
	private FriendFinderFragment injectFriendFinderFragment(FriendFinderFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		// Each injection constructs its own BillingManager. No instance is kept in this component.
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		FriendFinderFragment_MembersInjector.injectMLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
		FriendFinderFragment_MembersInjector.injectFfManager(instance, getFriendFinderManager());
		// A new HostProvider is created per fragment.
		FriendFinderFragment_MembersInjector.injectHostProvider(instance, new HostProvider());
		FriendFinderFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * The static header manager is read twice, once for AmpExpandableListFragment and once for
	 * AccordionMenuFragment. Reordering these calls changes which write comes last.
	 */
	private AccordionMenuFragment injectAccordionMenuFragment(AccordionMenuFragment instance) {
		AmpExpandableListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpExpandableListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AccordionMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AccordionMenuFragment_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		AccordionMenuFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

	/**
	 * The adapter of NearestLocationFragment gets the same three AmpAdapter dependencies as the
	 * other adapters here.
	 */
	private NearestLocationFragment.NearestLocationAdapter injectNearestLocationAdapter(NearestLocationFragment.NearestLocationAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Injection runs through three levels in order: AmpListFragment, then AbstractMenuFragment,
	 * then NearestLocationFragment. Header factory, static header manager and navigation manager
	 * are each read more than once.
	 */
	private NearestLocationFragment injectNearestLocationFragment(NearestLocationFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		// The menu adapter from the module is set here. The NearestLocationFragment adapter is a
		// separate injector call that comes later.
		AbstractMenuFragment_MembersInjector.injectAdapter(instance, ActivityModule_ProvideMenuAdapterFactory.proxyProvideMenuAdapter(activityModule));
		AbstractMenuFragment_MembersInjector.injectMenuManager(instance, ActivityModule_MenuManagerFactory.proxyMenuManager(activityModule));
		AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		// Runs after the AbstractMenuFragment adapter call, so this adapter is assigned last.
		NearestLocationFragment_MembersInjector.injectAdapter(instance, getNearestLocationAdapter());
		NearestLocationFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
		NearestLocationFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * The menu adapter of NearestLocationMenuFragment gets the same three AmpAdapter dependencies.
	 */
	private NearestLocationMenuFragment.NearestLocationMenuAdapter injectNearestLocationMenuAdapter(NearestLocationMenuFragment.NearestLocationMenuAdapter instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Same three-level order as injectNearestLocationFragment, but without the location manager.
	 */
	private NearestLocationMenuFragment injectNearestLocationMenuFragment(NearestLocationMenuFragment instance) {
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
		// Assigned after the AbstractMenuFragment adapter from the module.
		NearestLocationMenuFragment_MembersInjector.injectAdapter(instance, getNearestLocationMenuAdapter());
		NearestLocationMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * The navigation manager is set at both the AmpListFragment level and the SlideMenuFragment
	 * level.
	 */
	private SlideMenuFragment injectSlideMenuFragment(SlideMenuFragment instance) {
		AmpListFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpListFragment_MembersInjector.injectBillingManager(instance, new BillingManager());
		AmpListFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		AmpListFragment_MembersInjector.injectFactory(instance, new Factory());
		SlideMenuFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		SlideMenuFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

	/**
	 * The lifecycle helper is fetched last, after all AmpFragment fields are in place.
	 */
	private GoogleMapFragment injectGoogleMapFragment(GoogleMapFragment instance) {
		AmpFragment_MembersInjector.injectSponsorService(instance, getSponsorService());
		AmpFragment_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		AmpFragment_MembersInjector.injectHeaderFactory(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectStaticHeaderManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.getStaticHeaderManager(), "Cannot return null from a non-@Nullable component method"));
		AmpFragment_MembersInjector.injectWebViewClient(instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpFragment_MembersInjector.injectNavManager(instance, Preconditions.checkNotNull(gimbalApplicationComponent.navigationManager(), "Cannot return null from a non-@Nullable component method"));
		GoogleMapFragment_MembersInjector.injectLifecycleHelper(instance, provideMapLifecycleHelperProvider.get());
		return instance;
	}

	/**
	 * Takes Object, but every call casts to AmpAdapter. Any other type fails with a
	 * ClassCastException before any field is set.
	 */
	private Object injectMessageAdapter(Object instance) {
		AmpAdapter_MembersInjector.injectHeaderFactory((AmpAdapter) instance, Preconditions.checkNotNull(gimbalApplicationComponent.getHeaderFactory(), "Cannot return null from a non-@Nullable component method"));
		AmpAdapter_MembersInjector.injectWebClient((AmpAdapter) instance, ActivityModule_ProvideAmpWebViewClientFactory.proxyProvideAmpWebViewClient(activityModule));
		AmpAdapter_MembersInjector.injectFormatter((AmpAdapter) instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * The formatter is requested twice: inside getMessageAdapter for the adapter and again for the
	 * fragment's own formatter field.
	 */
	private MessageInboxFragment injectMessageInboxFragment(MessageInboxFragment instance) {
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
		MessageInboxFragment_MembersInjector.injectMessageManager(instance, getMessageManager());
		// The message adapter is set after the AbstractMenuFragment adapter call.
		MessageInboxFragment_MembersInjector.injectAdapter(instance, getMessageAdapter());
		MessageInboxFragment_MembersInjector.injectFormatter(instance, getAdapterFormatter());
		return instance;
	}

	/**
	 * Only the image loader provider is injected into PostcardManager, and it is the same shared
	 * reference as for every other target.
	 */
	private PostcardManager injectPostcardManager(PostcardManager instance) {
		PostcardManager_MembersInjector.injectProviderForImageLoader(instance, this.imageLoaderProvider);
		return instance;
	}

}
