/*
 * Dagger members injector for SubmitFormTask's one injected field, host, which doInBackground
 * reads to build the submit URL, so injection has to happen before the task executes, as the
 * task's constructor arranges.
 */
package com.zenvevia.amp.lib.datacollection;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitFormTask_MembersInjector implements MembersInjector<SubmitFormTask> {
  private final Provider<HostProvider> hostProvider;

  public SubmitFormTask_MembersInjector(Provider<HostProvider> hostProvider) {
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<SubmitFormTask> create(Provider<HostProvider> hostProvider) {
    return new SubmitFormTask_MembersInjector(hostProvider);
  }

  @Override
  public void injectMembers(SubmitFormTask instance) {
    injectHost(instance, hostProvider.get());
  }

  public static void injectHost(SubmitFormTask instance, HostProvider host) {
    instance.host = host;
  }
}
