package com.rallelio.sdk.internal.models;

import org.json.JSONObject;

/**
 * Details of the checkout that started a flow; the source token identifies it to the server.
 */
public class MetaInfo {

    private final String sourceToken;

    public MetaInfo(JSONObject jsonObject) {
        sourceToken = jsonObject.optString("source_token", null);
    }

    public String getSourceToken() {
        return sourceToken;
    }
}
