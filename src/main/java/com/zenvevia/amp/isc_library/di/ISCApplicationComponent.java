/*
 * Application-wide singleton Dagger component built from the AmpModule and ApiModule bindings; it
 * adds no members to the Gimbal application component it extends.
 */
package com.zenvevia.amp.isc_library.di;

import com.zenvevia.amp.gimbal_library.di.GimbalApplicationComponent;
import com.zenvevia.amp.lib.di.AmpModule;
import com.zenvevia.amp.lib.di.ApiModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AmpModule.class, ApiModule.class})
public interface ISCApplicationComponent extends GimbalApplicationComponent {
}
