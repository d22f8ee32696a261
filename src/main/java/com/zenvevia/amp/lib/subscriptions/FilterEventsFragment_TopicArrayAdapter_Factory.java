/*
 * Makes FilterEventsFragment.TopicArrayAdapter instances for Dagger, each built from the Activity
 * its Provider returns at that moment.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterEventsFragment_TopicArrayAdapter_Factory implements Factory<FilterEventsFragment.TopicArrayAdapter> {
  private final Provider<Activity> activityProvider;

  public FilterEventsFragment_TopicArrayAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FilterEventsFragment.TopicArrayAdapter get() {
    // Each call fetches the Activity again and builds a new adapter.
    return new FilterEventsFragment.TopicArrayAdapter(activityProvider.get());
  }

  public static FilterEventsFragment_TopicArrayAdapter_Factory create(Provider<Activity> activityProvider) {
    return new FilterEventsFragment_TopicArrayAdapter_Factory(activityProvider);
  }

  /**
   * Declared to return Object, so callers must cast the result to TopicArrayAdapter, as
   * FilterEventsFragment_MembersInjector.injectListAdapter does.
   */
  public static Object newTopicArrayAdapter(Activity activity) {
    return new FilterEventsFragment.TopicArrayAdapter(activity);
  }
}
