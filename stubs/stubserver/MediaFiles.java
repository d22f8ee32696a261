/*
 * Stand-in for the media host (cdn.media.example), GET /{path}: the file stubs/content/media/{path}
 * (images, playlists, stream indexes, a stylesheet) with a content type from its extension, or 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.regex.Matcher;

final class MediaFiles implements StubServer.Handler {
    private final File root;

    MediaFiles(File root) {
        this.root = root;
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET", "HEAD")) {
            return;
        }
        File file = new File(root, path.group(1));
        if (path.group(1).contains("..") || !file.isFile()) {
            StubServer.send(exchange, 404, "{\"error\":\"no file " + path.group(1) + "\"}");
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pls") ? "audio/x-scpls"
                : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!"HEAD".equals(exchange.getRequestMethod())) {
                out.write(bytes);
            }
        }
    }
}
