/*
 * Sets the injected fields of an existing MessageInboxFragment across its class chain. The
 * AmpListFragment fields are set first, then the AbstractMenuFragment fields, then the inbox
 * fragment's own message manager, message adapter and formatter. Eleven providers feed these
 * steps. The header factory and static header manager providers each feed two steps, one per
 * base-class injector, and two separate adapter providers fill two different adapter fields.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageInboxFragment_MembersInjector implements MembersInjector<MessageInboxFragment> {
  /**
   * This Factory is the app's own com.zenvevia.amp.lib.Factory type, not Dagger's factory
   * interface.
   */
  private final Provider<Factory> factoryProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Supplies a MenuAdapter for the AbstractMenuFragment adapter field.
   */
  private final Provider<MenuAdapter> adapterProvider;

  private final Provider<MenuManager> menuManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Supplies a MessageAdapter for the inbox fragment's own adapter field, separate from the
   * MenuAdapter above.
   */
  private final Provider<MessageInboxFragment.MessageAdapter> adapterProvider2;

  private final Provider<AdapterFormatter> formatterProvider;

  public MessageInboxFragment_MembersInjector(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MessageInboxFragment.MessageAdapter> adapterProvider2,
      Provider<AdapterFormatter> formatterProvider) {
    this.factoryProvider = factoryProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.adapterProvider = adapterProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.adapterProvider2 = adapterProvider2;
    this.formatterProvider = formatterProvider;
  }

  public static MembersInjector<MessageInboxFragment> create(
      Provider<Factory> factoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MessageInboxFragment.MessageAdapter> adapterProvider2,
      Provider<AdapterFormatter> formatterProvider) {
    return new MessageInboxFragment_MembersInjector(
        factoryProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        headerFactoryProvider,
        sponsorServiceProvider,
        billingManagerProvider,
        adapterProvider,
        menuManagerProvider,
        messageManagerProvider,
        adapterProvider2,
        formatterProvider);
  }

  @Override
  public void injectMembers(MessageInboxFragment instance) {
    // AmpListFragment fields are set first, before any AbstractMenuFragment or inbox field.
    AmpListFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    AmpListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    AmpListFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpListFragment_MembersInjector.injectSponsorService(instance, sponsorServiceProvider.get());
    AmpListFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    // Calls headerFactoryProvider.get() again instead of reusing the earlier value. The two fields
    // hold the same object only if the provider returns the same one; the static header manager is
    // handled the same way.
    AbstractMenuFragment_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AbstractMenuFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AbstractMenuFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
    AbstractMenuFragment_MembersInjector.injectMenuManager(instance, menuManagerProvider.get());
    // The inbox fragment's own fields come last, after every base-class field is set.
    injectMessageManager(instance, messageManagerProvider.get());
    injectAdapter(instance, adapterProvider2.get());
    injectFormatter(instance, formatterProvider.get());
  }

  public static void injectMessageManager(
      MessageInboxFragment instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  /**
   * Takes Object and casts it. Any non-null value that is not a MessageAdapter fails with
   * ClassCastException here.
   */
  public static void injectAdapter(MessageInboxFragment instance, Object adapter) {
    instance.adapter = (MessageInboxFragment.MessageAdapter) adapter;
  }

  /**
   * Replaces any formatter already on the fragment; no check is made on the value.
   */
  public static void injectFormatter(MessageInboxFragment instance, AdapterFormatter formatter) {
    instance.formatter = formatter;
  }
}
