// Stand-in for the app's backend server: a small HTTP server on this machine's loopback address
// answering the paths the app calls (app.api.ApiConfigure) from BackendState, in the envelope the
// request stack reads ({"status": 1000 or an error status, "desc": text, "data": ...}).
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths (params come in the query; a POST may carry them in a JSON body too; all but the login
 * paths need the "token" of a session):
 * <ul>
 * <li>POST login/send_code (phone): sends a login code, kept in the state (BackendState.lastCode)</li>
 * <li>POST login/phone (phone, code): {acctk, user_info}, a new session</li>
 * <li>POST login/wechat (body): LoginPaths answers it (no WeChat account is known)</li>
 * <li>GET user/info (uid): that user; POST user/info (uid, JSON body): changes the session's own user</li>
 * <li>GET user/type (type), GET user/account_status, GET home/popup, GET message/combine/unread,
 * GET small_note/count, GET config/status</li>
 * <li>GET user/location (city, lat, lon, ...): the session's user was located there</li>
 * <li>GET of a web page (WebPagePaths, without a session): the page as HTML</li>
 * <li>GET of a gift's icon name (GiftPaths.picture, without a session): its picture as PNG</li>
 * <li>GET welfare/button.svga (WelfarePaths.BUTTON, without a session): the welfare offer's button</li>
 * </ul>
 * Start it in a test with {@code BackendServer.start(0)} (a free port) and point the app at
 * {@link #baseUrl()}; or run {@link #main} for a server on a given port.
 */
public final class BackendServer {

    public static final int STATUS_OK = 1000;

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state = new BackendState();
    /** The paths of the app's other parts, each group with its own state (one line a group). */
    private final List<PathGroup> groups = new ArrayList<>();

    private BackendServer(HttpServer server) {
        this.server = server;
        this.executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // Path groups of the app's parts, one line each: groups.add(new XxxPaths(state));
        groups.add(new ContractPaths(state));

        groups.add(new RoomPaths(state));

        groups.add(new PlaygroundPaths(state));
        groups.add(new MakeFriendsPaths(state));

        groups.add(new MePaths(state, group(RoomPaths.class), this));
        groups.add(new MessagePaths(state));
        groups.add(new ChatRoomPaths(state));
        groups.add(new GiftPaths(state, group(ChatRoomPaths.class)));
        groups.add(new GiftWallPaths(state, group(GiftPaths.class)));
        groups.add(new WishPaths(state, group(GiftPaths.class)));
        groups.add(new LoginPaths(state));
        groups.add(new ReportPaths(state));
        groups.add(new TurtleGamePaths(state, group(RoomPaths.class)));
        groups.add(new MusicPaths(state, group(RoomPaths.class)));
        groups.add(new RoomToolsPaths(state, group(RoomPaths.class)));
        groups.add(new RedPacketPaths(state));
        groups.add(new WelfarePaths(state));
        groups.add(new ImPaths(state));
        groups.add(new SmallNotePaths(state));
        groups.add(new AvatarPrettyPaths());
        groups.add(new SollatixPaths(group(MessagePaths.class)));
    }

    /** Starts a server on the loopback address at port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http);
        http.start();
        backend.group(WelfarePaths.class).setButtonImage(backend.baseUrl() + WelfarePaths.BUTTON);
        return backend;
    }

    public BackendState state() {
        return state;
    }

    /** The path group of the given type, for a test to set up or read that part's state. */
    public <T extends PathGroup> T group(Class<T> type) {
        for (PathGroup group : groups) {
            if (type.isInstance(group)) {
                return type.cast(group);
            }
        }
        throw new IllegalArgumentException("no path group " + type.getName());
    }

    /** The base URL of this server, ending in "/". */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (address.getAddress() instanceof Inet6Address) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs a server on the port of the first argument (default 8086) until the process ends. */
    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("backend stand-in at " + backend.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String page = WebPagePaths.page(path);
        if (page != null) {
            send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (WelfarePaths.BUTTON.equals(path)) {
            send(exchange, "application/octet-stream", WelfarePaths.button());
            return;
        }
        byte[] picture = group(GiftPaths.class).picture(path);
        if (picture != null) {
            send(exchange, "image/png", picture);
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            JsonObject body = body(exchange);
            JsonElement data = answer(exchange.getRequestMethod(), path, params, body);
            envelope.addProperty("status", STATUS_OK);
            envelope.addProperty("desc", "");
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (BackendState.Rejection rejection) {
            envelope.addProperty("status", rejection.status);
            envelope.addProperty("desc", rejection.getMessage());
            envelope.add("data", rejection.data == null ? JsonNull.INSTANCE : rejection.data);
        } catch (RuntimeException e) {
            envelope.addProperty("status", 500);
            envelope.addProperty("desc", "stand-in failed: " + e);
            envelope.add("data", JsonNull.INSTANCE);
        }
        send(exchange, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String method, String path, Map<String, String> params, JsonObject body) {
        boolean post = "POST".equals(method);
        switch (path) {
            case "login/send_code":
                requirePost(post);
                state.sendCode(required(params, body, "phone"));
                return new JsonPrimitive("");
            case "login/phone":
                requirePost(post);
                return state.login(required(params, body, "phone"), required(params, body, "code"));
            case "login/wechat":
                // A WeChat login comes without a session, as the phone login does.
                return group(LoginPaths.class).answer(new Call(method, path, params, body, 0L, state));
            default:
                break;
        }
        long uid = state.sessionUid(param(params, body, "token"));
        Call call = new Call(method, path, params, body, uid, state);
        for (PathGroup group : groups) {
            JsonElement data = group.answer(call);
            if (data != null) {
                return data;
            }
        }
        switch (path) {
            case "user/info":
                long target = longParam(params, body, "uid", uid);
                if (!post) {
                    return state.userInfo(target);
                }
                if (target != uid) {
                    throw new BackendState.Rejection(1003, "只能修改自己的资料");
                }
                return state.updateUser(uid, body);
            case "user/type":
                return new JsonPrimitive(state.userType(uid, (int) longParam(params, body, "type", 0)));
            case "user/account_status": {
                JsonObject status = new JsonObject();
                status.addProperty("status", state.accountStatus(uid));
                return status;
            }
            case "home/popup":
                return state.homePopups();
            case "message/combine/unread":
                return state.combineUnread(uid);
            case "small_note/count":
                return state.smallNoteLimits();
            case "config/status":
                return state.statusConfig();
            case "user/bind_phone":
                requirePost(post);
                state.bindPhone(uid, required(params, body, "phone"), required(params, body, "code"));
                return new JsonPrimitive("");
            case "config/init":
                return new JsonObject();
            case "user/location":
                state.saveLocation(uid, call.param("city"), call.param("lat"), call.param("lon"));
                return JsonNull.INSTANCE;
            default:
                throw new BackendState.Rejection(404, "no such path: " + path);
        }
    }

    private static void requirePost(boolean post) {
        if (!post) {
            throw new BackendState.Rejection(405, "POST only");
        }
    }

    private static String param(Map<String, String> params, JsonObject body, String name) {
        String value = params.get(name);
        if (value == null && body.has(name) && body.get(name).isJsonPrimitive()) {
            value = body.get(name).getAsString();
        }
        return value;
    }

    private static String required(Map<String, String> params, JsonObject body, String name) {
        String value = param(params, body, name);
        if (value == null || value.trim().isEmpty()) {
            throw new BackendState.Rejection(1001, "missing " + name);
        }
        return value.trim();
    }

    private static long longParam(Map<String, String> params, JsonObject body, String name, long absent) {
        String value = param(params, body, name);
        if (value == null || value.isEmpty()) {
            return absent;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new BackendState.Rejection(1001, "bad " + name + ": " + value);
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new BackendState.Rejection(1001, "body is not JSON");
        }
    }

    /** One request as a path group sees it: the session's user and the request's params. */
    public static final class Call {
        public final String method;
        public final String path;
        public final long uid;
        public final BackendState state;
        private final Map<String, String> params;
        private final JsonObject body;

        Call(String method, String path, Map<String, String> params, JsonObject body, long uid, BackendState state) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.uid = uid;
            this.state = state;
        }

        public boolean isPost() {
            return "POST".equals(method);
        }

        public JsonObject body() {
            return body;
        }

        /** The param from the query or the JSON body, null when absent. */
        public String param(String name) {
            return BackendServer.param(params, body, name);
        }

        /** The param, trimmed; a Rejection (1001) when absent or blank. */
        public String required(String name) {
            return BackendServer.required(params, body, name);
        }

        public long longParam(String name, long absent) {
            return BackendServer.longParam(params, body, name, absent);
        }
    }
}
