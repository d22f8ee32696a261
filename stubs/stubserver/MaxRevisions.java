/*
 * Stand-in for the data service's revision list (data.backend.example),
 * GET eventservice.svc/maxrevisions/app/{appDomain}: for every service name that the content-sync
 * feed holds records of, its highest revision, as [{"Key": "noneventitems", "Value": 3}, ...].
 * A record's revision is its place (from 1) in the feed's last_mod order, so every change to the
 * data file raises the revision of the services it touches. Feed groups map to the service names
 * of the app's ServiceToTableMap (items to noneventitems, events to event, ...); the sponsor tables
 * of the data file (Sponsors) follow under their own names, with their highest revision.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

final class MaxRevisions implements StubServer.Handler {
    private static final Map<String, String> SERVICE_OF_GROUP = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static {
        String[][] pairs = {{"items", "noneventitems"}, {"itemextraproperties", "noneventitemextraproperties"},
                {"itemrelationships", "noneventitemrelationships"}, {"itemlocations", "noneventitemlocation"},
                {"itemkeywords", "noneventitemkeywords"}, {"images", "image"}, {"locations", "location"},
                {"locationlookup", "lookup"}, {"lookup", "lookup"}, {"keywords", "keywords"},
                {"questions", "surveyquestion"}, {"answers", "surveyanswer"}, {"events", "event"},
                {"appdomainsettings", "appdomainsettings"}, {"beaconnotifications", "beaconnotifications"}};
        for (String[] pair : pairs) {
            SERVICE_OF_GROUP.put(pair[0], pair[1]);
        }
    }

    private final ContentSync content;
    private final Sponsors sponsors;

    MaxRevisions(ContentSync content, Sponsors sponsors) {
        this.content = content;
        this.sponsors = sponsors;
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
        Map<String, Integer> max = new TreeMap<>();
        List<JsonObject> records = content.records();
        for (int i = 0; i < records.size(); i++) {
            String service = SERVICE_OF_GROUP.get(records.get(i).get("group").getAsString());
            if (service != null) {
                max.put(service, i + 1);
            }
        }
        max.putAll(sponsors.maxRevisions());
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, Integer> entry : max.entrySet()) {
            JsonObject revision = new JsonObject();
            revision.addProperty("Key", entry.getKey());
            revision.addProperty("Value", entry.getValue());
            answer.add(revision);
        }
        StubServer.send(exchange, 200, answer.toString());
    }
}
