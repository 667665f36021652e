package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the school server that can't be had here. Serves the paths the app calls on
 * 127.0.0.1 with replies read from a data file (see {@link SchoolData} for its layout), decides
 * sign-in against the users in that file, and records every request for tests.
 *
 * <pre>
 * SchoolServer s = SchoolServer.start(0, null);   // free port, stubs/server/data.json
 * Static.CONFIG_SERVER_URL = s.url();
 * ...
 * Recorded login = s.last("/school/comm/uuap/cs");
 * s.stop();
 * </pre>
 *
 * Run alone: {@code java server.SchoolServer [port] [dataFile]} prints the URL, then one line per
 * request, until killed.
 */
public final class SchoolServer {

    /** Data file used when start is given null, relative to the working directory (project root). */
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** A reply {"_image": FILE} is sent as that image file (png or jpeg). */
    public static final String IMAGE = "_image";

    /** Written in a reply, stands for this server's URL (e.g. audio files it serves itself). */
    public static final String SERVER_PLACEHOLDER = "${server}";

    private final HttpServer http;
    private final SchoolData data;
    private final List<Recorded> requests = new ArrayList<Recorded>();
    private volatile boolean print;

    private SchoolServer(HttpServer http, SchoolData data) {
        this.http = http;
        this.data = data;
    }

    /**
     * Starts serving on 127.0.0.1:port (0 picks a free port) with the replies of dataFile, or of
     * {@link #DEFAULT_DATA} when dataFile is null.
     */
    public static SchoolServer start(int port, Path dataFile) throws IOException {
        Path file = dataFile != null ? dataFile : Paths.get(DEFAULT_DATA);
        SchoolData data = SchoolData.load(file);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final SchoolServer server = new SchoolServer(http, data);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT", the value for Static.CONFIG_SERVER_URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A copy of the requests received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<Recorded>(requests);
        }
    }

    /** The latest request to exactly this path (no query), or null. */
    public Recorded last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    /** Forgets the requests recorded so far. */
    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /**
     * Adds or replaces one reply, as if written in the "replies" map of the data file; jsonText is
     * parsed as JSON.
     */
    public void putReply(String key, String jsonText) {
        data.put(key, JSON.parse(jsonText, Feature.OrderedField));
    }

    /** Whether each request is printed to stdout (main turns this on). */
    public void setPrint(boolean print) {
        this.print = print;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String cookie = ex.getRequestHeaders().getFirst("cookie");
        String language = ex.getRequestHeaders().getFirst("language");
        byte[] raw = readAll(ex.getRequestBody());

        Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        Map<String, List<String>> files = new LinkedHashMap<String, List<String>>();
        BodyDecoder.form(query, params);
        String body = null;
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            BodyDecoder.multipart(raw, contentType, params, files);
        } else if (raw.length > 0) {
            body = new String(raw, UTF8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                BodyDecoder.form(body, params);
            } else if (type.contains("json") || body.trim().startsWith("{")) {
                BodyDecoder.json(body, params);
            }
        }

        int status;
        String reply;
        String replyType = "application/json;charset=UTF-8";
        byte[] file = null;
        try {
            if (path.equals(data.signInPath) && !"GET".equalsIgnoreCase(method)) {
                status = 200;
                reply = signIn(params);
            } else {
                Object found = SchoolData.select(data.reply(method, path), params);
                if (found == null) {
                    status = 404;
                    JSONObject notFound = new JSONObject(true);
                    notFound.put("status", 404);
                    notFound.put("error", "no reply for " + method + " " + path);
                    reply = notFound.toJSONString();
                } else {
                    status = 200;
                    if (found instanceof JSONObject && ((JSONObject) found).containsKey(AudioFile.KEY)) {
                        file = AudioFile.wav(((JSONObject) found).getIntValue(AudioFile.KEY));
                        reply = "(" + file.length + " bytes of audio/wav)";
                        replyType = "audio/wav";
                    } else if (found instanceof JSONObject && ((JSONObject) found).containsKey(IMAGE)) {
                        // an image file, relative to the working directory (the project root)
                        String name = ((JSONObject) found).getString(IMAGE);
                        file = Files.readAllBytes(Paths.get(name));
                        replyType = (name.endsWith(".png") ? "image/png" : "image/jpeg") + "; charset=UTF-8";
                        reply = "(" + file.length + " bytes of " + replyType + ")";
                    } else if (found instanceof String) {
                        reply = (String) found;
                        replyType = "text/plain;charset=UTF-8";
                    } else {
                        reply = JSON.toJSONString(found);
                    }
                    reply = reply.replace(SERVER_PLACEHOLDER, url());
                    // "{now}" in a reply stands for the server's clock (epoch milliseconds)
                    reply = reply.replace("{now}", String.valueOf(System.currentTimeMillis()));
                }
            }
        } catch (RuntimeException | IOException e) {
            status = 500;
            JSONObject error = new JSONObject(true);
            error.put("status", 500);
            error.put("error", String.valueOf(e));
            reply = error.toJSONString();
        }

        Recorded r = new Recorded(method, path, query, params, files, body, contentType, cookie,
                language, status, reply, raw);
        synchronized (requests) {
            requests.add(r);
        }
        if (print) {
            System.out.println(r);
        }

        byte[] out = file != null ? file : reply.getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", replyType);
        if ("HEAD".equalsIgnoreCase(method)) {
            // a download's first look: the headers of the reply, no body
            ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * The sign-in decision: a known username/password pair gets the "ok" envelope with "s" set to
     * the user's "login" object plus a new JSESSIONID_M and access_token (unless the data gives
     * them); anything else gets the "failed" envelope.
     */
    private String signIn(Map<String, List<String>> params) {
        JSONObject user = data.user(first(params, "username"), first(params, "password"));
        if (user == null) {
            return data.signInFailed.toJSONString();
        }
        JSONObject s = new JSONObject(true);
        JSONObject login = user.getJSONObject("login");
        String id = UUID.randomUUID().toString().replace("-", "");
        s.put("JSESSIONID_M", id.toUpperCase());
        s.put("access_token", UUID.randomUUID().toString());
        if (login != null) {
            s.putAll(login);
        }
        JSONObject reply = new JSONObject(true);
        reply.putAll(data.signInOk);
        reply.put("s", s);
        return reply.toJSONString();
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Usage: SchoolServer [port] [dataFile]; port 0 or none picks a free port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path file = args.length > 1 ? Paths.get(args[1]) : null;
        SchoolServer s = start(port, file);
        s.setPrint(true);
        System.out.println(s.url());
        System.out.println("school stand-in server serving " + (file != null ? file : DEFAULT_DATA)
                + " until killed");
    }
}
