/*
 * Dagger members injector for FriendFinderFragment: it holds nine providers, and injectMembers
 * pulls a value from each and writes it into the fragment. Fields inherited from AmpListFragment
 * are filled first through that class's static injectors. The fragment's own fields are then
 * filled through the static setters below, which can also set a single field by hand.
 */
package com.zenvevia.amp.lib.ff;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendFinderFragment_MembersInjector implements MembersInjector<FriendFinderFragment> {
  /**
   * Providers are kept rather than values, so nothing is resolved when the injector is built;
   * every get() happens inside injectMembers.
   */
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<AmpLocationManager> mLocationManagerProvider;

  private final Provider<FriendFinderManager> ffManagerProvider;

  public FriendFinderFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HostProvider> hostProvider,
      Provider<AmpLocationManager> mLocationManagerProvider,
      Provider<FriendFinderManager> ffManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.hostProvider = hostProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.ffManagerProvider = ffManagerProvider;
  }

  public static MembersInjector<FriendFinderFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HostProvider> hostProvider,
      Provider<AmpLocationManager> mLocationManagerProvider,
      Provider<FriendFinderManager> ffManagerProvider) {
    return new FriendFinderFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        hostProvider,
        mLocationManagerProvider,
        ffManagerProvider);
  }

  /**
   * Call this once the fragment exists and before its code reads any injected field; if a provider
   * throws, that field and every field after it in this order stay unset.
   */
  @Override
  public void injectMembers(FriendFinderFragment instance) {
    // Base-class fields come first, through AmpListFragment_MembersInjector, so they are all set
    // before the subclass's own fields.
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    // hostProvider here is the Provider field; its get() yields the HostProvider object that the
    // fragment's field of the same name receives.
    injectHostProvider(instance, hostProvider.get());
    injectMLocationManager(instance, mLocationManagerProvider.get());
    injectFfManager(instance, ffManagerProvider.get());
    // navManagerProvider is asked a second time: the value above went through AmpListFragment's
    // injector, and this one goes to FriendFinderFragment's own navManager field. Each get() is a
    // separate call, so the two fields share one object only if the provider returns the same one.
    injectNavManager(instance, navManagerProvider.get());
  }

  /**
   * The static setters write the fields directly, so those fields must be reachable from package
   * com.zenvevia.amp.lib.ff; renaming one or making it private breaks this class.
   */
  public static void injectHostProvider(FriendFinderFragment instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }

  public static void injectMLocationManager(
      FriendFinderFragment instance,
      AmpLocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }

  public static void injectFfManager(FriendFinderFragment instance, FriendFinderManager ffManager) {
    instance.ffManager = ffManager;
  }

  public static void injectNavManager(FriendFinderFragment instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }
}
