/* Replacement for the app's backend, which is not available: a small working stand-in server written
   from the app's callers, on the JDK's HTTP server and Gson, listening on 127.0.0.1 only. */
package com.brireno.sample.server;

import com.brireno.sample.server.Request.ApiException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers every action the app sends, from state kept in memory (see Store) and seeded from
 * seed.json beside this class; pictures (seed and uploaded) are served under {@code <baseUrl>/files/}.
 *
 * <p>Decisions on points the app's callers leave open:
 * <ul>
 * <li>Every answer is HTTP 200 {"code","message","data"}; code 1 = refused (message says why), 401 = not
 * signed in. The user is known by the {@code access_token} parameter only; reading actions work
 * without it (flags then 0), changing ones need it. updateUnline always succeeds.</li>
 * <li>register with a taken email: code 0, {hasRegister:true, access_token:"", no user}.
 * login: a wrong email or password is refused. fbLogin: by facebookId, then email, else a new user.</li>
 * <li>Paging: lastId is the last item's id (posts, likes, follows, comments, messages, collects, newest
 * first, next page = ids below it); for product lists, the home page and what's hot (fixed orders) it
 * is the number of items already sent. Page size: {@code count}, else 10. An empty page keeps the lastId
 * it was asked with and has hasMore false.</li>
 * <li>saveFeed answers the new post as a CommunityInfo; a missing imagesN file drops that picture with
 * its title and content; no picture at all is refused. feedTitle/feedContent = the first picture's.</li>
 * <li>/wish (addresses, no method): receiveUserName present = save (new when no id; a user's first
 * address becomes the default, type 10), id alone = set default, nothing = the list (an array). Delete
 * sends the same parameters as set default and cannot be told apart, so it is not served.</li>
 * <li>getSecendCategory (no parent sent) lists every second-level category.
 * getUserList: every other user, most followed first, with latestPics (up to 4). Tags: a user who never
 * picked tags has the default ones.</li>
 * <li>Messages: follow = type 1, like = type 2 (feed's first picture, link to the post), comment =
 * type 3 (text) to the post's owner and to toUserId; none to oneself.</li>
 * <li>Proposals implemented: GET /wish/user/userProfile method=getUserInfo (userId, 0 = me) answers a
 * UserInfo; POST /wish/user/updateUser method=updateUserName (userName), updateBornYear (bornYear),
 * updateArms (arms), updateBodyType (bodyType), updateTorso (sorso), updateHeightWeight (height,
 * weight) answer {}; GET /wish/product/collect method=getCollectUsers (productId, lastId, count)
 * answers {collectUserList, lastId, hasMore}.</li>
 * </ul>
 */
public class SampleServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store;
    private final Actions actions;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final AtomicInteger answered = new AtomicInteger();

    private SampleServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        store.loadSeed();
        actions = new Actions(store);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static SampleServer start(int port) {
        try {
            return new SampleServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the sample server on port " + port, e);
        }
    }

    public String getBaseUrl() {
        return store.baseUrl;
    }

    /** Whether the account with this email last reported itself online (updateOnline). */
    public boolean isOnline(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return u != null && u.online;
        }
    }

    /** How many actions it has answered so far. */
    public int answeredCount() {
        return answered.get();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        SampleServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Sample server listening on " + server.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().startsWith("/files/")) {
                serveFile(exchange);
            } else {
                answer(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Envelope envelope = new Envelope();
        try {
            Request request = new Request(exchange);
            Actions.Action action = actions.find(request);
            if (action == null) {
                throw new ApiException(1, "Unknown action " + request.path + " method=" + request.str("method"));
            }
            synchronized (store) {
                envelope.data = action.run(request);
            }
        } catch (ApiException e) {
            envelope.code = e.code;
            envelope.message = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.code = 1;
            envelope.message = "Server error: " + e;
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        answered.incrementAndGet();
    }

    private static final class Envelope {
        int code;
        String message = "";
        Object data;
    }

    /** Uploaded pictures, and the seed's pictures and pages (where {base} names this server). */
    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] data;
        synchronized (store) {
            data = store.files.get(name);
            if (data == null && name.matches("[A-Za-z0-9_-]+\\.(png|jpg|html)")) {
                data = Store.resource(name);
                if (data != null && name.endsWith(".html")) {
                    data = store.link(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                }
                if (data != null) {
                    store.files.put(name, data);
                }
            }
        }
        if (data == null) {
            send(exchange, 404, "text/plain", ("No file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg";
        send(exchange, 200, type, data);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
