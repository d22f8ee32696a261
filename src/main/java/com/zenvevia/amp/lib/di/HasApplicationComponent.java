package com.zenvevia.amp.lib.di;

import android.app.Activity;

/**
 * Implemented by the application: it builds the application component once and an activity
 * component for each activity that asks.
 */
public interface HasApplicationComponent {

    ApplicationComponent getComponent();

    void buildApplicationComponent();

    ActivityComponent provideActivityComponent(Activity activity);
}
