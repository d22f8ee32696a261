/*
 * Dagger members injector that fills the activity's navigation manager and tasks API fields from
 * providers. injectMembers first hands a navigation manager to the base barcode activity's
 * injector, then sets this class's own tasksApi and navManager fields. Each provider get call is
 * separate, so the two navigation manager fields may receive different instances unless the
 * provider is scoped.
 */
package com.zenvevia.amp.isc_library.qrcode;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ISCQrCaptureActivity_MembersInjector
    implements MembersInjector<ISCQrCaptureActivity> {
  private final Provider<NavigationManager> navManagerProvider;

  private final Provider<TasksApi> tasksApiProvider;

  public ISCQrCaptureActivity_MembersInjector(
      Provider<NavigationManager> navManagerProvider, Provider<TasksApi> tasksApiProvider) {
    this.navManagerProvider = navManagerProvider;
    this.tasksApiProvider = tasksApiProvider;
  }

  public static MembersInjector<ISCQrCaptureActivity> create(
      Provider<NavigationManager> navManagerProvider, Provider<TasksApi> tasksApiProvider) {
    return new ISCQrCaptureActivity_MembersInjector(navManagerProvider, tasksApiProvider);
  }

  @Override
  public void injectMembers(ISCQrCaptureActivity instance) {
    BarcodeCaptureActivity_MembersInjector.injectNavManager(instance, navManagerProvider.get());
    injectTasksApi(instance, tasksApiProvider.get());
    injectNavManager(instance, navManagerProvider.get());
  }

  public static void injectTasksApi(ISCQrCaptureActivity instance, TasksApi tasksApi) {
    instance.tasksApi = tasksApi;
  }

  public static void injectNavManager(ISCQrCaptureActivity instance, NavigationManager navManager) {
    instance.navManager = navManager;
  }
}
