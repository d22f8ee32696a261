/*
 * Stand-in for the data service's parking levels (data.backend.example), GET
 * app/{appDomain}/parkinglots: every lot of the data file (stubs/content/parking.json: {"lots":
 * [{"ItemId", "Name", "Capacity", "Occupied", "Latitude", "Longitude"}]}) with how full it is,
 * [{"ItemId", "Name", "PercentFull", "Latitude", "Longitude"}]; PercentFull is Occupied of
 * Capacity, rounded, at most 100, and -1 for a lot without a capacity.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;

final class Parking implements StubServer.Handler {
    private final JsonArray lots;

    Parking(File file) throws IOException {
        lots = StubServer.readJson(file).getAsJsonObject().getAsJsonArray("lots");
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : lots) {
            JsonObject lot = element.getAsJsonObject();
            int capacity = lot.has("Capacity") ? lot.get("Capacity").getAsInt() : 0;
            int occupied = lot.has("Occupied") ? lot.get("Occupied").getAsInt() : 0;
            JsonObject out = new JsonObject();
            out.add("ItemId", lot.get("ItemId"));
            out.add("Name", lot.get("Name"));
            out.addProperty("PercentFull", capacity > 0 ? Math.min(100, Math.round(occupied * 100f / capacity)) : -1);
            out.add("Latitude", lot.get("Latitude"));
            out.add("Longitude", lot.get("Longitude"));
            answer.add(out);
        }
        StubServer.send(exchange, 200, answer.toString());
    }
}
