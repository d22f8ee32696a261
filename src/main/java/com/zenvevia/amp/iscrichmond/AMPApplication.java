/*
 * Application class for this app, which keeps ISCApplication's startup as is.
 */
package com.zenvevia.amp.iscrichmond;

import com.zenvevia.amp.isc_library.ISCApplication;

public class AMPApplication extends ISCApplication {

    private final String TAG = "AMPApplication";


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
