/*
 * Stand-in for the directions service (maps.googleapis.com), GET
 * maps/api/directions/json?mode=walking|bicycling|driving&origin=lat,lng&destination=lat,lng: one
 * route of one leg in two steps, first along the meridian to the destination's latitude, then
 * along that parallel to the destination; distances are great-circle metres, durations from the
 * mode's speed, each step with its encoded polyline. A destination that is not "lat,lng" finds
 * no route: {"status": "ZERO_RESULTS", "routes": []}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;

final class Directions implements StubServer.Handler {

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        double[] from = point(query.get("origin"));
        double[] to = point(query.get("destination"));
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        if (from == null || to == null) {
            // Only "lat,lng" text is read. So an address or a place name gives INVALID_REQUEST as
            // the origin, or ZERO_RESULTS as the destination. The real service also accepts
            // addresses and place names.
            answer.addProperty("status", from == null ? "INVALID_REQUEST" : "ZERO_RESULTS");
        } else {
            // A missing or unknown mode falls to walking speed here, while the real service
            // defaults to driving.
            double speed = "driving".equals(query.get("mode")) ? 13 : "bicycling".equals(query.get("mode")) ? 4.5 : 1.4;
            double[] corner = {to[0], from[1]};
            JsonArray steps = new JsonArray();
            steps.add(step(from, corner, speed, "Head <b>" + (to[0] >= from[0] ? "north" : "south") + "</b>"));
            steps.add(step(corner, to, speed, "Turn <b>" + (to[1] >= from[1] ? "east" : "west")
                    + "</b><div>Destination will be ahead</div>"));
            double metres = metres(from, corner) + metres(corner, to);
            JsonObject leg = new JsonObject();
            // The distance text is always in miles here, while the real service picks its units by
            // region unless told otherwise.
            leg.add("distance", amount(metres, miles(metres)));
            leg.add("duration", amount(metres / speed, minutes(metres / speed)));
            leg.add("start_location", latLng(from));
            leg.add("end_location", latLng(to));
            leg.add("steps", steps);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject route = new JsonObject();
            // The route carries only its legs; a real route also has overview_polyline, bounds and
            // summary.
            route.add("legs", legs);
            routes.add(route);
            answer.addProperty("status", "OK");
        }
        answer.add("routes", routes);
        StubServer.send(exchange, 200, answer.toString());
    }

    private static double[] point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject step(double[] from, double[] to, double speed, String instructions) {
        double metres = metres(from, to);
        JsonObject step = new JsonObject();
        step.add("start_location", latLng(from));
        step.add("end_location", latLng(to));
        step.add("distance", amount(metres, miles(metres)));
        step.add("duration", amount(metres / speed, minutes(metres / speed)));
        step.addProperty("html_instructions", instructions);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(from, 0, 0) + encode(to, Math.round(from[0] * 1e5), Math.round(from[1] * 1e5)));
        step.add("polyline", polyline);
        return step;
    }

    private static JsonObject latLng(double[] point) {
        JsonObject object = new JsonObject();
        object.addProperty("lat", point[0]);
        object.addProperty("lng", point[1]);
        return object;
    }

    private static JsonObject amount(double value, String text) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        object.addProperty("value", Math.round(value));
        return object;
    }

    private static String miles(double metres) {
        return String.format(java.util.Locale.US, "%.1f mi", metres / 1609.344);
    }

    private static String minutes(double seconds) {
        return Math.max(1, Math.round(seconds / 60)) + " mins";
    }

    private static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The point as an encoded-polyline delta from the previous point (in 1e-5 degrees). */
    private static String encode(double[] point, long previousLat, long previousLng) {
        return encode(Math.round(point[0] * 1e5) - previousLat) + encode(Math.round(point[1] * 1e5) - previousLng);
    }

    private static String encode(long delta) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        StringBuilder out = new StringBuilder();
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
        return out.toString();
    }
}
