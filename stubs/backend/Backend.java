// Stand-in for the app's backend, which can't be had here: a small working server on this machine
// (the JDK's HttpServer) that holds the feed, the events, the editor accounts and the push
// registrations in memory, seeded from seed.json beside it, and answers the app's requests from
// what it holds. `main` runs it alone; the tests start it in-process on DataUrls' port.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend implements HttpHandler {
    public static final int PORT = 8765;
    static final int PAGE_SIZE = 5;

    /** Push registration ids that devices have sent. */
    public final Set<String> registrations = new HashSet<>();
    private final List<JSONObject> feed = new ArrayList<>();
    private final JSONArray events;
    private final JSONArray users;
    private int nextId;
    private final HttpServer server;

    public Backend(int port) throws IOException, JSONException {
        JSONObject seed = new JSONObject(read(Backend.class.getResourceAsStream("seed.json")));
        JSONArray items = seed.getJSONArray("feed");
        for (int i = 0; i < items.length(); i++) {
            add(items.getJSONObject(i));
        }
        events = seed.getJSONArray("events");
        users = seed.getJSONArray("users");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new Backend(port);
        System.out.println("Backend stand-in on http://localhost:" + port + "/");
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(read(exchange.getRequestBody())));
        JSONObject reply;
        int code = 200;
        try {
            reply = answer(exchange.getRequestURI().getPath(), params);
            if (reply == null) {
                code = 404;
                reply = status(false);
            }
        } catch (JSONException | RuntimeException e) {
            code = 400;
            reply = status(false);
        }
        byte[] body = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/feed":
                String type = params.get("type");
                return page(params, "type", type.isEmpty() ? null : type);
            case "/myfeed":
                return page(params, "user", params.get("user"));
            case "/delete":
                return status(feed.remove(find(params.get("id"))));
            case "/register":
                String regId = params.get("regId");
                if (!regId.isEmpty()) {
                    registrations.add(regId);
                }
                return status(!regId.isEmpty());
            case "/events":
                return new JSONObject().put("events", events);
            case "/login":
                return login(params.get("username"), params.get("password"));
            case "/post":
                return post(params);
            default:
                return null;
        }
    }

    /** One page of the feed, newest first, of the items whose key holds value (all when it is null). */
    private JSONObject page(Map<String, String> params, String key, String value) throws JSONException {
        int page = Integer.parseInt(params.get("page"));
        JSONArray result = new JSONArray();
        int skip = (page - 1) * PAGE_SIZE;
        for (JSONObject item : feed) {
            if (value == null || value.equals(item.getString(key))) {
                if (skip-- <= 0 && result.length() < PAGE_SIZE) {
                    result.put(item);
                }
            }
        }
        return new JSONObject().put("feed", result);
    }

    private JSONObject login(String username, String password) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("username").equals(username) && user.getString("password").equals(password)) {
                return status(true).put("id", user.getString("id")).put("username", username)
                        .put("role", user.getString("role")).put("pUrl", user.getString("pUrl"));
            }
        }
        return status(false);
    }

    private JSONObject post(Map<String, String> params) throws JSONException {
        if (params.get("title").isEmpty() || params.get("user").isEmpty()) {
            return status(false);
        }
        JSONObject item = new JSONObject().put("id", String.valueOf(nextId));
        for (String key : new String[]{"title", "description", "mUrl", "type", "user"}) {
            item.put(key, params.get(key));
        }
        item.put("created_on", new SimpleDateFormat("dd-MMM-yyyy").format(new Date()));
        add(item);
        return status(true);
    }

    /** Puts an item in front of the older ones: the feed is kept newest first. */
    private void add(JSONObject item) throws JSONException {
        feed.add(0, item);
        nextId = Math.max(nextId, Integer.parseInt(item.getString("id")) + 1);
    }

    private JSONObject find(String id) throws JSONException {
        for (JSONObject item : feed) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject status(boolean success) {
        try {
            return new JSONObject().put("status", success ? "success" : "failed");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
