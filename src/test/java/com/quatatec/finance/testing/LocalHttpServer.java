package com.quatatec.finance.testing;

import com.quatatec.finance.XNApplicationProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * A test's HTTP peer on 127.0.0.1 (a free port): the app's server setting points at it, it records
 * each request and answers a path with the JSON the test gave for it (404 otherwise).
 */
public class LocalHttpServer implements AutoCloseable {

    /** One request as the server saw it. */
    public static class Recorded {
        public final String method, path, query, body;

        Recorded(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Recorded> requests = new CopyOnWriteArrayList<>();

    public LocalHttpServer() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // each exchange on its own thread, so the app's parallel requests don't queue behind one another
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Set only after start(), when the bound port is known, so the app under test sends its
        // requests to this server.
        System.setProperty(XNApplicationProxy.SERVER_URL_PROPERTY, url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers requests whose path ends with {@code pathSuffix} with {@code json}. */
    public LocalHttpServer answer(String pathSuffix, String json) {
        // A later answer for the same suffix replaces the earlier one.
        answers.put(pathSuffix, json);
        return this;
    }

    /** The first recorded request whose path ends with {@code pathSuffix}, waiting up to 20 s. */
    public Recorded await(String pathSuffix) throws InterruptedException {
        // 400 rounds of 50 ms make the 20 s limit; null means no matching request came in that
        // time.
        for (int i = 0; i < 400; i++) {
            for (Recorded r : requests) {
                if (r.path.endsWith(pathSuffix)) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The whole request body is read before answering, so the recorded body is complete.
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        String path = exchange.getRequestURI().getPath();
        requests.add(new Recorded(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                body.toString(StandardCharsets.UTF_8)));
        // If several suffixes match, the one met last in the map's iteration order is used; that
        // order is not the order answers were added in.
        String json = null;
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (path.endsWith(e.getKey())) {
                json = e.getValue();
            }
        }
        byte[] out = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        // A length of -1 means no body, so a 404, or an empty answer, is sent without one.
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @Override
    public void close() {
        // A delay of 0 closes at once, without waiting for running exchanges to finish.
        server.stop(0);
    }
}
