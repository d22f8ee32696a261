/*
 * Dagger activity module that keeps the Gimbal activity bindings but overrides the helper factory
 * method to return an ISCActivityHelper wrapping the activity given to the constructor.
 */
package com.zenvevia.amp.isc_library.di;

import android.app.Activity;

import com.zenvevia.amp.gimbal_library.di.GimbalActivityModule;
import com.zenvevia.amp.isc_library.ISCActivityHelper;
import com.zenvevia.amp.lib.base.BaseActivityHelper;

import dagger.Module;

@Module
public class ISCActivityModule extends GimbalActivityModule {

    public ISCActivityModule(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseActivityHelper getBaseActivityHelper() {
        return new ISCActivityHelper(activity);
    }
}
