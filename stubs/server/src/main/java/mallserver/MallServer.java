/*
 * Stand-in for the mall's HTTP API, used for running and testing the app here. It answers the
 * paths the app calls under /api/, from an in-memory store seeded from seed.json, and also serves
 * the small web pages, placeholder pictures, uploads and the update APK the answers point to.
 * It listens on 127.0.0.1 only. SMS codes are printed to stdout instead of being sent.
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static mallserver.Store.obj;

public final class MallServer {

    /** One API path: returns the payload for "result", or a Reply, or throws a Refusal. */
    interface Api {
        Object call(Req r);
    }

    /** A business refusal: sent as HTTP 200 with this code and logMessage. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success payload with its own logMessage (the app shows it as a toast on some screens). */
    static final class Reply {
        final Object result;
        final String message;

        Reply(Object result, String message) {
            this.result = result;
            this.message = message;
        }
    }

    static Refusal refuse(String code, String message) {
        return new Refusal(code, message);
    }

    static Reply reply(Object result, String message) {
        return new Reply(result, message);
    }

    static final String UPLOAD_PATH = "resource/uploadApi/uploadFile";

    final Store store = Store.load();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private MallServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        new AccountApi(this).register(routes);
        new MoneyApi(this).register(routes);
        new GoodsApi(this).register(routes);
        new TradeApi(this).register(routes);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static MallServer start(int port) {
        try {
            MallServer server = new MallServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:8080/"; the app's API base url is this plus "api". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** Ships an order (paying it first when unpaid), as the mall's back office would; for tests and demos. */
    public void ship(String orderId) {
        synchronized (store) {
            store.ship(store.order(orderId));
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MallServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("listening on " + server.baseUrl());
    }

    /** The address of a picture: seed names become baseUrl + "img/<name>.png", full URLs stay. */
    String img(String name) {
        if (name == null || name.isEmpty()) return "";
        if (name.startsWith("http://") || name.startsWith("https://")) return name;
        return baseUrl() + "img/" + name + ".png";
    }

    static void log(String line) {
        System.out.println("[mallserver] " + line);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/upload/")) {
                Store.Upload u;
                synchronized (store) {
                    u = store.uploads.get(path.substring(8));
                }
                if (u == null) sendText(ex, 404, "not found");
                else send(ex, 200, u.contentType, u.bytes);
            } else if (path.startsWith("/mall/") && Pages.has(path.substring(6))) {
                byte[] html = Pages.html(path.substring(6), store.config).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "text/html; charset=utf-8", html);
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", Pages.apk());
            } else if (path.equals("/")) {
                sendText(ex, 200, "mall stand-in server; API under " + baseUrl() + "api/");
            } else {
                sendText(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            json(ex, 500, envelope("500", "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Api api = routes.get(path);
        if (api == null && !path.equals(UPLOAD_PATH)) {
            log(ex.getRequestMethod() + " /api/" + path + " -> 404");
            json(ex, 404, envelope("404", "接口不存在", null));
            return;
        }
        Req r = new Req(path);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        Map<String, Object> answer;
        synchronized (store) {
            r.member = signedIn(ex.getRequestHeaders().getFirst("Authorization"));
            if (r.member == null && !path.contains("/nnt/")) {
                log(ex.getRequestMethod() + " /api/" + path + " -> 401");
                json(ex, 401, envelope("401", "登录已失效，请重新登录", null));
                return;
            }
            try {
                readQuery(r, ex.getRequestURI().getRawQuery());
                readBody(r, contentType, body);
                store.tick();
                Object out = api == null ? upload(r) : api.call(r);
                if (out instanceof Reply) {
                    answer = envelope("200", ((Reply) out).message, ((Reply) out).result);
                } else {
                    answer = envelope("200", "操作成功", out);
                }
            } catch (Refusal f) {
                answer = envelope(f.code, f.getMessage(), null);
            }
        }
        log(ex.getRequestMethod() + " /api/" + path + " -> " + answer.get("code"));
        json(ex, 200, answer);
    }

    private Store.Member signedIn(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String memberId = store.tokens.get(authorization.substring(7).trim());
        return memberId == null ? null : store.member(memberId);
    }

    static Map<String, Object> envelope(String code, String message, Object result) {
        return obj("code", code, "exception", "", "logMessage", message, "result", result,
                "success", code.equals("200"), "system", false, "timestamp", String.valueOf(Store.now()));
    }

    private static void readQuery(Req r, String query) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
            r.params.put(key, new JsonPrimitive(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)));
        }
    }

    /** JSON object or array, multipart, or the app's URL-encoded "k=v&k2=v2&" form body. */
    private static void readBody(Req r, String contentType, byte[] body) {
        if (body.length == 0) return;
        if (contentType.startsWith("multipart/")) {
            readMultipart(r, contentType, body);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            JsonElement json;
            try {
                json = JsonParser.parseString(text);
            } catch (JsonSyntaxException e) {
                throw refuse("10001", "请求格式不正确");
            }
            if (json.isJsonArray()) {
                r.array = json.getAsJsonArray();
            } else if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) r.params.put(e.getKey(), e.getValue());
            }
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    new JsonPrimitive(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)));
        }
    }

    /** The avatar upload: keeps the bytes and answers with the address they are served at. */
    private Object upload(Req r) {
        if (r.file == null || r.file.bytes.length == 0) throw refuse("10001", "请选择要上传的文件");
        String id = store.id();
        store.uploads.put(id, r.file);
        return obj("id", id, "resource_name", r.file.name, "resource_size", String.valueOf(r.file.bytes.length),
                "resource_url", baseUrl() + "upload/" + id);
    }

    /** A solid-colour placeholder PNG whose colour follows the name. */
    private byte[] image(String name) {
        synchronized (images) {
            byte[] png = images.get(name);
            if (png != null) return png;
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor(((name.hashCode() * 0x9E3779B1) >>> 16) / 65536f, 0.35f, 0.92f)); // spread: names differing by a letter get far hues
            g.fillRect(0, 0, 240, 240);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            png = out.toByteArray();
            images.put(name, png);
            return png;
        }
    }

    private void json(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    /** Splits a multipart/form-data body: text parts become fields, the part with a file name becomes the file. */
    private static void readMultipart(Req r, String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) throw refuse("10001", "请求格式不正确");
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                r.file = new Store.Upload();
                r.file.name = file.group(1);
                r.file.bytes = data;
                // The app labels its picture part multipart/form-data, so the type comes from the bytes.
                boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
                r.file.contentType = png ? "image/png" : data.length > 1 && data[0] == (byte) 0xff ? "image/jpeg" : "application/octet-stream";
            } else if (name.find()) {
                r.params.put(name.group(1), new JsonPrimitive(new String(data, StandardCharsets.UTF_8)));
            }
        }
    }
}
