/*
 * Stand-in for the game's server and its activation-code server, on 127.0.0.1 at the port it is
 * given. GET /gamestate/GameState answers the status digit 1 and the server's time as
 * yyyyMMddHHmmss; GET /opcode/Houzi?opcode=… answers the digit that the codes file lists for that
 * code, or 0 for a code it does not list.
 *
 * Run: java -cp target/classes gameserver.GameServer PORT [CODES_FILE]
 */
package gameserver;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class GameServer {
    public static HttpServer start(int port, File codesFile) throws IOException {
        final Properties codes = new Properties();
        try (Reader in = new FileReader(codesFile, StandardCharsets.UTF_8)) {
            codes.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gamestate/GameState",
                exchange -> reply(exchange, "1" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
        server.createContext("/opcode/Houzi",
                exchange -> reply(exchange, codes.getProperty(opcode(exchange), "0")));
        server.start();
        return server;
    }

    private static String opcode(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("opcode=")) {
                return URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/codes.txt"));
        System.out.println("game server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
