// Stand-in for the app's backend API, which can't be had here: answers GET /follows?userId=<id>
// with a JSON array of {"userId": ..., "nickname": ...} read from a data file of lines
// "follower id,followee id,nickname". Start: java stubs/server/api/FollowsServer.java [port] [file]
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class FollowsServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/follows.txt");
        start(port, data);
        System.out.println("Follows API stand-in on http://localhost:" + port + "/ serving " + data);
    }

    public static HttpServer start(int port, final Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/follows", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String userId = "";
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("userId=")) {
                        userId = URLDecoder.decode(pair.substring(7), "UTF-8");
                    }
                }
                byte[] body = follows(Files.readAllLines(data, StandardCharsets.UTF_8), userId)
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    static String follows(List<String> lines, String userId) {
        StringBuilder json = new StringBuilder("[");
        for (String line : lines) {
            String[] fields = line.split(",", 3);
            if (fields.length == 3 && fields[0].trim().equals(userId)) {
                json.append(json.length() > 1 ? "," : "").append("{\"userId\":").append(quote(fields[1].trim()))
                        .append(",\"nickname\":").append(quote(fields[2].trim())).append('}');
            }
        }
        return json.append(']').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
