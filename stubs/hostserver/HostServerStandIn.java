// Stand-in for the host app's own server (outside): the logon that follows a token sign-in, the card app's
// configuration and the single-sign-on payload of the signed-in user, the endpoints the host modules call.
// It runs on this machine, on a port chosen at start; a run hands its address to the host's side as a
// setting (SdkUtils serverUrl, ServiceBuilder baseUrl = baseUrl()). It answers from what the run gives it
// (configuration(), user()) and from the logons it has seen.
package hostserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HostServerStandIn {

    private static final class User {
        final String userId;
        final String userName;
        final String subscriberReferenceId;
        final String ssoPayload;

        User(String userId, String userName, String subscriberReferenceId, String ssoPayload) {
            this.userId = userId;
            this.userName = userName;
            this.subscriberReferenceId = subscriberReferenceId;
            this.ssoPayload = ssoPayload;
        }
    }

    private final HttpServer server;
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private volatile User signedIn;
    private volatile JsonObject configuration;

    private HostServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobilews/logonUser", this::logon);
        server.createContext("/cardhub/configuration", this::configuration);
        server.createContext("/cardhub/ssopayload", this::ssoPayload);
        server.start();
    }

    public static HostServerStandIn start() throws IOException {
        return new HostServerStandIn();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The card app's configuration of this institution, a JSON object (appToken, fiToken, endPoint, ...). */
    public void configuration(String json) {
        configuration = JsonParser.parseString(json).getAsJsonObject();
    }

    /** A user who may sign in with the session token q2Token, and the sign-on payload of the card app for them. */
    public void user(String q2Token, String userId, String userName, String subscriberReferenceId, String ssoPayload) {
        usersByToken.put(q2Token, new User(userId, userName, subscriberReferenceId, ssoPayload));
    }

    private void logon(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("q2token");
        User user = token == null ? null : usersByToken.get(token);
        if (!"POST".equals(exchange.getRequestMethod()) || user == null) {
            send(exchange, 401, message("Unknown session token"));
            return;
        }
        signedIn = user;
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("userName", user.userName);
        exchange.getResponseHeaders().add("q2token", token);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID() + "; Path=/; HttpOnly");
        send(exchange, 200, wrap(data));
    }

    private void configuration(HttpExchange exchange) throws IOException {
        JsonObject given = configuration;
        if (given == null) {
            send(exchange, 404, message("No card app configuration"));
        } else {
            send(exchange, 200, wrap(given));
        }
    }

    private void ssoPayload(HttpExchange exchange) throws IOException {
        User user = signedIn;
        if (user == null) {
            send(exchange, 401, message("Not signed in"));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("subscriberReferenceId", user.subscriberReferenceId);
        data.addProperty("payload", user.ssoPayload);
        send(exchange, 200, wrap(data));
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
