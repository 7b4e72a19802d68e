/*
 * Stub of the DenPLE API server, which can't be had here. It serves, on 127.0.0.1 only, the paths
 * of the app's Retrofit services (com.evtevia.denple.api.api.latest) from the data files of
 * stubs/data: app info, the OAuth2 password grant (HS256 JWTs signed with a key of its own),
 * account info, the directory tree, member messages and push registration.
 *
 * Run: java ... com.evtevia.denple.stub.StubApiServer [port] [remote config values file]
 * It prints its port, and writes the values file that points the app's server URLs at it. The
 * host runner starts one shared() instance in-process and sets the Remote Config stand-in's
 * system property to its values file.
 */
package com.evtevia.denple.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers from JSON files in its data folder, on the loopback address only. route picks a handler
 * by method and path, and each request reads the data files again, so edits to them show at once.
 * Login issues HS256 tokens that later requests present as an access_token cookie. The signing key
 * is random for each instance, so a token from one run fails verify in the next, and push
 * registrations are kept only in memory.
 */
public class StubApiServer {
    private static final long TOKEN_SECONDS = 3600;
    private static final Pattern CHILDREN = Pattern.compile("/api/directories/([^/]+)/children");
    private static final Pattern APP_INFO = Pattern.compile("/api/appinfo/([^/]+)");
    private static final Pattern LATEST_MESSAGE = Pattern.compile("/api/members/([^/]+)/messages/latest");

    private final Gson gson = new Gson();
    private final File dataDir;
    private final byte[] signingKey = new byte[32];
    private final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();
    private HttpServer server;
    private static StubApiServer sShared;

    public StubApiServer(File dataDir) {
        this.dataDir = dataDir;
        new SecureRandom().nextBytes(signingKey);
    }

    public static void main(String[] args) throws IOException {
        StubApiServer stub = new StubApiServer(new File("stubs/data"));
        int port = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) stub.writeRemoteConfig(new File(args[1]));
        System.out.println("DenPLE stub API server on http://127.0.0.1:" + port + "/");
    }

    /**
     * One server for the whole process, started on first use, with the Remote Config values file
     * that points the app at it named by the stand-in's system property.
     */
    public static synchronized StubApiServer shared() {
        // Only the first call starts a server and writes the values file. If the start fails,
        // sShared stays null and a later call tries again.
        if (sShared == null) {
            try {
                StubApiServer stub = new StubApiServer(new File("stubs/data"));
                stub.start(0);
                File values = File.createTempFile("remote-config", ".json");
                values.deleteOnExit();
                stub.writeRemoteConfig(values);
                System.setProperty("firebase.remoteconfig.file", values.getAbsolutePath());
                sShared = stub;
            } catch (IOException e) {
                throw new IllegalStateException("The stub API server did not start", e);
            }
        }
        return sShared;
    }

    public int start(int port) throws IOException {
        // Port 0 lets the system pick a free port, and port() reports the one actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-api");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return port();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * The Remote Config values that move the app's PRODUCTION URLs onto this server.
     */
    public JsonObject remoteConfigValues() {
        JsonObject values = new JsonObject();
        values.addProperty("remoteConfig_on", true);
        values.addProperty("PRODUCTION_api", baseUrl());
        values.addProperty("PRODUCTION_web", "http://127.0.0.1:" + port());
        values.addProperty("PRODUCTION_mobile", "http://127.0.0.1:" + port());
        return values;
    }

    public void writeRemoteConfig(File file) throws IOException {
        Files.write(file.toPath(), gson.toJson(remoteConfigValues()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The push registrations received, as JSON by push key.
     */
    public synchronized Map<String, String> pushRegistrations() {
        Map<String, String> copy = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> entry : pushRegistrations.entrySet()) copy.put(entry.getKey(), entry.getValue().toString());
        return copy;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (Exception e) {
            send(exchange, 500, error("server_error", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        Matcher m;

        if (method.equals("POST") && path.equals("/oauth/token")) {
            token(exchange);
        } else if (method.equals("GET") && path.equals("/api/account")) {
            JsonObject user = authenticatedUser(exchange);
            if (user == null) {
                send(exchange, 401, error("unauthorized", "A valid access_token cookie is needed"));
            } else {
                send(exchange, 200, member(user));
            }
        } else if (method.equals("GET") && (m = APP_INFO.matcher(path)).matches()) {
            JsonObject info = findFirst(read("appinfo.json").getAsJsonArray(), "serviceId", m.group(1));
            send(exchange, info == null ? 404 : 200, info == null ? error("not_found", m.group(1)) : info);
        } else if (method.equals("GET") && path.equals("/api/directories")) {
            send(exchange, 200, directories(query.get("serviceId"), query.get("lang"), null));
        } else if (method.equals("GET") && (m = CHILDREN.matcher(path)).matches()) {
            send(exchange, 200, directories(null, query.get("lang"), m.group(1)));
        } else if (method.equals("GET") && path.equals("/api/messages/new")) {
            JsonObject user = authenticatedUser(exchange);
            if (user == null) {
                send(exchange, 401, error("unauthorized", "A valid access_token cookie is needed"));
            } else {
                send(exchange, 200, messages(user.get("id").getAsString(), true));
            }
        } else if (method.equals("GET") && path.equals("/api/messages")) {
            send(exchange, 200, messages(query.get("memberId"), "new".equals(query.get("sf"))));
        } else if (method.equals("GET") && (m = LATEST_MESSAGE.matcher(path)).matches()) {
            latestMessage(exchange, m.group(1));
        } else if (method.equals("POST") && path.equals("/api/push/regist")) {
            pushRegist(exchange);
        } else {
            send(exchange, 404, error("not_found", path));
        }
    }

    private void token(HttpExchange exchange) throws IOException {
        String client = basicClient(exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject clients = read("users.json").getAsJsonObject().getAsJsonObject("clients");
        // The decoded Basic credentials are split at the first colon: "app:s3cret" gives client id
        // app and secret s3cret. With no colon, clientId stays null and the request gets 401.
        int colon = client == null ? -1 : client.indexOf(':');
        String clientId = colon < 0 ? null : client.substring(0, colon);
        if (clientId == null || !clients.has(clientId)
                || !clients.get(clientId).getAsString().equals(client.substring(colon + 1))) {
            send(exchange, 401, error("invalid_client", "Unknown client"));
            return;
        }
        Map<String, String> form = parseForm(new String(readAll(exchange), StandardCharsets.UTF_8));
        if (!"password".equals(form.get("grant_type"))) {
            send(exchange, 400, error("unsupported_grant_type", String.valueOf(form.get("grant_type"))));
            return;
        }
        JsonObject user = findFirst(users(), "id", form.get("username"));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            send(exchange, 400, error("invalid_grant", "Bad credentials"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", jwt(user));
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", TOKEN_SECONDS);
        send(exchange, 200, answer);
    }

    private void latestMessage(HttpExchange exchange, String memberId) throws IOException {
        JsonObject user = authenticatedUser(exchange);
        if (user == null || !user.get("id").getAsString().equals(memberId)) {
            send(exchange, 401, error("unauthorized", "Only the member can read the messages"));
            return;
        }
        // The newest message is taken to be the last matching entry in messages.json, read and
        // unread alike.
        JsonArray list = messages(memberId, false);
        if (list.size() == 0) {
            send(exchange, 404, error("not_found", "No message"));
        } else {
            send(exchange, 200, list.get(list.size() - 1));
        }
    }

    private void pushRegist(HttpExchange exchange) throws IOException {
        JsonObject registration = JsonParser.parseString(new String(readAll(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!registration.has("pushKey") || registration.get("pushKey").getAsString().isEmpty()) {
            send(exchange, 400, error("invalid_request", "pushKey is missing"));
            return;
        }
        JsonObject user = authenticatedUser(exchange);
        // A registration without a valid cookie is still stored, just without a memberId. A second
        // registration with the same pushKey replaces the first.
        if (user != null) registration.addProperty("memberId", user.get("id").getAsString());
        synchronized (this) {
            pushRegistrations.put(registration.get("pushKey").getAsString(), registration);
        }
        send(exchange, 200, registration);
    }

    private JsonArray directories(String serviceId, String lang, String pid) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement element : read("directories.json").getAsJsonArray()) {
            JsonObject dir = element.getAsJsonObject();
            boolean langMatches = lang == null || lang.equals(dir.get("lang").getAsString());
            // With a pid, the children of that directory are listed. Without one, only entries
            // whose pid equals their own serviceId count as top level, and a missing serviceId
            // matches nothing.
            boolean placeMatches = pid != null
                    ? pid.equals(dir.get("pid").getAsString())
                    : serviceId != null && serviceId.equals(dir.get("serviceId").getAsString()) && serviceId.equals(dir.get("pid").getAsString());
            if (langMatches && placeMatches) result.add(dir);
        }
        return result;
    }

    private JsonArray messages(String memberId, boolean unreadOnly) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement element : read("messages.json").getAsJsonArray()) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("memberId").getAsString().equals(memberId) && !(unreadOnly && message.get("read").getAsBoolean())) {
                result.add(message);
            }
        }
        return result;
    }

    private JsonObject member(JsonObject user) {
        JsonObject member = new JsonObject();
        for (String key : new String[]{"id", "name", "imageUrl", "country"}) member.add(key, user.get(key));
        return member;
    }

    private JsonArray users() throws IOException {
        return read("users.json").getAsJsonObject().getAsJsonArray("users");
    }

    /**
     * The user of the access_token cookie, when its token is signed by this server and not expired.
     */
    private JsonObject authenticatedUser(HttpExchange exchange) throws IOException {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (!c.startsWith("access_token=")) continue;
                JsonObject claims = verify(c.substring("access_token=".length()));
                if (claims != null) return findFirst(users(), "id", claims.get("user_name").getAsString());
            }
        }
        return null;
    }

    private String jwt(JsonObject user) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.add("user_name", user.get("id"));
        claims.add("name", user.get("name"));
        claims.add("country", user.get("country"));
        claims.add("lang", user.get("lang"));
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String unsigned = base64(gson.toJson(header).getBytes(StandardCharsets.UTF_8)) + "." + base64(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + base64(sign(unsigned));
    }

    private JsonObject verify(String token) {
        String[] parts = token.split("\\.");
        // The signature is recomputed over the first two parts and compared with the third; a
        // token that does not have exactly three parts is rejected outright.
        if (parts.length != 3 || !base64(sign(parts[0] + "." + parts[1])).equals(parts[2])) return null;
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        // exp is in seconds, so a token from jwt is good for TOKEN_SECONDS, 3600 s, after it is
        // issued.
        return claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private static String basicClient(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        try {
            return new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonObject findFirst(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) return object;
        }
        return null;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return values;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private JsonElement read(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static JsonObject error(String code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("error_description", description);
        return error;
    }

    private void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
