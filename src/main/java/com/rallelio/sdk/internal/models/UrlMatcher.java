package com.rallelio.sdk.internal.models;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UrlMatcher {

    private UrlMatcher() {
    }

    /**
     * The decoded query parameters of a URL by name, in their order; "?a=1&b=x%20y" gives a=1 and
     * b="x y". A name without "=" maps to "", and a later repeat of a name wins.
     */
    public static Map<String, String> splitQuery(URL url) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = url.getQuery();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
