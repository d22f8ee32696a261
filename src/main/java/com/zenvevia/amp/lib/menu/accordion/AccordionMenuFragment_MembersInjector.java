/*
 * Fills the injected fields of an AccordionMenuFragment from seven providers. injectMembers sets
 * the billing manager, static header manager and navigation manager through
 * AmpExpandableListFragment_MembersInjector. The static setters below then write the menu manager,
 * header factory, static header manager again, formatter and image loader provider. The static
 * header manager provider is therefore asked twice per injection. Each static setter assigns one
 * field directly and can be called on its own.
 */
package com.zenvevia.amp.lib.menu.accordion;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccordionMenuFragment_MembersInjector implements MembersInjector<AccordionMenuFragment> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<MenuManager> menuManagerProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public AccordionMenuFragment_MembersInjector(
      Provider<BillingManager> billingManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    this.navManagerProvider = navManagerProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.formatterProvider = formatterProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<AccordionMenuFragment> create(
      Provider<BillingManager> billingManagerProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new AccordionMenuFragment_MembersInjector(
        billingManagerProvider,
        staticHeaderManagerProvider,
        navManagerProvider,
        menuManagerProvider,
        headerFactoryProvider,
        formatterProvider,
        providerForImageLoaderProvider);
  }

  @Override
  public void injectMembers(AccordionMenuFragment instance) {
    // These three go through the base fragment's injector; the rest use this class's own setters.
    AmpExpandableListFragment_MembersInjector.injectBillingManager(
        instance,
        billingManagerProvider.get());
    AmpExpandableListFragment_MembersInjector.injectStaticHeaderManager(
        instance,
        staticHeaderManagerProvider.get());
    AmpExpandableListFragment_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    injectMenuManager(instance, menuManagerProvider.get());
    injectHeaderFactory(instance, headerFactoryProvider.get());
    // Asks the provider a second time, for the fragment's own staticHeaderManager field, after the
    // base setter has already been given one.
    injectStaticHeaderManager(instance, staticHeaderManagerProvider.get());
    injectFormatter(instance, formatterProvider.get());
    // Only the provider is stored; the fragment resolves an ImageLoader when it needs one.
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  public static void injectMenuManager(AccordionMenuFragment instance, MenuManager menuManager) {
    instance.menuManager = menuManager;
  }

  public static void injectHeaderFactory(
      AccordionMenuFragment instance,
      HeaderFactory headerFactory) {
    instance.headerFactory = headerFactory;
  }

  public static void injectStaticHeaderManager(
      AccordionMenuFragment instance,
      StaticHeaderManager staticHeaderManager) {
    instance.staticHeaderManager = staticHeaderManager;
  }

  public static void injectFormatter(AccordionMenuFragment instance, AdapterFormatter formatter) {
    instance.formatter = formatter;
  }

  /**
   * Stores the provider itself, leaving each ImageLoader lookup to the fragment.
   */
  public static void injectProviderForImageLoader(
      AccordionMenuFragment instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }
}
