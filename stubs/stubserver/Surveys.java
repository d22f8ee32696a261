/*
 * Stand-in for the data service's surveys (data.backend.example):
 * - GET Survey.svc/surveys/submit/{surveyId}/start opens a session and answers its id, a plain number;
 * - GET Survey.svc/surveys/submit/session/{sessionId}/{answerId} keeps the answer in that session
 *   (404 for a session that was never opened).
 * Kept in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

final class Surveys {
    /** Session id to the answer ids given in it. */
    private final Map<Integer, List<String>> sessions = new ConcurrentHashMap<>();

    void start(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        int session;
        synchronized (sessions) {
            session = sessions.size() + 1;
            sessions.put(session, new CopyOnWriteArrayList<>());
        }
        StubServer.send(exchange, 200, "text/plain; charset=utf-8", String.valueOf(session));
    }

    void answer(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        List<String> answers = sessions.get(Integer.valueOf(path.group(1)));
        if (answers == null) {
            StubServer.send(exchange, 404, "{\"error\":\"no session " + path.group(1) + "\"}");
            return;
        }
        answers.add(path.group(2));
        StubServer.send(exchange, 200, "{\"answers\":" + answers.size() + "}");
    }
}
