/*
 * Stand-in for the data service's sponsor lists (data.backend.example),
 * GET SponsorService.svc/app/{appDomain}/{list}/androiddevice/since/{revision}, where list is
 * sponsors/alltypes (the ads), sponsororder (banner rotation) or sponsoritemsubitem (ads fixed to an
 * item): the records of that list in the content data file's "sponsors" ({"Sponsor": [...],
 * "SponsorOrder": [...], "StaticSponsor": [...]}, each record with its "Revision") whose revision is
 * above the one asked for, as {"AddedOrUpdated": [...], "Deleted": []}. A data file without sponsors
 * serves empty lists; another app domain finds nothing (404).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

final class Sponsors implements StubServer.Handler {
    /** Each list of the path to its table in the data file. */
    private static final Map<String, String> TABLE_OF_LIST = Map.of(
            "sponsors/alltypes", "Sponsor", "sponsororder", "SponsorOrder", "sponsoritemsubitem", "StaticSponsor");

    private final ContentSync content;

    Sponsors(ContentSync content) {
        this.content = content;
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        if (!path.group(1).equals(content.appDomain())) {
            StubServer.send(exchange, 404, "{\"error\":\"no app domain " + path.group(1) + "\"}");
            return;
        }
        int since = Integer.parseInt(path.group(3));
        JsonArray added = new JsonArray();
        for (JsonElement record : records(TABLE_OF_LIST.get(path.group(2)))) {
            if (record.getAsJsonObject().get("Revision").getAsInt() > since) {
                added.add(record);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("AddedOrUpdated", added);
        answer.add("Deleted", new JsonArray());
        StubServer.send(exchange, 200, answer.toString());
    }

    /** The highest revision of each sponsor table that the data file holds records of. */
    Map<String, Integer> maxRevisions() {
        Map<String, Integer> max = new TreeMap<>();
        for (String table : TABLE_OF_LIST.values()) {
            for (JsonElement record : records(table)) {
                max.merge(table, record.getAsJsonObject().get("Revision").getAsInt(), Math::max);
            }
        }
        return max;
    }

    private JsonArray records(String table) {
        JsonObject sponsors = content.data().getAsJsonObject("sponsors");
        return sponsors != null && sponsors.has(table) ? sponsors.getAsJsonArray(table) : new JsonArray();
    }
}
