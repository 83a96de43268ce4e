// Stand-in for the tips server behind www.tips-service.example and www.tipsvendor.example, which
// can't be had here. It serves SportPredictions and VotePrediction from predictions.tsv beside it
// and keeps the votes in memory while it runs. Start it from the repository's root:
//     java stubs/tips-server/TipsServer.java PORT [DATA_FILE]
// The app reaches it through the JVM's proxy settings, http.proxyHost=127.0.0.1 and
// http.proxyPort=PORT: the request line then carries the whole URL, and the path routes it here.
package tipsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TipsServer {
    /** The sports with a tab of their own; sporttype=other asks for all the rest. */
    private static final List<String> SPORTS_WITH_TABS = Arrays.asList("basketball", "tennis", "football");
    private static final String[] PREDICTION_FIELDS = {"ID", "SportPhoto", "MatchName", "LeagueName", "Odds",
            "Tips", "MatchTime", "WinRatio", "ThumbsUp", "ThumbsDown"};
    private static final String[] VOTES = {"Liked", "ThumbsUp", "ThumbsDown"};

    private final List<Map<String, String>> predictions = new ArrayList<>();
    private final HttpServer server;

    public TipsServer(int port, Path data) throws IOException {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        String[] header = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            if (!line.trim().isEmpty()) {
                String[] values = line.split("\t");
                Map<String, String> prediction = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    prediction.put(header[i], values[i]);
                }
                predictions.add(prediction);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/Values/SportPredictions", this::sportPredictions);
        server.createContext("/api/Values/VotePrediction", this::votePrediction);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void sportPredictions(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String sport = query.getOrDefault("sporttype", "all");
        double maxOdds = Double.parseDouble(query.getOrDefault("maxOdds", String.valueOf(Double.MAX_VALUE)));
        List<String> found = new ArrayList<>();
        for (Map<String, String> prediction : predictions) {
            String photo = prediction.get("SportPhoto");
            boolean ofSport = sport.equals("all") || sport.equals(photo)
                    || sport.equals("other") && !SPORTS_WITH_TABS.contains(photo);
            if (ofSport && Double.parseDouble(prediction.get("Odds")) <= maxOdds) {
                found.add(object(prediction, PREDICTION_FIELDS));
            }
        }
        answer(exchange, 200, "{\"Predictions\":[" + String.join(",", found) + "]}");
    }

    private synchronized void votePrediction(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        for (Map<String, String> prediction : predictions) {
            if (prediction.get("ID").equals(query.get("ID"))) {
                for (String vote : VOTES) {
                    if ("1".equals(query.get(vote))) {
                        prediction.put(vote, String.valueOf(Integer.parseInt(prediction.get(vote)) + 1));
                    }
                }
                answer(exchange, 200, object(prediction, VOTES));
                return;
            }
        }
        Map<String, String> error = new HashMap<>();
        error.put("error", "Unknown prediction: " + query.get("ID"));
        answer(exchange, 404, object(error, "error"));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        return query;
    }

    private static String object(Map<String, String> values, String... keys) {
        List<String> members = new ArrayList<>();
        for (String key : keys) {
            String value = values.get(key).replace("\\", "\\\\").replace("\"", "\\\"");
            members.add("\"" + key + "\":\"" + value + "\"");
        }
        return "{" + String.join(",", members) + "}";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/tips-server/predictions.tsv");
        TipsServer tipsServer = new TipsServer(Integer.parseInt(args[0]), data);
        System.out.println("Tips server on 127.0.0.1:" + tipsServer.getPort());
    }
}
