// Stand-in for the app's content servers: the config server and every host it names, answered on 127.0.0.1 from stubs/server/data.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes: {@code config/v2/get-config} and {@code api/v1/get-new-backup-config} (the host aliases,
 * each pointing back here), {@code files/<name>} (files under data/files) and
 * {@code <alias>/<endpoint>[/<rest>]}, answered by the endpoint table of {@link Endpoints} as
 * {"status":"success","data":...} or {"status":"failure","message":...}.
 */
public class ContentServer {

    public static final String DATA_PROPERTY = "content.data";
    public static final String DEFAULT_DATA = "stubs/server/data";
    public static final int DEFAULT_PORT = 8090;

    /** Answers one request: the "data" of a success, or null when nothing matches. */
    public interface Endpoint {
        JsonElement answer(Request request);
    }

    /** Answers one request with a file's bytes, or null when there is no such file (404). */
    public interface FileEndpoint {
        byte[] answer(Request request);
    }

    public static final class Request {
        public final String alias;
        public final String endpoint;
        public final String rest;
        public final Map<String, String> params;
        public final String baseUrl;

        Request(String alias, String endpoint, String rest, Map<String, String> params, String baseUrl) {
            this.alias = alias;
            this.endpoint = endpoint;
            this.rest = rest;
            this.params = params;
            this.baseUrl = baseUrl;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            if (value == null) return fallback;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String filesUrl(String folder) {
            return baseUrl + "files/" + folder + "/";
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final JsonObject content;
    private final Path filesDir;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> rawEndpoints = new HashMap<>();
    private final Map<String, FileEndpoint> fileEndpoints = new HashMap<>();

    private ContentServer(HttpServer httpServer, JsonObject content, Path filesDir) {
        this.httpServer = httpServer;
        this.content = content;
        this.filesDir = filesDir;
        new Endpoints(content).addTo(endpoints);
        new ArticleEndpoints(content).register(this);
        new PdfEndpoints(content).addTo(this);
        new McqEndpoints(content).register(this);
        new VideoEndpoints(content).register(this);
        new WordEndpoints(content).register(this);
        new EnglishEndpoints(content).addTo(this);
        new EditorialEndpoints(content).addTo(endpoints, rawEndpoints);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.createContext("/", this::handle);
        httpServer.setExecutor(executor);
    }

    void endpoint(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** An endpoint whose answer is a file, sent with the content type of the request's path. */
    void fileEndpoint(String name, FileEndpoint endpoint) {
        fileEndpoints.put(name, endpoint);
    }

    /** An endpoint whose answer is sent as it is, without the status wrapper. */
    void rawEndpoint(String name, Endpoint endpoint) {
        rawEndpoints.put(name, endpoint);
    }

    /**
     * Binds 127.0.0.1:port (0 = any free port) and starts answering. The data is every *.json
     * file of the data folder, their top-level members joined (arrays of one name are concatenated).
     */
    public static ContentServer start(int port) throws IOException {
        Path dataDir = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)).toAbsolutePath();
        JsonObject content = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        if (content.has(entry.getKey()) && entry.getValue().isJsonArray()) {
                            content.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                        } else {
                            content.add(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentServer server = new ContentServer(httpServer, content, dataDir.resolve("files").normalize());
        httpServer.start();
        return server;
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Content server at " + server.getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            if (path.startsWith("files/")) {
                sendFile(exchange, path.substring("files/".length()));
                return;
            }
            Map<String, String> params = readParams(exchange);
            if (path.equals("config/v2/get-config") || path.equals("api/v1/get-new-backup-config")) {
                String app = params.get(path.startsWith("config") ? "id" : "application_id");
                sendJson(exchange, 200, app == null || app.isEmpty() ? failure("No application id") : config());
                return;
            }
            String[] parts = path.split("/", 3);
            boolean known = parts.length >= 2 && isAlias(parts[0]);
            Endpoint endpoint = known ? endpoints.get(parts[1]) : null;
            Endpoint raw = known ? rawEndpoints.get(parts[1]) : null;
            FileEndpoint file = known ? fileEndpoints.get(parts[1]) : null;
            if (endpoint == null && raw == null && file == null) {
                sendJson(exchange, 404, failure("Unknown endpoint " + path));
                return;
            }
            Request request = new Request(parts[0], parts[1], parts.length > 2 ? parts[2] : "", params, getUrl());
            if (file != null) {
                byte[] body = file.answer(request);
                if (body == null) {
                    sendJson(exchange, 404, failure("No file " + path));
                } else {
                    exchange.getResponseHeaders().set("Content-Type", contentType(path));
                    send(exchange, 200, body);
                }
                return;
            }
            if (raw != null) {
                JsonElement answer = raw.answer(request);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, answer == null ? 404 : 200, GSON.toJson(answer == null ? failure("No data") : answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement data = endpoint.answer(request);
            sendJson(exchange, 200, data == null ? failure("No data") : success(data));
        } catch (RuntimeException e) {
            sendJson(exchange, 500, failure(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private boolean isAlias(String name) {
        for (JsonElement alias : content.getAsJsonArray("host_aliases")) {
            if (alias.getAsString().equals(name)) return true;
        }
        return false;
    }

    private JsonObject config() {
        JsonObject hostAlias = new JsonObject();
        for (JsonElement alias : content.getAsJsonArray("host_aliases")) {
            hostAlias.addProperty(alias.getAsString(), getUrl() + alias.getAsString() + "/");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("host_alias", hostAlias);
        return answer;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failure");
        answer.addProperty("message", message);
        return answer;
    }

    /** Query parameters, then url-encoded form fields of the body (a form field wins). */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseInto(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())
                && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseInto(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseInto(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = filesDir.resolve(name).normalize();
        if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            sendJson(exchange, 404, failure("No file " + name));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
