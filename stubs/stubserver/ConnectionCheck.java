/*
 * Stand-in for Google's connection check (clients3.google.com), GET generate_204: answers 204 with
 * no body, as that check does when the internet can be reached.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.regex.Matcher;

final class ConnectionCheck implements StubServer.Handler {
    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET", "HEAD")) {
            return;
        }
        exchange.sendResponseHeaders(204, -1);
    }
}
