/*
 * Stand-in for the content-sync service (sync.content.example), GET /app/{appDomain}/contentsync
 * [?lastmodified=date]: the records whose last_mod is after the date, oldest first, a page at a
 * time; a page never splits records of one last_mod, so the next request (after the page's last
 * date) misses none. The data file is {"appDomain": id, "authToken": optional token, "records":
 * [{group, recordid, last_mod, content}]}; with authToken, a request without
 * "X-AmpSync-Auth: AUTH0 token" is refused (401), and a request for another app domain finds
 * nothing (404).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;

final class ContentSync implements StubServer.Handler {
    private final int pageSize;
    private volatile JsonObject data;
    private volatile List<JsonObject> records;

    ContentSync(String file, int pageSize) throws IOException {
        this.pageSize = pageSize;
        load(file);
    }

    void load(String file) throws IOException {
        JsonObject loaded = StubServer.readJson(new File(file)).getAsJsonObject();
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement record : loaded.getAsJsonArray("records")) {
            sorted.add(record.getAsJsonObject());
        }
        sorted.sort(Comparator.comparing(r -> r.get("last_mod").getAsString()));
        data = loaded;
        records = sorted;
    }

    /** The records served now, oldest last_mod first. */
    List<JsonObject> records() {
        return records;
    }

    /** The whole data file being served. */
    JsonObject data() {
        return data;
    }

    String appDomain() {
        return data.get("appDomain").getAsString();
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !path.group(1).equals(appDomain())) {
            StubServer.send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        if (data.has("authToken")) {
            String auth = exchange.getRequestHeaders().getFirst("X-AmpSync-Auth");
            if (!("AUTH0 " + data.get("authToken").getAsString()).equals(auth)) {
                StubServer.send(exchange, 401, "{\"error\":\"unauthorized\"}");
                return;
            }
        }
        String after = StubServer.query(exchange).get("lastmodified");
        List<JsonObject> all = records;
        int from = 0;
        while (after != null && from < all.size() && all.get(from).get("last_mod").getAsString().compareTo(after) <= 0) {
            from++;
        }
        int to = Math.min(from + pageSize, all.size());
        while (to < all.size() && to > from
                && all.get(to).get("last_mod").getAsString().equals(all.get(to - 1).get("last_mod").getAsString())) {
            to++;
        }
        JsonArray results = new JsonArray();
        for (JsonObject record : all.subList(from, to)) {
            JsonObject out = record.deepCopy();
            JsonElement content = record.get("content");
            out.addProperty("content", content.isJsonPrimitive() ? content.getAsString() : new Gson().toJson(content));
            results.add(out);
        }
        JsonObject page = new JsonObject();
        page.addProperty("hasMore", to < all.size());
        page.add("results", results);
        StubServer.send(exchange, 200, page.toString());
    }
}
