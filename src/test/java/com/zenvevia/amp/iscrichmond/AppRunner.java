package com.zenvevia.amp.iscrichmond;

import java.net.URL;
import java.security.Provider;
import java.security.Security;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric's runner with the host's network: URL connections go through OkHttp, as Android's
 * own HttpURLConnection does; org.apache.http is one whole client (httpclient, from the class path)
 * as on Android, not mixed with android-all's partial copy; and the JDK's TLS named groups are set
 * up before Robolectric puts its own security provider first, which cannot describe them.
 */
public class AppRunner extends RobolectricTestRunner {

    static {
        // A runner that came first may have put Robolectric's provider first already.
        Provider first = Security.getProviders()[0];
        boolean moved = first.getName().equals("Conscrypt");
        if (moved) {
            Security.removeProvider(first.getName());
        }
        try {
            Class.forName("sun.security.ssl.NamedGroup", true, null);
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            if (moved) {
                Security.insertProviderAt(first, 1);
            }
        }
        URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
