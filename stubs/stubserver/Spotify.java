/*
 * Stand-in for the Spotify Web API (api.spotify.com), GET /v1/tracks/{id}: the track with that id
 * from stubs/content/spotify.json {"tracks": [track objects as the API gives them]}, 404 for
 * another id.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;

final class Spotify implements StubServer.Handler {
    private final File file;

    Spotify(File file) {
        this.file = file;
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        for (JsonElement track : StubServer.readJson(file).getAsJsonObject().getAsJsonArray("tracks")) {
            if (track.getAsJsonObject().get("id").getAsString().equals(path.group(1))) {
                StubServer.send(exchange, 200, track.toString());
                return;
            }
        }
        StubServer.send(exchange, 404, "{\"error\":{\"status\":404,\"message\":\"non existing id\"}}");
    }
}
