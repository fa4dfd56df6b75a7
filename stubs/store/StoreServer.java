// Stand-in for the app store's details pages that app.list.CategoryLoadTask reads: a small local HTTP server giving each
// package id listed in stubs/store/categories.properties a page whose a[itemprop=genre] link ends in category/<NAME>.
package store;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class StoreServer {
    /** package id = category NAME, one a line; read from the project directory. */
    public static final String DATA_FILE = "stubs/store/categories.properties";

    /** Serves /store/apps/details?id=PACKAGE on 127.0.0.1 at port (0: a free one); unknown packages get 404. */
    public static HttpServer start(int port) throws IOException {
        Properties categories = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE))) {
            categories.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/store/apps/details", exchange -> {
            String id = null;
            String query = exchange.getRequestURI().getQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("id=")) {
                    id = param.substring(3);
                }
            }
            String category = id == null ? null : categories.getProperty(id);
            byte[] body = (category == null ? "<html><body>Not found</body></html>"
                    : "<html><body><h1>" + id + "</h1><a itemprop=\"genre\" href=\"/store/apps/category/" + category
                    + "\">" + category + "</a></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(category == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The value of CategoryLoadTask's store-URL setting (default prefs "STORE_DETAILS_URL") for a started server. */
    public static String detailsUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=";
    }

    /** Runs the server until the process is stopped: args[0] is the port (default 8089). */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Store details pages at " + detailsUrl(server) + "<package>");
    }
}
