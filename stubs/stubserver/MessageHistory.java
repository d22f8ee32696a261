/*
 * Stand-in for the message history service (messagehistory.backend.example), all GET under
 * messaging/api/history/{appDomainId}/:
 * - broadcast/gcm/0: the broadcast messages that are not deleted;
 * - broadcast/gcm/deleted/0: the deleted broadcast messages;
 * - customtopic/{topic}-gcm/deleted/0: the deleted messages of a topic (name in any case).
 * Each answer is {"Messages": [{"Id", "Message", "NavigatePath", "DateSent", "TopicArn", "Type"}]},
 * newest first, from the data file stubs/content/messages.json: {"messages": [{"Id", "Message",
 * "NavigatePath", "DateSent" (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'), "Topic" (absent for a broadcast),
 * "Type", "Deleted"}]}. A topic message's TopicArn names its topic.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;

final class MessageHistory implements StubServer.Handler {
    private final List<JsonObject> messages = new ArrayList<>();

    MessageHistory(File file) throws IOException {
        for (JsonElement element : StubServer.readJson(file).getAsJsonObject().getAsJsonArray("messages")) {
            messages.add(element.getAsJsonObject());
        }
        // the dates sort as text: one fixed format in UTC
        messages.sort(Comparator.comparing((JsonObject message) -> message.get("DateSent").getAsString()).reversed());
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "GET")) {
            return;
        }
        String topic = path.group(3) != null ? StubServer.decode(path.group(3)) : null;
        boolean deleted = path.group(4) != null;
        JsonArray list = new JsonArray();
        for (JsonObject message : messages) {
            String messageTopic = message.has("Topic") ? message.get("Topic").getAsString() : null;
            boolean sameChannel = topic == null ? messageTopic == null : topic.equalsIgnoreCase(messageTopic);
            boolean isDeleted = message.has("Deleted") && message.get("Deleted").getAsBoolean();
            if (sameChannel && isDeleted == deleted) {
                JsonObject out = new JsonObject();
                for (String key : new String[] {"Id", "Message", "NavigatePath", "DateSent", "Type"}) {
                    out.add(key, message.get(key));
                }
                out.addProperty("TopicArn", messageTopic != null ? "topic:" + path.group(1) + ":" + messageTopic : null);
                list.add(out);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Messages", list);
        StubServer.send(exchange, 200, answer.toString());
    }
}
