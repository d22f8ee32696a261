/*
 * Stand-in for the weather proxy (weather-proxy.example, plain http), GET data/2.5/weather and
 * data/2.5/forecast/daily with ?lat=..&lon=..&units=imperial|metric|standard[&cnt=n]&APPID=..:
 * the conditions of the data file's place nearest to lat/lon (stubs/content/weather.json:
 * {"places": [{"name", "lat", "lon", "current": {"tempC", "main", "description", "icon"},
 * "daily": [{"minC", "maxC", "main", "description", "icon"}, ...]}]}), with temperatures
 * converted to the units asked for (Fahrenheit, Celsius, or Kelvin when none is given):
 * - weather: {"name", "coord": {"lat", "lon"}, "main": {"temp"}, "weather": [{"main", "description", "icon"}]};
 * - forecast/daily: {"city": {"name"}, "cnt", "list": [{"dt": midnight UTC of the day, from today,
 *   "temp": {"min", "max"}, "weather": [...]}]}, cnt days (default 7, at most the data's days).
 * Without lat and lon, or without APPID, the answer is 400 or 401, as the real service's.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.regex.Matcher;

final class Weather implements StubServer.Handler {
    private final JsonArray places;

    Weather(File file) throws IOException {
        places = StubServer.readJson(file).getAsJsonObject().getAsJsonArray("places");
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        if (query.get("APPID") == null || query.get("APPID").isEmpty()) {
            StubServer.send(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        }
        if (query.get("lat") == null || query.get("lon") == null) {
            StubServer.send(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
            return;
        }
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        JsonObject place = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : places) {
            JsonObject candidate = element.getAsJsonObject();
            double dLat = candidate.get("lat").getAsDouble() - lat;
            double dLon = (candidate.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                place = candidate;
            }
        }
        String units = query.getOrDefault("units", "standard");
        JsonObject answer = new JsonObject();
        if (path.group(1).equals("weather")) {
            JsonObject current = place.getAsJsonObject("current");
            answer.addProperty("name", place.get("name").getAsString());
            JsonObject coord = new JsonObject();
            coord.add("lat", place.get("lat"));
            coord.add("lon", place.get("lon"));
            answer.add("coord", coord);
            JsonObject main = new JsonObject();
            main.addProperty("temp", temperature(current.get("tempC").getAsDouble(), units));
            answer.add("main", main);
            answer.add("weather", conditions(current));
        } else {
            JsonArray daily = place.getAsJsonArray("daily");
            int count = Math.min(daily.size(), Integer.parseInt(query.getOrDefault("cnt", "7")));
            long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
            JsonArray list = new JsonArray();
            for (int i = 0; i < count; i++) {
                JsonObject day = daily.get(i).getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("dt", today + i * 86400L);
                JsonObject temp = new JsonObject();
                temp.addProperty("min", temperature(day.get("minC").getAsDouble(), units));
                temp.addProperty("max", temperature(day.get("maxC").getAsDouble(), units));
                entry.add("temp", temp);
                entry.add("weather", conditions(day));
                list.add(entry);
            }
            JsonObject city = new JsonObject();
            city.addProperty("name", place.get("name").getAsString());
            answer.add("city", city);
            answer.addProperty("cnt", count);
            answer.add("list", list);
        }
        StubServer.send(exchange, 200, answer.toString());
    }

    private static double temperature(double celsius, String units) {
        double value = units.equals("imperial") ? celsius * 9 / 5 + 32 : units.equals("metric") ? celsius : celsius + 273.15;
        return Math.round(value * 100) / 100.0;
    }

    private static JsonArray conditions(JsonObject source) {
        JsonObject condition = new JsonObject();
        condition.add("main", source.get("main"));
        condition.add("description", source.get("description"));
        condition.add("icon", source.get("icon"));
        JsonArray weather = new JsonArray();
        weather.add(condition);
        return weather;
    }
}
