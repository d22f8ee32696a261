/*
 * Stand-in for the user data service's per-device lists (userdata.service.example and
 * user-data.service.example): PUT app/{appId}/devices/{deviceId}/myschedule/{itemId} adds the
 * event item to the device's My Schedule and DELETE takes it out; likes/{itemId} does the same for
 * the device's liked items. Each answer is the device's list after the change, as
 * {"items": [ids in ascending order]}. Kept in memory per app, device and list.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;

final class UserData implements StubServer.Handler {
    private final Map<String, Set<Integer>> lists = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "PUT", "DELETE")) {
            return;
        }
        Set<Integer> items = lists.computeIfAbsent(path.group(1) + "/" + path.group(2) + "/" + path.group(3),
                key -> new ConcurrentSkipListSet<>());
        int itemId = Integer.parseInt(path.group(4));
        if ("PUT".equals(exchange.getRequestMethod())) {
            items.add(itemId);
        } else {
            items.remove(itemId);
        }
        StubServer.send(exchange, 200, "{\"items\":" + items + "}");
    }
}
