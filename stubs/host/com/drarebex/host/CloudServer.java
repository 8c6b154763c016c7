/*
 * A stand-in for the app's cloud server, on this machine: it answers the endpoints the app's
 * services declare from its own store of accounts, users, data points and scale bindings, filled
 * from a JSON file or string and changed by the calls it receives.
 *
 * The store's JSON: {"users":[{"userId","sex","height","weight","birthday","activity",
 * "createTime","host":true}], "points":[{"batchId","deviceId","dataPointType","value",
 * "valueCreateTime":ms}]}
 */
package com.drarebex.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CloudServer {

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** The users of the account, host first. */
    public final List<JsonObject> users = new ArrayList<>();
    /** The data points, each with its batch. */
    public final List<JsonObject> points = new ArrayList<>();
    /** The pins of the users on each scale: deviceId to (userId to pin). */
    public final Map<String, Map<String, String>> bindings = new HashMap<>();
    /** The tokens issued, to the code they were issued for. */
    public final Map<String, String> tokens = new HashMap<>();

    public CloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds the users and points of the JSON to the store. */
    public void load(String json) {
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        if (data.has("users")) {
            for (int i = 0; i < data.getAsJsonArray("users").size(); i++) {
                users.add(data.getAsJsonArray("users").get(i).getAsJsonObject());
            }
        }
        if (data.has("points")) {
            for (int i = 0; i < data.getAsJsonArray("points").size(); i++) {
                points.add(data.getAsJsonArray("points").get(i).getAsJsonObject());
            }
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static long time(String text, boolean utc, long otherwise) {
        if (text == null || text.isEmpty()) {
            return otherwise;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> query = query(exchange);
        Object answer;
        int status = 200;
        if (path[0].equals("user") && path[1].equals("wechat")) {
            String token = hex(query.get("code"));
            tokens.put(token, query.get("code"));
            JsonObject login = new JsonObject();
            login.addProperty("token", token);
            login.addProperty("expireTime", String.valueOf(System.currentTimeMillis() + 30L * 86400000L));
            answer = login;
        } else if (!tokens.containsKey(exchange.getRequestHeaders().getFirst("token"))) {
            status = 401;
            answer = new JsonObject();
        } else if (path[0].equals("user") && path[1].equals("logout")) {
            tokens.remove(exchange.getRequestHeaders().getFirst("token"));
            answer = new JsonObject();
        } else if (path[0].equals("user") && path[1].equals("info")) {
            answer = users.isEmpty() ? new JsonObject() : users.get(0);
        } else if (path[0].equals("subusers") && path.length == 1) {
            answer = users.size() > 1 ? users.subList(1, users.size()) : new ArrayList<>();
        } else if ((path[0].equals("datapoints") || path[0].equals("subusers")) && method.equals("DELETE")) {
            String batchId = path[path.length - 1];
            points.removeIf(p -> p.get("batchId").getAsString().equals(batchId));
            answer = new JsonObject();
        } else if (path[0].equals("datapoints") && path.length == 2) {
            List<JsonObject> batch = new ArrayList<>();
            for (JsonObject p : points) {
                if (p.get("batchId").getAsString().equals(path[1])) {
                    batch.add(p);
                }
            }
            answer = batch;
        } else if (path[0].equals("datapoints") || path[0].equals("wifi")) {
            answer = page(query, path[0].equals("wifi"));
        } else if (path[0].equals("device") && path[2].equals("bind")) {
            Map<String, String> pins = bindings.computeIfAbsent(path[1], k -> new LinkedHashMap<>());
            for (JsonObject user : users) {
                String userId = user.get("userId").getAsString();
                pins.putIfAbsent(userId, String.format(Locale.ENGLISH, "%04X", pins.size() + 2));
            }
            answer = pins;
        } else if (path[0].equals("device") && path[2].equals("binds")) {
            JsonArray binds = new JsonArray();
            for (Map.Entry<String, String> pin : bindings.getOrDefault(path[1], new HashMap<>()).entrySet()) {
                JsonObject bind = new JsonObject();
                bind.addProperty("userId", pin.getKey());
                bind.addProperty("pin", pin.getValue());
                binds.add(bind);
            }
            answer = binds;
        } else {
            status = 404;
            answer = new JsonObject();
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A page of the sensor's points in the window, newest first: as batch ids, or for the Wi-Fi
     * service as rows of batch, time and value (the Wi-Fi window is local time, the other UTC).
     */
    private List<Object> page(Map<String, String> query, boolean wifi) {
        long start = time(query.get("start"), !wifi, 0);
        long end = time(query.get("end"), !wifi, Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : points) {
            long t = p.get("valueCreateTime").getAsLong();
            if (p.get("dataPointType").getAsString().equals(query.get("sensorType")) && t >= start && t <= end) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject p) -> p.get("valueCreateTime").getAsLong()).reversed());
        int size = Integer.parseInt(query.getOrDefault("size", "50"));
        int from = Integer.parseInt(query.getOrDefault("page", "0")) * size;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject row = new JsonObject();
            row.add("batchId", found.get(i).get("batchId"));
            if (wifi) {
                row.add("timestamp", found.get(i).get("valueCreateTime"));
                row.add("value", found.get(i).get("value"));
            }
            out.add(row);
        }
        return out;
    }

    private static String hex(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.substring(0, 32);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
