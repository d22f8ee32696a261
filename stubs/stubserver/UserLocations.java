/*
 * Stand-in for the data service's user locations (data.backend.example), POST
 * app/com.zenvevia.amp.lib/userlocations {"Accuracy", "DeviceId", "Latitude", "Longitude",
 * "Provider", "AppDomainId", "RegistrationId"}: keeps the fix under its device and answers
 * {"Success": true, "Count": the device's number of fixes}; a fix without DeviceId, Latitude or
 * Longitude is refused (400). Kept in memory.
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

final class UserLocations implements StubServer.Handler {
    private final Map<String, List<JsonObject>> fixes = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonObject fix = StubServer.jsonBody(exchange).getAsJsonObject();
        if (!fix.has("DeviceId") || !fix.has("Latitude") || !fix.has("Longitude")) {
            StubServer.send(exchange, 400, "{\"Success\":false,\"ErrorMessage\":\"DeviceId, Latitude and Longitude are required\"}");
            return;
        }
        List<JsonObject> device = fixes.computeIfAbsent(fix.get("DeviceId").getAsString(), key -> new CopyOnWriteArrayList<>());
        device.add(fix);
        StubServer.send(exchange, 200, "{\"Success\":true,\"Count\":" + device.size() + "}");
    }
}
