/*
 * Stand-in for the app's server, app-server.example, which can't be had here (see README.md).
 * A small HTTP server on loopback that answers the app's JSON API calls from stubs/staffs.json
 * and serves the staff pictures from stubs/images/staffs/. The app reaches it through Java's
 * http.proxyHost / http.proxyPort, which start() points at it; the app's addresses stay as they are.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
    static final Path STUBS = Paths.get("stubs");
    // which field of a staff member each API call filters on, and the query parameter that gives its value
    static final Map<String, String> FILTERS = Map.of("getstaffs", "branch_id", "getstaff", "id");

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/android/idartapptest/Api/Api.php", AppServer::api);
        server.createContext("/android/idartapptest/images/staffs/", AppServer::picture);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        String field = FILTERS.get(query.get("apicall"));
        if (field == null) {
            send(exchange, 400, "{\"error\":true,\"message\":\"Invalid API call\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            JSONArray staffs = new JSONArray(Files.readString(STUBS.resolve("staffs.json")));
            JSONArray heroes = new JSONArray();
            for (int i = 0; i < staffs.length(); i++) {
                if (staffs.getJSONObject(i).getString(field).equals(query.get(field)))
                    heroes.put(staffs.getJSONObject(i));
            }
            send(exchange, 200, new JSONObject().put("heroes", heroes).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static void picture(HttpExchange exchange) throws IOException {
        Path file = STUBS.resolve("images/staffs").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file))
            send(exchange, 200, Files.readAllBytes(file));
        else
            send(exchange, 404, new byte[0]);
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
