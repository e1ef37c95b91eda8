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
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class P2pEngine {
    private static final String TAG = "P2pEngine";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static int sPort;

    /** Starts the server once and returns its port; later calls return the same port. */
    public static synchronized int start(String config) {
        Log.i(TAG, "start config=" + config);
        if (sPort != 0) return sPort;
        try {
            final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            sPort = server.getLocalPort();
            daemon(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            final Socket socket = server.accept();
                            daemon(new Runnable() {
                                @Override
                                public void run() {
                                    serve(socket);
                                }
                            }, "p2p-conn");
                        } catch (IOException e) {
                            Log.e(TAG, "accept failed", e);
                            return;
                        }
                    }
                }
            }, "p2p-accept");
        } catch (IOException e) {
            Log.e(TAG, "cannot start", e);
        }
        return sPort;
    }

    private static void daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] parts = String.valueOf(reader.readLine()).split(" ");
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            OutputStream out = s.getOutputStream();
            HttpUrl url = parts.length < 2 || !"GET".equals(parts[0]) ? null : HttpUrl.parse("http://127.0.0.1" + parts[1]);
            String path = url == null ? "" : url.encodedPath();
            if (path.equals("/control") && "verify".equals(url.queryParameter("msg"))) {
                reply(out, 200, "text/plain; charset=utf-8", ("verify ok " + url.queryParameter("device_id")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/resource.m3u8") && url.queryParameter("src") != null) {
                relay(out, url.queryParameter("src"));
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
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            body = rb.bytes();
            type = rb.contentType() != null ? rb.contentType().toString() : "application/vnd.apple.mpegurl";
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "fetch failed " + src, e);
            reply(out, 502, "text/plain; charset=utf-8", "bad gateway".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(out, 200, type, body);
    }

    private static void reply(OutputStream out, int code, String type, byte[] body) throws IOException {
        String reason = code == 200 ? "OK" : code == 404 ? "Not Found" : "Bad Gateway";
        out.write(("HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
