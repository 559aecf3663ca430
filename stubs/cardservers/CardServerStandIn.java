// Stand-in for the card-management API (the JSON API the request handlers post to), the
// card-issuance API (the REST API of the card-issuance screens) and the link actions (the URLs that
// dynamic links call before or after they open), which are outside servers.
// It runs on this machine, on a port chosen at start; a run hands its address to the SDK through
// the server configuration (CardAppServerConfiguration end point = cardManagementEndPoint()).
// It answers each API with the records the run registered under the API's name (answer()), or with the
// failure the run set for it (fail()), echoing the request's parameters; it hands out the files the run gave it (file()).
package cardservers;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CardServerStandIn {

    /** Path of the card-management API. */
    public static final String CARD_MANAGEMENT_PATH = "/mcs";
    /** Path of the card-issuance API. */
    public static final String CARD_ISSUANCE_PATH = "/dcs";
    /** Path of the link actions. */
    public static final String LINK_ACTION_PATH = "/links";

    /** A request as the server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Received(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** @return the last part of the path: the API the request is for. */
        public String api() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, List<Map<String, Object>>> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    private CardServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on a free port of the loopback interface. */
    public static CardServerStandIn start() throws IOException {
        CardServerStandIn standIn = new CardServerStandIn();
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The end point of the card-management API, for the SDK's server configuration. */
    public String cardManagementEndPoint() {
        return baseUrl() + CARD_MANAGEMENT_PATH;
    }

    /** The base URL of the card-issuance API. */
    public String cardIssuanceEndPoint() {
        return baseUrl() + CARD_ISSUANCE_PATH;
    }

    /** The URL of a link action, for the action URLs of the links a run gives the SDK. */
    public String linkActionUrl(String action) {
        return baseUrl() + LINK_ACTION_PATH + "/" + action;
    }

    /** The records an API answers with (its response data list). */
    public void answer(String api, List<Map<String, Object>> records) {
        answers.put(api, records);
        failures.remove(api);
    }

    /** Makes an API fail with the given HTTP status. */
    public void fail(String api, int httpStatus) {
        failures.put(api, httpStatus);
    }

    /** A file the server hands out under {@code path} (below the server's base URL). */
    public void file(String path, byte[] content) {
        files.put(path, content);
    }

    /** @return the requests received so far, oldest first. */
    public List<Received> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey(), String.join(",", header.getValue()));
            }
            Received request = new Received(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), headers, body);
            received.add(request);

            if (files.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", files.get(path));
            } else if (path.startsWith(CARD_MANAGEMENT_PATH + "/")) {
                cardManagement(exchange, request);
            } else if (path.startsWith(CARD_ISSUANCE_PATH + "/")) {
                cardIssuance(exchange, request);
            } else if (path.startsWith(LINK_ACTION_PATH + "/")) {
                linkAction(exchange, request);
            } else {
                sendJson(exchange, 404, status(404, "No such path: " + path, null));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * A card-management request: a JSON object posted by a signed request (bearer token). The
     * answer carries the API's records, the request's parameters and the status of the request.
     */
    private void cardManagement(HttpExchange exchange, Received request) throws IOException {
        String api = request.api();
        String authorization = request.headers.get("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == "Bearer ".length()) {
            sendJson(exchange, 401, status(401, "Not authorized", api));
            return;
        }
        Map<String, Object> params;
        try {
            params = request.body.isEmpty() ? new LinkedHashMap<>()
                    : GSON.<Map<String, Object>>fromJson(request.body, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (JsonParseException e) {
            sendJson(exchange, 400, status(400, "Body is not a JSON object", api));
            return;
        }
        Integer failure = failures.get(api);
        if (failure != null) {
            sendJson(exchange, failure, status(failure, "Failed by the run", api));
            return;
        }
        List<Map<String, Object>> records = answers.get(api);
        if (records == null) {
            sendJson(exchange, 404, status(404, "Unknown API " + api, api));
            return;
        }
        Map<String, Object> answer = status(0, "SUCCESS", api);
        answer.put("requestParams", params);
        answer.put("responseDataList", records);
        sendJson(exchange, 200, answer);
    }

    /**
     * A card-issuance request: its parameters come in the query and, for forms, in the body. The
     * answer carries the API's records and the parameters.
     */
    private void cardIssuance(HttpExchange exchange, Received request) throws IOException {
        String api = request.api();
        Integer failure = failures.get(api);
        if (failure != null) {
            sendJson(exchange, failure, dcsStatus(failure, "Failed by the run"));
            return;
        }
        List<Map<String, Object>> records = answers.get(api);
        if (records == null) {
            sendJson(exchange, 404, dcsStatus(404, "Unknown API " + api));
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>(parseForm(request.query));
        String contentType = request.headers.getOrDefault("Content-type", "");
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(request.body));
        }
        Map<String, Object> answer = dcsStatus(0, "OK");
        answer.put("requestParams", params);
        answer.put("responseDataList", records);
        sendJson(exchange, 200, answer);
    }

    /**
     * A link action: a GET whose parameters are in the query. The answer carries the action's records
     * and the parameters.
     */
    private void linkAction(HttpExchange exchange, Received request) throws IOException {
        String action = request.api();
        Integer failure = failures.get(action);
        if (failure != null) {
            sendJson(exchange, failure, status(failure, "Failed by the run", action));
            return;
        }
        List<Map<String, Object>> records = answers.get(action);
        if (records == null) {
            sendJson(exchange, 404, status(404, "Unknown link action " + action, action));
            return;
        }
        Map<String, Object> answer = status(0, "SUCCESS", action);
        answer.put("requestParams", new LinkedHashMap<>(parseForm(request.query)));
        answer.put("responseDataList", records);
        sendJson(exchange, 200, answer);
    }

    private static Map<String, Object> status(int code, String message, String api) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("responseCode", code);
        status.put("messageCode", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("opId", api);
        answer.put("responseStatus", status);
        return answer;
    }

    private static Map<String, Object> dcsStatus(int code, String message) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("responseCode", code);
        status.put("userMessage", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("responseStatus", status);
        return answer;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, int httpStatus, Map<String, Object> answer) throws IOException {
        send(exchange, httpStatus, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int httpStatus, String contentType, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
