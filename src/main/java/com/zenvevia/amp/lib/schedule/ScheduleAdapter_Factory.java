/*
 * Builds ScheduleAdapter instances for Dagger from five stored providers. get() hands them to
 * provideInstance, which constructs the adapter with the activity. It then sets three fields
 * through AmpAdapter_MembersInjector and the event service through
 * AbstractScheduleAdapter_MembersInjector. Each get() constructs a new adapter and resolves each
 * provider again. newScheduleAdapter runs the constructor alone.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleAdapter_Factory implements Factory<ScheduleAdapter> {
  private final Provider<Activity> ctxProvider;

  private final Provider<HeaderFactory> headerFactoryProvider;

  private final Provider<AmpWebViewClient> webClientProvider;

  private final Provider<AdapterFormatter> formatterProvider;

  private final Provider<EventService> eventSvcProvider;

  public ScheduleAdapter_Factory(
      Provider<Activity> ctxProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<EventService> eventSvcProvider) {
    this.ctxProvider = ctxProvider;
    this.headerFactoryProvider = headerFactoryProvider;
    this.webClientProvider = webClientProvider;
    this.formatterProvider = formatterProvider;
    this.eventSvcProvider = eventSvcProvider;
  }

  @Override
  public ScheduleAdapter get() {
    return provideInstance(
        ctxProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        eventSvcProvider);
  }

  /**
   * The setters run after construction, so the header factory, web client, formatter and event
   * service are all unset inside the ScheduleAdapter constructor. The AmpAdapter fields are filled
   * before the AbstractScheduleAdapter event-service field.
   */
  public static ScheduleAdapter provideInstance(
      Provider<Activity> ctxProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<EventService> eventSvcProvider) {
    ScheduleAdapter instance = new ScheduleAdapter(ctxProvider.get());
    AmpAdapter_MembersInjector.injectHeaderFactory(instance, headerFactoryProvider.get());
    AmpAdapter_MembersInjector.injectWebClient(instance, webClientProvider.get());
    AmpAdapter_MembersInjector.injectFormatter(instance, formatterProvider.get());
    // The event service is a field of AbstractScheduleAdapter, so its setter comes from that
    // type's injector.
    AbstractScheduleAdapter_MembersInjector.injectEventSvc(instance, eventSvcProvider.get());
    return instance;
  }

  public static ScheduleAdapter_Factory create(
      Provider<Activity> ctxProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider,
      Provider<EventService> eventSvcProvider) {
    return new ScheduleAdapter_Factory(
        ctxProvider,
        headerFactoryProvider,
        webClientProvider,
        formatterProvider,
        eventSvcProvider);
  }

  /**
   * Plain construction with no field injection, so all four injected fields keep their default
   * values.
   */
  public static ScheduleAdapter newScheduleAdapter(Activity ctx) {
    return new ScheduleAdapter(ctx);
  }
}
