/*
 * Stand-in for the beacon analytics service (beacons-api.example), POST
 * uat/app/{buildingId}/beacons/logging {"uuid", "major", "minor", "deviceid", "proximity",
 * "timestamp"}: keeps the sighting under its building and answers 200 {"logged": the building's
 * number of sightings}; a sighting without uuid, major, minor or deviceid is refused (400).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

final class BeaconLogging implements StubServer.Handler {
    private final Map<String, List<JsonObject>> sightings = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonObject sighting = StubServer.jsonBody(exchange).getAsJsonObject();
        for (String key : new String[] {"uuid", "major", "minor", "deviceid"}) {
            if (!sighting.has(key)) {
                StubServer.send(exchange, 400, "{\"error\":\"" + key + " is required\"}");
                return;
            }
        }
        List<JsonObject> building = sightings.computeIfAbsent(path.group(1), key -> new CopyOnWriteArrayList<>());
        building.add(sighting);
        StubServer.send(exchange, 200, "{\"logged\":" + building.size() + "}");
    }
}
