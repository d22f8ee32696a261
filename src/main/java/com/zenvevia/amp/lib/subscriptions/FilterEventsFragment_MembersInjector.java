/*
 * Sets the list adapter and image loader Provider of a FilterEventsFragment for Dagger. The
 * adapter comes from a Provider typed as Object and is cast to
 * FilterEventsFragment.TopicArrayAdapter when it is stored. The image loader Provider is passed
 * through unresolved.
 */
package com.zenvevia.amp.lib.subscriptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterEventsFragment_MembersInjector implements MembersInjector<FilterEventsFragment> {
  /**
   * Typed as Object, so the compiler does not check what this provider returns; the check happens
   * only at the cast in injectListAdapter.
   */
  private final Provider<Object> listAdapterProvider;

  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public FilterEventsFragment_MembersInjector(Provider<Object> listAdapterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    this.listAdapterProvider = listAdapterProvider;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  public static MembersInjector<FilterEventsFragment> create(Provider<Object> listAdapterProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new FilterEventsFragment_MembersInjector(listAdapterProvider, providerForImageLoaderProvider);
  }

  @Override
  public void injectMembers(FilterEventsFragment instance) {
    // A new adapter is fetched on each call, replacing any adapter the fragment already held.
    injectListAdapter(instance, listAdapterProvider.get());
    injectProviderForImageLoader(instance, providerForImageLoaderProvider);
  }

  /**
   * Precondition: listAdapter must be a FilterEventsFragment.TopicArrayAdapter or null; anything
   * else throws ClassCastException here.
   */
  public static void injectListAdapter(FilterEventsFragment instance, Object listAdapter) {
    instance.listAdapter = (FilterEventsFragment.TopicArrayAdapter) listAdapter;
  }

  public static void injectProviderForImageLoader(FilterEventsFragment instance,
      Provider<ImageLoader> providerForImageLoader) {
    instance.providerForImageLoader = providerForImageLoader;
  }
}
