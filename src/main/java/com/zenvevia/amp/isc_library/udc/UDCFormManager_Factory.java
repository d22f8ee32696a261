/*
 * Dagger factory for UDCFormManager. get and provideInstance pull a NavigationManager from the
 * provider and build a new manager on every call, so this class caches nothing. create wraps a
 * provider, and newUDCFormManager builds directly from a NavigationManager that is already
 * resolved.
 */
package com.zenvevia.amp.isc_library.udc;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UDCFormManager_Factory implements Factory<UDCFormManager> {
    private final Provider<NavigationManager> navigationManagerProvider;

    public UDCFormManager_Factory(
        Provider<NavigationManager> navigationManagerProvider) {
        this.navigationManagerProvider = navigationManagerProvider;
    }

    @Override
    public UDCFormManager get() {
        return provideInstance(navigationManagerProvider);
    }

    public static UDCFormManager provideInstance(
        Provider<NavigationManager> navigationManagerProvider) {
        // Whether the managers share one NavigationManager depends on how the supplied provider
        // scopes it.
        return new UDCFormManager(navigationManagerProvider.get());
    }

    public static UDCFormManager_Factory create(
        Provider<NavigationManager> navigationManagerProvider) {
        return new UDCFormManager_Factory(navigationManagerProvider);
    }

    public static UDCFormManager newUDCFormManager(NavigationManager navigationManager) {
        return new UDCFormManager(navigationManager);
    }
}
