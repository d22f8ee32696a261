/*
 * Stand-in for the data service's sponsor analytics (data.backend.example),
 * POST SponsorService.svc/submit with a JSON array of actions [{"PlatformName",
 * "SponsorActionName", "SponsorId", "Submitted", "AppDomainId", "adName", "sponsorName"}]: keeps
 * them and answers {"Success": true, "Recorded": how many actions that sponsor has now}; an empty
 * array or an action without SponsorId or SponsorActionName gives {"Success": false}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

final class SponsorAnalytics implements StubServer.Handler {
    /** Sponsor id to the number of actions recorded for it. */
    private final Map<String, AtomicInteger> actions = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonArray body = StubServer.jsonBody(exchange).getAsJsonArray();
        for (JsonElement element : body) {
            JsonObject action = element.getAsJsonObject();
            if (!action.has("SponsorId") || !action.has("SponsorActionName")) {
                StubServer.send(exchange, 200, "{\"Success\":false}");
                return;
            }
        }
        int recorded = 0;
        for (JsonElement element : body) {
            String sponsor = element.getAsJsonObject().get("SponsorId").getAsString();
            recorded = actions.computeIfAbsent(sponsor, key -> new AtomicInteger()).incrementAndGet();
        }
        StubServer.send(exchange, 200, "{\"Success\":" + (body.size() > 0) + ",\"Recorded\":" + recorded + "}");
    }
}
