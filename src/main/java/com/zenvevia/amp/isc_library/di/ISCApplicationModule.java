/*
 * Dagger application module that keeps the Gimbal application bindings and overrides only the
 * navigation manager factory method.
 */
package com.zenvevia.amp.isc_library.di;

import com.zenvevia.amp.gimbal_library.di.GimbalApplicationModule;
import com.zenvevia.amp.isc_library.ISCNavigationManagerImpl;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;

import dagger.Module;

@Module
public class ISCApplicationModule extends GimbalApplicationModule {

    public ISCApplicationModule(LibraryApplication application) {
        super(application);
    }

    @Override
    protected NavigationManager getNavigationManager() {
        // A new ISCNavigationManagerImpl is created on each call; any reuse depends on how the
        // caller scopes it.
        return new ISCNavigationManagerImpl();
    }
}
