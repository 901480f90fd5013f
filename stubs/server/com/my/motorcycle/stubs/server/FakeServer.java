/*
 * All users, tokens and records live in plain maps that are changed only under the server's
 * monitor and are lost when it stops; unlike Strapi there is no database and no roles or
 * permissions, so any valid token may use every route.
 */
package com.my.motorcycle.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * A working in-memory stand-in for the app's REST backend, written for this app's tests and local
 * runs. Nothing is canned: users, tokens and records live in memory for the life of the server.
 *
 * <p>Serves the routes of {@code com.my.motorcycle.api.IRequestsInterface} in the style of a
 * Strapi v3 backend:
 * <ul>
 *   <li>{@code POST /auth/local/register} (username, email, password) and {@code POST /auth/local}
 *       (identifier, password) answer {@code {"jwt": ..., "user": {"id","username","confirmed",
 *       "last_mileage"}}}; each answer carries a fresh token.</li>
 *   <li>Every other route needs {@code Authorization: Bearer <jwt>}; a missing or unknown token
 *       gets 401. Reads of place-items are the exception: the app asks for the shared places of
 *       users who skipped login, without a token (writes still need one).</li>
 *   <li>Each collection (vehicles, place-items, ...) supports {@code GET /c} (exact filters on any
 *       of its fields, AND-ed; {@code <numeric field>_gt} / {@code _lt}, strict, nearest first;
 *       {@code _start} / {@code _limit} paging), {@code GET /c/count} (a bare JSON number),
 *       {@code GET /c/{id}}, {@code POST /c}, {@code PUT /c/{id}} (merges the fields sent,
 *       answers the whole object) and {@code DELETE /c/{id}} (answers the deleted object).</li>
 *   <li>Bodies are application/x-www-form-urlencoded. Only a collection's own fields are stored,
 *       typed after the app's model classes; fields not sent are null. Ids are server-assigned
 *       numeric strings.</li>
 *   <li>Errors the app parses are 400s shaped
 *       {@code {"message":[{"messages":[{"id":"<ID>","message":"..."}]}]}}; other errors carry
 *       {@code {"statusCode","error","message"}}. Unknown routes get 404.</li>
 * </ul>
 * Usage: {@code FakeServer s = FakeServer.start(0); ... s.getBaseUrl() ... s.stop();} or run
 * {@code main} with an optional port.
 */
public final class FakeServer implements AutoCloseable {

    /** JSON type of a stored field, taken from the Java type of the model's field. */
    private enum Type { STRING, INT, DOUBLE, BOOL }

    /** One REST collection: its route name and its fields with their types, in output order. */
    private static final class Collection {
        final String name;
        final Map<String, Type> fields = new LinkedHashMap<>();
        final Map<String, JsonObject> records = new LinkedHashMap<>(); // id -> record, creation order
        long nextId = 1;

        Collection(String name, Object... nameTypePairs) {
            this.name = name;
            for (int i = 0; i < nameTypePairs.length; i += 2) {
                fields.put((String) nameTypePairs[i], (Type) nameTypePairs[i + 1]);
            }
        }
    }

    private static final class User {
        String id, username, email, password;
    }

    /** A request the server refuses; carries the status and the JSON body to answer. */
    private static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final transient JsonElement body;

        HttpError(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static final Type S = Type.STRING, I = Type.INT, D = Type.DOUBLE, B = Type.BOOL;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Collection> collections = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();  // id -> user
    private final Map<String, User> tokens = new HashMap<>();       // jwt -> user
    private long nextUserId = 1;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;

    private FakeServer(int port) throws IOException {
        addCollection(new Collection("vehicles", "name", S, "brand", S, "model", S, "fuel_type", I,
                "tank_capacity", I, "year", I, "displacement", I, "power", I, "reg_number", S,
                "vin", S, "is_active", B, "realm_id", I, "email", S));
        addCollection(new Collection("place-items", "name", S, "address", S, "lat", D, "lng", D,
                "is_shared", B, "notes", S, "email", S));
        addCollection(new Collection("fueling-items", "vehicle_id", S, "date", S, "time", S,
                "mileage", I, "price_per_liter", D, "amount_of_liters", D, "total_cost", D,
                "email", S));
        addCollection(new Collection("expenses-items", "vehicle_id", S, "date", S, "time", S,
                "mileage", I, "expenses_type", I, "expenses_user_type", S, "value", D, "notes", S,
                "email", S));
        addCollection(new Collection("earnings-items", "vehicle_id", S, "date", S, "time", S,
                "mileage", I, "earnings_type", I, "earnings_user_type", S, "value", D, "notes", S,
                "email", S));
        addCollection(new Collection("expenses-user-types", "name", S, "email", S));
        addCollection(new Collection("earnings-user-types", "name", S, "email", S));
        addCollection(new Collection("documents", "document_type", I, "document_number", S,
                "notes", S, "value", D, "expiration_date", S, "email", S));
        addCollection(new Collection("tickets", "ticket_points", I, "notes", S, "value", D,
                "expiration_date", S, "email", S));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "FakeServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    private void addCollection(Collection c) {
        collections.put(c.name, c);
    }

    /** Starts a server on 127.0.0.1:{@code port}; 0 picks any free port. */
    public static FakeServer start(int port) throws IOException {
        return new FakeServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", suitable as a Retrofit base URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    /**
     * Registers a user directly (as POST /auth/local/register would) and returns a valid jwt, for
     * tests that need a logged-in user without going through HTTP.
     */
    public synchronized String addUser(String email, String password) {
        try {
            return register(email, email, password).get("jwt").getAsString();
        } catch (HttpError e) {
            throw new IllegalArgumentException(e.body.toString());
        }
    }

    public static void main(String[] args) throws IOException {
        FakeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.getBaseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        int status;
        JsonElement body;
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            List<String> path = new ArrayList<>();
            for (String seg : ex.getRequestURI().getRawPath().split("/")) {
                if (!seg.isEmpty()) path.add(decode(seg));
            }
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, String> form = readForm(ex);
            synchronized (this) {
                body = route(method, path, query, form, ex.getRequestHeaders().getFirst("Authorization"));
            }
            status = 200;
        } catch (HttpError e) {
            status = e.status;
            body = e.body;
        } catch (IllegalArgumentException e) {  // malformed %-escapes in the URL or body
            status = 400;
            body = plainError(400, "Bad Request", String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            body = plainError(500, "Internal Server Error", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String method, List<String> path, Map<String, String> query,
                              Map<String, String> form, String authorization) throws HttpError {
        int n = path.size();
        if (n >= 2 && path.get(0).equals("auth") && path.get(1).equals("local")) {
            if (n == 2 && method.equals("POST")) {
                return login(form.get("identifier"), form.get("password"));
            }
            if (n == 3 && path.get(2).equals("register") && method.equals("POST")) {
                return register(form.get("username"), form.get("email"), form.get("password"));
            }
            throw notFound();
        }
        if (n == 2 && path.get(0).equals("users") && method.equals("GET")) {
            checkToken(authorization);
            User u = users.get(path.get(1));
            if (u == null) throw notFound();
            return userJson(u);
        }
        Collection c = n >= 1 && n <= 2 ? collections.get(path.get(0)) : null;
        if (c == null) throw notFound();
        String id = n == 2 ? path.get(1) : null;
        if (!(method.equals("GET") && c.name.equals("place-items"))) {
            checkToken(authorization);
        }
        if (id == null && method.equals("GET")) {
            return find(c, query);
        }
        if ("count".equals(id) && method.equals("GET")) {
            return new JsonPrimitive(filter(c, query).size());
        }
        if (id == null && method.equals("POST")) {
            // The record gets only an id and the collection's own fields, with no created_at or
            // updated_at, unlike Strapi v3, which adds both timestamps to each entry.
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(c.nextId));
            for (String field : c.fields.keySet()) record.add(field, JsonNull.INSTANCE);
            merge(c, record, form);
            c.records.put(String.valueOf(c.nextId++), record);
            return record;
        }
        if (id != null && (method.equals("GET") || method.equals("PUT") || method.equals("DELETE"))) {
            JsonObject record = c.records.get(id);
            if (record == null) throw notFound();
            if (method.equals("PUT")) merge(c, record, form);
            if (method.equals("DELETE")) c.records.remove(id);
            return record;
        }
        throw notFound();
    }

    // ---------------------------------------------------------------- auth

    private JsonObject register(String username, String email, String password) throws HttpError {
        if (password == null || password.isEmpty()) {
            throw authError("Auth.form.error.password.provide", "Please provide your password.");
        }
        if (email == null || email.isEmpty()) {
            throw authError("Auth.form.error.email.provide", "Please provide your email.");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw authError("Auth.form.error.email.format", "Please provide valid email address.");
        }
        email = email.toLowerCase(Locale.ROOT);
        if (username == null || username.isEmpty()) username = email;
        for (User u : users.values()) {
            if (u.email.equals(email)) {
                throw authError("Auth.form.error.email.taken", "Email is already taken.");
            }
            if (u.username.equals(username)) {
                throw authError("Auth.form.error.username.taken", "Username already taken.");
            }
        }
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.username = username;
        u.email = email;
        u.password = password;
        users.put(u.id, u);
        return session(u);
    }

    private JsonObject login(String identifier, String password) throws HttpError {
        if (identifier == null || identifier.isEmpty()) {
            throw authError("Auth.form.error.email.provide", "Please provide your username or your e-mail.");
        }
        if (password == null || password.isEmpty()) {
            throw authError("Auth.form.error.password.provide", "Please provide your password.");
        }
        for (User u : users.values()) {
            if ((u.email.equalsIgnoreCase(identifier) || u.username.equals(identifier))
                    && u.password.equals(password)) {
                return session(u);
            }
        }
        throw authError("Auth.form.error.invalid", "Identifier or password invalid.");
    }

    /** {"jwt": a fresh token for u, "user": u}. */
    private JsonObject session(User u) {
        // The token is 24 random bytes in URL-safe Base64 with no expiry, known only to this
        // server while it runs, not a signed JWT as Strapi issues.
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String jwt = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(jwt, u);
        JsonObject answer = new JsonObject();
        answer.addProperty("jwt", jwt);
        answer.add("user", userJson(u));
        return answer;
    }

    private static JsonObject userJson(User u) {
        // The user carries no email, and confirmed is always true, unlike Strapi's user, which
        // includes the email and whose confirmed stays false until the address is confirmed when
        // confirmation is turned on.
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("username", u.username);
        user.addProperty("confirmed", true);
        user.add("last_mileage", JsonNull.INSTANCE);
        return user;
    }

    private void checkToken(String authorization) throws HttpError {
        String prefix = "Bearer ";
        if (authorization == null || !authorization.regionMatches(true, 0, prefix, 0, prefix.length())
                || !tokens.containsKey(authorization.substring(prefix.length()).trim())) {
            throw new HttpError(401, plainError(401, "Unauthorized", "Invalid token."));
        }
    }

    // ---------------------------------------------------------------- collections

    /** Copies the collection's fields present in {@code form} into {@code record}, typed. */
    private static void merge(Collection c, JsonObject record, Map<String, String> form) throws HttpError {
        JsonObject changes = new JsonObject();  // validate everything before changing anything
        for (Map.Entry<String, Type> field : c.fields.entrySet()) {
            String raw = form.get(field.getKey());
            if (raw != null) changes.add(field.getKey(), typed(field.getKey(), field.getValue(), raw));
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) record.add(e.getKey(), e.getValue());
    }

    /** Records matching every filter in {@code query}; nearest first when _gt / _lt is given. */
    private static List<JsonObject> filter(Collection c, Map<String, String> query) throws HttpError {
        List<JsonObject> result = new ArrayList<>(c.records.values());
        Comparator<JsonObject> order = null;
        for (Map.Entry<String, String> q : query.entrySet()) {
            String key = q.getKey();
            if (key.equals("_start") || key.equals("_limit")) continue;
            if (c.fields.containsKey(key) || key.equals("id")) {
                JsonElement wanted = key.equals("id") ? new JsonPrimitive(q.getValue())
                        : typed(key, c.fields.get(key), q.getValue());
                result.removeIf(r -> !wanted.equals(r.get(key)));
                continue;
            }
            boolean gt = key.endsWith("_gt"), lt = key.endsWith("_lt");
            String field = key.substring(0, Math.max(0, key.length() - 3));
            Type type = c.fields.get(field);
            // Only exact matches and the strict _gt / _lt bounds are known here, so other Strapi
            // v3 parameters such as _ne, _gte, _lte, _contains or _sort get a 400 instead of being
            // applied.
            if (!(gt || lt) || (type != Type.INT && type != Type.DOUBLE)) {
                throw badRequest("Unknown filter '" + key + "' for /" + c.name + ".");
            }
            double bound = typed(key, type, q.getValue()).getAsDouble();
            result.removeIf(r -> r.get(field).isJsonNull()
                    || (gt ? r.get(field).getAsDouble() <= bound : r.get(field).getAsDouble() >= bound));
            Comparator<JsonObject> byField = Comparator.comparingDouble(r -> r.get(field).getAsDouble());
            // Unlike Strapi, which reorders only for _sort, matches are sorted by the bounded
            // field: ascending for _gt, descending for _lt, and a _gt takes the place of any
            // earlier _lt ordering.
            if (order == null || gt) order = gt ? byField : byField.reversed();
        }
        if (order != null) result.sort(order);  // stable: ties keep creation order
        return result;
    }

    private static JsonArray find(Collection c, Map<String, String> query) throws HttpError {
        List<JsonObject> matches = filter(c, query);
        int start = query.containsKey("_start") ? Math.max(0, parseInt("_start", query.get("_start"))) : 0;
        // Without _limit every match is returned, unlike Strapi v3, whose default limit is 100
        // entries.
        int limit = query.containsKey("_limit") ? parseInt("_limit", query.get("_limit")) : -1;
        JsonArray page = new JsonArray();
        for (int i = start; i < matches.size() && (limit < 0 || page.size() < limit); i++) {
            page.add(matches.get(i));
        }
        return page;
    }

    private static JsonPrimitive typed(String name, Type type, String raw) throws HttpError {
        switch (type) {
            case INT:
                return new JsonPrimitive(parseInt(name, raw));
            case DOUBLE:
                try {
                    double d = Double.parseDouble(raw.trim());
                    if (Double.isFinite(d)) return new JsonPrimitive(d);
                } catch (NumberFormatException ignored) {
                    // answered below
                }
                throw badRequest("'" + name + "' must be a number, got '" + raw + "'.");
            case BOOL:
                if (raw.equalsIgnoreCase("true") || raw.equalsIgnoreCase("false")) {
                    return new JsonPrimitive(Boolean.parseBoolean(raw));
                }
                throw badRequest("'" + name + "' must be true or false, got '" + raw + "'.");
            default:
                return new JsonPrimitive(raw);
        }
    }

    private static int parseInt(String name, String raw) throws HttpError {
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            throw badRequest("'" + name + "' must be an integer, got '" + raw + "'.");
        }
    }

    // ---------------------------------------------------------------- bodies and errors

    private static Map<String, String> readForm(HttpExchange ex) throws IOException, HttpError {
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        if (bytes.length == 0) return new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // Only form bodies are read; a JSON body gets 415 here, unlike Strapi, which also accepts
        // application/json.
        if (type != null && !type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            throw new HttpError(415, plainError(415, "Unsupported Media Type",
                    "Send application/x-www-form-urlencoded bodies."));
        }
        return parseForm(new String(bytes, StandardCharsets.UTF_8));
    }

    /** Parses "a=1&b=x+y" (URL-decoded); a repeated key keeps its last value. */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The 400 body the app parses: {"message":[{"messages":[{"id":..,"message":..}]}]}. */
    private static HttpError authError(String id, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", id);
        detail.addProperty("message", message);
        JsonArray messages = new JsonArray();
        messages.add(detail);
        JsonObject entry = new JsonObject();
        entry.add("messages", messages);
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 400);
        body.addProperty("error", "Bad Request");
        body.add("message", list);
        body.add("data", list);
        return new HttpError(400, body);
    }

    private static HttpError badRequest(String message) {
        return new HttpError(400, plainError(400, "Bad Request", message));
    }

    private static HttpError notFound() {
        return new HttpError(404, plainError(404, "Not Found", "Not Found"));
    }

    private static JsonObject plainError(int status, String error, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", status);
        body.addProperty("error", error);
        body.addProperty("message", message);
        return body;
    }
}
