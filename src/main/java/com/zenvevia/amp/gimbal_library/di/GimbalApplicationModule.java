package com.zenvevia.amp.gimbal_library.di;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.AmpModule;

import dagger.Module;

/**
 * The application module of the beacon applications; ISCApplicationModule builds on it.
 */
@Module
public class GimbalApplicationModule extends AmpModule {

    public GimbalApplicationModule(LibraryApplication application) {
        super(application);
    }
}
