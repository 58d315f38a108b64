package com.elnovex.armyphotoeditor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * Local stand-in of the store's details page, on 127.0.0.1. Once installed, every https URL the
 * app opens is answered here, so nothing leaves the machine. The page lists the version in the
 * system property "store.version" beside a "Current Version" label; without it, the page is
 * missing (404).
 */
public final class LocalStore {

    public static synchronized void install() throws IOException {
        if (System.getProperty("local.store.port") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String version = System.getProperty("store.version");
            byte[] body = (version == null ? "<html><body>Not found</body></html>"
                    : "<html><body><div><span>Current Version</span><span>" + version + "</span></div></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("local.store.port", String.valueOf(port));
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
            }
        });
    }
}
