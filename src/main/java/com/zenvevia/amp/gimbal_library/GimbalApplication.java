/*
 * Supplies the Gimbal version of the library application. It hands out a GimbalInitializeBeacons
 * for beacon setup and builds a Dagger application component from a GimbalApplicationModule. Each
 * activity component is derived from that application component plus a GimbalActivityModule for
 * the given activity. It also keeps one GimbalService, which GimbalInitializeBeacons fetches to
 * start as a background service. provideActivityComponent relies on the component already being
 * built here.
 */
package com.zenvevia.amp.gimbal_library;

import android.app.Activity;
import android.util.Log;

import com.zenvevia.amp.gimbal_library.di.DaggerGimbalActivityComponent;
import com.zenvevia.amp.gimbal_library.di.DaggerGimbalApplicationComponent;
import com.zenvevia.amp.gimbal_library.di.GimbalActivityModule;
import com.zenvevia.amp.gimbal_library.di.GimbalApplicationComponent;
import com.zenvevia.amp.gimbal_library.di.GimbalApplicationModule;
import com.zenvevia.amp.gimbal_library.gimbal.GimbalService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.ApplicationComponent;

/**
 * This is the Application class for GIMBAL BEACONS.
 *
 */
public class GimbalApplication extends LibraryApplication {

    protected GimbalService mGimbalService;


    @Override
    public void onCreate() {

        super.onCreate();

    }

    @Override
    public InitializeBeacons getInitializeBeaconsClass() {
        // A new instance is returned on every call, so callers do not share its state.
        return new GimbalInitializeBeacons();
    }

    @Override
    public ApplicationComponent getComponent() {
        return component;
    }

    @Override
    public void buildApplicationComponent() {
        // Stores into the inherited component field that getComponent returns; the module is given
        // this application.
        component = DaggerGimbalApplicationComponent
                .builder().ampModule(new GimbalApplicationModule(this)).build();
    }

    @Override
    public ActivityComponent provideActivityComponent(Activity activity) {
        // The cast holds only if the component was built by buildApplicationComponent above.
        GimbalApplicationComponent applicationComponent = (GimbalApplicationComponent) getComponent();
        return DaggerGimbalActivityComponent
                .builder()
                .gimbalApplicationComponent(applicationComponent)
                .activityModule(new GimbalActivityModule(activity))
                .build();
    }

    /**
     * Returns Gimbal Service - lazily created single instance
     */
    protected GimbalService getGimbalService(){

        Log.d("GimbalApplication gimbalservice", "getGimbalService called");
        // Created on the first call and reused after that, so every caller in the process gets the
        // same instance.
        if (this.mGimbalService == null){
            this.mGimbalService = new GimbalService();
        }

        return mGimbalService;
    }

}
