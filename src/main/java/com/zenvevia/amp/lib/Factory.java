/*
 * Reflective launcher for an SOS alert. showSosAlert loads SosService by its full class name,
 * constructs it with the given Activity, and calls its no-argument showSosAlert. If the class or
 * either member is absent, or any call throws, the error is only logged and nothing is shown.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;

import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.util.LOG;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.inject.Inject;

public class Factory {

    private static final String TAG = "Factory";

    private static ContentSyncer contentSyncer;

    @Inject
    public Factory() {
    }

    public static void showSosAlert(Activity activity) {
        try {
            String className = "com.zenvevia.amp.pbn.map.gps_map.sos.SosService";
            Class<?> c = Class.forName(className);
            @SuppressWarnings("unchecked")
            Constructor<Object> cons = (Constructor<Object>) c.getConstructor(Activity.class);
            Object object = cons.newInstance(activity);
            Method sosAlertMethod = c.getMethod("showSosAlert");
            sosAlertMethod.invoke(object);
        } catch (Throwable e) {
            // Catching Throwable also covers ClassNotFoundException in builds without that class.
            // It also covers errors thrown inside the invoked method, which arrive wrapped in
            // InvocationTargetException.
            LOG.INSTANCE.e("showSosAlert", e);
        }
    }
}
