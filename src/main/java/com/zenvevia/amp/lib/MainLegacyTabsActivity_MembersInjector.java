/*
 * Holds only static setters that write five fields of a MainLegacyTabsActivity directly. It keeps
 * no providers and has no injectMembers, so the caller must supply every value and choose the
 * order.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

public final class MainLegacyTabsActivity_MembersInjector {
  /**
   * The constructor is private, so the class is used only through its static methods.
   */
  private MainLegacyTabsActivity_MembersInjector() {
  }

  public static void injectFactory(MainLegacyTabsActivity instance, Factory factory) {
    instance.factory = factory;
  }

  public static void injectServiceManager(MainLegacyTabsActivity instance, ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  public static void injectNavManager(MainLegacyTabsActivity instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }

  public static void injectFfManager(MainLegacyTabsActivity instance, FriendFinderManager ffManager) {
    instance.ffManager = ffManager;
  }

  public static void injectSponsorService(MainLegacyTabsActivity instance, SponsorService sponsorService) {
    instance.sponsorService = sponsorService;
  }
}
