/*
 * Stand-in for the map files of the data service (data.backend.example), GET maps/{name}.png: a
 * map image, a 480 x 320 PNG with a grid; GET maps/{name}.zip: a tiled map package as the tiled
 * map screen unpacks it, folder {name}/ with 256 x 256 PNG tiles "{zoom}-{col}-{row}.png" for
 * zoom 1 (one tile) and 2 (two by two). Other names find nothing (404).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class MapFiles implements StubServer.Handler {

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        String name = path.group(1);
        byte[] body;
        String type;
        if ("png".equals(path.group(2))) {
            body = png(480, 320, Color.LIGHT_GRAY);
            type = "image/png";
        } else {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (int zoom = 1; zoom <= 2; zoom++) {
                    int side = 1 << (zoom - 1);
                    for (int col = 0; col < side; col++) {
                        for (int row = 0; row < side; row++) {
                            out.putNextEntry(new ZipEntry(name + "/" + zoom + "-" + col + "-" + row + ".png"));
                            out.write(png(256, 256, (col + row) % 2 == 0 ? Color.GREEN : Color.CYAN));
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

    private static byte[] png(int width, int height, Color color) throws IOException {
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
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
