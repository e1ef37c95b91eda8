// Stand-in for the app's backend server: a small local server for the start command and the tests.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern FILE = Pattern.compile("img/([\\w-]+)\\.png|video/([\\w-]+)\\.m3u8|page/([\\w-]+)\\.html");

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Integer>> favourites = new HashMap<>();
    private final Map<String, List<JsonObject>> invites = new HashMap<>();
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static ApiServer start() {
        System.setProperty("java.awt.headless", "true");
        try {
            String json = Files.readString(Path.of("stubs/server/data.json"), UTF_8);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ApiServer api = new ApiServer(http, JsonParser.parseString(json).getAsJsonObject());
            http.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized JsonObject data() {
        return data;
    }

    public synchronized List<Integer> favourites(String deviceId) {
        register(deviceId);
        return favourites.get(deviceId);
    }

    public synchronized List<JsonObject> invites(String deviceId) {
        register(deviceId);
        return invites.get(deviceId);
    }

    public List<JsonObject> reports() {
        return reports;
    }

    public List<String> requests() {
        return requests;
    }

    private void register(String deviceId) {
        if (!favourites.containsKey(deviceId)) {
            List<Integer> favs = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("favourites")) favs.add(e.getAsInt());
            favourites.put(deviceId, favs);
            List<JsonObject> recs = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("invites")) recs.add(e.getAsJsonObject().deepCopy());
            invites.put(deviceId, recs);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            requests.add(path);
            Matcher m = FILE.matcher(path);
            if (path.startsWith("api/") && "POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
                JsonObject answer;
                synchronized (this) {
                    try {
                        answer = api(path, body, ex);
                    } catch (RuntimeException e) {
                        answer = answer(400, "参数错误", null);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
            } else if (path.equals("cloud.txt")) {
                send(ex, 200, "text/plain; charset=utf-8", baseUrl());
            } else if (!m.matches()) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            } else if (m.group(1) != null) {
                send(ex, 200, "image/png", png(m.group(1)));
            } else if (m.group(2) != null) {
                send(ex, 200, "application/vnd.apple.mpegurl", playlist(m.group(2)));
            } else {
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + m.group(3)
                        + "</title></head><body><h1>" + m.group(3) + "</h1></body></html>");
            }
        } finally {
            ex.close();
        }
    }

    /** body: a byte[] or a text sent as UTF-8. */
    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject api(String path, String body, HttpExchange ex) {
        JsonObject req;
        try {
            JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            req = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return answer(400, "请求格式错误", null);
        }
        String user = user(ex);
        JsonArray list = new JsonArray();
        JsonObject out = new JsonObject();
        switch (path) {
            case "api/app/init": {
                String device = ex.getRequestHeaders().getFirst("Device-Id");
                if (device == null || device.isEmpty()) device = user;
                String hex = sha256(device);
                String token = "tk_" + hex.substring(0, 16);
                tokens.put(token, device);
                register(device);
                JsonObject sys = data.getAsJsonObject("sys_conf").deepCopy();
                sys.addProperty("host_main", baseUrl());
                JsonObject info = new JsonObject();
                info.addProperty("token", token);
                info.addProperty("user_id", Integer.parseInt(hex.substring(0, 7), 16) + 1);
                out.add("sys_conf", sys);
                out.add("user_info", info);
                return ok(out);
            }
            case "api/app/switch":
            case "api/search/words":
                return ok(data.get(path.endsWith("switch") ? "switches" : "words").deepCopy());
            case "api/app/ad":
                for (JsonElement e : data.getAsJsonArray("ads")) list.add(absolute(e.getAsJsonObject(), "img_url", "jump_url"));
                out.add("ad_list", list);
                return ok(out);
            case "api/app/upgrade":
                return ok(absolute(data.getAsJsonObject("upgrade"), "download_url"));
            case "api/collect/list":
                for (int id : favourites(user)) addVideo(list, id);
                return ok(list);
            case "api/collect/delete": {
                List<Integer> ids = new ArrayList<>();
                for (String s : string(req, "ids").split(",")) {
                    if (!s.isBlank()) ids.add(Integer.valueOf(s.trim()));
                }
                List<Integer> favs = favourites(user);
                for (Integer id : ids) {
                    if (favs.remove(id)) list.add(id);
                }
                return ok(list);
            }
            case "api/invite/records":
                for (JsonObject r : invites(user)) list.add(absolute(r, "pic"));
                return ok(list);
            case "api/search/hot_rank":
                for (JsonElement e : data.getAsJsonArray("hot_rank")) {
                    JsonArray vods = new JsonArray();
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("vod_ids")) addVideo(vods, id.getAsInt());
                    JsonObject block = new JsonObject();
                    block.add("block_name", e.getAsJsonObject().get("block_name"));
                    block.add("vod_list", vods);
                    list.add(block);
                }
                return ok(list);
            case "api/search/suggest": {
                String keyword = string(req, "keyword").trim();
                for (JsonObject v : keyword.isEmpty() ? new ArrayList<JsonObject>() : search(0, keyword)) {
                    if (list.size() == 10) break;
                    JsonObject t = new JsonObject();
                    t.add("title", v.get("title"));
                    list.add(t);
                }
                return ok(list);
            }
            case "api/search/list":
                for (JsonObject v : search(req.has("type") ? req.get("type").getAsInt() : 0, string(req, "keyword").trim())) list.add(v);
                return ok(list);
            case "api/vod/detail": {
                JsonObject v = video(req.has("vod_id") ? req.get("vod_id").getAsInt() : 0);
                return v == null ? answer(404, "视频不存在", null) : ok(v);
            }
            case "api/ad/report": {
                JsonObject r = req.deepCopy();
                r.addProperty("device_id", user);
                reports.add(r);
                return ok(null);
            }
            default:
                return answer(404, "接口不存在", null);
        }
    }

    private String user(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null && tokens.containsKey(token)) return tokens.get(token);
        String device = ex.getRequestHeaders().getFirst("Device-Id");
        return device == null || device.isEmpty() ? "guest" : device;
    }

    private static JsonObject answer(int code, String msg, JsonElement result) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", result);
        return out;
    }

    private static JsonObject ok(JsonElement result) {
        return answer(200, "ok", result);
    }

    private static String string(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject absolute(JsonObject obj, String... keys) {
        JsonObject out = obj.deepCopy();
        for (String key : keys) {
            String url = string(out, key);
            if (!url.isEmpty() && !url.startsWith("http")) out.addProperty(key, baseUrl() + url);
        }
        return out;
    }

    /** The video with the id as sent to the app (pic made absolute), or null. */
    private JsonObject video(int id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("vod_id").getAsInt() == id) {
                JsonObject out = e.getAsJsonObject().deepCopy();
                out.addProperty("pic", baseUrl() + "img/vod_" + id + ".png");
                return out;
            }
        }
        return null;
    }

    private void addVideo(JsonArray list, int id) {
        JsonObject v = video(id);
        if (v != null) list.add(v);
    }

    private List<JsonObject> search(int type, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if ((type == 0 || v.get("type_id").getAsInt() == type)
                    && string(v, "title").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                found.add(video(v.get("vod_id").getAsInt()));
            }
        }
        return found;
    }

    private static String sha256(String text) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 96 * 96; i++) img.setRGB(i % 96, i / 96, name.hashCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String playlist(String id) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < 3 + Math.floorMod(id.hashCode(), 3); i++) {
            sb.append("#EXTINF:10.0,\n").append("seg_").append(id).append('_').append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }
}
