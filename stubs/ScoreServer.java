// Stand-in for the game's score server (not the real one): keeps, in memory, the best score sent for each mode.
// Start: java stubs/ScoreServer.java [port]   (default 8765, 0 picks a free one; the port is printed)

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ScoreServer {

    public static void main(String[] args) throws IOException {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8765;
        // index 0: challenge mode, 1: time mode
        int[] best = new int[2];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/equal/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/equal/".length());
            int mode = name.endsWith("_time.php") ? 1 : 0;
            int status = 200;
            if (name.startsWith("save_score")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String parameter : body.split("&")) {
                    if (parameter.startsWith("score=")) {
                        synchronized (best) {
                            best[mode] = Math.max(best[mode], Integer.parseInt(parameter.substring("score=".length())));
                        }
                    }
                }
            } else if (!name.startsWith("get_score")) {
                status = 404;
            }
            byte[] answer;
            synchronized (best) {
                answer = String.valueOf(best[mode]).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("score server on port " + server.getAddress().getPort());
    }
}
