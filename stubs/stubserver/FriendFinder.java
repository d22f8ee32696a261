/*
 * Stand-in for the data service's friend finder (data.backend.example),
 * friendfinder.svc/app/{appId}/session/..., all GET, answers with upper camel case keys:
 * - start?name=N opens a session under a new PIN: {"Success": true, "Data": pin}; without a name
 *   {"Success": false, "ErrorMessage"};
 * - {pin}/?latitude=..&longitude=.. sets the session's location: {"Success", "SessionTimedOut":
 *   true when the session has ended or does not exist};
 * - {pin}/end ends the session;
 * - {pin}/currentlocation gives {"Name", "Latitude", "Longitude", "LogTime": "/Date(ms+0000)/"}
 *   (404 while the session has no location or has ended);
 * - {pin}/info gives {"Name", "IconUrl"} (404 for an unknown PIN).
 * The data file (stubs/content/friendfinder.json: {"friends": [{"Pin", "Name", "IconUrl",
 * "Latitude", "Longitude"}]}) holds the standing sessions, such as the app's static friends; new
 * sessions are kept in memory, with PINs above every PIN in use.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

final class FriendFinder implements StubServer.Handler {
    private static final int FIRST_PIN = 1000;

    private static final class Session {
        final String name;
        final String iconUrl;
        Double latitude;
        Double longitude;
        long logTime;
        boolean ended;

        Session(String name, String iconUrl) {
            this.name = name;
            this.iconUrl = iconUrl;
        }
    }

    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();

    FriendFinder(File file) throws IOException {
        for (JsonElement element : StubServer.readJson(file).getAsJsonObject().getAsJsonArray("friends")) {
            JsonObject friend = element.getAsJsonObject();
            Session session = new Session(friend.get("Name").getAsString(),
                    friend.has("IconUrl") ? friend.get("IconUrl").getAsString() : null);
            if (friend.has("Latitude") && friend.has("Longitude")) {
                session.latitude = friend.get("Latitude").getAsDouble();
                session.longitude = friend.get("Longitude").getAsDouble();
                session.logTime = System.currentTimeMillis();
            }
            sessions.put(friend.get("Pin").getAsInt(), session);
        }
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        if (path.group(2).equals("start")) {
            start(exchange, query.get("name"));
            return;
        }
        Session session = sessions.get(Integer.parseInt(path.group(2)));
        String call = path.group(3);
        JsonObject answer = new JsonObject();
        if (call == null) {
            boolean live = session != null && !session.ended;
            if (live) {
                synchronized (session) {
                    session.latitude = Double.parseDouble(query.get("latitude"));
                    session.longitude = Double.parseDouble(query.get("longitude"));
                    session.logTime = System.currentTimeMillis();
                }
            }
            answer.addProperty("Success", live);
            answer.addProperty("SessionTimedOut", !live);
        } else if (session == null || (call.equals("currentlocation") && (session.ended || session.latitude == null))) {
            StubServer.send(exchange, 404, "{\"Success\":false,\"ErrorMessage\":\"" + (session == null ? "unknown PIN" : "no location for this PIN") + "\"}");
            return;
        } else if (call.equals("end")) {
            session.ended = true;
            answer.addProperty("Success", true);
        } else if (call.equals("info")) {
            answer.addProperty("Name", session.name);
            answer.addProperty("IconUrl", session.iconUrl);
        } else {
            synchronized (session) {
                answer.addProperty("Name", session.name);
                answer.addProperty("Latitude", session.latitude);
                answer.addProperty("Longitude", session.longitude);
                answer.addProperty("LogTime", "/Date(" + session.logTime + "+0000)/");
            }
        }
        StubServer.send(exchange, 200, answer.toString());
    }

    private void start(HttpExchange exchange, String name) throws IOException {
        JsonObject answer = new JsonObject();
        if (name == null || name.trim().isEmpty()) {
            answer.addProperty("Success", false);
            answer.addProperty("ErrorMessage", "Please enter your name.");
        } else {
            int pin;
            synchronized (sessions) {
                pin = sessions.keySet().stream().mapToInt(Integer::intValue).max().orElse(FIRST_PIN - 1) + 1;
                sessions.put(pin, new Session(name.trim(), null));
            }
            answer.addProperty("Success", true);
            answer.addProperty("Data", pin);
        }
        StubServer.send(exchange, 200, answer.toString());
    }
}
