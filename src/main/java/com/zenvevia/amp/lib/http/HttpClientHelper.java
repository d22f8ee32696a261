package com.zenvevia.amp.lib.http;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain GET requests to outside services (the weather service) that need none of the app's own
 * headers. They go through the platform's HttpURLConnection: the platform's own org.apache.http
 * classes clash with the Apache client's connection factories.
 */
public class HttpClientHelper {
    private static final int TIMEOUT_MILLISECS = 15000;

    private HttpClientHelper() {
    }

    /**
     * Returns the response body as text. A status of 300 or above throws ClientProtocolException
     * (HttpResponseException); network failures throw IOException.
     */
    public static String callHttpGET(String url) throws ClientProtocolException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLISECS);
        connection.setReadTimeout(TIMEOUT_MILLISECS);
        try {
            int status = connection.getResponseCode();
            if (status >= 300) {
                throw new HttpResponseException(status, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
