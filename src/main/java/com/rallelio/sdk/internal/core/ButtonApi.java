/*
 * Opens one HttpURLConnection per call, sends the body as UTF-8 JSON, treats any status outside
 * 200–299 as an IOException, and parses the whole reply as a JSON object. The connection is
 * released in every case.
 */
package com.rallelio.sdk.internal.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's server: JSON posted to a path under its base URL, JSON answered. Calls block, so they
 * run on the CommandExecutor's thread.
 */
public class ButtonApi {

    /**
     * Used for both the connect and the read timeout, so a call can wait about 10 s for each step.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private final String baseUrl;

    public ButtonApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * @throws IOException when the server cannot be reached or answers other than 2xx
     */
    public JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        // The path is appended as is, so the base URL must end in "/"; with
        // "auth/challenge/postback" it becomes the base URL followed by that path.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Integer division by 100 keeps only the class of the status: 204 passes, while 302
            // and 404 throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                // A reply that is empty or not a JSON object, such as a 204 with no body, throws
                // JSONException here.
                return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            // In finally, so the connection is released on success, on a bad status and on any
            // exception.
            connection.disconnect();
        }
    }
}
