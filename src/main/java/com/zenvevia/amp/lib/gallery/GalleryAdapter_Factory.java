/*
 * Builds a GalleryAdapter for Dagger. It constructs the adapter with the activity, fills the
 * AmpAdapter fields (header factory, web client, formatter), and then sets the adapter's own
 * image-loader field. The first three values are resolved once per instance. The image-loader
 * Provider is stored as it is, so the loader is looked up only when a cell binds.
 */
package com.zenvevia.amp.lib.gallery;

import android.app.Activity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryAdapter_Factory implements Factory<GalleryAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public GalleryAdapter_Factory(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.activityProvider = activityProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  @Override
  public GalleryAdapter get() {
    // Each get() builds and injects a new adapter; nothing is cached here.
    return provideInstance(
        activityProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        providerForImageLoaderProvider);
  }

  public static GalleryAdapter provideInstance(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    // The constructor takes only the activity; the other fields are set after it returns.
    GalleryAdapter instance = new GalleryAdapter(activityProvider.get());
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    // The Provider itself is passed, not its value, to match the adapter's Provider<ImageLoader>
    // field.
    GalleryAdapter_MembersInjector.injectProviderForImageLoader(
        instance,
        providerForImageLoaderProvider);
    return instance;
  }

  /**
   * Only wraps the providers; no adapter exists until get() is called.
   */
  public static GalleryAdapter_Factory create(
      Provider<Activity> activityProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new GalleryAdapter_Factory(
        activityProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        providerForImageLoaderProvider);
  }

  /**
   * Constructs the adapter without injecting anything, so its fields stay null until a members
   * injector fills them.
   */
  public static GalleryAdapter newGalleryAdapter(Activity activity) {
    return new GalleryAdapter(activity);
  }
}
