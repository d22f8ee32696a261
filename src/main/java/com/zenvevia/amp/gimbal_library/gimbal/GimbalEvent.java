package com.zenvevia.amp.gimbal_library.gimbal;

import java.util.Date;

/**
 * One entry of the Gimbal event history that GimbalService keeps and GimbalDAO stores: a
 * communication presented at a place, or a click on its notification.
 */
public class GimbalEvent {

    public enum TYPE {
        COMMUNICATION_PRESENTED,
        NOTIFICATION_CLICKED
    }

    private final TYPE type;
    private final String title;
    private final Date date;
    private final String description;
    private final String url;

    public GimbalEvent(TYPE type, String title, Date date) {
        this(type, title, date, null, null);
    }

    public GimbalEvent(TYPE type, String title, Date date, String description, String url) {
        this.type = type;
        this.title = title;
        this.date = date;
        this.description = description;
        this.url = url;
    }

    public TYPE getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
