/*
 * Downloads an RSS feed off the main thread and turns its item elements into RssArticle objects.
 * doInBackground first checks that the held view still exists, that the device has a network and
 * that an endpoint was given. getStream then opens the connection, following 301 and 302 redirects
 * itself, and parseFeed walks the XML with a pull parser. Every failure, including a malformed
 * URL, an I/O error or an XML error, ends in a null result rather than an empty list, so whatever
 * consumes the result must check for null.
 */
package com.zenvevia.amp.isc_library.custom_rss_feed.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;

import com.zenvevia.amp.isc_library.custom_rss_feed.model.RssArticle;
import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FetchRssFeedDataAsyncTask extends AsyncTask<Void, Void, List<RssArticle>> {

    /**
     * Held weakly so a task that is still running does not keep a detached view and its context
     * alive; the view is needed only for its Context.
     */
    private WeakReference<View> viewWeakReference;
    private String rssFeedEndpoint;

    public FetchRssFeedDataAsyncTask(View v, String feedEndpoint) {
        viewWeakReference = new WeakReference<>(v);
        rssFeedEndpoint = feedEndpoint;
    }

    @Override
    protected List<RssArticle> doInBackground(Void... voids) {
        // Determine whether there's network connectivity before trying to connect to server
        View view = viewWeakReference.get();
        if (view == null) {
            LOG.INSTANCE.d("doInBackground: View no longer available - returning null");
            return null;
        }
        ConnectivityManager connMgr = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A connection that is still being set up counts as available; a null active network means
        // there is none.
        boolean connectionIsAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!connectionIsAvailable) {
            LOG.INSTANCE.d("doInBackground: No device connectivity - returning null");
            return null;
        }

        if (rssFeedEndpoint == null) {
            LOG.INSTANCE.d("doInBackground: No RSS Feed Endpoint set - returning null");
            return null;
        }

        try {
            LOG.INSTANCE.d("doInBackground: Attempting to open connection to RSS Feed endpoint");
            InputStream feedStream = getStream(rssFeedEndpoint);
            return parseFeed(feedStream);
        } catch (MalformedURLException mue) {
            LOG.INSTANCE.e("doInBackground: Encountered problem while instantiating URL!", mue);
        } catch (IOException ioe) {
            LOG.INSTANCE.e("doInBackground: Encountered problem while opening connection!", ioe);
        } catch (XmlPullParserException xppe) {
            LOG.INSTANCE.e("doInBackground: Encounter problem while parsing the XML Feed!", xppe);
        }

        return null;
    }

    private InputStream getStream(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        // Redirects are handled by hand below, so the Location target, which may use another
        // protocol, is requested on a fresh connection.
        conn.setInstanceFollowRedirects(false);
        conn.connect();
        final InputStream is = conn.getInputStream();

        // Only 301 and 302 are followed; each one recurses with a new connection to the Location
        // header value, and any other status returns the stream as it is.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            String location = conn.getHeaderField("Location");
            return getStream(location);
        } else {
            return is;
        }
    }

    /**
     * Reads the feed event by event and builds an article once title, link, description, pubDate,
     * guid and the enclosure url have all been seen while inside an item. For example, an item
     * holding title A, link L, description D, pubDate P, guid G and an enclosure with url U yields
     * one article with exactly those values. Tag names are compared case-insensitively, and the
     * finally block closes the stream whether parsing succeeds or throws.
     */
    private List<RssArticle> parseFeed(InputStream is) throws XmlPullParserException, IOException {
        // Create a list for all of our articles
        List<RssArticle> rssArticles = new ArrayList<>();

        // Start parsing that XML!
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            // A null encoding lets the parser detect it from the stream itself.
            parser.setInput(is, null);
            // Moves to the root start tag, which the loop never examines because its first next()
            // call already goes past it.
            parser.nextTag();

            // These variables will be reset for each new RSS Item found in the feed
            String title = null;
            String link = null;
            String pubDate = null;
            String description = null;
            String guid = null;
            String enclosureUrl = null;
            // Set at an item start and cleared at its end or after an article is built; a complete
            // set gathered while it is false is discarded without creating an article.
            boolean isRssItem = false;

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // At the end of an <item> we stop treating the following tags as part of an
                // RSS Item; all other closing tags are skipped.
                int eventType = parser.getEventType();
                String name = parser.getName();
                // Text, comments and other events that have no tag name are skipped here.
                if (name == null) continue;
                if (eventType == XmlPullParser.END_TAG) {
                    if (name.equalsIgnoreCase("item")) {
                        isRssItem = false;
                        continue;
                    } else {
                        continue;
                    }
                }

                // Check whether or not we found the start of an <item> - we're going to treat
                // it like it is an RSS Item by default
                if (eventType == XmlPullParser.START_TAG && name.equalsIgnoreCase("item")) {
                    isRssItem = true;
                    continue;
                }

                // Read before advancing, because attributes are only available while the parser is
                // on the start tag; only the enclosure branch uses it.
                String urlAttribute = parser.getAttributeValue(null, "url");
                String result = "";
                // Consumes the element's text and moves on to its end tag; for an empty element
                // such as an enclosure with only a url attribute, the next event is already the
                // end tag, so result stays empty.
                if (parser.next() == XmlPullParser.TEXT) {
                    result = parser.getText();
                    parser.nextTag();
                }
                if (name.equalsIgnoreCase("title")) {
                    title = result;
                } else if (name.equalsIgnoreCase("link")) {
                    link = result;
                } else if (name.equalsIgnoreCase("description")) {
                    description = result;
                } else if (name.equalsIgnoreCase("pubdate")) {
                    pubDate = result;
                } else if (name.equalsIgnoreCase("guid")) {
                    guid = result;
                } else if (name.equalsIgnoreCase("enclosure")) {
                    enclosureUrl = urlAttribute;
                }

                // Check if we are done populating attributes for an item - if so, create the item
                // and add it to our list
                if (_allAttributesFetched(title, link, description, pubDate, guid, enclosureUrl)) {
                    if (isRssItem) {
                        LOG.INSTANCE.d("_parseFeed: All attributes set for a new item - instantiating new item");
                        LOG.INSTANCE.d("-----------------------------------------------------\n" + "_parseFeed: State for current RSS Item:\n" + "TITLE: \"" + title + "\"\n" + "LINK: \"" + link + "\"\n" + "DESC: \"" + description + "\"\n" + "PUBDATE: \"" + pubDate + "\"\n"+ "GUID: \"" + guid + "\"\n" + "ENCLOSURE: \"" + enclosureUrl + "\"");
                        RssArticle article = new RssArticle();
                        article.setTitle(title);
                        article.setLink(link);
                        article.setDescription(description);
                        article.setPubDate(pubDate);
                        article.setGuid(guid);
                        article.setEnclosureUrl(enclosureUrl);
                        rssArticles.add(article);
                        LOG.INSTANCE.d("_parseFeed: Added article with title \"" + article.getTitle() + "\" to list");
                    }

                    // Defaults for the next iteration
                    title = link = description = pubDate = guid = enclosureUrl = null;
                    isRssItem = false;
                }
            }
        } finally {
            is.close();
        }

        return rssArticles;
    }

    /**
     * True only when all six values are non-null; an empty string from an element with no text
     * still counts as set.
     */
    private boolean _allAttributesFetched(String title, String link, String description, String pubDate, String guid, String enclosureUrl) {
        return title != null && link != null && description != null && pubDate != null && guid != null && enclosureUrl != null;
    }
}
