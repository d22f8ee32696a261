/*
 * Stand-in for Amazon Cognito identity (cognito-identity.us-east-1.amazonaws.com), the JSON calls
 * POST / of the AWS SDK's CognitoCachingCredentialsProvider (its enhanced flow), named by the
 * X-Amz-Target header:
 * - AWSCognitoIdentityService.GetId {"IdentityPoolId": "region:uuid"}: makes a new unauthenticated
 *   identity in that pool for the device that asks (the device keeps it) and answers
 *   {"IdentityId": "region:uuid"};
 * - AWSCognitoIdentityService.GetCredentialsForIdentity {"IdentityId"}: answers {"IdentityId",
 *   "Credentials": {"AccessKeyId", "SecretKey", "SessionToken", "Expiration": epoch seconds}},
 *   credentials of that identity that expire in 15 minutes; an identity that it did not make is
 *   ResourceNotFoundException (400).
 * A call without its id is InvalidParameterException (400), another call
 * UnknownOperationException (400). Signatures are not checked. Kept in memory.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

final class Cognito implements StubServer.Handler {
    private static final String JSON = "application/x-amz-json-1.1";
    private static final long LIFETIME_SECONDS = 15 * 60;

    /** Identity id to its pool. */
    private final Map<String, String> identities = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
        JsonObject body = StubServer.jsonBody(exchange).getAsJsonObject();
        JsonObject answer = new JsonObject();
        if (target.equals("AWSCognitoIdentityService.GetId")) {
            String pool = string(body, "IdentityPoolId");
            if (pool == null || pool.indexOf(':') < 1) {
                error(exchange, "InvalidParameterException", "IdentityPoolId is required");
                return;
            }
            String identity = pool.substring(0, pool.indexOf(':')) + ":" + UUID.randomUUID();
            identities.put(identity, pool);
            answer.addProperty("IdentityId", identity);
        } else if (target.equals("AWSCognitoIdentityService.GetCredentialsForIdentity")) {
            String identity = string(body, "IdentityId");
            if (identity == null) {
                error(exchange, "InvalidParameterException", "IdentityId is required");
                return;
            }
            if (!identities.containsKey(identity)) {
                error(exchange, "ResourceNotFoundException", "Identity '" + identity + "' not found.");
                return;
            }
            long expiration = Instant.now().getEpochSecond() + LIFETIME_SECONDS;
            String issued = identity + "/" + expiration;
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "ASIA" + id(issued, "key").substring(0, 16).toUpperCase());
            credentials.addProperty("SecretKey", id(issued, "secret"));
            credentials.addProperty("SessionToken", id(issued, "session") + id(issued, "token"));
            credentials.addProperty("Expiration", expiration);
            answer.addProperty("IdentityId", identity);
            answer.add("Credentials", credentials);
        } else {
            error(exchange, "UnknownOperationException", "no call " + target);
            return;
        }
        StubServer.send(exchange, 200, JSON, answer.toString());
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    /** 32 hex digits made from the identity and what they are for. */
    private static String id(String issued, String use) {
        return UUID.nameUUIDFromBytes((issued + "/" + use).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static void error(HttpExchange exchange, String type, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        StubServer.send(exchange, 400, JSON, error.toString());
    }
}
