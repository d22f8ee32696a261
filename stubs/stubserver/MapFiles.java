/*
 * Stand-in for the map files of the data service (data.backend.example), drawn from the entry of
 * the map's name in the data file (stubs/content/mapfiles.json: {"maps": [{"name", "width",
 * "height", "zooms"} or {"name", "north", "south", "east", "west", "zooms"}]}). GET
 * maps/{name}.png: a map image, a width x height PNG with a grid. GET maps/{name}.zip: a tile
 * package, folder {name}/ with 256 x 256 JPEG tiles "{zoom}-{col}-{row}.jpg" for each of the zoom
 * levels: of a tiled map (width and height), the map at its deepest level is width x height and
 * half that at each level above; of a KML tiling template (its area), the tiles of the Web
 * Mercator grid at that zoom that cover the area. Names the data file does not list, and kinds
 * their entry cannot draw, find nothing (404).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class MapFiles implements StubServer.Handler {
    private final Map<String, JsonObject> maps = new HashMap<>();

    MapFiles(File file) throws IOException {
        for (JsonElement map : StubServer.readJson(file).getAsJsonObject().getAsJsonArray("maps")) {
            maps.put(map.getAsJsonObject().get("name").getAsString(), map.getAsJsonObject());
        }
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        String name = path.group(1);
        JsonObject map = maps.get(name);
        boolean image = map != null && map.has("width");
        if (map == null || ("png".equals(path.group(2)) ? !image : !map.has("zooms"))) {
            StubServer.send(exchange, 404, "{\"error\":\"no map " + name + "." + path.group(2) + "\"}");
            return;
        }
        byte[] body;
        String type;
        if ("png".equals(path.group(2))) {
            body = image(map.get("width").getAsInt(), map.get("height").getAsInt(), Color.LIGHT_GRAY, "png");
            type = "image/png";
        } else {
            int deepest = 0;
            for (JsonElement zoom : map.getAsJsonArray("zooms")) {
                deepest = Math.max(deepest, zoom.getAsInt());
            }
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (JsonElement level : map.getAsJsonArray("zooms")) {
                    int zoom = level.getAsInt();
                    int firstCol, lastCol, firstRow, lastRow;
                    if (image) {
                        // the map halves at each level above the deepest, e.g. 768 x 512 to 384 x 256
                        int scale = 1 << (deepest - zoom);
                        firstCol = 0;
                        firstRow = 0;
                        lastCol = Math.max(1, (map.get("width").getAsInt() / scale + 255) / 256) - 1;
                        lastRow = Math.max(1, (map.get("height").getAsInt() / scale + 255) / 256) - 1;
                    } else {
                        firstCol = tileX(map.get("west").getAsDouble(), zoom);
                        lastCol = tileX(map.get("east").getAsDouble(), zoom);
                        firstRow = tileY(map.get("north").getAsDouble(), zoom);
                        lastRow = tileY(map.get("south").getAsDouble(), zoom);
                    }
                    for (int col = firstCol; col <= lastCol; col++) {
                        for (int row = firstRow; row <= lastRow; row++) {
                            out.putNextEntry(new ZipEntry(name + "/" + zoom + "-" + col + "-" + row + ".jpg"));
                            out.write(image(256, 256, (col + row) % 2 == 0 ? Color.GREEN : Color.CYAN, "jpg"));
                            out.closeEntry();
                        }
                    }
                }
            }
            body = zip.toByteArray();
            type = "application/zip";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The column of the Web Mercator tile grid at zoom that holds the longitude. */
    private static int tileX(double longitude, int zoom) {
        return (int) Math.floor((longitude + 180) / 360 * (1 << zoom));
    }

    /** The row of the Web Mercator tile grid at zoom that holds the latitude. */
    private static int tileY(double latitude, int zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (int) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (1 << zoom));
    }

    private static byte[] image(int width, int height, Color color, String format) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.DARK_GRAY);
        for (int x = 0; x < width; x += 32) {
            graphics.drawLine(x, 0, x, height);
        }
        for (int y = 0; y < height; y += 32) {
            graphics.drawLine(0, y, width, y);
        }
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
