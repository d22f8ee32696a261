/*
 * Stand-in for the data service's user data collection forms (data.backend.example), POST
 * UserDataCollection.svc/forms/{formId}/submit {"AppId", "DeviceId", "Fields": [{"Name",
 * "Value"}]}: keeps the answers and answers {"Success": true, "SubmissionId": the form's number of
 * submissions}; a submission without fields, or with a field without a name, is refused (400).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

final class Forms implements StubServer.Handler {
    private final Map<String, List<JsonObject>> submissions = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonObject form = StubServer.jsonBody(exchange).getAsJsonObject();
        JsonArray fields = form.has("Fields") ? form.getAsJsonArray("Fields") : new JsonArray();
        boolean named = fields.size() > 0;
        for (JsonElement field : fields) {
            JsonElement name = field.getAsJsonObject().get("Name");
            named &= name != null && !name.getAsString().isEmpty();
        }
        if (!named) {
            StubServer.send(exchange, 400, "{\"Success\":false,\"ErrorMessage\":\"a submission needs fields, each with a name\"}");
            return;
        }
        List<JsonObject> kept = submissions.computeIfAbsent(path.group(1), key -> new CopyOnWriteArrayList<>());
        kept.add(form);
        StubServer.send(exchange, 200, "{\"Success\":true,\"SubmissionId\":" + kept.size() + "}");
    }
}
