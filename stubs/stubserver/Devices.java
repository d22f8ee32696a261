/*
 * Stand-in for the data service's device registrations (data.backend.example):
 * - POST content.svc/push/register {"AppDomainId", "DeviceToken", "DeviceType", "UDID"} keeps the
 *   push token of the device (UDID) and answers {"Success": true, "UDID", "Registrations": how
 *   many tokens that device has registered};
 * - POST app/{appId}/device/{deviceId}/endpoint {"platform", "provider", "endpointid",
 *   "endpointarn"} keeps the device's push endpoint and answers {"Success": true, "Replaced":
 *   whether the device had one}.
 * A registration without its device or token is refused (400). Kept in memory.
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

final class Devices {
    /** UDID to the tokens it registered, in order. */
    private final Map<String, List<String>> tokens = new ConcurrentHashMap<>();
    /** app/device to its endpoint. */
    private final Map<String, JsonObject> endpoints = new ConcurrentHashMap<>();

    void register(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonObject body = StubServer.jsonBody(exchange).getAsJsonObject();
        if (!body.has("UDID") || !body.has("DeviceToken") || body.get("DeviceToken").getAsString().isEmpty()) {
            StubServer.send(exchange, 400, "{\"Success\":false,\"ErrorMessage\":\"UDID and DeviceToken are required\"}");
            return;
        }
        String udid = body.get("UDID").getAsString();
        List<String> registered = tokens.computeIfAbsent(udid, key -> new CopyOnWriteArrayList<>());
        registered.add(body.get("DeviceToken").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.addProperty("UDID", udid);
        answer.addProperty("Registrations", registered.size());
        StubServer.send(exchange, 200, answer.toString());
    }

    void endpoint(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonObject body = StubServer.jsonBody(exchange).getAsJsonObject();
        if (!body.has("endpointid") || body.get("endpointid").isJsonNull()) {
            StubServer.send(exchange, 400, "{\"Success\":false,\"ErrorMessage\":\"endpointid is required\"}");
            return;
        }
        JsonObject before = endpoints.put(path.group(1) + "/" + path.group(2), body);
        StubServer.send(exchange, 200, "{\"Success\":true,\"Replaced\":" + (before != null) + "}");
    }
}
