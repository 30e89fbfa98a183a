// Stand-in for the site's API server, which can't be had here: a small working server on a free
// loopback port that serves the Retrofit service's routes from an in-memory copy of seed.json.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final Pattern IMAGE = Pattern.compile("GET /api/images/(\\d+)");
    private static final Pattern MONTHS = Pattern.compile("^(\\d+)month");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final JsonArray purchases = new JsonArray();
    private final List<byte[]> images = new ArrayList<>();
    private final List<String> imageTypes = new ArrayList<>();
    private final HttpServer server;

    private ApiServer() throws IOException {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/apistub/seed.json"),
                StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            JsonObject user = findUser(ex.getRequestHeaders().getFirst("loginKey"));
            switch (route) {
                case "GET /api/menu":
                    json(ex, ok(menu(user)));
                    break;
                case "GET /api/menu/type":
                    JsonObject labels = seed.getAsJsonObject("labels");
                    String lang = user != null && labels.has(user.get("prefLang").getAsString())
                            ? user.get("prefLang").getAsString() : "English";
                    json(ex, labels.get(lang));
                    break;
                case "POST /api/user/update":
                    JsonObject changes = readJson(ex);
                    if (user == null) {
                        json(ex, fail(401, "Unknown login key"));
                        break;
                    }
                    for (String field : new String[]{"nickname", "prefLang", "thumbnail"}) {
                        if (changes.has(field) && !changes.get(field).isJsonNull()) {
                            user.add(field, changes.get(field));
                        }
                    }
                    String key = UUID.randomUUID().toString();
                    user.addProperty("loginKey", key);
                    json(ex, ok(new JsonPrimitive(key)));
                    break;
                case "POST /api/user/image":
                    if (user == null) {
                        json(ex, fail(401, "Unknown login key"));
                        break;
                    }
                    storeImage(ex);
                    json(ex, ok(new JsonPrimitive(url() + "images/" + images.size())));
                    break;
                case "POST /api/user/leave":
                    if (user != null) {
                        seed.getAsJsonArray("users").remove(user);
                    }
                    send(ex, user == null ? 401 : 200, null, new byte[0]);
                    break;
                case "POST /api/user/push":
                    if (user != null) {
                        user.addProperty("push", Boolean.parseBoolean(query(ex, "push")));
                    }
                    send(ex, user == null ? 401 : 200, null, new byte[0]);
                    break;
                case "POST /api/user/password":
                    JsonObject passwords = readJson(ex);
                    if (user == null) {
                        json(ex, fail(401, "Unknown login key"));
                    } else if (!user.get("password").getAsString().equals(str(passwords, "password"))) {
                        json(ex, fail(400, "The current password is wrong"));
                    } else {
                        user.addProperty("password", str(passwords, "newPassword"));
                        json(ex, ok(null));
                    }
                    break;
                case "POST /api/inapp/complete":
                    JsonObject purchase = readJson(ex);
                    Matcher months = MONTHS.matcher(str(purchase, "productId"));
                    if (user == null) {
                        json(ex, fail(401, "Unknown login key"));
                    } else if (!months.find()) {
                        json(ex, fail(400, "Unknown product"));
                    } else if (!user.get("id").equals(purchase.get("userId"))) {
                        json(ex, fail(403, "The purchase names another user"));
                    } else {
                        purchases.add(purchase);
                        user.addProperty("days", user.get("days").getAsInt() + 30 * Integer.parseInt(months.group(1)));
                        json(ex, ok(new JsonPrimitive(url() + "inapp/result?orderId="
                                + URLEncoder.encode(str(purchase, "orderId"), "UTF-8"))));
                    }
                    break;
                case "GET /api/inapp/result":
                    String orderId = query(ex, "orderId");
                    JsonObject order = null;
                    for (JsonElement p : purchases) {
                        if (str(p.getAsJsonObject(), "orderId").equals(orderId)) {
                            order = p.getAsJsonObject();
                        }
                    }
                    if (order == null) {
                        send(ex, 404, null, new byte[0]);
                    } else {
                        send(ex, 200, "text/html; charset=utf-8", ("<html><body>Order " + orderId + " ("
                                + str(order, "productId") + ") is complete.</body></html>").getBytes(StandardCharsets.UTF_8));
                    }
                    break;
                default:
                    Matcher image = IMAGE.matcher(route);
                    int n = image.matches() ? Integer.parseInt(image.group(1)) : 0;
                    if (n >= 1 && n <= images.size()) {
                        send(ex, 200, imageTypes.get(n - 1), images.get(n - 1));
                    } else {
                        send(ex, 404, null, new byte[0]);
                    }
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject findUser(String key) {
        for (JsonElement u : seed.getAsJsonArray("users")) {
            if (key != null && !key.isEmpty() && key.equals(u.getAsJsonObject().get("loginKey").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject menu(JsonObject user) {
        JsonObject result = new JsonObject();
        if (user != null) {
            JsonObject account = new JsonObject();
            for (String field : new String[]{"id", "email", "nickname", "thumbnail", "prefLang", "push"}) {
                account.add(field, user.get(field));
            }
            int days = user.get("days").getAsInt();
            JsonObject expire = new JsonObject();
            expire.addProperty("days", days > 0 ? String.valueOf(days) : "");
            account.add("userPurchaseExpireTime", expire);
            JsonObject block = new JsonObject();
            block.add("user", account);
            block.add("categories", seed.get("userCategories").deepCopy());
            result.add("user", block);
        }
        JsonArray menus = new JsonArray();
        for (JsonElement m : seed.getAsJsonArray("menus")) {
            JsonObject channel = m.getAsJsonObject().deepCopy();
            JsonArray entries = new JsonArray();
            for (JsonElement c : channel.getAsJsonArray("categories")) {
                JsonElement signedOutOnly = c.getAsJsonObject().remove("signedOutOnly");
                if (user == null || signedOutOnly == null || !signedOutOnly.getAsBoolean()) {
                    entries.add(c);
                }
            }
            channel.add("categories", entries);
            menus.add(channel);
        }
        result.add("menus", menus);
        JsonObject etc = new JsonObject();
        etc.add("languages", seed.get("languages").deepCopy());
        result.add("etc", etc);
        return result;
    }

    private void storeImage(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        int headEnd = body.indexOf("\r\n\r\n", body.indexOf(boundary));
        int end = body.indexOf("\r\n" + boundary, headEnd);
        Matcher type = PART_TYPE.matcher(body.substring(body.indexOf(boundary), headEnd));
        images.add(body.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        imageTypes.add(type.find() ? type.group(1).trim() : "application/octet-stream");
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = fail(200, "OK");
        answer.add("result", result);
        return answer;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private JsonObject readJson(HttpExchange ex) throws IOException {
        return new JsonParser().parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
