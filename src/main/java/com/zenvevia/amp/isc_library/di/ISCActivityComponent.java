/*
 * Activity-scoped Dagger component that takes its bindings from the application component and the
 * activity module, and adds inject targets for the home, loading and QR capture activities to the
 * Gimbal activity component it extends.
 */
package com.zenvevia.amp.isc_library.di;

import com.zenvevia.amp.gimbal_library.di.GimbalActivityComponent;
import com.zenvevia.amp.isc_library.ISCHomeActivity;
import com.zenvevia.amp.isc_library.ISCLoadingActivity;
import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ISCApplicationComponent.class, modules = ActivityModule.class)
public interface ISCActivityComponent extends GimbalActivityComponent {

    void inject(ISCHomeActivity activity);

    void inject(ISCLoadingActivity activity);
    void inject(ISCQrCaptureActivity activity);

}
