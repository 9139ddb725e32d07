/*
 * Stand-in host for the servers that this app talks to and that cannot be had here (shop, pay and
 * account, feedback, recommendation): a small HTTP server on this machine (127.0.0.1, a free port),
 * to which each replacement adds its routes. The app reaches it through the server setting of
 * com.ralbetec.jalnoren.baseservice.net.BBDomain (SERVER_URL_KEY), never through a fixed address.
 * It serves the agreement pages that the app opens itself, each a plain HTML page at the app's path.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalServer {
    /** Answers one request: the JSON text of the reply (the HTML text for a .html path). */
    public interface Route {
        String answer(Request request) throws IOException;
    }

    /** What a route is given: the method, the path, the query and form parameters, the body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }
    }

    /** The agreement pages that the app opens from its servers, by path, with their titles. */
    private static final Map<String, String> AGREEMENTS = Map.of(
            "/protocol/overseas/index.html", "Privacy Policy",
            "/protocol/overseas/apps.html", "Terms of Service",
            "/agreement/auto_renew.html", "Auto-Renewal Agreement",
            "/agreement/benefits.html", "Benefits");

    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/", LocalServer::agreement);
    }

    /** Answers every request whose path starts with the given path. */
    public LocalServer route(String path, Route route) {
        server.createContext(path, exchange -> handle(exchange, route));
        return this;
    }

    public LocalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's address without a closing slash, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Reads a data file shipped beside the replacements (stubs/localserver/data/). */
    public static String data(String name) throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IOException("no data file " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String agreement(Request request) {
        String title = AGREEMENTS.get(request.path);
        return title == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>The " + title + " of this app.</p></body></html>";
    }

    private static void handle(HttpExchange exchange, Route route) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        int status = 200;
        String answer;
        try {
            answer = route.answer(new Request(exchange.getRequestMethod(),
                    exchange.getRequestURI().getPath(), params, body));
        } catch (IOException | RuntimeException e) {
            status = 500;
            answer = String.valueOf(e.getMessage());
        }
        if (answer == null) {
            status = 404;
            answer = "not found";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", exchange.getRequestURI().getPath().endsWith(".html")
                ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
