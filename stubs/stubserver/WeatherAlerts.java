/*
 * Stand-in for the National Weather Service's watches, warnings and advisories (plain http):
 * - www.weather.gov GET forecasts/xml/sample_products/browser_interface/ndfdXMLclient.php
 *   ?product=time-series&wwa=wwa&lat=..&lon=..&begin=..&end=..: a DWML document whose hazards are
 *   the data file's alerts whose area (a circle of radiusKm around lat/lon) holds the point, each
 *   <hazard hazardCode phenomena significance> with the <hazardTextURL> of its text;
 * - forecast.weather.gov GET showsigwx.php?id=..: the text of that alert in a <pre> block.
 * Data: stubs/content/alerts.json {"alerts": [{"id", "lat", "lon", "radiusKm", "hazardCode",
 * "phenomena", "significance", "text"}]}. Without lat and lon the answer is 400; an unknown id 404.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

final class WeatherAlerts {
    private final List<JsonObject> alerts = new ArrayList<>();

    WeatherAlerts(File file) throws IOException {
        for (JsonElement alert : StubServer.readJson(file).getAsJsonObject().getAsJsonArray("alerts")) {
            alerts.add(alert.getAsJsonObject());
        }
    }

    void hazards(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            StubServer.send(exchange, 400, "text/xml", "<error><h2>No point given</h2></error>");
            return;
        }
        StringBuilder hazards = new StringBuilder();
        for (JsonObject alert : alerts) {
            if (kilometres(lat, lon, alert.get("lat").getAsDouble(), alert.get("lon").getAsDouble())
                    <= alert.get("radiusKm").getAsDouble()) {
                hazards.append("<hazard hazardCode=\"").append(alert.get("hazardCode").getAsString())
                        .append("\" phenomena=\"").append(alert.get("phenomena").getAsString())
                        .append("\" significance=\"").append(alert.get("significance").getAsString())
                        .append("\" hazardType=\"long duration\"><hazardTextURL>http://forecast.weather.gov/showsigwx.php?id=")
                        .append(alert.get("id").getAsString()).append("</hazardTextURL></hazard>");
            }
        }
        StubServer.send(exchange, 200, "text/xml", "<?xml version=\"1.0\"?><dwml version=\"1.0\"><data>"
                + "<location><location-key>point1</location-key><point latitude=\"" + lat + "\" longitude=\"" + lon + "\"/></location>"
                + "<parameters applicable-location=\"point1\"><hazards><name>Watches, Warnings, and Advisories</name>"
                + "<hazard-conditions>" + hazards + "</hazard-conditions></hazards></parameters></data></dwml>");
    }

    void text(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        String id = StubServer.query(exchange).get("id");
        for (JsonObject alert : alerts) {
            if (alert.get("id").getAsString().equals(id)) {
                StubServer.send(exchange, 200, "text/html", "<html><body><pre>" + alert.get("text").getAsString() + "</pre></body></html>");
                return;
            }
        }
        StubServer.send(exchange, 404, "text/html", "<html><body>No such alert</body></html>");
    }

    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
