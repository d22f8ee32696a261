/*
 * Gives a SendDeviceIdTask its HostProvider through Dagger's MembersInjector contract, writing the
 * task's field directly.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendDeviceIdTask_MembersInjector implements MembersInjector<SendDeviceIdTask> {

	private final Provider<HostProvider> hostProvider;

	public SendDeviceIdTask_MembersInjector(Provider<HostProvider> hostProvider) {
		this.hostProvider = hostProvider;
	}

	public static MembersInjector<SendDeviceIdTask> create(
			Provider<HostProvider> hostProvider) {
		return new SendDeviceIdTask_MembersInjector(hostProvider);
	}

	@Override
	public void injectMembers(SendDeviceIdTask instance) {
		// Asks the provider for a value on each call, so each injected task gets whatever the
		// provider returns at that moment.
		injectHostProvider(instance, hostProvider.get());
	}

	public static void injectHostProvider(
			SendDeviceIdTask instance, HostProvider hostProvider) {
		instance.hostProvider = hostProvider;
	}
}
