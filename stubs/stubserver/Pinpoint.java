/*
 * Stand-in for Amazon Pinpoint (pinpoint.us-east-1.amazonaws.com), the JSON calls of the AWS SDK's
 * Pinpoint targeting and analytics clients:
 * - PUT v1/apps/{appId}/endpoints/{endpointId} (the endpoint's profile: "ChannelType", "Address",
 *   "Attributes", "Demographic", ...): stores the profile under its app and endpoint and answers 202
 *   {"Message": "Accepted", "RequestID"};
 * - POST v1/apps/{appId}/events {"BatchItem": {endpointId: {"Endpoint", "Events": {eventId:
 *   {"EventType", "Timestamp", "Session", ...}}}}}: stores each event that has an EventType and a
 *   Timestamp under its app and endpoint and answers 202 {"Results": {endpointId:
 *   {"EndpointItemResponse": {"Message", "StatusCode"}, "EventsItemResponse": {eventId: {"Message":
 *   "Accepted", "StatusCode": 202}, or 400 for an event without them}}}}.
 * A body without its profile or batch is BadRequestException (400). Signatures are not checked.
 * Kept in memory.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

final class Pinpoint {
    private static final String JSON = "application/json";

    /** app/endpoint to its profile. */
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** app/endpoint to its events, in the order taken. */
    private final Map<String, List<JsonObject>> events = new ConcurrentHashMap<>();

    void endpoint(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "PUT")) {
            return;
        }
        JsonElement profile = StubServer.jsonBody(exchange);
        if (!profile.isJsonObject()) {
            error(exchange, "the endpoint's profile is required");
            return;
        }
        profiles.put(path.group(1) + "/" + StubServer.decode(path.group(2)), profile.getAsJsonObject());
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", "Accepted");
        answer.addProperty("RequestID", UUID.randomUUID().toString());
        StubServer.send(exchange, 202, JSON, answer.toString());
    }

    void events(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonElement body = StubServer.jsonBody(exchange);
        if (!body.isJsonObject() || !body.getAsJsonObject().has("BatchItem")) {
            error(exchange, "BatchItem is required");
            return;
        }
        JsonObject results = new JsonObject();
        for (Map.Entry<String, JsonElement> batch : body.getAsJsonObject().getAsJsonObject("BatchItem").entrySet()) {
            List<JsonObject> kept = events.computeIfAbsent(path.group(1) + "/" + batch.getKey(), key -> new CopyOnWriteArrayList<>());
            JsonObject eventResults = new JsonObject();
            JsonObject given = batch.getValue().getAsJsonObject().getAsJsonObject("Events");
            for (Map.Entry<String, JsonElement> event : given == null ? new JsonObject().entrySet() : given.entrySet()) {
                JsonObject fields = event.getValue().getAsJsonObject();
                boolean valid = fields.has("EventType") && fields.has("Timestamp");
                if (valid) {
                    kept.add(fields);
                }
                eventResults.add(event.getKey(), result(valid ? 202 : 400, valid ? "Accepted" : "EventType and Timestamp are required"));
            }
            JsonObject item = new JsonObject();
            item.add("EndpointItemResponse", result(202, "Accepted"));
            item.add("EventsItemResponse", eventResults);
            results.add(batch.getKey(), item);
        }
        JsonObject answer = new JsonObject();
        answer.add("Results", results);
        StubServer.send(exchange, 202, JSON, answer.toString());
    }

    /** The types of the events taken from the endpoint of the app, in order. */
    List<String> eventTypes(String app, String endpoint) {
        List<String> types = new ArrayList<>();
        for (JsonObject event : events.getOrDefault(app + "/" + endpoint, new ArrayList<>())) {
            types.add(event.get("EventType").getAsString());
        }
        return types;
    }

    private static JsonObject result(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Message", message);
        result.addProperty("StatusCode", status);
        return result;
    }

    private static void error(HttpExchange exchange, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("Message", message);
        exchange.getResponseHeaders().set("x-amzn-ErrorType", "BadRequestException");
        StubServer.send(exchange, 400, JSON, error.toString());
    }
}
