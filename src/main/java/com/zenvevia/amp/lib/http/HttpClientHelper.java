package com.zenvevia.amp.lib.http;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

/**
 * Plain GET requests to outside services (the weather service) that need none of the app's own
 * headers.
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
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT_MILLISECS)
                .setSocketTimeout(TIMEOUT_MILLISECS)
                .build();
        try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
            return client.execute(new HttpGet(url), new BasicResponseHandler());
        }
    }
}
