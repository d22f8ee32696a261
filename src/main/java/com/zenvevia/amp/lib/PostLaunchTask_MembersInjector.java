/*
 * Fills the four injected fields of a PostLaunchTask: the SponsorLoadingService, the
 * SponsorService, the FriendFinderManager and the PostLoadingService, whose
 * launchPostLoadingService brings in message history. injectMembers calls get() on each provider
 * once and passes the result to the matching static setter, which assigns the field directly.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostLaunchTask_MembersInjector implements MembersInjector<PostLaunchTask> {
  private final Provider<SponsorLoadingService> sponsorLoadingServiceProvider;

  private final Provider<SponsorService> sponsorServiceProvider;

  private final Provider<FriendFinderManager> ffManagerProvider;

  private final Provider<PostLoadingService> postLoadingServiceProvider;

  /**
   * The constructor stores the providers without resolving them; nothing is fetched until
   * injectMembers, so building the injector constructs no services.
   */
  public PostLaunchTask_MembersInjector(
      Provider<SponsorLoadingService> sponsorLoadingServiceProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<FriendFinderManager> ffManagerProvider,
      Provider<PostLoadingService> postLoadingServiceProvider) {
    this.sponsorLoadingServiceProvider = sponsorLoadingServiceProvider;
    this.sponsorServiceProvider = sponsorServiceProvider;
    this.ffManagerProvider = ffManagerProvider;
    this.postLoadingServiceProvider = postLoadingServiceProvider;
  }

  public static MembersInjector<PostLaunchTask> create(
      Provider<SponsorLoadingService> sponsorLoadingServiceProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<FriendFinderManager> ffManagerProvider,
      Provider<PostLoadingService> postLoadingServiceProvider) {
    return new PostLaunchTask_MembersInjector(
        sponsorLoadingServiceProvider,
        sponsorServiceProvider,
        ffManagerProvider,
        postLoadingServiceProvider);
  }

  @Override
  public void injectMembers(PostLaunchTask instance) {
    // The four setters are independent and each touches one field, so this order only decides
    // which provider is asked for a value first.
    injectSponsorLoadingService(instance, sponsorLoadingServiceProvider.get());
    injectSponsorService(instance, sponsorServiceProvider.get());
    injectFfManager(instance, ffManagerProvider.get());
    injectPostLoadingService(instance, postLoadingServiceProvider.get());
  }

  /**
   * Each static setter writes its field with no null check; a null argument simply leaves the
   * field null.
   */
  public static void injectSponsorLoadingService(
      PostLaunchTask instance,
      SponsorLoadingService sponsorLoadingService) {
    instance.sponsorLoadingService = sponsorLoadingService;
  }

  public static void injectSponsorService(PostLaunchTask instance, SponsorService sponsorService) {
    instance.sponsorService = sponsorService;
  }

  public static void injectFfManager(PostLaunchTask instance, FriendFinderManager ffManager) {
    instance.ffManager = ffManager;
  }

  public static void injectPostLoadingService(
      PostLaunchTask instance,
      PostLoadingService postLoadingService) {
    instance.postLoadingService = postLoadingService;
  }
}
