// Stand-in for the app's own server (ApiHost.getBaseUrl(), http://api.example/v1), which can't be
// had: a small working replacement on 127.0.0.1 that answers /v1/setting, /v1/update and
// /v1/pushid from its data file (api.json beside it). The app's URLs stay as they are and reach it
// through the JVM's http.proxyHost / http.proxyPort.
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {
    private final JsonObject data;
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final AtomicInteger answered = new AtomicInteger();
    private final HttpServer server;

    /** Listens on 127.0.0.1 on the port (0: any free one) and says which. */
    public ApiServer(Path dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("ApiServer listening on 127.0.0.1:" + port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** How many calls it has answered. */
    public int answered() {
        return answered.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        JsonObject answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/v1/setting":
                answer = data.getAsJsonObject("setting");
                break;
            case "/v1/update":
                answer = update(form.get("app_ve"), form.get("r_code"));
                break;
            case "/v1/pushid":
                answer = pushId(form.get("device_id"), form.get("push_token"));
                break;
            default:
                answer = null;
        }
        byte[] body = answer == null ? null : answer.toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
        answered.incrementAndGet();
    }

    /** An update when the posted version is older than the newest one in the data. */
    private JsonObject update(String appVersion, String rCode) {
        JsonObject newest = data.getAsJsonObject("update");
        JsonObject answer = new JsonObject();
        boolean older = compareVersions(appVersion, newest.get("version").getAsString()) < 0;
        answer.addProperty("update", older);
        if (older) {
            answer.add("update_setting", newest.get("update_setting"));
            answer.addProperty("r_code", rCode);
        }
        return answer;
    }

    /** Keeps the device's push token. */
    private JsonObject pushId(String deviceId, String token) {
        boolean result = token != null && !token.isEmpty();
        if (result) {
            pushTokens.put(String.valueOf(deviceId), token);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        return answer;
    }

    /** Compares two versions number by number; a missing number counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0,
                    i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** A form-encoded body's fields. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return fields;
    }
}
