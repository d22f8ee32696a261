/*
 * Stand-in for the data service's topic subscriptions (data.backend.example),
 * app/{appid}/devices/{deviceid}/topics/events:
 * - POST {"AppDomainId", "SecondsAgo", "ClientDeviceType", "MessagingTopicId", "Action":
 *   "subscribe"|"unsubscribe"} records the device's change as made SecondsAgo seconds before now
 *   (an older change than the one kept is ignored) and answers {"Success": true};
 * - GET [?since=time] lists the device's topics changed after since (ISO-8601), oldest first, as
 *   [{"topicid", "status": "subscribed"|"unsubscribed", "lastmodified", "secondsAgo"}].
 * State is kept in memory per app and device.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

final class Topics implements StubServer.Handler {
    private static final class Change {
        final String topicId;
        final String status;
        final Instant time;

        Change(String topicId, String status, Instant time) {
            this.topicId = topicId;
            this.status = status;
            this.time = time;
        }
    }

    /** app/device to topic id (lower case) to the latest change. */
    private final Map<String, Map<String, Change>> devices = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET", "POST")) {
            return;
        }
        Map<String, Change> topics = devices.computeIfAbsent(path.group(1) + "/" + path.group(2), key -> new ConcurrentHashMap<>());
        Instant now = Instant.now();
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject body = StubServer.jsonBody(exchange).getAsJsonObject();
            String action = body.get("Action").getAsString();
            if (!action.equals("subscribe") && !action.equals("unsubscribe")) {
                StubServer.send(exchange, 400, "{\"Success\":false}");
                return;
            }
            String topicId = body.get("MessagingTopicId").getAsString();
            Change change = new Change(topicId, action + "d", now.minusSeconds(body.get("SecondsAgo").getAsLong()));
            topics.merge(topicId.toLowerCase(), change, (kept, given) -> given.time.isBefore(kept.time) ? kept : given);
            StubServer.send(exchange, 200, "{\"Success\":true}");
            return;
        }
        Instant since = parse(StubServer.query(exchange).get("since"));
        List<Change> changes = new ArrayList<>();
        for (Change change : topics.values()) {
            if (since == null || change.time.isAfter(since)) {
                changes.add(change);
            }
        }
        changes.sort(Comparator.comparing(change -> change.time));
        JsonArray answer = new JsonArray();
        for (Change change : changes) {
            JsonObject topic = new JsonObject();
            topic.addProperty("topicid", change.topicId);
            topic.addProperty("status", change.status);
            topic.addProperty("lastmodified", change.time.toString());
            topic.addProperty("secondsAgo", now.getEpochSecond() - change.time.getEpochSecond());
            answer.add(topic);
        }
        StubServer.send(exchange, 200, answer.toString());
    }

    private static Instant parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return OffsetDateTime.parse(time).toInstant();
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
