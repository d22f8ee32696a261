package com.zenvevia.amp.isc_library.custom_rss_feed.model;

/**
 * One item of an RSS feed as FetchRssFeedDataAsyncTask reads it.
 */
public class RssArticle {

    private String title;
    private String link;
    private String description;
    private String pubDate;
    private String guid;
    /**
     * URL of the item's enclosure, the article image.
     */
    private String enclosureUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The raw date text of the feed, as in "Tue, 10 Jun 2003 04:00:00 GMT".
     */
    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getEnclosureUrl() {
        return enclosureUrl;
    }

    public void setEnclosureUrl(String enclosureUrl) {
        this.enclosureUrl = enclosureUrl;
    }
}
