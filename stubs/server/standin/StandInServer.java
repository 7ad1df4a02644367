/*
 * Stand-in for the app's web services (medportal.example, ilm.example, ilm-content.example,
 * server.example), which cannot be reached from here. It listens on port 80 of this machine's
 * loopback address, where stubs/hosts points those host names, and answers from a data folder:
 *   get_brands_sqlite.php        a zip of the folder's atco_db.sqlite, made at request time
 *   api_auth_activation_key.php  always "false": the licence check refuses every key
 *   get_category_banners.php     the address of banners/N.png for group_id=N, else "null"
 *   ebook_add_request.php        appends the posted form to ebook_requests.txt
 *   register.php[/unregister]    appends "register FORM" or "unregister FORM" to registrations.txt
 *   any other path               that file of the folder, or 404
 * Run on its own: java standin.StandInServer DATA_FOLDER
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {

    public static void main(String[] args) throws IOException {
        start(new File(args[0]));
    }

    public static HttpServer start(File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8), "UTF-8");
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "get_brands_sqlite.php":
                send(exchange, 200, zip(new File(data, "atco_db.sqlite")));
                break;
            case "api_auth_activation_key.php":
                send(exchange, 200, "false".getBytes(StandardCharsets.UTF_8));
                break;
            case "get_category_banners.php":
                String banner = "banners/" + query.substring(query.indexOf('=') + 1) + ".png";
                String answer = new File(data, banner).isFile()
                        ? "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + banner : "null";
                send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
                break;
            case "ebook_add_request.php":
                record(new File(data, "ebook_requests.txt"), form);
                send(exchange, 200, "1".getBytes(StandardCharsets.UTF_8));
                break;
            case "register.php":
            case "unregister":
                record(new File(data, "registrations.txt"), (path.endsWith("/unregister") ? "unregister " : "register ") + form);
                send(exchange, 200, "1".getBytes(StandardCharsets.UTF_8));
                break;
            default:
                File file = new File(data, path);
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    private static byte[] zip(File database) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("atco_db.sqlite"));
            zip.write(Files.readAllBytes(database.toPath()));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static synchronized void record(File file, String line) throws IOException {
        Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
