/*
 * Stand-in for the app's server, which cannot be had: a small backend on 127.0.0.1 built on the
 * JDK's com.sun.net.httpserver and Gson. It keeps its state in memory and speaks the app's API:
 * request bodies are the AES ciphertext of JSON (com.app.baba.utils.AESEncryption), answers are
 * {"success", "message", "data"} with data the ciphertext of the model JSON. It also serves the
 * update APK, a checkout page, the caller's public IP and IP geolocation from a small range table,
 * and lets ChatRoutes add the support-chat routes under /chat/.
 * Start: java backend.BackendServer [port]   (default 8085)
 */
package backend;

import com.app.baba.BuildConfig;
import com.app.baba.utils.AESEncryption;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    /** A user as the server keeps it; Gson writes the non-transient fields as the login answer's user. */
    public static final class Account {
        public final int id;
        public final transient String code;
        public final String phone;
        public transient String mpin;
        public String username;
        @SerializedName("cash_wallet") public double cashWallet;
        @SerializedName("is_account_active") public int isAccountActive = 1;
        @SerializedName("is_app_active") public int isAppActive = 1;
        @SerializedName("referral_code") public String referralCode;
        @SerializedName("main_notify") public int mainNotify = 1;
        @SerializedName("game_notify") public int gameNotify = 1;
        @SerializedName("starline_notify") public int starlineNotify = 1;
        @SerializedName("jackpot_notify") public int jackpotNotify = 1;
        public String language = "english";
        @SerializedName("ticket_raised") public Integer ticketRaised = 0;
        @SerializedName("assigned_agent_id") public Integer assignedAgentId;
        @SerializedName("last_ticket_close") public String lastTicketClose;
        /** The last login payload (fcm_token, device_id, fingerprint_data, ip_geolocation ...). */
        public transient JsonObject lastLogin;
        /** A welcome bonus not yet announced; the next login answer shows it once. */
        transient String pendingBonus;

        Account(int id, String code, String phone) {
            this.id = id;
            this.code = code;
            this.phone = phone;
            this.username = "User " + phone.substring(Math.max(0, phone.length() - 4));
            this.referralCode = String.format("REF%04d", id);
        }
    }

    /** A deposit order. */
    public static final class Order {
        public final String orderId, phone, amount, ip;
        public final Integer cashBonusId;
        public final boolean upiIntent;
        public volatile String status = "PENDING";

        Order(String orderId, String phone, String amount, Integer cashBonusId, String ip, boolean upiIntent) {
            this.orderId = orderId;
            this.phone = phone;
            this.amount = amount;
            this.cashBonusId = cashBonusId;
            this.ip = ip;
            this.upiIntent = upiIntent;
        }
    }

    /** A cash-bonus offer: a deposit in min_deposit..max_deposit earns bonus_percentage percent. */
    public static final class CashBonus {
        public final int id;
        @SerializedName("min_deposit") public final int minDeposit;
        @SerializedName("max_deposit") public final int maxDeposit;
        @SerializedName("bonus_percentage") public final BigDecimal bonusPercentage;

        public CashBonus(int id, int minDeposit, int maxDeposit, String bonusPercentage) {
            this.id = id;
            this.minDeposit = minDeposit;
            this.maxDeposit = maxDeposit;
            this.bonusPercentage = new BigDecimal(bonusPercentage);
        }
    }

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final String SESSION_EXPIRED = "Route not authorized: session expired, please log in again";

    /** The IP range table: range, country, countryCode, region, regionName, city, zip, lat, lon, timezone, isp, org, as. */
    private static final String[][] GEO = {
            {"8.8.8.0/24", "United States", "US", "CA", "California", "Mountain View", "94043", "37.4056", "-122.0775", "America/Los_Angeles", "Google LLC", "Google Public DNS", "AS15169 Google LLC"},
            {"1.1.1.0/24", "Australia", "AU", "QLD", "Queensland", "South Brisbane", "4101", "-27.4766", "153.0166", "Australia/Brisbane", "Cloudflare, Inc", "APNIC and Cloudflare DNS Resolver project", "AS13335 Cloudflare, Inc."},
            {"49.36.0.0/14", "India", "IN", "MH", "Maharashtra", "Mumbai", "400001", "19.0760", "72.8777", "Asia/Kolkata", "Reliance Jio Infocomm Limited", "Reliance Jio Infocomm Limited", "AS55836 Reliance Jio Infocomm Limited"},
            {"117.192.0.0/10", "India", "IN", "DL", "Delhi", "New Delhi", "110001", "28.6139", "77.2090", "Asia/Kolkata", "National Internet Backbone", "BSNL", "AS9829 National Internet Backbone"},
            {"122.160.0.0/13", "India", "IN", "KA", "Karnataka", "Bengaluru", "560001", "12.9716", "77.5946", "Asia/Kolkata", "Bharti Airtel Ltd", "Bharti Airtel Ltd", "AS24560 Bharti Airtel Ltd., Telemedia Services"},
    };
    private static final String[] GEO_KEYS = {"country", "countryCode", "region", "regionName", "city", "zip", "lat", "lon", "timezone", "isp", "org", "as"};
    /** IPv4 ranges that are not routed on the internet (besides loopback, link-local, site-local, multicast). */
    private static final String[] RESERVED = {"0.0.0.0/8", "100.64.0.0/10", "192.0.2.0/24", "198.18.0.0/15", "240.0.0.0/4"};

    private final Gson gson = new Gson();
    private final Map<String, Account> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final List<CashBonus> cashBonuses = new CopyOnWriteArrayList<>(Arrays.asList(
            new CashBonus(1, 200, 999, "5"), new CashBonus(2, 1000, 4999, "10"), new CashBonus(3, 5000, 10000, "15")));
    private final List<Map<String, Object>> games = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> notifications = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private int userSeq, orderSeq;

    private volatile String splashVersion = BuildConfig.VERSION_NAME;
    private volatile boolean forceUpdate;
    private volatile String maintenanceMessage;
    private volatile boolean gatewayError;
    private volatile boolean upiIntent;
    private volatile String welcomeBonus;
    private volatile String minDeposit = "200", maxDeposit = "10000", minWithdraw = "500", maxWithdraw = "25000";
    public volatile String whatsappNo = "919800000000", telegramNo = "919800000000", upiId = "merchant@upi";
    public volatile int bidBufferMinutes = 5;

    public BackendServer() {
        games.add(map("id", 1, "name", "Morning", "open_time", "10:00", "close_time", "11:00"));
        games.add(map("id", 2, "name", "Day", "open_time", "13:30", "close_time", "15:30"));
        games.add(map("id", 3, "name", "Night", "open_time", "21:00", "close_time", "23:00"));
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        backend.executor = Executors.newCachedThreadPool();
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/api/", backend::handle);
        backend.server.createContext("/files/", backend::handle);
        backend.server.createContext("/checkout/", backend::handle);
        ChatRoutes.register(backend.server);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
        Thread.currentThread().join();
    }

    // ---- accessors for tests and ChatRoutes ----

    public Map<String, Account> users() {
        return users;
    }

    public Account findUserByPhone(String phone) {
        for (Account a : users.values())
            if (a.phone.equals(phone)) return a;
        return null;
    }

    public double balance(String phone) {
        return findUserByPhone(phone).cashWallet;
    }

    public synchronized void setBalance(String phone, double balance) {
        findUserByPhone(phone).cashWallet = balance;
    }

    /** The stored settings of a user: language and the four notify switches. */
    public Map<String, Object> settings(String phone) {
        Account a = findUserByPhone(phone);
        return map("language", a.language, "main_notify", a.mainNotify, "game_notify", a.gameNotify,
                "starline_notify", a.starlineNotify, "jackpot_notify", a.jackpotNotify);
    }

    public Map<String, Order> orders() {
        return orders;
    }

    public Map<String, String> tokens() {
        return tokens;
    }

    public List<CashBonus> cashBonuses() {
        return cashBonuses;
    }

    /** The notices sent in the login answer's "notification" list (maps with at least "type"). */
    public List<Map<String, Object>> notifications() {
        return notifications;
    }

    public synchronized void deactivate(String phone) {
        findUserByPhone(phone).isAccountActive = 0;
    }

    public void expireTokens() {
        tokens.clear();
    }

    /** The version the splash call announces (and whose APK /files/ serves), and whether it is forced. */
    public void setSplash(String version, boolean force) {
        splashVersion = version;
        forceUpdate = force;
    }

    /** A non-null message makes the splash call answer 503 with it. */
    public void setMaintenanceMessage(String message) {
        maintenanceMessage = message;
    }

    /** true: every /api/ call answers 502 with an HTML page, as a proxy in front of a stopped server does. */
    public void setGatewayError(boolean error) {
        gatewayError = error;
    }

    /** true: deposits answer a UPI intent; false (default): a checkout URL. */
    public void setUpiIntent(boolean intent) {
        upiIntent = intent;
    }

    /** A bonus credited to each new user and announced once in the next login answer; null for none. */
    public void setWelcomeBonus(String amount) {
        welcomeBonus = amount;
    }

    public void setLimits(String minDeposit, String maxDeposit, String minWithdraw, String maxWithdraw) {
        this.minDeposit = minDeposit;
        this.maxDeposit = maxDeposit;
        this.minWithdraw = minWithdraw;
        this.maxWithdraw = maxWithdraw;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                files(ex, path);
            } else if (path.startsWith("/checkout/")) {
                checkout(ex, path.substring("/checkout/".length()));
            } else if (gatewayError && path.startsWith("/api/")) {
                send(ex, 502, "text/html", "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/geo/")) {
                String ip = path.substring("/api/geo/".length());
                json(ex, 200, geo(ip.isEmpty() ? remoteIp(ex) : ip));
            } else {
                synchronized (this) {
                    api(ex, path);
                }
            }
        } catch (Fail f) {
            json(ex, f.status, envelope(false, f.getMessage(), null));
        } catch (Exception e) {
            json(ex, 500, envelope(false, "Server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        boolean post = "POST".equals(ex.getRequestMethod());
        switch (post ? path : "GET " + path) {
            case "GET /api/splash":
                json(ex, 200, splash(ex));
                break;
            case "GET /api/ip":
                json(ex, 200, map("ip", remoteIp(ex)));
                break;
            case "GET /api/cash-bonus":
                auth(ex);
                json(ex, 200, map("success", true, "message", "Cash bonus offers", "data", cashBonuses));
                break;
            case "/api/set-mpin":
                ok(ex, "MPIN set successfully", setMpin(ex, payload(ex)));
                break;
            case "/api/login":
                ok(ex, "Login successful", login(ex, payload(ex)));
                break;
            case "/api/deposit":
                ok(ex, "Order created", deposit(ex, auth(ex), payload(ex)));
                break;
            case "/api/update-transaction":
                ok(ex, "Transaction updated", updateTransaction(auth(ex), payload(ex)));
                break;
            case "/api/withdraw":
                ok(ex, "Withdraw request submitted successfully", withdraw(auth(ex), payload(ex)));
                break;
            case "/api/update-settings":
                updateSettings(auth(ex), payload(ex));
                ok(ex, "Settings updated successfully", null);
                break;
            default:
                throw new Fail(404, "Not found: " + ex.getRequestMethod() + " " + path);
        }
    }

    private Map<String, Object> splash(HttpExchange ex) {
        if (maintenanceMessage != null) throw new Fail(503, maintenanceMessage);
        return map("version_name", splashVersion, "force_update", forceUpdate,
                "app_link", base(ex) + "files/app-" + splashVersion + ".apk");
    }

    private Map<String, Object> setMpin(HttpExchange ex, JsonObject p) {
        String code = str(p, "code", "91"), phone = str(p, "phone", ""), mpin = str(p, "mpin", "");
        if (phone.isEmpty()) throw new Fail(400, "Phone number is required");
        if (!mpin.matches("\\d{4}")) throw new Fail(400, "MPIN must be 4 digits");
        Account a = users.get(code + phone);
        if (a == null) {
            a = new Account(++userSeq, code, phone);
            if (welcomeBonus != null) {
                a.cashWallet = Double.parseDouble(welcomeBonus);
                a.pendingBonus = welcomeBonus;
            }
            users.put(code + phone, a);
        }
        a.mpin = mpin;
        return loginData(ex, a);
    }

    private Map<String, Object> login(HttpExchange ex, JsonObject p) {
        Account a = users.get(str(p, "code", "91") + str(p, "phone", ""));
        if (a == null) throw new Fail(404, "No account found for this phone number");
        if (!str(p, "mpin", "").equals(a.mpin)) throw new Fail(400, "Invalid MPIN, please try again");
        a.lastLogin = p;
        return loginData(ex, a);
    }

    private Map<String, Object> loginData(HttpExchange ex, Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a.code + a.phone);
        Map<String, Object> m = map("access_token", token, "user", a, "min_deposit", minDeposit,
                "max_deposit", maxDeposit, "min_withdraw", minWithdraw, "max_withdraw", maxWithdraw,
                "whatsapp_no", whatsappNo, "telegram_no", telegramNo, "server_1", base(ex), "server_2", base(ex),
                "bid_buffer_minutes", bidBufferMinutes, "is_show_bonus_popup", a.pendingBonus != null,
                "bonus_amount", a.pendingBonus, "chat_url", base(ex) + "chat", "games", games,
                "notification", notifications);
        a.pendingBonus = null;
        return m;
    }

    private Map<String, Object> deposit(HttpExchange ex, Account a, JsonObject p) {
        BigDecimal amount = amount(p);
        if (amount.compareTo(new BigDecimal(minDeposit)) < 0)
            throw new Fail(400, "Minimum deposit amount is " + minDeposit);
        if (amount.compareTo(new BigDecimal(maxDeposit)) > 0)
            throw new Fail(400, "Maximum deposit amount is " + maxDeposit);
        String bonus = str(p, "id", null);
        Integer bonusId = bonus == null ? null : (int) Double.parseDouble(bonus);
        String orderId = String.format("ORD%06d", ++orderSeq);
        String amountText = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        boolean intent = upiIntent;
        orders.put(orderId, new Order(orderId, a.phone, amountText, bonusId, str(p, "ip", ""), intent));
        return intent
                ? map("order_id", orderId, "is_intent", true, "intent", "upi://pay?pa=" + upiId
                        + "&pn=Wallet&am=" + amountText + "&tr=" + orderId + "&cu=INR")
                : map("order_id", orderId, "is_intent", false, "checkout_url", base(ex) + "checkout/" + orderId);
    }

    private Map<String, Object> updateTransaction(Account a, JsonObject p) {
        Order order = orders.get(str(p, "order_id", ""));
        if (order == null || !order.phone.equals(a.phone)) throw new Fail(404, "Order not found");
        String status = str(p, "status", "");
        if (status.isEmpty()) throw new Fail(400, "Status is required");
        order.status = status;
        return map("order_id", order.orderId, "status", status);
    }

    private Map<String, Object> withdraw(Account a, JsonObject p) {
        BigDecimal amount = amount(p), wallet = BigDecimal.valueOf(a.cashWallet);
        if (amount.signum() <= 0 || amount.compareTo(wallet) > 0) throw new Fail(400, "Insufficient wallet balance");
        if (amount.compareTo(new BigDecimal(minWithdraw)) < 0)
            throw new Fail(400, "Minimum withdraw amount is " + minWithdraw);
        if (amount.compareTo(new BigDecimal(maxWithdraw)) > 0)
            throw new Fail(400, "Maximum withdraw amount is " + maxWithdraw);
        a.cashWallet = wallet.subtract(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return map("balance", a.cashWallet);
    }

    private void updateSettings(Account a, JsonObject p) {
        try {
            int main = Integer.parseInt(str(p, "main_notify", "")), game = Integer.parseInt(str(p, "game_notify", ""));
            int starline = Integer.parseInt(str(p, "starline_notify", "")), jackpot = Integer.parseInt(str(p, "jackpot_notify", ""));
            a.language = str(p, "language", a.language);
            a.mainNotify = main;
            a.gameNotify = game;
            a.starlineNotify = starline;
            a.jackpotNotify = jackpot;
        } catch (NumberFormatException e) {
            throw new Fail(400, "Invalid settings");
        }
    }

    private void files(HttpExchange ex, String path) throws IOException {
        if (!path.equals("/files/app-" + splashVersion + ".apk")) throw new Fail(404, "File not found");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("update " + splashVersion).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
    }

    private void checkout(HttpExchange ex, String orderId) throws IOException {
        Order o = orders.get(orderId);
        String html = o == null ? "<html><body><h1>Order not found</h1></body></html>"
                : "<html><head><title>Checkout " + o.orderId + "</title></head><body><h1>Checkout</h1><p>Order "
                + o.orderId + "</p><p>Amount INR " + o.amount + "</p><p>Status " + o.status + "</p></body></html>";
        send(ex, o == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Looks the address up in the range table, answering "fail" for private, reserved and unknown ones. */
    Map<String, Object> geo(String ip) {
        String fail = null;
        InetAddress addr = null;
        try {
            if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}") && !ip.contains(":")) throw new IOException();
            addr = InetAddress.getByName(ip);
        } catch (IOException e) {
            fail = "invalid query";
        }
        if (addr != null) {
            String lower = ip.toLowerCase();
            if (addr.isSiteLocalAddress() || lower.startsWith("fc") || lower.startsWith("fd")) {
                fail = "private range";
            } else if (addr.isLoopbackAddress() || addr.isAnyLocalAddress() || addr.isLinkLocalAddress()
                    || addr.isMulticastAddress() || inRanges(addr, RESERVED)) {
                fail = "reserved range";
            } else {
                for (String[] row : GEO) {
                    if (inRanges(addr, row[0])) {
                        Map<String, Object> m = map("status", "success");
                        for (int i = 0; i < GEO_KEYS.length; i++)
                            m.put(GEO_KEYS[i], i == 6 || i == 7 ? Double.parseDouble(row[i + 1]) : row[i + 1]);
                        m.put("query", ip);
                        return m;
                    }
                }
                fail = "no data for this address";
            }
        }
        return map("status", "fail", "message", fail, "query", ip);
    }

    private static boolean inRanges(InetAddress addr, String... cidrs) {
        byte[] b = addr.getAddress();
        if (b.length != 4) return false;
        long ip = ((b[0] & 0xffL) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
        for (String cidr : cidrs) {
            String[] parts = cidr.split("/");
            long net = 0;
            for (String octet : parts[0].split("\\.")) net = (net << 8) | Long.parseLong(octet);
            long mask = (0xffffffffL << (32 - Integer.parseInt(parts[1]))) & 0xffffffffL;
            if ((ip & mask) == (net & mask)) return true;
        }
        return false;
    }

    // ---- helpers ----

    private Account auth(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : "";
        String key = tokens.get(token);
        Account a = key == null ? null : users.get(key);
        if (a == null) throw new Fail(401, SESSION_EXPIRED);
        return a;
    }

    private JsonObject payload(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            JsonObject p = gson.fromJson(AESEncryption.decrypt(body), JsonObject.class);
            return p != null ? p : new JsonObject();
        } catch (Exception e) {
            throw new Fail(400, "Invalid request payload");
        }
    }

    private static String str(JsonObject p, String key, String fallback) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal amount(JsonObject p) {
        try {
            return new BigDecimal(str(p, "amount", ""));
        } catch (NumberFormatException e) {
            throw new Fail(400, "Invalid amount");
        }
    }

    private static String remoteIp(HttpExchange ex) {
        return ex.getRemoteAddress().getAddress().getHostAddress();
    }

    /** The server's base as the caller addressed it (Host header), ending in "/". */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? baseUrl() : "http://" + host + "/";
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> envelope(boolean success, String message, String data) {
        return map("success", success, "message", message, "data", data);
    }

    private void ok(HttpExchange ex, String message, Object data) throws Exception {
        json(ex, 200, envelope(true, message, data == null ? null : AESEncryption.encrypt(gson.toJson(data))));
    }

    void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
