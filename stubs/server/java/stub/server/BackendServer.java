// Stand-in for the app's backend (not the real server). One HTTP server on 127.0.0.1 answers
// all three base URLs of the app's ApiConfig (base, prayer and legacy api.php?act=), serves
// the files under www/ at /www/... and uploaded files at /files/..., and keeps its state in
// memory while it runs (see Backend). Codes it "sends" by SMS are written to its log.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> TYPES = Map.of("html", "text/html;charset=utf-8", "png", "image/png",
            "jpg", "image/jpeg", "zip", "application/zip", "json", "application/json;charset=utf-8");

    private final List<String> logLines = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService pool;
    private Path home;
    private Path uploads;
    private Backend backend;

    private BackendServer() {
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        BackendServer server = new BackendServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            Path seed = findSeed();
            server.home = seed.getParent();
            server.uploads = Files.createTempDirectory("stub-server-files");
            String seedText = resolveTimes(Files.readString(seed, StandardCharsets.UTF_8).replace("{base}", server.url()));
            server.backend = new Backend(server, GSON.fromJson(seedText, Models.Seed.class));
            server.pool = Executors.newFixedThreadPool(4);
            server.http.setExecutor(server.pool);
            server.http.createContext("/", server::handle);
            server.http.start();
        } catch (IOException | RuntimeException e) {
            if (server.http != null) {
                server.http.stop(0);
            }
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
        server.log("listening on " + server.url() + " (seed " + server.home.resolve("seed.json") + ")");
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    /** Stands for WeChat's server telling the backend that the prepay orders were paid (tests only). */
    public void wechatNotifies() {
        backend.wechatNotifies();
    }

    /** The lines logged so far (printed with the prefix "[server] "). */
    public List<String> log() {
        synchronized (logLines) {
            return new ArrayList<>(logLines);
        }
    }

    public static void main(String[] a) {
        BackendServer server = start(a.length > 0 ? Integer.parseInt(a[0]) : 8880);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    void log(String line) {
        logLines.add(line);
        System.out.println("[server] " + line);
    }

    Path home() {
        return home;
    }

    Path uploads() {
        return uploads;
    }

    /** seed.json: the system property stub.server.seed, beside the compiled classes, or the working dir. */
    private static Path findSeed() throws IOException {
        List<Path> tries = new ArrayList<>();
        Optional.ofNullable(System.getProperty("stub.server.seed")).ifPresent(p -> tries.add(Paths.get(p)));
        try {
            Path code = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path p = code; p != null; p = p.getParent()) {
                tries.add(p.resolve("seed.json"));
                tries.add(p.resolve("stubs/server/seed.json"));
            }
        } catch (Exception ignored) {
            // no code source: the working directory is still tried
        }
        tries.add(Paths.get("stubs/server/seed.json"));
        tries.add(Paths.get("seed.json"));
        for (Path p : tries) {
            if (Files.isRegularFile(p)) {
                return p.toAbsolutePath().normalize();
            }
        }
        throw new IOException("seed.json not found; tried " + tries);
    }

    /** "@now-3d" / "@now+2h" in seed.json become epoch milliseconds. */
    private static String resolveTimes(String text) {
        long now = System.currentTimeMillis();
        return Pattern.compile("\"@now([+-]\\d+)([dh])\"").matcher(text).replaceAll(
                m -> String.valueOf(now + Long.parseLong(m.group(1)) * (m.group(2).equals("d") ? 86_400_000L : 3_600_000L)));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            boolean post = ex.getRequestMethod().equals("POST");
            if (path.startsWith("/www/") && !post) {
                sendFile(ex, home.resolve("www"), path.substring(5));
            } else if (path.startsWith("/files/") && !post) {
                sendFile(ex, uploads, path.substring(7));
            } else if (path.endsWith("/wxqr.php")) {
                sendFile(ex, home.resolve("www"), "img/qr.png");
            } else if (post) {
                handleApi(ex, path);
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Routes are paths without the leading "/", or "legacy/<act>" for any .../api.php?act=<act>. */
    private void handleApi(HttpExchange ex, String path) throws IOException {
        String route = path.substring(1);
        String signPath = route; // what the app signs: the URL after its base URL
        if (route.endsWith("api.php")) {
            signPath = parseQuery(ex.getRequestURI().getRawQuery()).getOrDefault("act", "");
            route = "legacy/" + signPath;
        }
        Req req = new Req(route, signPath, ex.getRequestHeaders());
        byte[] body;
        try (var in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, req);
        } else if (body.length > 0) {
            try {
                JsonElement parsed = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                req.body = parsed.isJsonObject() ? parsed.getAsJsonObject() : req.body;
            } catch (RuntimeException e) {
                log("bad JSON body on " + route);
            }
        }
        int status = 200;
        int code = 0;
        String desc = "ok";
        JsonObject answer;
        try {
            answer = backend.call(req);
            if (answer == null) {
                status = code = 404;
                desc = "接口不存在: " + route;
                answer = new JsonObject();
            }
        } catch (ApiError e) {
            code = e.code;
            desc = e.getMessage();
            answer = new JsonObject();
        }
        answer.add("rspInfo", Backend.json("resultCode", code, "resultDesc", desc));
        log("POST /" + route + " -> " + (code == 0 ? "ok" : code + " " + desc));
        send(ex, status, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Files under root; .html files get {base} replaced by url(). */
    private void sendFile(HttpExchange ex, Path root, String rel) throws IOException {
        Path file = root.resolve(rel).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", ("not found: " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        String type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream");
        byte[] data = Files.readAllBytes(file);
        if (name.endsWith(".html")) {
            data = new String(data, StandardCharsets.UTF_8).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
        }
        log("GET " + ex.getRequestURI().getPath() + " (" + data.length + " bytes)");
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Text parts go into req.body as strings, parts with a filename into req.files. */
    private static void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] text = new byte[body.length + 2]; // a leading CRLF makes every delimiter look alike
        text[0] = '\r';
        text[1] = '\n';
        System.arraycopy(body, 0, text, 2, body.length);
        int pos = indexOf(text, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // skip the CRLF (or "--" of the last delimiter)
            int next = indexOf(text, delimiter, start);
            int headEnd = indexOf(text, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(text, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(text, headEnd + 4, next);
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                req.files.put(name, new Upload(head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), content));
            } else {
                req.body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- types shared with Backend ----

    /** One API call: its route, JSON body (or multipart text fields), files, headers and user. */
    static final class Req {
        final String route;
        final String signPath;
        final Headers headers;
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        Models.User user;

        Req(String route, String signPath, Headers headers) {
            this.route = route;
            this.signPath = signPath;
            this.headers = headers;
        }
    }

    /** A multipart part that carried a filename. */
    record Upload(String filename, byte[] data) {
    }

    /** An answer with a non-zero resultCode. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
