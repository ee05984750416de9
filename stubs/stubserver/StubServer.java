// Stands in for the app's API server and the host of its effect files, which can't be had here.
// A small HTTP server (com.sun.net.httpserver) run inside the test JVM, under
// Robolectric, by the tests and the start command (StartApp). It answers the app's requests from the
// data folder stubs/stubserver/data (system property stubserver.data): effects.json (the effects),
// config.json (ads config, newest version code, notice, promoted apps) and files/ (each effect's
// zip, preview clip and thumbnail, made by make-media.sh).
//
// Nothing here knows the request paths or parameter names: at start they are built by the app's
// own code, EffectPaths.resolveApiPath / joinResourceStrings with the application Context, from the
// id arrays that each task sends (EffectPaths, EffectRepository and the tasks' key arrays), so
// they are exactly the strings the app requests. The address it listens on (127.0.0.1:8089) is the
// one those strings start with, the address string of the app's resources.
//
// Endpoints (the task that calls each, and the array its path is built from):
//   effect list page  EffectListTask          sharedRootPathResIds10  sort new|trend, page, limit
//   effect by id      EffectRepository.loadConfig    sharedRootPathResIds16  id (labelIds)
//   catalog           EffectRepository.loadEffects   sharedRootPathResIds17  (all effects)
//   search            SearchEffectsTask       sharedRootPathResIds14  keyword, page, page size
//   related effects   VideoDetailEffectsTask  sharedRootPathResIds15  id, number
//   ads config        AdConfigTask            sharedRootPathResIds11
//   premium account   PremiumCheckTask        pathResIds12  always refuses (an empty account list)
//   app version       CodeFetchTask           pathResIds14  newest version code
//   notice            EffectLoadTask (mode 2) pathResIds15
//   promoted apps     EffectLoadTask (mode 1) prefixResIds + pathResIds21 + pathResIds22
// Files are served under /files/ with ETag, Range and If-Range (DownloadJob resumes with them).
package stubserver;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import okhttp3.HttpUrl;

import app.effect.EffectPaths;
import app.effect.page.EffectCategory;
import app.effects.EffectListTask;
import app.effects.EffectRepository;
import app.effects.SearchEffectsTask;
import app.effects.VideoDetailEffectsTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    enum Kind { LIST, EFFECT, CATALOG, SEARCH, RELATED, ADS, PREMIUM, VERSION, NOTICE, PROMOTED }

    /** One endpoint: what it answers and the names of the query parameters it reads. */
    static final class Route {
        final Kind kind;
        final Map<String, String> params = new HashMap<>();

        Route(Kind kind, String... roleAndName) {
            this.kind = kind;
            for (int i = 0; i < roleAndName.length; i += 2) {
                params.put(roleAndName[i], roleAndName[i + 1]);
            }
        }
    }

    private static final String FILES = "/files/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final HttpUrl base;
    private final Map<String, Route> routes;
    private final File files;
    private final List<JsonObject> effects = new ArrayList<>();
    private final JsonObject config;

    /** Starts the server for the app of {@code context}; a second call while it runs does nothing. */
    public static synchronized StubServer start(Context context) throws IOException {
        if (running == null) {
            Map<String, Route> routes = new LinkedHashMap<>();
            HttpUrl base = appRoutes(context, routes);
            running = new StubServer(new File(System.getProperty("stubserver.data", "stubs/stubserver/data")), base, routes);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    StubServer(File data, HttpUrl base, Map<String, Route> routes) throws IOException {
        this.base = base;
        this.routes = routes;
        this.files = new File(data, "files");
        for (JsonElement e : JsonParser.parseString(read(new File(data, "effects.json"))).getAsJsonArray()) {
            effects.add(e.getAsJsonObject());
        }
        config = JsonParser.parseString(read(new File(data, "config.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(base.host(), base.port()), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("stubserver: listening on " + base + " (" + routes.size() + " endpoints, " + effects.size() + " effects)");
    }

    // ---- Paths and parameter names, from the app's own builders ----

    /** Fills {@code routes} (keyed by encoded path) and returns the address the paths start with. */
    static HttpUrl appRoutes(Context context, Map<String, Route> routes) {
        App app = new App(context);
        // Only the tasks' key arrays are read; the tasks are never run.
        EffectListTask list = new EffectListTask(null, EffectCategory.NEW, 1, 10);
        SearchEffectsTask search = new SearchEffectsTask(null, "", 1, 10);
        VideoDetailEffectsTask related = new VideoDetailEffectsTask(null, 0L, 0);
        app.add(routes, app.api(EffectPaths.sharedRootPathResIds10), new Route(Kind.LIST,
                "sort", app.join(list.sortKeys), "page", app.join(list.pageKeys), "limit", app.join(list.limitKeys)));
        app.add(routes, app.api(EffectPaths.sharedRootPathResIds16), new Route(Kind.EFFECT,
                "id", app.join(EffectRepository.labelIds)));
        app.add(routes, app.api(EffectPaths.sharedRootPathResIds17), new Route(Kind.CATALOG));
        app.add(routes, app.api(EffectPaths.sharedRootPathResIds14), new Route(Kind.SEARCH,
                "keyword", app.join(search.firstKeys), "page", app.join(search.pageKeys), "limit", app.join(search.pageSizeKeys)));
        app.add(routes, app.api(EffectPaths.sharedRootPathResIds15), new Route(Kind.RELATED,
                "id", app.join(related.firstKeys), "limit", app.join(related.numberKeys)));
        app.add(routes, app.api(EffectPaths.sharedRootPathResIds11), new Route(Kind.ADS));
        app.add(routes, app.api(EffectPaths.pathResIds12), new Route(Kind.PREMIUM));
        app.add(routes, app.api(EffectPaths.pathResIds14), new Route(Kind.VERSION));
        app.add(routes, app.api(EffectPaths.pathResIds15), new Route(Kind.NOTICE));
        // Built as EffectLoadTask mode 1 builds it: the prefix, then pathResIds21 in the place of the suffix
        app.add(routes, app.join(EffectPaths.prefixResIds, EffectPaths.pathResIds21, EffectPaths.pathResIds22), new Route(Kind.PROMOTED));
        return HttpUrl.get(app.api(EffectPaths.sharedRootPathResIds10)).newBuilder().encodedPath("/").query(null).build();
    }

    /** The app's own path builders (EffectPaths) with the application Context. */
    private static final class App {
        final Context context;

        App(Context context) {
            this.context = context;
        }

        /** EffectPaths.joinResourceStrings of the arrays, one after another: a parameter name or a path. */
        String join(Integer[]... arrays) {
            List<Integer> all = new ArrayList<>();
            for (Integer[] ids : arrays) {
                all.addAll(Arrays.asList(ids));
            }
            return EffectPaths.joinResourceStrings(context, all.toArray(new Integer[0]));
        }

        /** EffectPaths.resolveApiPath of an EffectPaths array: an endpoint's whole address. */
        String api(Integer[] ids) {
            return EffectPaths.resolveApiPath(context, ids);
        }

        void add(Map<String, Route> routes, String url, Route route) {
            String path = HttpUrl.get(url).encodedPath();
            if (routes.put(path, route) != null) {
                throw new IllegalStateException("stubserver: two endpoints build the same path " + path);
            }
        }
    }

    // ---- Requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String raw = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (raw.startsWith(FILES)) {
                serveFile(exchange, raw.substring(FILES.length()));
                return;
            }
            HttpUrl request = base.newBuilder().encodedPath(raw).encodedQuery(query).build();
            Route route = routes.get(request.encodedPath());
            if (route == null) {
                System.out.println("stubserver: 404 " + raw);
                send(exchange, 404, "application/json", "{\"status\":0}".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            System.out.println("stubserver: " + route.kind + " " + request.query());
            JsonObject answer = answer(route, request);
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(Route route, HttpUrl request) {
        JsonObject out = new JsonObject();
        switch (route.kind) {
            case LIST: {
                List<JsonObject> sorted = new ArrayList<>(effects);
                String sort = param(route, request, "sort");
                if ("trend".equals(sort)) {
                    sorted.sort(Comparator.comparingLong((JsonObject e) -> e.get("like_count").getAsLong()).reversed());
                } else if ("new".equals(sort)) {
                    sorted.sort(Comparator.comparingLong((JsonObject e) -> e.get("id").getAsLong()).reversed());
                }
                out.addProperty("status", 1);
                out.add("data", page(sorted, route, request));
                return out;
            }
            case EFFECT: {
                JsonObject effect = byId(number(param(route, request, "id"), -1));
                out.addProperty("status", effect != null ? 1 : 0);
                out.add("data", effect != null ? forApp(effect) : JsonNull.INSTANCE);
                return out;
            }
            case CATALOG: {
                out.addProperty("status", 1);
                out.add("data", forApp(effects));
                return out;
            }
            case SEARCH: {
                // The app trims the keyword and joins runs of blanks; each of its words must appear
                // in the name or the author.
                String keyword = param(route, request, "keyword");
                String[] words = keyword == null ? new String[0] : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject e : effects) {
                    String text = (e.get("name").getAsString() + " " + e.get("author").getAsString()).toLowerCase(Locale.ROOT);
                    boolean all = words.length > 0 && !words[0].isEmpty();
                    for (String w : words) {
                        all &= text.contains(w);
                    }
                    if (all) {
                        found.add(e);
                    }
                }
                out.addProperty("code", 1);
                out.add("data", page(found, route, request));
                return out;
            }
            case RELATED: {
                long id = number(param(route, request, "id"), -1);
                long limit = number(param(route, request, "limit"), 0);
                List<JsonObject> others = new ArrayList<>();
                for (JsonObject e : effects) {
                    if (e.get("id").getAsLong() != id && (limit <= 0 || others.size() < limit)) {
                        others.add(e);
                    }
                }
                out.addProperty("code", 1);
                out.add("data", forApp(others));
                return out;
            }
            case ADS: {
                out.addProperty("status", 1);
                for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("ads").entrySet()) {
                    out.add(e.getKey(), e.getValue());
                }
                return out;
            }
            case PREMIUM: {
                // A licence-style check: no account is ever on the list.
                out.addProperty("status", 1);
                out.add("data", new JsonArray());
                return out;
            }
            case VERSION: {
                out.addProperty("status", 1);
                out.add("data", config.get("latest_version_code"));
                return out;
            }
            case NOTICE: {
                out.addProperty("status", 1);
                out.add("data", config.get("notice"));
                return out;
            }
            default: {
                JsonArray apps = new JsonArray();
                for (JsonElement e : config.getAsJsonArray("promoted_apps")) {
                    JsonObject app = e.getAsJsonObject().deepCopy();
                    app.addProperty("image_url", fileUrl(app.remove("image").getAsString() + ".png"));
                    apps.add(app);
                }
                out.addProperty("status", 1);
                out.add("data", apps);
                return out;
            }
        }
    }

    private static String param(Route route, HttpUrl request, String role) {
        return request.queryParameter(route.params.get(role));
    }

    private static long number(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Pages start at 1; a page past the end is empty. */
    private JsonArray page(List<JsonObject> all, Route route, HttpUrl request) {
        long page = Math.max(1, number(param(route, request, "page"), 1));
        long limit = number(param(route, request, "limit"), 10);
        List<JsonObject> part = new ArrayList<>();
        for (long i = (page - 1) * limit; limit > 0 && i < all.size() && i < page * limit; i++) {
            part.add(all.get((int) i));
        }
        return forApp(part);
    }

    private JsonObject byId(long id) {
        for (JsonObject e : effects) {
            if (e.get("id").getAsLong() == id) {
                return e;
            }
        }
        return null;
    }

    private JsonArray forApp(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject e : list) {
            array.add(forApp(e));
        }
        return array;
    }

    /** An effect as the app reads it: the data file's entry with its file name turned into the three URLs. */
    private JsonObject forApp(JsonObject effect) {
        JsonObject out = effect.deepCopy();
        out.remove("color");
        String file = out.remove("file").getAsString();
        out.addProperty("url", fileUrl(file + ".zip"));
        out.addProperty("preview", fileUrl(file + ".mp4"));
        out.addProperty("cover", fileUrl(file + ".png"));
        return out;
    }

    private String fileUrl(String name) {
        return base.newBuilder().addPathSegment("files").addPathSegment(name).build().toString();
    }

    // ---- Files ----

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(files, name);
        if (name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        long length = file.length();
        String etag = "\"" + Long.toHexString(length) + "-" + Long.toHexString(file.lastModified()) + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String type = name.endsWith(".zip") ? "application/zip" : name.endsWith(".mp4") ? "video/mp4" : "image/png";
        String range = exchange.getRequestHeaders().getFirst("Range");
        String ifRange = exchange.getRequestHeaders().getFirst("If-Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        // A range is honoured only while If-Range (when sent) still names this file's ETag.
        if (m != null && m.matches() && (ifRange == null || ifRange.equals(etag)) && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long start;
            long end;
            if (m.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(m.group(2)));
                end = length - 1;
            } else {
                start = Long.parseLong(m.group(1));
                end = m.group(2).isEmpty() ? length - 1 : Math.min(length - 1, Long.parseLong(m.group(2)));
            }
            if (start >= length || start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, type, new byte[0], exchange.getRequestMethod());
                return;
            }
            byte[] part = new byte[(int) (end - start + 1)];
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.seek(start);
                in.readFully(part);
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            send(exchange, 206, type, part, exchange.getRequestMethod());
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()), exchange.getRequestMethod());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body, String method) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String read(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
