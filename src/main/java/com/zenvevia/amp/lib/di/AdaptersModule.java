package com.zenvevia.amp.lib.di;

import android.app.Activity;

import dagger.Module;

/**
 * The adapters of the activity graph are built through their @Inject constructors, which take the
 * Activity bound by ActivityModule, so this module adds no bindings of its own. The application
 * hands it the same activity when it builds the component.
 */
@Module
public class AdaptersModule {

    public AdaptersModule(Activity activity) {
        // Nothing to keep: the activity already reaches the adapters through ActivityModule.
    }
}
