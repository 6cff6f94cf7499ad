// Stand-in for the app maker's info server (the activity's infoUrl that AdConfigTask posts to); a plain local HTTP server.
package infoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers any POST the way AdConfigTask expects: "key:value" pairs joined by ';'.
 * <p>
 * The request body is application/x-www-form-urlencoded with the keys pn, nm, timestamp,
 * version, pn2, sdk, EU_GDPR_region, k, language, manufacturer and device. Only {@code language}
 * is used: the reply is the messages file's entry whose language equals it (else the file's
 * first entry; nothing when the file has none), followed by {@code new_time_stamp:<seconds>},
 * the time the request arrived in seconds since the epoch plus one week (604800 s). Any other
 * method gets 405.
 * <p>
 * Messages file (UTF-8, read again on every request): one entry per line,
 * {@code language;key:value;key:value…}, e.g.
 * <pre>
 * en;id:7;title:Hello;description:New version;ok:Open;no:Later;url_ok_play:com.example.app
 * </pre>
 * Blank lines and lines starting with '#' are ignored. The language field is not sent back; the
 * rest of the line is sent as written. Keys AdConfigTask reads: id, title, description, ok, no,
 * url_ok_play, url_ok_www, if_is_installed_not_shown, icon_image, show_adInterstitial,
 * show_adInterstitial_cetnost. A value must not contain ':' or ';' (AdConfigTask drops such a
 * pair); in icon_image write ':' as "&lt;@&gt;".
 * <p>
 * Run: {@code java infoserver.InfoServer PORT MESSAGES_FILE} (listens on 127.0.0.1 only), or
 * in-process: {@code HttpServer s = InfoServer.start(0, file);} then
 * {@code s.getAddress().getPort()} and {@code s.stop(0)}.
 */
public class InfoServer {
    public static final long ONE_WEEK_SECONDS = 604800L;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: java infoserver.InfoServer PORT MESSAGES_FILE");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("InfoServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts serving on 127.0.0.1:port (0 = any free port) and returns the running server. */
    public static HttpServer start(int port, final File messages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, messages));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File messages) throws IOException {
        try {
            long requestSeconds = System.currentTimeMillis() / 1000L;
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            String entry = entryFor(form.get("language"), Files.readAllLines(messages.toPath(), StandardCharsets.UTF_8));
            String reply = (entry.isEmpty() ? "" : entry + ";") + "new_time_stamp:" + (requestSeconds + ONE_WEEK_SECONDS);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The pairs of the entry for this language (else of the first entry), or "" when there is none. */
    private static String entryFor(String language, List<String> lines) {
        String first = null;
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
            int separator = trimmed.indexOf(';');
            String entryLanguage = separator >= 0 ? trimmed.substring(0, separator).trim() : trimmed;
            String pairs = separator >= 0 ? trimmed.substring(separator + 1).trim() : "";
            if (entryLanguage.equals(language)) return pairs;
            if (first == null) first = pairs;
        }
        return first != null ? first : "";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int equals = pair.indexOf('=');
            String key = equals >= 0 ? pair.substring(0, equals) : pair;
            String value = equals >= 0 ? pair.substring(equals + 1) : "";
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
        return buffer.toString(StandardCharsets.UTF_8.name());
    }
}
