/*
 * Stand-in for the Twitter REST API 1.1 (api.twitter.com) that twitter4j calls, from
 * stubs/content/twitter.json {"tweets": [status objects as the API gives them, newest first]}:
 * GET statuses/user_timeline.json?screen_name=name: the tweets of that user (array);
 * GET search/tweets.json?q=#tag: the tweets whose text holds the tag, case ignored
 * ({"statuses": [...], "search_metadata": {...}}). A call without an OAuth Authorization header is
 * refused (401).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

final class Twitter implements StubServer.Handler {
    private final JsonArray tweets;

    Twitter(File file) throws IOException {
        tweets = StubServer.readJson(file).getAsJsonObject().getAsJsonArray("tweets");
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OAuth ")) {
            StubServer.send(exchange, 401, "{\"errors\":[{\"code\":215,\"message\":\"Bad Authentication data.\"}]}");
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        JsonArray found = new JsonArray();
        boolean search = path.group(1).equals("search/tweets");
        String wanted = (search ? query.getOrDefault("q", "") : query.getOrDefault("screen_name", "")).toLowerCase(Locale.ROOT);
        for (JsonElement tweet : tweets) {
            JsonObject status = tweet.getAsJsonObject();
            String text = search ? status.get("text").getAsString()
                    : status.getAsJsonObject("user").get("screen_name").getAsString();
            if (search ? text.toLowerCase(Locale.ROOT).contains(wanted) : text.equalsIgnoreCase(wanted)) {
                found.add(status);
            }
        }
        if (search) {
            JsonObject result = new JsonObject();
            result.add("statuses", found);
            JsonObject metadata = new JsonObject();
            metadata.addProperty("query", wanted);
            metadata.addProperty("count", found.size());
            result.add("search_metadata", metadata);
            StubServer.send(exchange, 200, result.toString());
        } else {
            StubServer.send(exchange, 200, found.toString());
        }
    }
}
