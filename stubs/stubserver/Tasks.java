/*
 * Stand-in for the user data service's tasks (user-data.service.example), PUT
 * app/{appId}/users/{userId}/tasks/{taskId}/complete {"taskname", "udcformid"}: marks the task
 * complete for the user and answers {"taskid", "taskname", "completed": the user's number of
 * completed tasks}; a body without taskname is refused (400). Kept in memory.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

final class Tasks implements StubServer.Handler {
    /** app/user to task id to the task as posted. */
    private final Map<String, Map<String, JsonObject>> completed = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "PUT")) {
            return;
        }
        JsonObject task = StubServer.jsonBody(exchange).getAsJsonObject();
        if (!task.has("taskname")) {
            StubServer.send(exchange, 400, "{\"error\":\"taskname is required\"}");
            return;
        }
        Map<String, JsonObject> tasks = completed.computeIfAbsent(path.group(1) + "/" + path.group(2), key -> new ConcurrentHashMap<>());
        tasks.put(path.group(3), task);
        JsonObject answer = new JsonObject();
        answer.addProperty("taskid", path.group(3));
        answer.add("taskname", task.get("taskname"));
        answer.addProperty("completed", tasks.size());
        StubServer.send(exchange, 200, answer.toString());
    }
}
