/*
 * Stand-in for the topic RSS service (rss.feeds.example), GET
 * app/{appDomainId}/rss/feeds/?[&feedIds=1,2]&$top=20&$skip=0: one RSS 2.0 feed of the items of
 * the chosen feeds (all feeds without feedIds), newest first, $skip items skipped and at most $top
 * given, from stubs/content/rss.json: {"feeds": [{"Id", "Title", "items": [{"title", "link",
 * "description", "pubDate" (ISO-8601), "image"}]}]}. Each item's category is its feed's title, its
 * guid its link, its image an enclosure.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

final class RssFeeds implements StubServer.Handler {
    private final List<JsonObject> feeds = new ArrayList<>();

    RssFeeds(File file) throws IOException {
        for (JsonElement feed : StubServer.readJson(file).getAsJsonObject().getAsJsonArray("feeds")) {
            feeds.add(feed.getAsJsonObject());
        }
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        List<String> chosen = query.containsKey("feedIds") ? Arrays.asList(query.get("feedIds").split(",")) : null;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject feed : feeds) {
            if (chosen == null || chosen.contains(feed.get("Id").getAsString())) {
                for (JsonElement element : feed.getAsJsonArray("items")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    item.addProperty("category", feed.get("Title").getAsString());
                    items.add(item);
                }
            }
        }
        items.sort(Comparator.comparing((JsonObject item) -> OffsetDateTime.parse(item.get("pubDate").getAsString())).reversed());
        int skip = Integer.parseInt(query.getOrDefault("$skip", "0"));
        int top = Integer.parseInt(query.getOrDefault("$top", String.valueOf(items.size())));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss version=\"2.0\"><channel>")
                .append("<title>Topics</title><link>https://rss.feeds.example/app/").append(escape(path.group(1)))
                .append("/rss/feeds/</link><description>News of the chosen topics</description>");
        for (JsonObject item : items.subList(Math.min(skip, items.size()), Math.min(skip + top, items.size()))) {
            xml.append("<item><title>").append(escape(item.get("title").getAsString()))
                    .append("</title><link>").append(escape(item.get("link").getAsString()))
                    .append("</link><guid>").append(escape(item.get("link").getAsString()))
                    .append("</guid><description>").append(escape(item.get("description").getAsString()))
                    .append("</description><category>").append(escape(item.get("category").getAsString()))
                    .append("</category><pubDate>")
                    .append(DateTimeFormatter.RFC_1123_DATE_TIME.format(OffsetDateTime.parse(item.get("pubDate").getAsString())))
                    .append("</pubDate>");
            if (item.has("image")) {
                xml.append("<enclosure url=\"").append(escape(item.get("image").getAsString())).append("\" type=\"image/png\"/>");
            }
            xml.append("</item>");
        }
        xml.append("</channel></rss>");
        StubServer.send(exchange, 200, "application/rss+xml; charset=utf-8", xml.toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
