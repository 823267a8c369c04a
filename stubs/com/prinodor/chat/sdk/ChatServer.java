// Stand-in for the chat SDK's server (it can't be had): own code written from the app's calls and the
// handler's parsers. It keeps rooms, users, currency and the billboard in memory, seeded from
// chat-data.json beside it, and answers the SDK's plugin update check over HTTP on this machine.
package com.prinodor.chat.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.caltetia.yaya.logic.manager.SettingManager;

import app.image.SignUtils;

/**
 * The chat server that the {@link YayaChatSdk} sessions of this process talk to. A room delivers what one
 * session sends to the other sessions in it. Orders stay unpaid.
 */
public class ChatServer {
    /** The setting that points the SDK's update check at an address (read by SettingManager). */
    public static final String UPDATE_URL_PROPERTY = "yaya.chat.update.address";

    static final int OK = 0;
    static final int NOT_LOGGED_IN = 1;
    static final int NO_ROOM = 2;
    static final int BAD_REQUEST = 3;
    static final int NO_BALANCE = 4;

    private static ChatServer instance;

    final JSONObject data;
    final String currencyType;
    final Map<Long, Room> rooms = new LinkedHashMap<Long, Room>();
    final Map<Long, User> users = new HashMap<Long, User>();
    final Map<String, User> usersBySession = new HashMap<String, User>();
    final Map<String, Rank> billboard = new LinkedHashMap<String, Rank>();
    private long nextUserId = 100001;
    private long nextMessageId = 1;
    private long nextOrderId = 1;
    private String merchantKey;
    private HttpServer http;
    private String baseUrl;

    static class User {
        long yunvaId;
        String nickname;
        String iconUrl = "";
        String session;
        long balance;
    }

    static class Room {
        JSONObject info;
        List<JSONObject> stars = new ArrayList<JSONObject>();
        Set<YayaChatSdk> members = new LinkedHashSet<YayaChatSdk>();
    }

    static class Order {
        String id;
        int currencyValue;
        int payValue;
    }

    static class Rank {
        String nickname;
        String iconUrl;
        long value;
        Map<Long, String> receivers = new LinkedHashMap<Long, String>();
    }

    ChatServer(JSONObject data) throws JSONException {
        this.data = data;
        currencyType = data.getJSONObject("currency").getString("type");
        JSONArray list = data.getJSONArray("rooms");
        for (int i = 0; i < list.length(); i++) {
            Room room = new Room();
            room.info = list.getJSONObject(i);
            JSONArray stars = room.info.getJSONArray("stars");
            for (int j = 0; j < stars.length(); j++) {
                room.stars.add(stars.getJSONObject(j));
            }
            rooms.put(room.info.getLong("roomId"), room);
        }
        list = data.getJSONArray("billboard");
        for (int i = 0; i < list.length(); i++) {
            JSONObject seed = list.getJSONObject(i);
            Rank rank = new Rank();
            rank.nickname = seed.getString("nickname");
            rank.iconUrl = seed.optString("iconUrl");
            rank.value = seed.getLong("value");
            rank.receivers.put(seed.getLong("starYayaId"), starName(seed.getLong("starYayaId")));
            billboard.put("seed" + i, rank);
        }
    }

    /** The server of this process, made from the data file on first use. */
    static synchronized ChatServer get() {
        if (instance == null) {
            try {
                instance = new ChatServer(loadData());
            } catch (JSONException e) {
                throw new IllegalStateException("bad chat data", e);
            }
        }
        return instance;
    }

    /** The data file named by the system property chat.data, else the one beside this class. */
    static JSONObject loadData() {
        try {
            String path = System.getProperty("chat.data");
            InputStream in = path != null ? new FileInputStream(path) : ChatServer.class.getResourceAsStream("chat-data.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/com/prinodor/chat/sdk/chat-data.json"));
            }
            try {
                return new JSONObject(new String(readAll(in), "UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("no chat data: set -Dchat.data or run from the project folder", e);
        }
    }

    // ---- users ----

    synchronized User guest() {
        User user = newUser(null);
        user.nickname = "游客" + user.yunvaId;
        return user;
    }

    /** The chat user bound to the app's session, made on its first binding. */
    synchronized User bind(String session) {
        User user = usersBySession.get(session);
        if (user == null) {
            user = newUser(session);
            user.nickname = "用户" + user.yunvaId;
            user.balance = data.optJSONObject("currency").optLong("newUserBalance");
            usersBySession.put(session, user);
        }
        return user;
    }

    /**
     * Binds the session of the app's member-detail request, the user named as the app's server
     * answers that request; null when the server refuses it or can't be reached.
     */
    User bind(String session, String memberRequest) {
        JSONObject member = memberDetail(memberRequest);
        if (member == null) {
            return null;
        }
        synchronized (this) {
            User user = bind(session);
            user.nickname = member.optString("nickName", user.nickname);
            user.iconUrl = member.optString("portrait");
            return user;
        }
    }

    /**
     * Sends the app's member-detail request ("key=value&...") to the app's server (its service
     * address setting), signed with the app's secret from the data as the server checks it, and
     * answers the member's fields, or null.
     */
    private JSONObject memberDetail(String request) {
        try {
            Map<String, String> fields = new HashMap<String, String>();
            for (String pair : request.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String sign = SignUtils.sign(fields, data.getJSONObject("cp").getString("appSecret"));
            byte[] body = (request + "&sign=" + sign).getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(SettingManager.SERVICE_ADDRESS).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = connection.getInputStream()) {
                JSONObject answer = new JSONObject(new String(readAll(in), "UTF-8"));
                return answer.optInt("code", -1) == 0 ? answer.optJSONObject("data") : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    synchronized User user(Long yunvaId) {
        return yunvaId == null ? null : users.get(yunvaId);
    }

    private User newUser(String session) {
        User user = new User();
        user.yunvaId = nextUserId++;
        user.session = session;
        users.put(user.yunvaId, user);
        return user;
    }

    static JSONObject userJson(User user) {
        return json("yunvaId", user.yunvaId, "nickName", user.nickname, "thirdUserName", user.nickname,
                "iconUrl", user.iconUrl);
    }

    // ---- rooms ----

    synchronized Room room(Long roomId) {
        return roomId == null ? null : rooms.get(roomId);
    }

    synchronized JSONObject roomList(int page, int size) {
        JSONArray list = new JSONArray();
        List<Room> all = new ArrayList<Room>(rooms.values());
        for (int i = Math.max(0, page) * size; i < all.size() && list.length() < size; i++) {
            list.put(roomJson(all.get(i)));
        }
        return json("result", OK, "msg", "", "roomInfos", list);
    }

    static JSONObject roomJson(Room room) {
        JSONObject info = room.info;
        return json("roomId", info.optLong("roomId"), "roomName", info.optString("roomName"),
                "backgroundUrl", info.optString("backgroundUrl"), "concertTime", info.optString("concertTime"),
                "allStar", info.optString("allStar"));
    }

    synchronized JSONObject roomStars(Room room) {
        JSONArray stars = new JSONArray();
        for (JSONObject star : room.stars) {
            stars.put(json("yayaId", star.optLong("yayaId"), "starName", star.optString("starName")));
        }
        return json("result", OK, "msg", "", "starInfo", json("roomInfo", roomJson(room), "starInfos", stars));
    }

    synchronized JSONObject star(Room room, Long yayaId) {
        for (JSONObject star : room.stars) {
            if (yayaId != null && star.optLong("yayaId") == yayaId) {
                return star;
            }
        }
        return null;
    }

    private String starName(long yayaId) {
        for (Room room : rooms.values()) {
            for (JSONObject star : room.stars) {
                if (star.optLong("yayaId") == yayaId) {
                    return star.optString("starName");
                }
            }
        }
        return "";
    }

    synchronized String nextMessageId() {
        return String.valueOf(nextMessageId++);
    }

    /** Hands a room message (handler code 1004) to every session in the room but the sender. */
    synchronized void deliver(Room room, YayaChatSdk from, JSONObject notify) {
        for (YayaChatSdk member : new ArrayList<YayaChatSdk>(room.members)) {
            if (member != from) {
                member.receive(notify);
            }
        }
    }

    // ---- gifts, currency and the billboard ----

    synchronized JSONObject gift(String itemId) {
        JSONArray gifts = data.optJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.optJSONObject(i).optString("itemId").equals(itemId)) {
                return gifts.optJSONObject(i);
            }
        }
        return null;
    }

    synchronized JSONObject giftList(int page, int size) {
        JSONArray gifts = data.optJSONArray("gifts");
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, page) * size; i < gifts.length() && list.length() < size; i++) {
            JSONObject gift = gifts.optJSONObject(i);
            list.put(json("itemId", gift.optInt("itemId"), "itemName", gift.optString("itemName"),
                    "imageUrl", gift.optString("imageUrl"), "bigImageUrl", gift.optString("bigImageUrl"),
                    "price", gift.optInt("price"), "specialType", gift.optString("specialType"),
                    "currencyType", currencyType));
        }
        return json("result", OK, "msg", "", "itemInfos", list);
    }

    synchronized JSONObject currency(User user, List<String> types) {
        JSONArray balances = new JSONArray();
        for (String type : types) {
            balances.put(json("balance", currencyType.equals(type) ? user.balance : 0L));
        }
        return json("result", (long) OK, "msg", "", "balances", balances);
    }

    /** Spends the giver's currency for the gift and credits the billboard; false when it can't pay. */
    synchronized boolean spend(User user, JSONObject star, long cost) {
        if (user.balance < cost) {
            return false;
        }
        user.balance -= cost;
        Rank rank = billboard.get("user" + user.yunvaId);
        if (rank == null) {
            rank = new Rank();
            billboard.put("user" + user.yunvaId, rank);
        }
        rank.nickname = user.nickname;
        rank.iconUrl = user.iconUrl;
        rank.value += cost;
        rank.receivers.put(star.optLong("yayaId"), star.optString("starName"));
        return true;
    }

    synchronized JSONObject billboardJson() {
        List<Rank> ranks = new ArrayList<Rank>(billboard.values());
        Collections.sort(ranks, new Comparator<Rank>() {
            @Override
            public int compare(Rank a, Rank b) {
                return Long.compare(b.value, a.value);
            }
        });
        JSONArray list = new JSONArray();
        for (Rank rank : ranks) {
            JSONArray receivers = new JSONArray();
            for (String name : rank.receivers.values()) {
                receivers.put(json("nickname", name, "iconUrl", ""));
            }
            list.put(json("user", json("nickname", rank.nickname, "iconUrl", rank.iconUrl),
                    "receiver", receivers, "value", rank.value));
        }
        return json("result", OK, "msg", "", "billboards", list);
    }

    // ---- recharge ----

    synchronized JSONObject payList() {
        JSONObject currency = data.optJSONObject("currency");
        return json("result", OK, "msg", "", "currencyName", currency.optString("name"),
                "currencyIconUrl", currency.optString("iconUrl"), "payInfos", data.optJSONArray("payList"));
    }

    /**
     * Opens an unpaid order for the pay option of that product id or currency amount, priced from the
     * pay list; answers what the chosen channel (0 WeChat, 1 Alipay) needs to ask for the payment.
     */
    synchronized JSONObject order(String channel, String productId, String currencyValue) {
        JSONArray options = data.optJSONArray("payList");
        JSONObject option = null;
        for (int i = 0; i < options.length() && option == null; i++) {
            JSONObject o = options.optJSONObject(i);
            if (o.optString("productId").equals(productId) || o.optString("currencyValue").equals(currencyValue)) {
                option = o;
            }
        }
        if (option == null) {
            return json("result", BAD_REQUEST, "msg", "没有这个充值档位");
        }
        Order order = new Order();
        order.id = "CO" + System.currentTimeMillis() + "-" + nextOrderId++;
        order.currencyValue = option.optInt("currencyValue");
        order.payValue = option.optInt("payValue");

        JSONObject merchant = data.optJSONObject("merchant");
        String desc = order.currencyValue + data.optJSONObject("currency").optString("name");
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject resp = json("result", OK, "msg", "", "payOrderId", order.id, "orderAmt", order.payValue,
                "orderDesc", desc, "nonceStr", nonce, "timeStamp", time, "notifyUrl", merchant.optString("notifyUrl"));
        if ("1".equals(channel)) {
            put(resp, "merchantId", merchant.optString("alipayPartner"));
            put(resp, "sellerId", merchant.optString("alipaySeller"));
            put(resp, "merchantKey", merchantKey());
        } else {
            String appId = merchant.optString("wxAppId");
            String partner = merchant.optString("wxPartnerId");
            // The prepay id is built here from the order id; for a real WeChat payment it is
            // issued by WeChat Pay's unified order call.
            String prepay = "wx" + order.id;
            put(resp, "appId", appId);
            put(resp, "merchantId", partner);
            put(resp, "prepayId", prepay);
            put(resp, "packageStr", "Sign=WXPay");
            // the pay request's sign: MD5 of its sorted fields and the merchant's api key
            put(resp, "merchantKey", md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + partner + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + merchant.optString("wxApiKey")));
        }
        return resp;
    }

    /** The merchant's private key (PKCS8, Base64) that the app signs Alipay orders with. */
    private String merchantKey() {
        if (merchantKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                merchantKey = java.util.Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return merchantKey;
    }

    /** For tests: the currency of the chat user bound to that app session; null when none is bound. */
    public static synchronized Long balanceOf(String session) {
        ChatServer server = get();
        synchronized (server) {
            User user = server.usersBySession.get(session);
            return user == null ? null : user.balance;
        }
    }

    // ---- the plugin update check ----

    /** Starts the update service on a free loopback port of this machine; returns its base url. */
    public static String start() throws IOException {
        return get().start(0);
    }

    synchronized String start(int port) throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/service", this::handleUpdate);
            http.start();
            baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        }
        return baseUrl;
    }

    /** Points the app's SDK update check at this server (the setting chat.update.address). */
    public static void useInApp() throws IOException {
        System.setProperty(UPDATE_URL_PROPERTY, start() + "/service?m=UPDATE");
    }

    /** POST {"CMD":100,"OBJ":{"xUpdateInfo":{...,"version":n}}}: answers cmd 101, with a download only for a newer plugin. */
    private void handleUpdate(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String query = exchange.getRequestURI().getQuery();
            JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            if (!"POST".equals(exchange.getRequestMethod()) || query == null || !query.contains("m=UPDATE")
                    || request.optInt("CMD") != 100) {
                throw new JSONException("not an update request");
            }
            int version = request.getJSONObject("OBJ").getJSONObject("xUpdateInfo").optInt("version");
            JSONObject plugin = data.getJSONObject("plugin");
            JSONObject obj = new JSONObject();
            if (plugin.optInt("version") > version && plugin.has("fileUrl")) {
                put(obj, "xUpdateDown", json("version", plugin.optInt("version"), "file_url", plugin.optString("fileUrl"),
                        "file_info", plugin.optString("fileName"), "force", plugin.optInt("force")));
            }
            answer = json("CMD", 101, "OBJ", obj);
        } catch (JSONException e) {
            status = 400;
            answer = json("CMD", 0, "OBJ", json("msg", e.getMessage()));
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- helpers ----

    static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(object, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
