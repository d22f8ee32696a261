/*
 * Stand-in for the SoundCloud API (api.soundcloud.com), GET /tracks/{id}?client_id=id: the track
 * with that id from stubs/content/soundcloud.json {"tracks": [track objects as the API gives
 * them]}, 404 for another id, 401 without a client_id.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;

final class SoundCloud implements StubServer.Handler {
    private final File file;

    SoundCloud(File file) {
        this.file = file;
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        String clientId = StubServer.query(exchange).get("client_id");
        if (clientId == null || clientId.isEmpty() || clientId.equals("null")) {
            StubServer.send(exchange, 401, "{\"errors\":[{\"error_message\":\"401 - Unauthorized\"}]}");
            return;
        }
        for (JsonElement track : StubServer.readJson(file).getAsJsonObject().getAsJsonArray("tracks")) {
            if (track.getAsJsonObject().get("id").getAsString().equals(path.group(1))) {
                StubServer.send(exchange, 200, track.toString());
                return;
            }
        }
        StubServer.send(exchange, 404, "{\"errors\":[{\"error_message\":\"404 - Not Found\"}]}");
    }
}
