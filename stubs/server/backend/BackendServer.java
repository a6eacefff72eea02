/*
 * Stand-in for the app's own backend (not the project's code), which cannot be had. A small HTTP
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers every call the app makes,
 * keeping its data in memory (see Store and Seed) and computing each answer from the request and
 * that state. Every call is a POST to "/" + the ApiUrls getter's name without "get" and "Url"
 * (getLoginUrl → /login); the answer is {"code":"0000","msg":..,"data":..} or an error code with
 * its message. On the same port it serves the WeChat pay-order stand-in (WeChatPayOrders). Tests
 * start it in their JVM; the static accessors below read and steer its state.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class BackendServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store = new Store();
    private static int port = 18080;
    /** When false no driver ever takes a ride order (for the waiting screen's time-out). */
    static volatile boolean driversAvailable = true;
    /** When true the server is down: every call answers HTTP 503 (for the app's failure paths). */
    static volatile boolean down;

    private BackendServer() {
    }

    // =====================================================================================
    // life cycle

    /**
     * The running server is also kept in the system properties, which every class loader shares:
     * a test run may load this class in more than one Robolectric sandbox, and a server started in
     * one of them must not keep the port from the next.
     */
    private static final String RUNNING = "backend.stand-in.server";

    /** Starts the server on 127.0.0.1:port (restarting it if it already runs). */
    public static synchronized void start(int port) {
        stop();
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof HttpServer) {
            ((HttpServer) other).stop(0);
            System.getProperties().remove(RUNNING);
        }
        try {
            BackendServer.port = port;
            store.base = "http://127.0.0.1:" + port;
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.createContext(WeChatPayOrders.PATH, new WeChatPayOrders());
            executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(executor);
            server.start();
            System.getProperties().put(RUNNING, server);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + port, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            if (System.getProperties().get(RUNNING) == server) {
                System.getProperties().remove(RUNNING);
            }
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static int port() {
        return port;
    }

    /** Forgets everything and goes back to the seed data. */
    public static void reset() {
        synchronized (BackendServer.class) {
            store = new Store();
            store.base = "http://127.0.0.1:" + port;
            driversAvailable = true;
            down = false;
            lastParams.clear();
        }
    }

    // =====================================================================================
    // accessors for tests

    /** The SMS code last issued to this mobile, or null. */
    public static synchronized String lastCode(String mobile) {
        return store.codes.get(mobile);
    }

    /** The user's balance in fen (1/100 yuan), or -1 when there is no such user. */
    public static synchronized long balanceFen(String mobile) {
        Store.User u = store.users.get(mobile);
        return u == null ? -1 : u.balance;
    }

    public static synchronized void setBalanceFen(String mobile, long fen) {
        Store.User u = store.users.get(mobile);
        if (u != null) {
            u.balance = fen;
        }
    }

    /** The user's session token (the "uuid" the app stores at login), or null. */
    public static synchronized String uuid(String mobile) {
        Store.User u = store.users.get(mobile);
        return u == null ? null : u.uuid;
    }

    /** The user's id (the "uid" the app stores at login), or null. */
    public static synchronized String uid(String mobile) {
        Store.User u = store.users.get(mobile);
        return u == null ? null : u.uid;
    }

    public static synchronized boolean userExists(String mobile) {
        return store.users.containsKey(mobile);
    }

    public static synchronized void setVip(String mobile, boolean vip) {
        Store.User u = store.users.get(mobile);
        if (u != null) {
            u.vip = vip;
            u.vipUntil = vip ? Store.fmt(Store.startOfDay(365), "yyyy-MM-dd") : "";
        }
    }

    /** The amount in fen of the user's unpaid recharge order with this number, or -1 when it has none. */
    public static synchronized long rechargeOrderFen(String mobile, String orderSn) {
        Store.User u = store.users.get(mobile);
        long[] x = u == null ? null : u.rechargeOrders.get(orderSn);
        return x == null ? -1 : x[0];
    }

    /** Adds an address to the user's list, as the address editor would; returns its id (null: no such user). */
    public static synchronized String addAddress(String mobile, String contacts, String phone, String city,
                                                 String district, String community, String street, String floor,
                                                 String lat, String lon) {
        Store.User u = store.users.get(mobile);
        Store.City c = store.cityByName(city);
        if (u == null || c == null) {
            return null;
        }
        Store.Address a = new Store.Address();
        a.id = store.nextId();
        a.contacts = contacts;
        a.mobile = phone;
        a.city = c.name;
        a.cityId = c.id;
        a.district = district;
        a.community = community;
        a.shortAddress = street;
        a.floor = floor;
        a.lat = lat;
        a.lon = lon;
        u.addresses.add(a);
        return a.id;
    }

    /** The user's order numbers, newest first. */
    public static synchronized List<String> orders(String mobile) {
        List<String> list = new ArrayList<String>();
        Store.User u = store.users.get(mobile);
        if (u != null) {
            for (Store.Order o : store.ordersOf(u)) {
                list.add(o.sn);
            }
        }
        return list;
    }

    /** The user's addresses, newest first, each as "contacts mobile community floor". */
    public static synchronized List<String> addresses(String mobile) {
        List<String> list = new ArrayList<String>();
        Store.User u = store.users.get(mobile);
        if (u != null) {
            for (Store.Address a : u.addresses) {
                list.add(a.contacts + " " + a.mobile + " " + a.community + " " + a.floor);
            }
        }
        return list;
    }

    /**
     * Places an unpaid long-term order for the user at the first of its addresses, as the long-term
     * booking screen would (times 4, 8 or 12; week days like "1,3", Monday 1; start like "08:00").
     * Returns its number, or null when the stand-in refuses it.
     */
    @SuppressWarnings("unchecked")
    public static synchronized String addLongOrder(String mobile, int times, String week, String start) {
        Store.User u = store.users.get(mobile);
        if (u == null || u.addresses.isEmpty()) {
            return null;
        }
        Req r = new Req("/longOrder");
        r.user = u;
        r.params.put("addressId", u.addresses.get(0).id);
        r.params.put("times", String.valueOf(times));
        r.params.put("serviceDayOfWeek", week);
        r.params.put("serviceStartHour", start);
        Reply reply = dispatch(store, r);
        return Reply.OK.equals(reply.code) ? (String) ((Map<String, Object>) reply.data).get("orderSn") : null;
    }

    /** Kind of order: house, cycle, long, errand, ride or wash; null when unknown. */
    public static synchronized String orderKind(String orderSn) {
        Store.Order o = store.order(orderSn);
        return o == null ? null : o.kind;
    }

    /** 0 unpaid, 1 paid and waiting, 2 accepted, 3 serving, 4 done, 5 cancelled; -1 unknown. */
    public static synchronized int orderState(String orderSn) {
        Store.Order o = store.order(orderSn);
        return o == null ? -1 : o.state;
    }

    public static synchronized boolean orderEvaluated(String orderSn) {
        Store.Order o = store.order(orderSn);
        return o != null && o.evaluated;
    }

    /** What the user paid for the order so far, in fen. */
    public static synchronized long orderPaidFen(String orderSn) {
        Store.Order o = store.order(orderSn);
        return o == null ? -1 : o.paid;
    }

    /** Moves an order one step on, as the service side would (worker assigned, serving, done). */
    public static synchronized void advance(String orderSn) {
        Store.Order o = store.order(orderSn);
        if (o != null) {
            Orders.advance(store, o);
        }
    }

    /** Moves an order on until it is done. */
    public static synchronized void finish(String orderSn) {
        Store.Order o = store.order(orderSn);
        for (int i = 0; o != null && i < 10 && o.state != Store.DONE && o.state != Store.CANCELLED; i++) {
            Orders.advance(store, o);
        }
    }

    public static synchronized void setDriversAvailable(boolean available) {
        driversAvailable = available;
    }

    /** Takes the server down (every call answers HTTP 503 Service Unavailable) or brings it back. */
    public static synchronized void setDown(boolean isDown) {
        down = isDown;
    }

    /** Stops serving the city: it leaves the city list, and its home page answers an error. */
    public static synchronized void closeCity(String name) {
        store.cities.remove(store.cityByName(name));
    }

    /** The newest version the server offers; above the app's 487 the home page prompts an upgrade. */
    public static synchronized void setLatestVersion(int versionCode) {
        store.latestVersion = versionCode;
    }

    /** Feedback texts received, oldest first. */
    public static synchronized List<String> feedback() {
        List<String> list = new ArrayList<String>();
        for (Map<String, Object> m : store.feedback) {
            list.add(String.valueOf(m.get("advice")));
        }
        return list;
    }

    /** Paths called so far, oldest first (e.g. "/login"). */
    public static synchronized List<String> calls() {
        return new ArrayList<String>(store.calls);
    }

    /** The parameters of the last call to this path, or null. */
    public static synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    /**
     * The text a stand-in page passes to the app's bridge (quabevia.sendData) when its button is
     * pressed: a product page (/h5/product/{id}) books the product (place_order), the long-term
     * product's page (/h5/product/long) books it long-term (cqd_create_order). Null for a page
     * with no such button.
     */
    public static synchronized String bridgeCall(String pageUrl) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/h5/product/(\\d+|long)([?#].*)?$")
                .matcher(pageUrl == null ? "" : pageUrl);
        Map<String, Object> call = !m.find() ? null : "long".equals(m.group(1)) ? Housekeeping.longOrderCall(store)
                : Housekeeping.placeOrderCall(store, Integer.parseInt(m.group(1)));
        return call == null ? null : Json.write(call);
    }

    private static final Map<String, Map<String, String>> lastParams = new java.util.HashMap<String, Map<String, String>>();

    // =====================================================================================
    // HTTP

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        try {
            if (down) {
                status = 503;
                out = "Service Unavailable".getBytes(Req.UTF8);
                type = "text/plain;charset=UTF-8";
            } else if (path.startsWith("/img/")) {
                out = java.util.Base64.getDecoder().decode(PNG);
                type = "image/png";
            } else if (path.startsWith("/h5/")) {
                String call = bridgeCall(path);
                out = ("<html><head><meta charset=\"utf-8\"><title>" + path.substring(4)
                        + "</title></head><body>" + path.substring(4)
                        + (call == null ? "" : "<script>var CALL = " + call + ";</script>"
                        + "<button onclick=\"quabevia.sendData(JSON.stringify(CALL))\">立即预约</button>")
                        + "</body></html>").getBytes(Req.UTF8);
                type = "text/html;charset=UTF-8";
            } else {
                String body = new String(readAll(exchange.getRequestBody()), Req.UTF8);
                Req req = Req.decode(path, exchange.getRequestURI().getRawQuery(), body);
                Reply reply;
                synchronized (BackendServer.class) {
                    store.calls.add(path);
                    lastParams.put(path, req.params);
                    req.user = store.userByUuid(req.s("uuid"));
                    reply = dispatch(store, req);
                }
                out = Json.write(reply.toMap()).getBytes(Req.UTF8);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            status = 500;
            out = Json.write(Reply.err("9999", "服务器异常:" + e).toMap()).getBytes(Req.UTF8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // no kept-alive connections: a client that outlives a restarted server never finds a dead one
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    static Reply dispatch(Store s, Req r) {
        Reply reply = Account.handle(s, r);
        if (reply == null) {
            reply = Home.handle(s, r);
        }
        if (reply == null) {
            reply = Addresses.handle(s, r);
        }
        if (reply == null) {
            reply = Housekeeping.handle(s, r);
        }
        if (reply == null) {
            reply = Orders.handle(s, r);
        }
        if (reply == null) {
            reply = Pay.handle(s, r);
        }
        if (reply == null) {
            reply = Money.handle(s, r);
        }
        if (reply == null) {
            reply = Errands.handle(s, r);
        }
        if (reply == null) {
            reply = Rides.handle(s, r);
        }
        if (reply == null) {
            reply = Laundry.handle(s, r);
        }
        if (reply == null) {
            reply = Bills.handle(s, r);
        }
        if (reply == null) {
            System.err.println("backend stand-in: no such call " + r);
            reply = Reply.err("9404", "接口不存在:" + r.path);
        }
        return reply;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** A 4x4 light grey PNG served for every image address. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGO4gwQYiOMAADDwKUG7wKxeAAAAAElFTkSuQmCC";
}
