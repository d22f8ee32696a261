// Stand-in for the RSS reader library's reader (com.tmm.android.rssreader.reader.RssReader): fetches
// an RSS feed and reads its items with the framework's XmlPullParser. The image is the item's
// enclosure or media:content/media:thumbnail URL. A feed that cannot be read gives an empty list.
package com.tmm.android.rssreader.reader;

import android.util.Log;
import android.util.Xml;

import com.tmm.android.rssreader.util.Article;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class RssReader {
    private RssReader() {
    }

    public static List<Article> getLatestRssFeed(String feedUrl, int maxItems) {
        List<Article> articles = new ArrayList<>();
        try (InputStream in = new URL(feedUrl).openStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            Article article = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT && articles.size() < maxItems;
                    event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("item".equals(name)) {
                        article = new Article();
                    } else if (article != null) {
                        read(parser, name, article);
                    }
                } else if (event == XmlPullParser.END_TAG && "item".equals(name) && article != null) {
                    articles.add(article);
                    article = null;
                }
            }
        } catch (Exception e) {
            Log.w("RssReader", "cannot read feed " + feedUrl + ": " + e);
        }
        return articles;
    }

    private static void read(XmlPullParser parser, String name, Article article) throws Exception {
        switch (name) {
            case "title":
                article.setTitle(parser.nextText().trim());
                break;
            case "description":
                article.setDescription(parser.nextText());
                break;
            case "link":
                try {
                    article.setUrl(new URL(parser.nextText().trim()));
                } catch (MalformedURLException e) {
                    Log.w("RssReader", "bad link: " + e.getMessage());
                }
                break;
            case "pubDate":
                article.setPubDate(parser.nextText().trim());
                break;
            case "enclosure":
            case "media:content":
            case "media:thumbnail":
                if (article.getImageUrl() == null) {
                    article.setImageUrl(parser.getAttributeValue(null, "url"));
                }
                break;
            default:
                break;
        }
    }
}
