package com.zenvevia.amp.gimbal_library.di;

import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.PerActivity;

import dagger.Component;

/**
 * Activity scoped, so there is one graph per activity. It is built on top of
 * GimbalApplicationComponent and declares nothing beyond ActivityComponent.
 */
@PerActivity
@Component(dependencies = GimbalApplicationComponent.class, modules = ActivityModule.class)
public interface GimbalActivityComponent extends ActivityComponent {

}
