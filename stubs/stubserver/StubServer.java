// Stand-in for the app's outside servers (backend api.php, sendmail, notify.php, Frontpad, DaData, Sberbank, crash reports): one in-memory HTTP server on localhost.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Start with {@link #start(int)}; state lives in memory and is cleared on every start. */
public final class StubServer {
    public static final int DEFAULT_PORT = 18080;
    /** SMS codes made by request_sms_code, by the phone exactly as sent */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Form fields of every report posted to /acra, and of every sendmail/auth.php and song.php request. */
    public static final List<Map<String, String>> crashReports = new CopyOnWriteArrayList<>(), mails = new CopyOnWriteArrayList<>();
    /** Settings a run or test may change: passwords, secrets, seconds an order takes to be done, opening hours. */
    public static volatile String djPassword = "1234", orderSecret = "YOUR_ORDER_SECRET", frontpadSecret = "frontpad-secret";
    public static volatile long orderTimer = 3600;
    public static volatile int openHour = 0, closeHour = 24;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Object LOCK = new Object();
    private static final String[] STATUSES = {"В ожидании", "В производстве", "В пути", "Выполнен"};
    private static final Map<String, String> ALIAS = Map.of("bonusesMinus", "off_bonuses", "pointId", "pointID", "product", "product[]");
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mN4VqEBRwzEcQCF8hhh3HCttwAAAABJRU5ErkJggg==");
    private static final Random RND = new Random();
    private static HttpServer server;
    private static String base;
    private static JsonObject data;
    private static int seq = 1000;
    private static final Set<String> articles = new HashSet<>();
    private static final Map<String, User> users = new HashMap<>();          // last 10 digits of the phone -> user
    private static final Map<String, Session> sessions = new HashMap<>();    // token -> session
    private static final Map<String, List<JsonObject>> store = new HashMap<>(); // generic store: class name -> rows
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>(), fpClients = new HashMap<>();
    private static final Map<String, Long> fpOrders = new HashMap<>();
    /** Sberbank orders by bank orderId; this server never pays them. */
    public static final Map<String, Bank> bank = new LinkedHashMap<>();

    public static synchronized void start(int port) throws IOException {
        // a server left by a copy of this class in another class loader (e.g. another Robolectric sandbox) is stopped too
        if (System.getProperties().get("stubserver.stop") instanceof Runnable stopper) stopper.run();
        synchronized (LOCK) {
            base = "http://localhost:" + port;
            data = JsonParser.parseString(readData().replace("{base}", base)).getAsJsonObject();
            for (Map<?, ?> m : List.of(smsCodes, users, sessions, store, orders, fpClients, fpOrders, bank)) m.clear();
            crashReports.clear();
            mails.clear();
            articles.clear();
            collect(data.get("menu"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.getProperties().put("stubserver.stop", (Runnable) StubServer::stop);
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        System.getProperties().remove("stubserver.stop");
    }


    private static String readData() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private static void collect(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(StubServer::collect);
        else if (e.isJsonObject()) for (var x : e.getAsJsonObject().entrySet()) {
            if (x.getKey().equals("external_id")) articles.add(x.getValue().getAsString());
            else collect(x.getValue());
        }
    }

    record Reply(int code, String type, Object body) {}

    private static void handle(HttpExchange ex) throws IOException {
        Object res;
        try {
            Req r = new Req(ex);
            synchronized (LOCK) { res = route(r); }
        } catch (Exception e) {
            e.printStackTrace();
            res = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        Reply rep = res instanceof Reply x ? x : res instanceof JsonElement j ? new Reply(200, "application/json; charset=utf-8", GSON.toJson(j))
                : new Reply(404, "text/plain; charset=utf-8", "not found");
        byte[] b = rep.body instanceof byte[] bytes ? bytes : rep.body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", rep.type);
        ex.sendResponseHeaders(rep.code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static Object route(Req r) {
        String p = r.path;
        if (p.endsWith("/suggest/address")) return dadata(r);
        if (p.endsWith("/rest/register.do")) return bankRegister(r);
        if (p.endsWith("/rest/getOrderStatusExtended.do")) return bankStatus(r);
        if (p.endsWith("/merchants/pay")) return payPage(bank.get(r.p("mdOrder")));
        if (p.endsWith("index.php")) return frontpad(r);
        if (p.endsWith("/auth.php") || p.endsWith("/song.php")) return mail(r, p.endsWith("/song.php"));
        if (p.endsWith("/notify.php")) return alerts();
        if (p.startsWith("/acra")) {
            Map<String, String> m = new LinkedHashMap<>();
            r.q.forEach((k, v) -> m.put(k, String.join(",", v)));
            crashReports.add(m);
            return new Reply(200, "text/plain; charset=utf-8", "OK");
        }
        // Every /img/ path gets the same built-in PNG, whatever image the real server would send
        // for that path.
        if (p.startsWith("/img/")) return new Reply(200, "image/png", PNG);
        return r.has("action") ? api(r) : null;
    }

    // ---------- the app's backend: api.php?action=...
    private static Object api(Req r) {
        String token = r.p("token"), dev = r.p("device_id"), pw = r.p("dj_password"), t = r.p("table_num");
        User u = user(token);
        switch (r.p("action")) {
            case "request_sms_code" -> {
                String phone = str(r.p("phone"));
                if (key(phone).length() < 10) return err("WRONG_PHONE", "Неверный номер телефона");
                String tok = UUID.randomUUID().toString().replace("-", ""), code = String.format("%04d", RND.nextInt(10000));
                sessions.put(tok, new Session(phone, code, dev));
                smsCodes.put(phone, code);
                // No SMS is sent, although the reply says one was: the code is only printed here
                // and kept in smsCodes, so a run or test must read it from there.
                System.out.println("[stubserver] SMS code for " + phone + ": " + code);
                return o("success", true, "token", tok, "lifetime", "300", "message", "Код отправлен на номер " + phone);
            }
            case "check_sms_code" -> {
                Session s = sessions.get(str(token));
                if (s == null || !s.verified && System.currentTimeMillis() - s.made > 300_000) return err("WRONG_TOKEN", "Код устарел, запросите новый");
                if (!s.code.equals(r.p("code"))) return err("WRONG_CODE", "Неверный код");
                s.verified = true;
                User v = users.get(key(s.phone));
                if (v != null && s.deviceId != null) v.deviceId = s.deviceId;
                return o("success", true, "token", token, "user", v == null ? null : v.json());
            }
            case "register" -> {
                Session s = sessions.get(str(token));
                if (s == null || !s.verified) return err("WRONG_TOKEN", "Сначала подтвердите номер телефона");
                if (users.containsKey(key(s.phone))) return err("ALREADY_REGISTERED", "Номер уже зарегистрирован");
                String name = str(r.p("name")), promo = str(r.p("promocode")).toUpperCase();
                if (name.isEmpty()) return err("EMPTY_NAME", "Укажите имя");
                User ref = users.values().stream().filter(x -> x.promo.equals(promo)).findFirst().orElse(null);
                if (!promo.isEmpty() && ref == null) return err("WRONG_PROMOCODE", "Промокод не найден");
                User n = new User(s.phone, name, s.deviceId);
                n.balance = set("hello_bonuses") + (ref == null ? 0 : set("referral_bonuses"));
                if (ref != null) ref.balance += set("referral_bonuses");
                users.put(key(s.phone), n);
                return o("success", true, "token", token, "user", n.json(), "hello_bonuses", n.balance);
            }
            case "user_info" -> { return u == null ? err("WRONG_TOKEN", "Пользователь не найден") : o("user", u.json()); }
            case "alerts" -> { return alerts(); }
            case "delivery" -> { return delivery(token, u); }
            case "locations", "points" -> { return data.get(r.p("action")); }
            case "worktime" -> {
                return open() ? o() : o("title", "Мы закрыты", "desc", String.format("Заказы принимаются с %02d:00 до %02d:00", openHour, closeHour));
            }
            case "share" -> { return o("share_text", text("share")); }
            case "order_bonuses_info" -> { return o("max_percents", set("max_percents")); }
            case "coupon" -> {
                String name = str(r.p("name")).toUpperCase();
                JsonObject c = coupon(name);
                if (c == null) return o("discount", 0.0, "text", "Купон " + name + " не найден");
                if (r.d("ammount") < c.get("min").getAsDouble()) return o("discount", 0.0, "text", "Купон действует на заказ от " + money(c.get("min").getAsDouble()) + " ₽");
                return o("discount", c.get("discount"), "text", "Скидка " + money(c.get("discount").getAsDouble() * 100) + "% по купону " + name);
            }
            case "sendorders2" -> {
                if (!orderSecret.equals(r.p("secret"))) return orderErr("WRONG_SECRET", "Неверный секрет");
                List<String> products = r.all("product[]");
                if (str(r.p("name")).isEmpty() || key(str(r.p("phone"))).length() < 10 || products.isEmpty())
                    return orderErr("WRONG_ORDER", "Укажите имя, телефон и состав заказа");
                double off = r.d("off_bonuses");
                if (off > (u == null ? 0 : u.balance)) return orderErr("NOT_ENOUGH_BONUSES", "Недостаточно бонусов");
                double cost = Math.max(r.d("orderCost") * (1 - discount(u)) - off, 0) + r.d("deliveryCost");
                JsonObject c = coupon(str(r.p("couponName")).toUpperCase());
                if (c != null && cost >= c.get("min").getAsDouble()) cost -= cost * c.get("discount").getAsDouble();
                if (u != null) u.balance -= off;
                StringJoiner address = new StringJoiner(", ");
                String[][] parts = "1".equals(r.p("type")) ? new String[][]{{"Самовывоз: ", "point"}}
                        : new String[][]{{"", "location"}, {"", "street"}, {"д ", "home"}, {"корп ", "housing"}, {"подъезд ", "entrance"},
                        {"домофон ", "doorphone"}, {"этаж ", "floor"}, {"кв ", "apart"}};
                for (String[] f : parts) if (!str(r.p(f[1])).isEmpty()) address.add(f[0] + r.p(f[1]));
                String id = String.valueOf(++seq);
                orders.put(id, o("id", id, "order_content", String.join("", products), "address", address.toString(), "client_name", r.p("name"),
                        "payment", r.p("payment"), "client_phone", r.p("phone"), "totalCost", money(cost), "create_date", stamp("yyyy-MM-dd HH:mm:ss"),
                        "client_comment", r.p("comment"), "user_id", u == null ? null : u.id, "made", System.currentTimeMillis(), "timer", orderTimer));
                return o("status", "success", "success", true, "order", order(orders.get(id)), "timer", orderTimer);
            }
            case "getOrdersStatuses" -> {
                JsonArray items = new JsonArray();
                for (String id : r.all("ids")) if (orders.containsKey(id)) items.add(order(orders.get(id)));
                return o("success", true, "Items", items);
            }
            case "getUserOrders" -> {
                if (u == null) return err("WRONG_TOKEN", "Пользователь не найден");
                JsonArray items = new JsonArray();
                for (JsonObject x : orders.values()) if (x.has("user_id") && x.get("user_id").getAsInt() == u.id) items.add(order(x));
                return o("success", true, "Items", items);
            }
            case "order_done" -> {
                if (u == null) return err("WRONG_TOKEN", "Пользователь не найден");
                if (r.d("off_bonuses") > u.balance) return err("NOT_ENOUGH_BONUSES", "Недостаточно бонусов");
                u.balance += r.d("amount") * set("bonuses_for_order") - r.d("off_bonuses");
                return delivery(token, u);
            }
            case "menu" -> { return data.get("menu"); }
            case "onlinePay" -> {
                String num = str(r.p("orderNumber"));
                if (!orders.containsKey(num)) return html("<p>Заказ № " + esc(num) + " не найден</p>");
                Bank b = byNumber(num);
                if (b == null) b = newBank(num, (int) Math.round(r.d("amount")), base + "/api.php?action=order_paid");
                if (b.paid) return html("<meta http-equiv=\"refresh\" content=\"0;url=" + paidUrl(b) + "\"><a href=\"" + paidUrl(b) + "\">Заказ оплачен</a>");
                return html("<h3>Оплата заказа № " + esc(num) + "</h3><p>Сумма: " + money(b.amount / 100.0) + " ₽</p><p>Статус: не оплачен</p>"
                        + "<p><a href=\"" + base + "/payment/merchants/pay?mdOrder=" + b.id + "\">Оплатить картой</a></p><p><a href=\"" + base
                        + "/api.php?action=onlinePay&orderNumber=" + URLEncoder.encode(num, UTF_8) + "&amount=" + URLEncoder.encode(str(r.p("amount")), UTF_8) + "\">Проверить оплату</a></p>");
            }
            case "order_paid" -> {
                Bank b = bank.get(str(r.p("orderId")));
                return html(b != null && b.paid ? "<p>Заказ № " + esc(b.number) + " оплачен</p>" : "<p>Заказ не оплачен</p>");
            }
            // tables, songs and staff: rows of the generic store ("Table": DeviceId, table_num; "Song": RequestSongItem keys)
            case "change_table" -> {
                if (dev == null || t == null) return err("WRONG_PARAMS", "Не указано устройство или стол");
                JsonPrimitive num = val(t);
                List<JsonObject> mine = find("Table", o("DeviceId", dev));
                if ("-1".equals(t)) rows("Table").removeAll(mine);
                else save("Table", o("objectId", mine.isEmpty() ? null : mine.get(0).get("objectId"), "DeviceId", dev, "table_num", num));
                return o("table_num", t);
            }
            case "get_table" -> {
                List<JsonObject> mine = find("Table", o("DeviceId", str(dev)));
                return mine.isEmpty() ? err("DISCONNECTED_FROM_TABLE", "Устройство не привязано к столу") : o("table_num", mine.get(0).get("table_num").getAsString());
            }
            case "disconnect_device" -> {
                if (pw != null && !pw.equals(djPassword)) return err("WRONG_PASSWORD", "Неверный пароль DJ");
                rows("Table").removeAll(find("Table", o("DeviceId", str(dev))));
                return o("items", arr(rows("Table")));
            }
            case "songs_list", "save_songs" -> {
                if (pw != null ? !pw.equals(djPassword) : t == null) return err("WRONG_PASSWORD", "Неверный пароль DJ");
                if (r.json != null && r.json.has("items")) for (JsonElement e : r.json.getAsJsonArray("items")) {
                    JsonObject s = e.getAsJsonObject();
                    if (!s.has("DeviceId") && dev != null) s.addProperty("DeviceId", dev);
                    if (t != null) s.add("table_num", val(t));
                    save("Song", s);
                }
                String executed = r.p("executed");
                List<JsonObject> songs = new ArrayList<>();
                for (JsonObject x : rows("Song"))
                    if ((t == null || Objects.equals(cmp(x.get("table_num"), val(t)), 0)) && (executed == null || truthy(x.get("executed")) == Boolean.parseBoolean(executed))) {
                        JsonObject c = x.deepCopy();
                        c.addProperty("executed", truthy(x.get("executed")));
                        songs.add(c);
                    }
                songs.sort(Comparator.comparingDouble(x -> Objects.requireNonNullElse(num(x.get("sort_order")), 0.0)));
                return o("items", arr(songs));
            }
            case "check_password" -> {
                return "dj".equals(r.p("name")) && djPassword.equals(r.p("password")) ? o("success", true) : o("error", o("errorMsg", "Пароль неверный"));
            }
            case "garcon_tables_list" -> {
                return o("success", true, "items", arr(find("Table", o("table_num", -200))));
            }
            // the generic store (ParseQuery): condition {key: value | {"$gt"|"$gte"|"$lt"|"$lte"|"$ne": value}}, order "col1,col2" ascending
            case "queryData" -> {
                JsonObject q = JsonParser.parseString(r.p("query")).getAsJsonObject();
                String cls = q.get("classname").getAsString();
                if (!store.containsKey(cls)) return err("NO_CLASS", "Class '" + cls + "' doesn't exist");
                List<JsonObject> l = find(cls, q.has("condition") ? q.getAsJsonObject("condition") : new JsonObject());
                Comparator<JsonObject> order = (a, b) -> 0;
                for (String col : (q.has("order") ? q.get("order").getAsString() : "").split(","))
                    if (!col.isBlank()) order = order.thenComparing((a, b) -> {
                        Integer c = cmp(a.get(col.trim()), b.get(col.trim()));
                        return c != null ? c : Boolean.compare(a.has(col.trim()), b.has(col.trim()));
                    });
                l.sort(order);
                return o("items", arr(l));
            }
            case "saveData" -> {
                JsonArray saved = new JsonArray();
                for (JsonElement e : JsonParser.parseString(r.p("data")).getAsJsonObject().getAsJsonArray("items"))
                    saved.add(save(e.getAsJsonObject().remove("classname").getAsString(), e.getAsJsonObject()));
                return o("success", true, "items", saved);
            }
            case "deleteData" -> {
                int n = 0;
                for (JsonElement e : JsonParser.parseString(r.p("data")).getAsJsonObject().getAsJsonArray("items"))
                    if (rows(e.getAsJsonObject().get("classname").getAsString()).removeIf(x -> x.get("objectId").equals(e.getAsJsonObject().get("objectId")))) n++;
                return o("success", true, "deleted", n);
            }
            default -> { return err("UNKNOWN_ACTION", "Неизвестное действие"); }
        }
    }

    private static JsonObject alerts() {
        return o("reg_success", text("reg_success"), "welcome", text("welcome"));
    }

    private static JsonObject delivery(String token, User u) {
        JsonObject o = o("user", u == null ? null : u.json(), "BONUSES_FOR_ORDER", set("bonuses_for_order"), "delivery_min_cost", set("delivery_min_cost"),
                "delivery_cost", set("delivery_cost"), "discount", discount(u), "mincost", set("mincost"));
        if (token != null && u == null) o.add("error", err("WRONG_TOKEN", "Пользователь не найден").get("error"));
        return o;
    }

    private static double discount(User u) { return u == null ? 0 : set("user_discount"); }

    private static JsonObject coupon(String name) {
        JsonObject all = data.getAsJsonObject("coupons");
        return all.has(name) ? all.getAsJsonObject(name) : null;
    }

    private static JsonObject order(JsonObject stored) {
        JsonObject c = stored.deepCopy();
        c.addProperty("status", status(c.remove("made").getAsLong(), c.remove("timer").getAsLong()));
        return c;
    }

    /** Statuses move on with time: each third of the order's timer (seconds) is one step, then "Выполнен". */
    private static String status(long made, long timer) {
        long s = (System.currentTimeMillis() - made) / 1000;
        return STATUSES[(int) (timer <= 0 ? 3 : Math.min(3, s * 3 / timer))];
    }

    private static boolean open() {
        int h = LocalTime.now().getHour();
        return h >= openHour && h < closeHour;
    }

    private static JsonObject orderErr(String code, String msg) {
        JsonObject e = err(code, msg);
        e.addProperty("status", "error");
        return e;
    }

    // ---------- the generic store
    private static List<JsonObject> rows(String cls) { return store.computeIfAbsent(cls, k -> new ArrayList<>()); }

    private static List<JsonObject> find(String cls, JsonObject cond) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : store.getOrDefault(cls, List.of())) if (matches(x, cond)) l.add(x);
        return l;
    }

    private static boolean matches(JsonObject row, JsonObject cond) {
        for (var e : cond.entrySet()) {
            JsonElement v = row.get(e.getKey());
            if (!e.getValue().isJsonObject()) {
                if (!Objects.equals(cmp(v, e.getValue()), 0)) return false;
            } else for (var op : e.getValue().getAsJsonObject().entrySet()) {
                Integer d = cmp(v, op.getValue());
                boolean ok = switch (op.getKey()) {
                    case "$ne" -> d == null || d != 0;
                    case "$gt" -> d != null && d > 0;
                    case "$gte" -> d != null && d >= 0;
                    case "$lt" -> d != null && d < 0;
                    case "$lte" -> d != null && d <= 0;
                    default -> false;
                };
                if (!ok) return false;
            }
        }
        return true;
    }

    private static JsonObject save(String cls, JsonObject item) {
        List<JsonObject> rows = rows(cls);
        JsonElement id = item.has("objectId") && !item.get("objectId").isJsonNull() ? item.get("objectId") : null;
        JsonObject row = rows.stream().filter(x -> id != null && id.equals(x.get("objectId"))).findFirst().orElse(null);
        String now = stamp("yyyy-MM-dd HH:mm:ss.SSS");
        if (row == null) {
            row = o("objectId", id != null ? id : UUID.randomUUID().toString().replace("-", "").substring(0, 10), "createdAt", now);
            rows.add(row);
        }
        for (var e : item.entrySet()) if (!e.getKey().equals("createdAt") && !e.getKey().equals("updatedAt")) row.add(e.getKey(), e.getValue());
        row.addProperty("updatedAt", now);
        return row;
    }

    /** Compares numbers (booleans as 1/0, numeric text as numbers) by value and anything else as text; null if either is missing. */
    private static Integer cmp(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) return null;
        Double x = num(a), y = num(b);
        return x != null && y != null ? Double.compare(x, y) : (a.isJsonPrimitive() ? a.getAsString() : a.toString()).compareTo(b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }

    private static Double num(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        String s = e.getAsString();
        if (s.equals("true") || s.equals("false")) return s.equals("true") ? 1.0 : 0.0;
        try { return Double.valueOf(s); } catch (NumberFormatException x) { return null; }
    }

    private static boolean truthy(JsonElement e) { Double d = num(e); return d != null && d != 0; }

    private static JsonPrimitive val(String s) {
        try { return new JsonPrimitive(Integer.valueOf(s.trim())); } catch (Exception e) { return s == null ? null : new JsonPrimitive(s); }
    }

    // ---------- sendmail/auth.php, song.php
    private static JsonObject mail(Req r, boolean song) {
        String client = str(r.p("client")), phone = str(r.p("phone")), s = str(r.p("song"));
        if (key(phone).length() < 10 || song && s.isEmpty()) return o("title", "Ошибка", "desc", song ? "Укажите телефон и песню" : "Укажите телефон");
        Map<String, String> m = new LinkedHashMap<>(Map.of("type", song ? "song" : "auth", "client", client, "phone", phone));
        if (song) m.put("song", s);
        // No mail is sent; the request is only added to mails for a run or test to inspect.
        mails.add(m);
        return o("title", "Заявка отправлена", "desc", song ? "Песня «" + s + "» добавлена в очередь" : client + ", ваша заявка на номер " + phone + " принята");
    }

    // ---------- Frontpad: index.php?new_order|get_client|get_status, form fields
    private static JsonObject frontpad(Req r) {
        if (!frontpadSecret.equals(r.p("secret"))) return fpErr("invalid_secret");
        if (r.has("new_order")) {
            if (!open()) return fpErr("cash_close");
            List<String> products = r.all("product[]");
            JsonArray bad = new JsonArray();
            for (int i = 0; i < products.size(); i++) if (!articles.contains(products.get(i))) bad.add(i);
            if (bad.size() == products.size()) return fpErr("invalid_product_keys");
            String id = String.valueOf(++seq);
            fpOrders.put(id, System.currentTimeMillis());
            JsonObject client = fpClients.computeIfAbsent(key(str(r.p("phone"))), k -> o("score", 0));
            for (String f : new String[]{"name", "street", "home", "pod", "et", "apart"}) if (!str(r.p(f)).isEmpty()) client.addProperty(f, r.p(f));
            return o("result", "success", "order_id", id, "order_number", id, "warnings", bad.size() > 0 ? o("invalid_product_keys", bad) : null);
        }
        if (r.has("get_client")) {
            JsonObject c = fpClients.get(key(str(r.p("client_phone"))));
            if (c == null) return fpErr("invalid_client_phone");
            c = c.deepCopy();
            c.addProperty("result", "success");
            return c;
        }
        if (r.has("get_status")) {
            Long made = fpOrders.get(str(r.p("order_id")));
            return made == null ? fpErr("invalid_order_id") : o("result", "success", "status", status(made, orderTimer));
        }
        return fpErr("invalid_method");
    }

    private static JsonObject fpErr(String e) { return o("result", "error", "error", e); }

    // ---------- DaData: POST /suggestions/api/4_1/rs/suggest/address {query, count}, header Authorization: Token <key>
    private static Object dadata(Req r) {
        // Only the header's shape is checked: any "Token" followed by non-blank text passes,
        // whereas the real suggestion service rejects an unknown key.
        if (r.auth == null || !r.auth.matches("Token \\S+"))
            return new Reply(401, "application/json; charset=utf-8", GSON.toJson(o("family", "CLIENT_ERROR", "reason", "Unauthorized", "message", "Нет API-ключа")));
        String[] words = str(r.p("query")).toLowerCase().split("[^\\p{L}\\p{N}]+");
        int count = r.has("count") ? (int) r.d("count") : 10;
        JsonArray out = new JsonArray();
        // Suggestions come from the fixed addresses list in data.json, in list order, matched by
        // word prefixes; their data object holds only city and street, where the real service
        // fills in many more address fields.
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            String city = e.getAsJsonArray().get(0).getAsString(), street = e.getAsJsonArray().get(1).getAsString(), value = "г " + city + ", " + street;
            List<String> have = List.of(value.toLowerCase().split("[^\\p{L}\\p{N}]+"));
            if (out.size() < count && Arrays.stream(words).allMatch(w -> w.isEmpty() || have.stream().anyMatch(h -> h.startsWith(w))))
                out.add(o("value", value, "unrestricted_value", "Россия, " + value, "data", o("city", city, "street", street.substring(street.indexOf(' ') + 1))));
        }
        return o("suggestions", out);
    }

    // ---------- Sberbank: rest/register.do, rest/getOrderStatusExtended.do, the payment form page; orders stay unpaid
    public static final class Bank {
        final String id = UUID.randomUUID().toString(), number, returnUrl;
        final int amount;
        final long date = System.currentTimeMillis();
        public volatile boolean paid;

        Bank(String number, int amount, String returnUrl) { this.number = number; this.amount = amount; this.returnUrl = returnUrl; }
    }

    private static Bank newBank(String number, int amount, String returnUrl) {
        Bank b = new Bank(number, amount, returnUrl);
        bank.put(b.id, b);
        return b;
    }

    private static Bank byNumber(String number) {
        return bank.values().stream().filter(b -> b.number.equals(number)).findFirst().orElse(null);
    }

    private static String paidUrl(Bank b) {
        String u = b.returnUrl == null ? base + "/api.php?action=order_paid" : b.returnUrl;
        return u + (u.contains("?") ? "&" : "?") + "orderId=" + b.id;
    }

    private static JsonObject bankRegister(Req r) {
        boolean token = r.p("token") != null, login = r.p("userName") != null && r.p("password") != null;
        // Credentials are only checked for presence, not value: exactly one of token or userName
        // plus password must be sent, and any values pass, whereas the real gateway rejects wrong
        // ones.
        if (token == login) return o("errorCode", 5, "errorMessage", "Доступ запрещён");
        String num = str(r.p("orderNumber"));
        if (num.isEmpty() || r.d("amount") <= 0) return o("errorCode", 4, "errorMessage", "Не указан номер или сумма заказа");
        if (byNumber(num) != null) return o("errorCode", 1, "errorMessage", "Заказ с таким номером уже обработан");
        Bank b = newBank(num, (int) r.d("amount"), r.p("returnUrl"));
        return o("orderId", b.id, "formUrl", base + "/payment/merchants/pay?mdOrder=" + b.id);
    }

    private static JsonObject bankStatus(Req r) {
        String id = r.p("orderId"), num = r.p("orderNumber");
        // As in bankRegister, any non-empty userName and password are accepted; a wrong login is
        // never refused here.
        int err = str(r.p("userName")).isEmpty() || str(r.p("password")).isEmpty() ? 4 : id == null && num == null ? 1 : 0;
        Bank b = err != 0 ? null : id != null ? bank.get(id) : byNumber(num);
        if (err == 0 && b == null) err = 6;
        if (err != 0) return o("errorCode", err, "errorMessage", Map.of(1, "Ожидается [orderId] или [orderNumber]", 4, "Доступ запрещён", 6, "Заказ не найден").get(err));
        return o("errorCode", 0, "errorMessage", "Обработка запроса прошла без системных ошибок", "orderNumber", b.number, "orderStatus", b.paid ? 2 : 0,
                "actionCode", b.paid ? 0 : -100, "actionCodeDescription", b.paid ? "Платёж проведён" : "Нет попыток оплаты", "amount", b.amount,
                "currency", "643", "date", b.date, "attributes", arr(List.of(o("name", "mdOrder", "value", b.id))), "merchantOrderParams", new JsonArray(),
                "paymentAmountInfo", o("paymentState", b.paid ? "DEPOSITED" : "CREATED", "approvedAmount", b.paid ? b.amount : 0,
                        "depositedAmount", b.paid ? b.amount : 0, "refundedAmount", 0),
                "bankInfo", b.paid ? o("bankName", "Тестовый банк", "bankCountryCode", "RU", "bankCountryName", "Россия") : null);
    }

    private static Reply payPage(Bank b) {
        if (b == null) return html("<p>Заказ не найден</p>");
        // Unlike the gateway's real payment form, this page takes no card details and has no pay
        // button, so visiting it never pays the order.
        return html("<h3>Оплата заказа № " + esc(b.number) + "</h3><p>Сумма: " + money(b.amount / 100.0) + " ₽</p>" + (b.paid
                ? "<p>Заказ оплачен</p><a href=\"" + paidUrl(b) + "\">Вернуться в магазин</a>"
                : "<p>Тестовый платёжный шлюз: платёж не проводится, заказ не оплачен</p>"));
    }

    // ---------- users
    static final class Session {
        final String phone, code, deviceId;
        final long made = System.currentTimeMillis();
        boolean verified;

        Session(String phone, String code, String deviceId) { this.phone = phone; this.code = code; this.deviceId = deviceId; }
    }

    static final class User {
        final int id = ++seq;
        final String phone, name, promo;
        String deviceId;
        double balance;

        User(String phone, String name, String deviceId) {
            this.phone = phone;
            this.name = name;
            this.deviceId = deviceId;
            String p;
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 6; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32)));
                p = sb.toString();
            } while (users.values().stream().map(u -> u.promo).anyMatch(p::equals));
            promo = p;
        }

        JsonObject json() {
            return o("name", name, "phone", phone, "device_id", deviceId,
                    "promocode", o("code", promo, "share_message", String.format(text("share_message").getAsString(), promo)),
                    "bonuses", o("balance", money(balance)));
        }
    }

    private static User user(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null || !s.verified ? null : users.get(key(s.phone));
    }

    // ---------- helpers
    static final class Req {
        final String path, auth;
        final Map<String, List<String>> q = new HashMap<>();
        JsonObject json;

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            auth = ex.getRequestHeaders().getFirst("Authorization");
            parse(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json") && !body.isBlank()) {
                json = JsonParser.parseString(body).getAsJsonObject();
                for (var e : json.entrySet()) {
                    String k = ALIAS.getOrDefault(e.getKey(), e.getKey());
                    for (JsonElement v : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : List.of(e.getValue()))
                        if (!v.isJsonNull()) add(k, v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else parse(body);
        }

        void parse(String s) {
            if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                add(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        void add(String k, String v) { q.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }

        String p(String k) { List<String> l = q.get(k); return l == null ? null : l.get(0); }

        List<String> all(String k) { return q.getOrDefault(k, List.of()); }

        boolean has(String k) { return q.containsKey(k); }

        double d(String k) { try { return Double.parseDouble(p(k).replace(',', '.')); } catch (Exception e) { return 0; } }
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject err(String code, String msg) { return o("error", o("error_code", code, "error_msg", msg)); }

    private static JsonArray arr(Collection<? extends JsonElement> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }

    private static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static String str(String s) { return s == null ? "" : s.trim(); }

    private static String key(String phone) { String d = phone.replaceAll("\\D", ""); return d.length() > 10 ? d.substring(d.length() - 10) : d; }

    private static String money(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }

    private static double set(String k) { return data.getAsJsonObject("settings").get(k).getAsDouble(); }

    private static JsonElement text(String k) { return data.getAsJsonObject("texts").get(k); }

    private static String stamp(String format) {
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }
}
