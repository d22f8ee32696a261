/*
 * Stand-in for the members' login service (members.example), POST /auth with the SOAP call
 * userAuth, whose oAuth element holds "base64(member id),base64(last four digits)": when a member
 * of the data file (stubs/content/members.json: {"members": [{"MemberId", "Last4", "Name",
 * "Role"}]}) has that id and those digits, the SOAP answer's userAuthResult is
 * [{"Name": base64(name), "Role": role}]; otherwise it is [] (no member). A body without oAuth is
 * a SOAP fault (500).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MemberAuth implements StubServer.Handler {
    private static final Pattern CREDENTIALS = Pattern.compile("<oAuth>\\s*([A-Za-z0-9+/=]*),([A-Za-z0-9+/=]*)\\s*</oAuth>");
    private static final String XML = "text/xml; charset=utf-8";
    private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>%s</soap:Body></soap:Envelope>";

    private final JsonElement members;

    MemberAuth(File file) throws IOException {
        members = StubServer.readJson(file).getAsJsonObject().get("members");
    }

    @Override
    public void handle(HttpExchange exchange, Matcher path) throws IOException {
        if (!StubServer.method(exchange, "POST")) {
            return;
        }
        Matcher credentials = CREDENTIALS.matcher(StubServer.body(exchange));
        if (!credentials.find()) {
            StubServer.send(exchange, 500, XML, String.format(ENVELOPE,
                    "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>oAuth is missing</faultstring></soap:Fault>"));
            return;
        }
        Base64.Decoder decoder = Base64.getDecoder();
        String memberId = new String(decoder.decode(credentials.group(1)), StandardCharsets.UTF_8).trim();
        String last4 = new String(decoder.decode(credentials.group(2)), StandardCharsets.UTF_8).trim();
        String result = "";
        for (JsonElement element : members.getAsJsonArray()) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("MemberId").getAsString().equalsIgnoreCase(memberId) && member.get("Last4").getAsString().equals(last4)) {
                JsonObject user = new JsonObject();
                user.addProperty("Name", Base64.getEncoder().encodeToString(member.get("Name").getAsString().getBytes(StandardCharsets.UTF_8)));
                user.add("Role", member.get("Role"));
                result = user.toString();
            }
        }
        StubServer.send(exchange, 200, XML, String.format(ENVELOPE, "<userAuthResponse xmlns=\"http://members.example/\">"
                + "<userAuthResult>[" + result + "]</userAuthResult></userAuthResponse>"));
    }
}
