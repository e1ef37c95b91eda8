// Stand-in for the app's backend server: a small local server for the start command and the tests.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern IMG = Pattern.compile("img/([\\w-]+)\\.png");
    private static final Pattern VIDEO = Pattern.compile("video/([\\w-]+)\\.m3u8");
    private static final Pattern PAGE = Pattern.compile("page/([\\w-]+)\\.html");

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
            String json = Files.readString(Path.of("stubs/server/data.json"), StandardCharsets.UTF_8);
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
            Matcher m;
            if (path.startsWith("api/") && "POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject answer;
                synchronized (this) {
                    try {
                        answer = api(path, body, ex);
                    } catch (RuntimeException e) {
                        answer = answer(400, "参数错误", null);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("cloud.txt")) {
                send(ex, 200, "text/plain; charset=utf-8", baseUrl().getBytes(StandardCharsets.UTF_8));
            } else if ((m = IMG.matcher(path)).matches()) {
                send(ex, 200, "image/png", png(m.group(1)));
            } else if ((m = VIDEO.matcher(path)).matches()) {
                send(ex, 200, "application/vnd.apple.mpegurl", playlist(m.group(1)).getBytes(StandardCharsets.UTF_8));
            } else if ((m = PAGE.matcher(path)).matches()) {
                String name = m.group(1);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                        + "<body><h1>" + name + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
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
                JsonObject out = new JsonObject();
                out.add("sys_conf", sys);
                out.add("user_info", info);
                return answer(200, "ok", out);
            }
            case "api/app/switch":
                return answer(200, "ok", data.get("switches").deepCopy());
            case "api/app/ad": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    JsonObject ad = e.getAsJsonObject().deepCopy();
                    absolute(ad, "img_url");
                    absolute(ad, "jump_url");
                    list.add(ad);
                }
                JsonObject out = new JsonObject();
                out.add("ad_list", list);
                return answer(200, "ok", out);
            }
            case "api/app/upgrade": {
                JsonObject up = data.getAsJsonObject("upgrade").deepCopy();
                absolute(up, "download_url");
                return answer(200, "ok", up);
            }
            case "api/collect/list": {
                JsonArray list = new JsonArray();
                for (int id : favourites(user)) {
                    JsonObject v = video(id);
                    if (v != null) list.add(v);
                }
                return answer(200, "ok", list);
            }
            case "api/collect/delete": {
                List<Integer> ids = new ArrayList<>();
                for (String s : string(req, "ids").split(",")) {
                    if (!s.isBlank()) ids.add(Integer.valueOf(s.trim()));
                }
                List<Integer> favs = favourites(user);
                JsonArray removed = new JsonArray();
                for (Integer id : ids) {
                    if (favs.remove(id)) removed.add(id);
                }
                return answer(200, "ok", removed);
            }
            case "api/invite/records": {
                JsonArray list = new JsonArray();
                for (JsonObject r : invites(user)) {
                    JsonObject rec = r.deepCopy();
                    absolute(rec, "pic");
                    list.add(rec);
                }
                return answer(200, "ok", list);
            }
            case "api/search/hot_rank": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("hot_rank")) {
                    JsonObject block = e.getAsJsonObject();
                    JsonArray vods = new JsonArray();
                    for (JsonElement id : block.getAsJsonArray("vod_ids")) {
                        JsonObject v = video(id.getAsInt());
                        if (v != null) vods.add(v);
                    }
                    JsonObject out = new JsonObject();
                    out.add("block_name", block.get("block_name"));
                    out.add("vod_list", vods);
                    list.add(out);
                }
                return answer(200, "ok", list);
            }
            case "api/search/suggest": {
                JsonArray list = new JsonArray();
                String keyword = string(req, "keyword").trim();
                if (!keyword.isEmpty()) {
                    for (JsonObject v : search(0, keyword)) {
                        if (list.size() == 10) break;
                        JsonObject t = new JsonObject();
                        t.add("title", v.get("title"));
                        list.add(t);
                    }
                }
                return answer(200, "ok", list);
            }
            case "api/search/words":
                return answer(200, "ok", data.get("words").deepCopy());
            case "api/search/list": {
                int type = req.has("type") ? req.get("type").getAsInt() : 0;
                JsonArray list = new JsonArray();
                for (JsonObject v : search(type, string(req, "keyword").trim())) list.add(v);
                return answer(200, "ok", list);
            }
            case "api/vod/detail": {
                JsonObject v = video(req.has("vod_id") ? req.get("vod_id").getAsInt() : 0);
                return v == null ? answer(404, "视频不存在", null) : answer(200, "ok", v);
            }
            case "api/ad/report": {
                JsonObject r = req.deepCopy();
                r.addProperty("device_id", user);
                reports.add(r);
                return answer(200, "ok", null);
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
        out.add("data", result == null ? JsonNull.INSTANCE : result);
        return out;
    }

    private static String string(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void absolute(JsonObject obj, String key) {
        String url = string(obj, key);
        if (!url.isEmpty() && !url.startsWith("http")) obj.addProperty(key, baseUrl() + url);
    }

    /** The video with the id as sent to the app (pic made absolute), or null. */
    private JsonObject video(int id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("vod_id").getAsInt() == id) {
                JsonObject out = v.deepCopy();
                out.addProperty("pic", baseUrl() + "img/vod_" + id + ".png");
                return out;
            }
        }
        return null;
    }

    private List<JsonObject> search(int type, String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            boolean typeOk = type == 0 || v.get("type_id").getAsInt() == type;
            if (typeOk && string(v, "title").toLowerCase(Locale.ROOT).contains(key)) {
                found.add(video(v.get("vod_id").getAsInt()));
            }
        }
        return found;
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String playlist(String id) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        int segments = 3 + Math.floorMod(id.hashCode(), 3);
        for (int i = 0; i < segments; i++) {
            sb.append("#EXTINF:10.0,\n").append("seg_").append(id).append('_').append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }
}
