// Stand-in for the court's servers: the core of the stand-in court server (stubs/server).
package com.lanbenex.standin;

import com.lanbenex.standin.area.AccountApi;
import com.lanbenex.standin.area.ApplyApi;
import com.lanbenex.standin.area.CasesApi;
import com.lanbenex.standin.area.CodeTablesApi;
import com.lanbenex.standin.area.FeesApi;
import com.lanbenex.standin.area.FilesApi;
import com.lanbenex.standin.area.FilingApi;
import com.lanbenex.standin.area.HearingApi;
import com.lanbenex.standin.area.RequestsApi;
import com.lanbenex.standin.area.ServedApi;
import com.lanbenex.standin.area.ServiceApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The stand-in for the court's servers: one in-process HTTP server (the JDK's com.sun.net.httpserver) that
 * answers the endpoints the app calls, keeping what it is sent in a {@link Store}.
 *
 * <p>Routing is by the request's full path, as the app's addresses keep their path prefixes after
 * {@code ServerSetting.url} maps their origin to this server: e.g. {@code /ssfw/ssfw_app/app/tsdm},
 * {@code /wslaapi/...}, {@code /gateway/qypt/...}. Any method (GET or POST) reaches the handler of its path.
 * An unknown path answers 404 with {@code {"code":"404","msg":...}}; a handler that throws answers 500.
 *
 * <p>Adding an area's endpoints: write one class in {@code com.lanbenex.standin.area} implementing {@link Area},
 * and add one line for it to {@link #AREAS} (alphabetical order). In {@code register} the area binds paths:
 * <pre>
 * public class CasesApi implements CourtServer.Area {
 *     public void register(CourtServer server) {
 *         Store store = server.store();
 *         server.on("/ssfw/ssfw_app/app/getUserAjList", req -&gt; {
 *             List&lt;JSONObject&gt; mine = Store.where(store.collection("cases"), "sfzhm", req.param("zjhm"));
 *             return Reply.list(Paging.page(mine, req));
 *         });
 *     }
 * }
 * </pre>
 * A handler gets the parsed {@link Request} (method, path, query, headers, form and multipart fields, files, JSON
 * body; {@code req.param(name)} looks in all of them) and returns what is sent back: a {@link Reply} as it is,
 * {@code byte[]} as application/octet-stream, anything else as JSON through fastjson. {@link Reply} has the
 * app's usual answers ({@code ok}, {@code fail}, {@code list}); {@link Paging} pages lists as the list screens ask.
 *
 * <p>State: {@link Store} holds the data file (stubs/server/data.json: look-up tables, the court's own cases...,
 * one top-level key per area, added above the last entry "_end"), named collections (each starts as a copy of the data file's array of the same
 * name), users, files and SMS codes. {@code store().reset()} reloads it all from the data file.
 *
 * <p>Start: {@code CourtServer.start(0)} (0 = a free port) on 127.0.0.1; {@code url()} gives
 * {@code http://127.0.0.1:<port>}, the value for the system property {@code ssfw.server}. Tests use the base class
 * {@code com.lanbenex.testsupport.CourtTest}. From the command line: {@link #main}.
 */
public class CourtServer {

    /** One area of endpoints: binds its paths with {@link CourtServer#on} and {@link CourtServer#onPrefix}. */
    public interface Area {
        void register(CourtServer server);
    }

    /** Answers one request; see the class comment for what may be returned. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** Every area, one line each, in alphabetical order. */
    static final Area[] AREAS = {
            new AccountApi(),
            new ApplyApi(),
            new CasesApi(),
            new CodeTablesApi(),
            new FeesApi(),
            new FilesApi(),
            new FilingApi(),
            new HearingApi(),
            new RequestsApi(),
            new ServedApi(),
            new ServiceApi(),
    };

    public static final Path DATA_FILE = Paths.get("stubs", "server", "data.json");

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final Store store;
    private HttpServer http;
    boolean log;

    public CourtServer(Path dataFile) {
        store = new Store(dataFile);
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /** Starts a server on 127.0.0.1 with the data file stubs/server/data.json; port 0 takes a free port. */
    public static CourtServer start(int port) throws IOException {
        CourtServer server = new CourtServer(DATA_FILE);
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // One thread: requests are answered one at a time, so handlers need no locking of the store.
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "court-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's base URL, e.g. http://127.0.0.1:8080: the value of the setting ssfw.server. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** Binds a full path, e.g. "/ssfw/ssfw_app/app/tsdm". A path bound twice is an error. */
    public void on(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("path bound twice: " + path);
        }
    }

    /** Binds every path that starts with the prefix (e.g. files served under "/ssfw/files/"). */
    public void onPrefix(String prefix, Handler handler) {
        if (prefixes.put(prefix, handler) != null) {
            throw new IllegalStateException("prefix bound twice: " + prefix);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request req = new Request(exchange);
            if (log) {
                System.out.println("[court server] " + req.method + " " + req.path + " " + req.describe());
            }
            Handler handler = routes.get(req.path);
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (handler == null && req.path.startsWith(e.getKey())) {
                    handler = e.getValue();
                }
            }
            if (handler == null) {
                reply = Reply.status(404, Reply.fail("404", "no such path: " + req.path));
            } else {
                Object answer = handler.handle(req);
                reply = answer instanceof Reply ? (Reply) answer
                        : answer instanceof byte[] ? Reply.bytes("application/octet-stream", (byte[]) answer)
                        : Reply.status(200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, Reply.fail("500", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * Starts the stand-in court server on 127.0.0.1 at the port given (default 8080) and keeps it running.
     * Run from the repo root (the data file is stubs/server/data.json):
     * mvn -B -q test-compile exec:java -Dexec.mainClass=com.lanbenex.standin.CourtServer -Dexec.classpathScope=test -Dexec.args=8080
     */
    public static void main(String[] args) throws Exception {
        CourtServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log = true;
        System.out.println("[court server] stand-in court server on " + server.url()
                + " (data file " + DATA_FILE.toAbsolutePath() + "); start the app with -Dssfw.server=" + server.url());
        Thread.currentThread().join();
    }
}
