/*
 * Stand-in for the Pixabay API, which can't be reached here: a plain HTTP server (the JDK's own) on a
 * folder of JPEG images, answering what ImageDaoPixabayImpl asks for and serving the images.
 *   GET /api/?page=N&per_page=M  {"totalHits": T, "hits": [...]}, one hit per image of that page
 *                                (files by name), each with id_hash, previewURL, webformatURL,
 *                                imageURL (addresses of this server), imageWidth, imageHeight read
 *                                from the file; a page past the end answers 400 with a text body.
 *   GET /images/NAME             the image file, or 404.
 * Start it alone with: java stubs/host/pixabay/PixabayServer.java FOLDER [PORT]
 */
package pixabay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class PixabayServer {

    /** The port that the app's api_base_url names. */
    public static final int PORT = 8089;

    /** The folder served; it may change while the server runs. */
    public volatile File folder;
    private final HttpServer server;

    public PixabayServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::list);
        server.createContext("/images/", this::image);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        // Only page and per_page are read. The key and the search parameters that Pixabay requires
        // are ignored.
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "20"));
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        int from = (page - 1) * perPage;
        if (page < 1 || perPage < 1 || (from >= files.length && page > 1)) {
            send(exchange, 400, "text/plain", "[ERROR 400] \"page\" is out of valid range.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = "http://localhost:" + server.getAddress().getPort() + "/images/";
        StringBuilder json = new StringBuilder("{\"totalHits\": ").append(files.length).append(", \"hits\": [");
        for (int i = from; i < Math.min(files.length, from + perPage); i++) {
            String name = files[i].getName();
            // All three URLs name the same full-size file, where Pixabay serves smaller preview
            // and webformat images.
            String url = base + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
            int[] size = size(files[i]);
            json.append(i > from ? ", " : "")
                .append("{\"id_hash\": \"").append(Integer.toHexString(name.hashCode()))
                .append("\", \"previewURL\": \"").append(url)
                .append("\", \"webformatURL\": \"").append(url)
                .append("\", \"imageURL\": \"").append(url)
                .append("\", \"imageWidth\": ").append(size[0])
                .append(", \"imageHeight\": ").append(size[1]).append('}');
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int[] size(File file) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            return new int[]{reader.getWidth(0), reader.getHeight(0)};
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(folder, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new PixabayServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("Pixabay stand-in on http://localhost:" + (args.length > 1 ? args[1] : PORT) + "/api/");
    }
}
