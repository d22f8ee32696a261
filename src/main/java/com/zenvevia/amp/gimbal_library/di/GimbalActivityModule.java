package com.zenvevia.amp.gimbal_library.di;

import android.app.Activity;

import com.zenvevia.amp.lib.di.ActivityModule;

import dagger.Module;

/**
 * The activity module of the beacon applications; ISCActivityModule builds on it.
 */
@Module
public class GimbalActivityModule extends ActivityModule {

    public GimbalActivityModule(Activity activity) {
        super(activity);
    }
}
