/*
 * Stand-in for the Pexels API and its image host, which can't be reached here: a small HTTP server
 * on this machine. GET /v1/search?query=Q&per_page=N answers, in Pexels' response shape, the photos
 * of catalogue.json whose alt text holds Q (ignoring case), at most N (default 15); without an
 * Authorization header it answers 401. GET /images/NAME serves the catalogue's images.
 * Start: java -cp <gson jar> stubs/pexels/PexelsServer.java [port] (default 8089); the app finds it
 * through the system property pexels.url=http://127.0.0.1:PORT/v1/.
 */
package pexels;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PexelsServer {
    private static final File HOME = new File(System.getProperty("pexels.home", "stubs/pexels"));

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Pexels stand-in listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "8089"));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/search", PexelsServer::search);
        server.createContext("/images/", PexelsServer::image);
        server.start();
        return server;
    }

    private static void search(HttpExchange exchange) throws IOException {
        // Any Authorization value is accepted here, whereas the real API also answers 401 for a
        // key it does not recognize.
        if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
            send(exchange, 401, "application/json", "{\"error\":\"Unauthorized\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String wanted = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        // This stub puts no upper cap on per_page, ignores any page parameter and always reports
        // page 1, whereas Pexels caps per_page, pages its results and adds next_page links.
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "15"));
        JsonArray photos = new JsonArray();
        int total = 0;
        try (Reader reader = new FileReader(new File(HOME, "catalogue.json"), StandardCharsets.UTF_8)) {
            for (JsonElement photo : JsonParser.parseReader(reader).getAsJsonArray()) {
                String alt = photo.getAsJsonObject().get("alt").getAsString().toLowerCase(Locale.ROOT);
                if (!wanted.isEmpty() && alt.contains(wanted)) {
                    total++;
                    if (photos.size() < perPage) photos.add(photo);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("page", 1);
        body.addProperty("per_page", perPage);
        body.add("photos", photos);
        body.addProperty("total_results", total);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void image(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(new File(HOME, "images"), name);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            // Every file is sent as image/png whatever its format, whereas the Pexels image host
            // sends each file with its own type.
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
