/*
 * Stand-in for the scoring service (scoring.backend.example; the app finds it by the app domain
 * setting "scoringserverurl" and by HostProvider):
 * - POST api/Register {"Email", "FullName", "AppId", "PushType", "Id", "PushNotificationId"} keeps
 *   the user under Id (400 without Id or Email);
 * - GET api/scorecard/{id}: the scorecard's scoring window now, {"IsOpen", "RoundId",
 *   "LowerBound", "UpperBound", "ScoringPrompt", "DecimalPlaces"} of the round whose Opens..Closes
 *   holds the present time, or {"IsOpen": false}; 404 for an unknown scorecard;
 * - POST api/scorecard/{id}/round/{roundId}/scores {"Score", "UserId"} keeps the score when that
 *   round is open and the score lies within its bounds (else 400);
 * - GET Scoring/UserScores/Scores/?scorecardId=..&userid=..: an HTML page of the user's scores on
 *   the scorecard, round by round, and their total.
 * Scorecards come from stubs/content/scorecards.json: {"scorecards": [{"Id", "Name", "Rounds":
 * [{"RoundId", "Opens", "Closes" (ISO-8601), "LowerBound", "UpperBound", "ScoringPrompt",
 * "DecimalPlaces"}]}]}; users and scores are kept in memory.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

final class Scoring {
    private final Map<String, JsonObject> scorecards = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** One entry a score: scorecard id, round id, user id, score. */
    private final List<String[]> scores = new CopyOnWriteArrayList<>();

    Scoring(File file) throws IOException {
        for (JsonElement element : StubServer.readJson(file).getAsJsonObject().getAsJsonArray("scorecards")) {
            scorecards.put(element.getAsJsonObject().get("Id").getAsString(), element.getAsJsonObject());
        }
    }

    void register(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonObject user = StubServer.jsonBody(exchange).getAsJsonObject();
        if (!user.has("Id") || !user.has("Email") || user.get("Email").getAsString().trim().isEmpty()) {
            StubServer.send(exchange, 400, "{\"ErrorMessage\":\"Id and Email are required\"}");
            return;
        }
        JsonObject before = users.put(user.get("Id").getAsString(), user);
        StubServer.send(exchange, before == null ? 201 : 200, "{\"Id\":\"" + user.get("Id").getAsString() + "\"}");
    }

    void window(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        JsonObject scorecard = scorecards.get(path.group(1));
        if (scorecard == null) {
            StubServer.send(exchange, 404, "{\"ErrorMessage\":\"no scorecard " + path.group(1) + "\"}");
            return;
        }
        JsonObject round = openRound(scorecard, null);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsOpen", round != null);
        if (round != null) {
            for (String key : new String[] {"RoundId", "LowerBound", "UpperBound", "ScoringPrompt", "DecimalPlaces"}) {
                answer.add(key, round.get(key));
            }
        }
        StubServer.send(exchange, 200, answer.toString());
    }

    void score(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        JsonObject score = StubServer.jsonBody(exchange).getAsJsonObject();
        JsonObject scorecard = scorecards.get(path.group(1));
        JsonObject round = scorecard != null ? openRound(scorecard, path.group(2)) : null;
        String error = null;
        if (round == null) {
            error = "This round is not open for scoring.";
        } else if (!score.has("UserId") || !score.has("Score")) {
            error = "Score and UserId are required.";
        } else if (score.get("Score").getAsDouble() < round.get("LowerBound").getAsDouble()
                || score.get("Score").getAsDouble() > round.get("UpperBound").getAsDouble()) {
            error = "The score must lie between " + round.get("LowerBound") + " and " + round.get("UpperBound") + ".";
        }
        if (error != null) {
            StubServer.send(exchange, 400, "{\"ErrorMessage\":\"" + error + "\"}");
            return;
        }
        scores.add(new String[] {path.group(1), path.group(2), score.get("UserId").getAsString(), score.get("Score").getAsString()});
        StubServer.send(exchange, 201, "{\"Success\":true}");
    }

    void userScores(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        JsonObject scorecard = scorecards.get(String.valueOf(query.get("scorecardId")));
        if (scorecard == null) {
            StubServer.send(exchange, 404, "text/html; charset=utf-8", "<html><body><p>No such scorecard.</p></body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(scorecard.get("Name").getAsString()))
                .append("</h1><table><tr><th>Round</th><th>Score</th></tr>");
        double total = 0;
        for (String[] score : scores) {
            if (score[0].equals(query.get("scorecardId")) && score[2].equals(query.get("userid"))) {
                html.append("<tr><td>").append(escape(score[1])).append("</td><td>").append(escape(score[3])).append("</td></tr>");
                total += Double.parseDouble(score[3]);
            }
        }
        html.append("</table><p>Total: ").append(total).append("</p></body></html>");
        StubServer.send(exchange, 200, "text/html; charset=utf-8", html.toString());
    }

    /** The round open now (the given one, or any when roundId is null), or null. */
    private static JsonObject openRound(JsonObject scorecard, String roundId) {
        Instant now = Instant.now();
        for (JsonElement element : scorecard.getAsJsonArray("Rounds")) {
            JsonObject round = element.getAsJsonObject();
            boolean open = !now.isBefore(OffsetDateTime.parse(round.get("Opens").getAsString()).toInstant())
                    && now.isBefore(OffsetDateTime.parse(round.get("Closes").getAsString()).toInstant());
            if (open && (roundId == null || roundId.equals(round.get("RoundId").getAsString()))) {
                return round;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
