// Stand-in for the app's update server, which can't be had: a small HTTP server on this machine's
// loopback address (JDK com.sun.net.httpserver) serving the APK files of one folder, named
// skiptv-<versionCode>-<versionName>.apk.
// - "/apk/info" (the app's ICAFApkInfoRequest) answers in the envelope the app parses:
//   {"code":"0","msg":..,"data":{"versionCode","versionName","downloadUrl"}} for the newest file,
//   or code "404" when the folder holds none.
// - "/apk/download/<file name>" sends that file.
// Run: java com.galvilio.skiptv.stubs.updateserver.UpdateServer <port> <folder>
package com.galvilio.skiptv.stubs.updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {

    private static final String DOWNLOAD_PATH = "/apk/download/";
    private static final Pattern APK_NAME = Pattern.compile("skiptv-(\\d{1,9})-([0-9A-Za-z._]+)\\.apk");

    private final HttpServer server;
    private final File folder;

    public UpdateServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apk/info", this::handleInfo);
        server.createContext(DOWNLOAD_PATH, this::handleDownload);
    }

    public static void main(String[] args) throws IOException {
        UpdateServer updateServer = new UpdateServer(Integer.parseInt(args[0]), new File(args[1]));
        updateServer.start();
        System.out.println("update server on http://localhost:" + updateServer.getPort() + "/ serving " + args[1]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handleInfo(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Matcher newest = null;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                Matcher matcher = APK_NAME.matcher(file.getName());
                if (file.isFile() && matcher.matches()
                        && (newest == null || Integer.parseInt(matcher.group(1)) > Integer.parseInt(newest.group(1)))) {
                    newest = matcher;
                }
            }
        }
        String body;
        if (newest == null) {
            body = "{\"code\":\"404\",\"msg\":\"no apk\"}";
        } else {
            body = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"versionCode\":" + newest.group(1)
                    + ",\"versionName\":\"" + newest.group(2)
                    + "\",\"downloadUrl\":\"http://localhost:" + getPort() + DOWNLOAD_PATH + newest.group(0) + "\"}}";
        }
        send(exchange, 200, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void handleDownload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(DOWNLOAD_PATH.length());
        File file = new File(folder, name);
        if (!APK_NAME.matcher(name).matches() || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
