/*
 * Builds SendDeviceIdTask instances for dependency injection from three providers. get and
 * provideInstance read each provider's current value, construct the task, then set hostProvider
 * through the members injector. Since the constructor already injects through the activity
 * component, that second assignment replaces the field's value. newSendDeviceIdTask only calls the
 * constructor.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;

import com.zenvevia.amp.lib.host.HostProvider;

import javax.inject.Provider;

public final class SendDeviceIdTask_Factory implements dagger.internal.Factory<SendDeviceIdTask> {
  private final Provider<Activity> activityProvider;

  private final Provider<String> endpointIdProvider;

  private final Provider<HostProvider> hostProvider;

  public SendDeviceIdTask_Factory(Provider<Activity> activityProvider,
      Provider<String> endpointIdProvider, Provider<HostProvider> hostProvider) {
    this.activityProvider = activityProvider;
    this.endpointIdProvider = endpointIdProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public SendDeviceIdTask get() {
    return provideInstance(activityProvider, endpointIdProvider, hostProvider);
  }

  public static SendDeviceIdTask provideInstance(Provider<Activity> activityProvider,
      Provider<String> endpointIdProvider, Provider<HostProvider> hostProvider) {
    // The activity and endpoint id are read fresh from their providers on every call, so each call
    // yields a new task.
    SendDeviceIdTask instance = new SendDeviceIdTask(activityProvider.get(), endpointIdProvider.get());
    SendDeviceIdTask_MembersInjector.injectHostProvider(instance, hostProvider.get());
    return instance;
  }

  public static SendDeviceIdTask_Factory create(Provider<Activity> activityProvider,
      Provider<String> endpointIdProvider, Provider<HostProvider> hostProvider) {
    return new SendDeviceIdTask_Factory(activityProvider, endpointIdProvider, hostProvider);
  }

  public static SendDeviceIdTask newSendDeviceIdTask(Activity activity, String endpointId) {
    return new SendDeviceIdTask(activity, endpointId);
  }
}
