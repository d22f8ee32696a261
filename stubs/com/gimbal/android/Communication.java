// Stand-in for the Gimbal SDK's communication (com.gimbal.android.Communication): a message that
// the SDK presents at a place.
package com.gimbal.android;

public class Communication {
    private final String identifier;
    private final String title;
    private final String description;
    private final String url;

    public Communication(String identifier, String title, String description, String url) {
        this.identifier = identifier;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getURL() {
        return url;
    }
}
