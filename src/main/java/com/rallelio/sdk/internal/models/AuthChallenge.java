/*
 * Reads every field once from the server's JSON in the constructor, with defaults so that missing
 * keys never throw. Texts become Text objects even when absent, and the type is matched without
 * regard to case.
 */
package com.rallelio.sdk.internal.models;

import com.rallelio.sdk.models.Text;

import org.json.JSONObject;

/**
 * A sign-in that a checkout asks for, as the server describes it: single sign-on through the
 * partner's app ("sso") or a web sign-in page ("oauth2"). The web flow ends when the page reaches
 * the result URL, whose query parameter of the result key says "success", "denied" or "error".
 */
public class AuthChallenge {

    private static final String TYPE_SSO = "sso";
    private static final String TYPE_OAUTH2 = "oauth2";

    private final String id;
    private final String type;
    private final String authUrl;
    private final String authResultUrl;
    private final String authProcessingUrl;
    private final String authResultQueryKey;
    private final String webViewCustomizationScript;
    private final Text webViewLoadingText;
    private final Text authProcessingText;
    private final Text accessDeniedText;
    private final Text generalErrorText;

    public AuthChallenge(JSONObject json) {
        // optString gives "" for a missing key, so id, type and the URLs are empty, not null.
        id = json.optString("id");
        type = json.optString("type");
        authUrl = json.optString("auth_url");
        authResultUrl = json.optString("auth_result_url");
        authProcessingUrl = json.optString("auth_processing_url");
        // Falls back to the "result" parameter when the server names none.
        authResultQueryKey = json.optString("auth_result_query_key", "result");
        // Unlike the URLs, a missing script stays null, so callers can tell whether there is one.
        webViewCustomizationScript = json.optString("webview_customization_script", null);
        webViewLoadingText = text(json, "webview_loading_text");
        authProcessingText = text(json, "auth_processing_text");
        accessDeniedText = text(json, "access_denied_text");
        generalErrorText = text(json, "general_error_text");
    }

    /**
     * A missing or non-object text becomes a Text made from an empty object, with empty copy and a
     * black color.
     */
    private static Text text(JSONObject json, String key) {
        JSONObject text = json.optJSONObject(key);
        return new Text(text != null ? text : new JSONObject());
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isSSOType() {
        // Matches without regard to case, so "SSO" counts; any type other than sso or oauth2 makes
        // both checks false.
        return TYPE_SSO.equalsIgnoreCase(type);
    }

    public boolean isOAuth2Type() {
        return TYPE_OAUTH2.equalsIgnoreCase(type);
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getAuthResultUrl() {
        return authResultUrl;
    }

    public String getAuthProcessingUrl() {
        return authProcessingUrl;
    }

    public String getAuthResultQueryKey() {
        return authResultQueryKey;
    }

    public String getWebViewCustomizationScript() {
        return webViewCustomizationScript;
    }

    public Text getWebViewLoadingText() {
        return webViewLoadingText;
    }

    public Text getAuthProcessingText() {
        return authProcessingText;
    }

    public Text getAccessDeniedText() {
        return accessDeniedText;
    }

    public Text getGeneralErrorText() {
        return generalErrorText;
    }
}
