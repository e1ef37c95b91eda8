// Stand-in for the P2P streaming engine (a native library, not served by the registries): a loopback HTTP server
// that answers the verify call and relays playlists fetched with OkHttp.
package com.p2p;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class P2pEngine {
    private static final String TAG = "P2pEngine";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static int sPort;

    /** Starts the server once and returns its port; later calls return the same port. */
    public static synchronized int start(String config) {
        Log.i(TAG, "start config=" + config);
        if (sPort != 0) return sPort;
        try {
            final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            sPort = server.getLocalPort();
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            final Socket socket = server.accept();
                            Thread worker = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    serve(socket);
                                }
                            }, "p2p-conn");
                            worker.setDaemon(true);
                            worker.start();
                        } catch (IOException e) {
                            Log.e(TAG, "accept failed", e);
                            return;
                        }
                    }
                }
            }, "p2p-accept");
            accept.setDaemon(true);
            accept.start();
            Log.i(TAG, "listening on 127.0.0.1:" + sPort);
        } catch (IOException e) {
            Log.e(TAG, "cannot start", e);
        }
        return sPort;
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            OutputStream out = s.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !"GET".equals(parts[0])) {
                reply(out, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            URI uri = URI.create(parts[1]);
            Map<String, String> query = parseQuery(uri.getRawQuery());
            if ("/control".equals(uri.getPath()) && "verify".equals(query.get("msg"))) {
                String body = "verify ok " + query.get("device_id");
                reply(out, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if ("/resource.m3u8".equals(uri.getPath()) && query.get("src") != null) {
                relay(out, query.get("src"));
            } else {
                reply(out, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.e(TAG, "request failed", e);
        }
    }

    private static void relay(OutputStream out, String src) throws IOException {
        byte[] body;
        String type;
        try (Response response = CLIENT.newCall(new Request.Builder().url(src).build()).execute()) {
            ResponseBody rb = response.body();
            if (!response.isSuccessful() || rb == null) throw new IOException("HTTP " + response.code());
            body = rb.bytes();
            type = rb.contentType() != null ? rb.contentType().toString() : "application/vnd.apple.mpegurl";
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "fetch failed " + src, e);
            reply(out, 502, "text/plain; charset=utf-8", "bad gateway".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(out, 200, type, body);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(OutputStream out, int code, String type, byte[] body) throws IOException {
        String reason = code == 200 ? "OK" : code == 404 ? "Not Found" : "Bad Gateway";
        String head = "HTTP/1.1 " + code + " " + reason + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
