// Stand-in for the ad SDK's ad server (com.sdk.*): answers the ad list request (GET /ads) from the
// inventory in adserver/inventory.json, serves landing pages and files, and records the ad requests
// and reports it receives (GET /ads, GET /report, GET /track), which GET /received lists. Loopback only.
package stubs.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    private final HttpServer server;
    private final JSONObject inventory;
    private final List<Map<String, String>> received = new ArrayList<>();

    /**
     * Port 0 takes a free one. The SDK finds the server through the system property
     * sdk.adserver.url, which url() gives.
     */
    public AdServer(int port) throws Exception {
        inventory = new JSONObject(new String(read("inventory.json"), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The requests received on a path (/ads, /report or /track), oldest first: their query parameters.
     */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : received) {
            if (path.equals(r.get("path"))) {
                list.add(r);
            }
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        byte[] body;
        String type = "text/plain";
        int status = 200;
        try {
            if (path.equals("/ads") || path.equals("/report") || path.equals("/track")) {
                query.put("path", path);
                synchronized (this) {
                    received.add(query);
                }
            }
            if (path.equals("/ads")) {
                body = ads(query.get("posid"), query.get("num")).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.equals("/report") || path.equals("/track")) {
                body = new byte[0];
            } else if (path.equals("/received")) {
                synchronized (this) {
                    body = new JSONArray(received).toString().getBytes(StandardCharsets.UTF_8);
                }
                type = "application/json";
            } else if (path.startsWith("/landing/")) {
                body = ("<html><body><h1>Landing page " + path.substring(9) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            } else if (path.startsWith("/files/") && !path.contains("..")) {
                body = read(path.substring(7));
                if (path.endsWith(".xml")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
                }
                type = path.endsWith(".xml") ? "text/xml" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            } else {
                status = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            status = 404;
            body = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * At most num ads of the position, in inventory order; none for an unknown one. An ad's
     * "html" goes out Base64-encoded in iconUrl, where the SDK reads a banner's markup, and
     * {server} in any value becomes this server's address.
     */
    private String ads(String posId, String num) throws Exception {
        JSONArray all = posId == null ? null : inventory.optJSONArray(posId);
        JSONArray out = new JSONArray();
        int max = num == null ? 1 : Integer.parseInt(num);
        for (int i = 0; all != null && i < all.length() && out.length() < max; i++) {
            JSONObject ad = new JSONObject(all.getJSONObject(i).toString().replace("{server}", url()));
            if (ad.has("html")) {
                ad.put("iconUrl", Base64.getEncoder().encodeToString(((String) ad.remove("html")).getBytes(StandardCharsets.UTF_8)));
            }
            out.put(ad);
        }
        return new JSONObject().put("ads", out).toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = AdServer.class.getResourceAsStream("/adserver/" + name)) {
            if (in == null) {
                throw new IOException("no file adserver/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * Runs the server on the port that the system property adserver.port gives (8089 by default).
     */
    public static void main(String[] args) throws Exception {
        AdServer s = new AdServer(Integer.getInteger("adserver.port", 8089));
        System.out.println("ad server at " + s.url());
    }
}
