// Stand-in for the Gimbal SDK's place attributes (com.gimbal.android.Attributes): key/value pairs
// configured for a place.
package com.gimbal.android;

import java.util.HashMap;
import java.util.Map;

public class Attributes {
    private final Map<String, String> values;

    public Attributes(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
