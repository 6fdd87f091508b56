package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own HTTP API server, the one that ApiService.ENDPOINT names: it answers
 * every POST path of ApiService.ApiManagerService (Passport/*, Accounts/*, Topic/*, Notice/*,
 * Basis/*) with {"success":1|0,"message":...,"details":...}, keeps its state in memory while it
 * runs (see StubState), stores uploaded photos, voices and feedback pictures and serves them back
 * under /files/ (with one-colour pictures and a placeholder clip for the data file's covers and
 * figures), and serves the plain web pages the app opens under /web/.
 *
 * Start: {@code ApiStubServer.start(port)} (0 = a free port), or {@code main} with the port as the
 * first argument (default 8024). It binds the loopback address only. While the system property
 * {@code stubserver.down} names an API path (such as {@code Topic/TopicList}), calls to it are
 * answered with HTTP 503, as a server that is down would answer them.
 */
public class ApiStubServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubState state;

    private ApiStubServer(int port) throws IOException {
        state = new StubState();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8024;
        ApiStubServer server = start(port);
        System.out.println("server stand-in running at http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            Map<String, String> params = new LinkedHashMap<>();
            List<StubState.Upload> files = new java.util.ArrayList<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(ex.getRequestMethod())) {
                readBody(ex, params, files);
            }
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/web/")) {
                String html = state.page(path.substring("/web/".length()), params, base);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>没有这个页面</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                String api = path.startsWith("/") ? path.substring(1) : path;
                if (api.equals(System.getProperty("stubserver.down"))) {
                    send(ex, 503, "text/plain; charset=utf-8", "down".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object answer = state.call(api, params, files, base);
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        GSON.toJson(answer == null ? StubState.fail("没有这个接口: " + api) : answer)
                                .getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(StubState.fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private void serveFile(HttpExchange ex, String name) throws IOException {
        StubState.Upload upload = state.file(name);
        if (upload != null) {
            send(ex, 200, upload.contentType, upload.bytes);
        } else if (name.startsWith("static/") && name.endsWith(".png")) {
            send(ex, 200, "image/png", placeholder(name));
        } else if (name.startsWith("static/") && name.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", readAll(ApiStubServer.class.getResourceAsStream("placeholder.mp4")));
        } else {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain one-colour picture for the pictures the data file names (covers, figures). */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** Reads a form-urlencoded or multipart/form-data body into params (text) and files. */
    private static void readBody(HttpExchange ex, Map<String, String> params, List<StubState.Upload> files)
            throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(type);
            if (!m.find()) return;
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, start);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                Map<String, String> h = new HashMap<>();
                for (String line : headers.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) h.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
                String disposition = h.getOrDefault("content-disposition", "");
                Matcher nm = NAME.matcher(disposition);
                Matcher fm = FILENAME.matcher(disposition);
                String name = nm.find() ? nm.group(1) : "";
                if (fm.find()) {
                    files.add(new StubState.Upload(name, fm.group(1),
                            h.getOrDefault("content-type", "application/octet-stream"), content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
