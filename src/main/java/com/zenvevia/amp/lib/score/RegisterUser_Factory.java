/*
 * Supplies RegisterUser objects to Dagger. Each get() constructs a new one and sets its host
 * provider through RegisterUser_MembersInjector. newRegisterUser constructs one with that field
 * left unset.
 */
package com.zenvevia.amp.lib.score;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterUser_Factory implements Factory<RegisterUser> {
  private final Provider<HostProvider> hostProvider;

  public RegisterUser_Factory(Provider<HostProvider> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public RegisterUser get() {
    return provideInstance(hostProvider);
  }

  /**
   * Static, so get() and any holder of a bare provider use the same build steps.
   */
  public static RegisterUser provideInstance(Provider<HostProvider> hostProvider) {
    RegisterUser instance = new RegisterUser();
    RegisterUser_MembersInjector.injectHostProvider(instance, hostProvider.get());
    return instance;
  }

  public static RegisterUser_Factory create(Provider<HostProvider> hostProvider) {
    return new RegisterUser_Factory(hostProvider);
  }

  public static RegisterUser newRegisterUser() {
    return new RegisterUser();
  }
}
