/*
 * Declares the Dagger singleton application component for the Gimbal build, combining AmpModule
 * and ApiModule under the shared ApplicationComponent type.
 */
package com.zenvevia.amp.gimbal_library.di;

import com.zenvevia.amp.lib.di.AmpModule;
import com.zenvevia.amp.lib.di.ApiModule;
import com.zenvevia.amp.lib.di.ApplicationComponent;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { AmpModule.class, ApiModule.class } )
public interface GimbalApplicationComponent extends ApplicationComponent {

}
