// Stand-in for the app's backend server (the API behind CallManager), which can't be had.
// A small HTTP server on loopback that speaks CallManager's protocol: form fields "data" and
// "d_info" and header "token", each encoded by Util._encryptData, and answers encoded the same way
// for Util.decResponse. State (users, balances, history) lives in memory, seeded from
// backend/seed.json.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.task.royal_pass.service.SecurityData;
import com.task.royal_pass.utils.Util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** System property with the port to listen on; 0 takes any free port. */
    public static final String PORT = "royal_pass.backend.port";

    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        seed = new Gson().fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Base URL for UrlRwManager's setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code;
        String body;
        try {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "&", true);
            Map<String, String> data = parse(decode(form.get("data")), "\\|\\|", false);
            decode(form.get("d_info")); // the device info must decode too; it is not kept
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String token = exchange.getRequestHeaders().getFirst("token");
            JsonObject user = token == null || token.isEmpty() ? null : sessions.get(decode(token));
            JsonObject answer;
            if (path.equals("login")) {
                answer = login(data);
            } else if (user == null) {
                answer = status(2, "Session expired, please login again");
            } else {
                answer = call(path, user, data);
            }
            body = answer == null ? "Not found" : Util._encryptData(answer.toString());
            code = answer == null ? 404 : 200;
        } catch (RuntimeException e) {
            code = 400;
            body = "Bad request";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject call(String path, JsonObject user, Map<String, String> data) {
        switch (path) {
            case "setting":
                return settings(user, "Success");
            case "complete_profile":
                user.addProperty("name", data.get("name"));
                user.addProperty("phone", data.get("phone"));
                user.addProperty("code", data.get("code"));
                user.addProperty("is_singup", 1);
                return status(1, "Profile completed");
            case "add_coin": {
                int amount = Integer.parseInt(data.get("amount"));
                if (amount <= 0) {
                    return status(0, "Invalid amount");
                }
                user.addProperty("balance", user.get("balance").getAsInt() + amount);
                user.getAsJsonArray("transation_history").add(entry("title", data.get("title"), "amount", String.valueOf(amount)));
                return settings(user, amount + " coins added to your wallet");
            }
            case "make_request": {
                int amount = Integer.parseInt(data.get("amount"));
                int balance = user.get("balance").getAsInt();
                if (amount <= 0 || amount > balance) {
                    return status(0, "Insufficient balance");
                }
                user.addProperty("balance", balance - amount);
                JsonObject redeem = entry("amount", String.valueOf(amount), "detail", data.get("method") + " " + data.get("detail"));
                redeem.addProperty("status", "0");
                user.getAsJsonArray("redeem_history").add(redeem);
                return settings(user, "Redeem request sent");
            }
            case "redeem_amount":
                for (JsonElement option : seed.getAsJsonArray("redeem_option")) {
                    if (option.getAsJsonObject().get("option").getAsString().equals(data.get("type"))) {
                        return with(status(1, "Success"), option.getAsJsonObject().get("amounts"));
                    }
                }
                return with(status(1, "Success"), new JsonArray());
            case "activation_task":
                return "1".equals(user.get("is_active").getAsString()) ? status(0, "Account is already active")
                        : with(status(1, "Success"), seed.get("tasks"));
            case "active_account":
                if (user.get("is_singup").getAsInt() == 0) {
                    return status(0, "Complete your profile first");
                }
                if ("1".equals(user.get("is_active").getAsString())) {
                    return status(0, "Account is already active");
                }
                user.addProperty("is_active", "1");
                return status(1, "Account activated");
            case "get_value": {
                JsonArray values = seed.getAsJsonObject("values").getAsJsonArray(data.get("type"));
                return with(status(1, "Success"), values.get(random.nextInt(values.size())));
            }
            case "winner_list":
                JsonElement winners = seed.getAsJsonObject("winners").get(data.get("type"));
                return with(status(1, "Success"), winners == null ? new JsonArray() : winners);
            default:
                return null;
        }
    }

    /** Finds the user by social id or email, or creates one, and opens a new session. */
    private JsonObject login(Map<String, String> data) {
        String socialId = data.get("social_id");
        String email = data.get("email");
        if (socialId == null || socialId.isEmpty() || "null".equals(socialId)) {
            return status(0, "Sign in failed");
        }
        JsonObject user = null;
        for (JsonObject u : users) {
            if (socialId.equals(u.get("social_id").getAsString()) || email != null && email.equals(u.get("email").getAsString())) {
                user = u;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(users.size() + 1));
            user.addProperty("social_id", socialId);
            user.addProperty("name", data.get("name"));
            user.addProperty("email", String.valueOf(email));
            user.addProperty("is_singup", 0);
            user.addProperty("is_active", "0");
            user.addProperty("balance", 0);
            user.add("transation_history", new JsonArray());
            user.add("redeem_history", new JsonArray());
            users.add(user);
        }
        String token = SecurityData.getRandom();
        sessions.put(token, user);
        JsonObject login = new JsonObject();
        for (String key : new String[]{"id", "name", "email", "is_singup", "is_active"}) {
            login.add(key, user.get(key));
        }
        login.addProperty("token", token);
        login.add("settings", settings(user, "").get("data"));
        return with(status(1, "Login successful"), login);
    }

    private JsonObject settings(JsonObject user, String message) {
        JsonObject settings = seed.getAsJsonObject("settings").deepCopy();
        settings.addProperty("today_date", LocalDate.now().toString());
        JsonObject userData = new JsonObject();
        userData.add("balance", user.get("balance"));
        userData.add("transation_history", user.get("transation_history").deepCopy());
        userData.add("redeem_history", user.get("redeem_history").deepCopy());
        userData.add("offers", seed.get("offers"));
        userData.add("redeem_option", seed.get("redeem_option"));
        settings.add("user_data", userData);
        return with(status(1, message), settings);
    }

    private static JsonObject entry(String key1, String value1, String key2, String value2) {
        JsonObject entry = new JsonObject();
        entry.addProperty(key1, value1);
        entry.addProperty(key2, value2);
        entry.addProperty("created_date", LocalDate.now().toString());
        return entry;
    }

    private static JsonObject status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return answer;
    }

    private static JsonObject with(JsonObject answer, JsonElement data) {
        answer.add("data", data);
        return answer;
    }

    /** The reverse of Util._encryptData: a 16-character token, then the payload. */
    private static String decode(String value) {
        return value.isEmpty() ? "" : SecurityData.decriptedData(value.substring(16), value.substring(0, 16));
    }

    private static Map<String, String> parse(String text, String separator, boolean urlEncoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split(separator)) {
            int at = pair.indexOf('=');
            if (at > 0) {
                String value = pair.substring(at + 1);
                map.put(pair.substring(0, at), urlEncoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
            }
        }
        return map;
    }
}
