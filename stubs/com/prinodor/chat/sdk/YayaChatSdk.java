// Stand-in for the chat SDK's runtime core com.prinodor.chat.sdk.YayaChatSdk, which the app loads from
// the SDK jar in its assets (that jar can't be had): own code written from DynamicSdkProxy's reflective
// calls and YayaChatApiHandler's messages. DexLoader's class loader finds it on the app's class path.
package com.prinodor.chat.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import com.prinodor.chat.sdk.interfaces.logic.type.MessageType;

/**
 * One client session of the chat server ({@link ChatServer}). Each call answers through the Handler it
 * was made with, as YayaChatApiHandler reads it: msg.what is the answer's code, arg1 the result (0 ok),
 * arg2 a count, obj the JSON answer or an error text.
 */
public class YayaChatSdk {
    private static final String TAG = "YayaChatSdk";

    private final Handler handler;
    private final String appKey;
    private final ChatServer server = ChatServer.get();
    private boolean logEnabled;
    private boolean imClosed;
    private ChatServer.User user;
    private ChatServer.Room room;

    public YayaChatSdk(Context context, Handler handler, String appKey, boolean debugMode) {
        this.handler = handler;
        this.appKey = appKey;
        this.logEnabled = debugMode;
        // 初始化完成
        post(MessageType.INIT_COMPLETE, 0, 0, null);
    }

    public YayaChatSdk getInstance() {
        return this;
    }

    public void onDestroy() {
        leaveRoom();
        user = null;
    }

    // ---- login ----

    /** Logs in as the chat user with that id, whose token is the app session it was bound with. */
    public void login(Long userId, String token) {
        ChatServer.User found = server.user(userId);
        if (found == null || found.session == null || !found.session.equals(token)) {
            post(MessageType.LOGIN_RESP, ChatServer.NOT_LOGGED_IN, 0, "帐号或令牌无效");
            return;
        }
        user = found;
        post(MessageType.LOGIN_RESP, 0, 0, ChatServer.userJson(user).toString());
    }

    /**
     * Binds the app's user by its session: that of a "key=value&..." member-detail request, whose
     * answer from the app's server names the user (asked on a thread of its own), or the text itself.
     */
    public void bindCpUserInfoReq(String infoDesc) {
        final boolean request = infoDesc != null && infoDesc.contains("=");
        final String session = request ? param(infoDesc, "session") : infoDesc;
        if (session == null || session.length() == 0) {
            post(MessageType.BINDING_RESP, ChatServer.BAD_REQUEST, 0, "缺少用户会话");
            return;
        }
        if (!request) {
            user = server.bind(session);
            post(MessageType.BINDING_RESP, 0, 0, ChatServer.userJson(user).toString());
            return;
        }
        new Thread(() -> {
            ChatServer.User bound = server.bind(session, infoDesc);
            if (bound == null) {
                post(MessageType.BINDING_RESP, ChatServer.NOT_LOGGED_IN, 0, "用户会话无效");
            } else {
                user = bound;
                post(MessageType.BINDING_RESP, 0, 0, ChatServer.userJson(user).toString());
            }
        }, "chat-bind").start();
    }

    /** Logs in as a guest of this session. */
    public void autoLogin() {
        if (user == null) {
            user = server.guest();
        }
        post(MessageType.LOGIN_RESP, 0, 0, ChatServer.userJson(user).toString());
    }

    public Boolean setThirdUserName(String name) {
        return setThirdUserName(name, false);
    }

    public Boolean setThirdUserName(String name, boolean replaceTag) {
        if (user == null || name == null || name.trim().length() == 0) {
            return false;
        }
        user.nickname = name.trim();
        return true;
    }

    public void setCloseImChat(boolean close) {
        imClosed = close;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    // ---- rooms ----

    public void loginRoom(Long roomId) {
        loginRoom(roomId, null);
    }

    public void loginRoom(Long roomId, String token) {
        if (user == null) {
            post(MessageType.LOGIN_ROOM_RESP, ChatServer.NOT_LOGGED_IN, 0, "未登录");
            return;
        }
        ChatServer.Room target = server.room(roomId);
        if (target == null) {
            post(MessageType.LOGIN_ROOM_RESP, ChatServer.NO_ROOM, 0, "房间不存在");
            return;
        }
        leaveRoom();
        synchronized (server) {
            room = target;
            room.members.add(this);
        }
        post(MessageType.LOGIN_ROOM_RESP, 0, 0, "登录房间成功");
    }

    public void logoutRoom() {
        boolean wasIn = room != null;
        leaveRoom();
        post(MessageType.LOGOUT_ROOM_RESP, wasIn ? 0 : ChatServer.NO_ROOM, 0, wasIn ? "已退出房间" : "未进入房间");
    }

    private void leaveRoom() {
        synchronized (server) {
            if (room != null) {
                room.members.remove(this);
                room = null;
            }
        }
    }

    public void getRoomUserNumber() {
        if (room == null) {
            post(MessageType.GET_ROOM_USER_NUMBER_RESP, ChatServer.NO_ROOM, 0, "未进入房间");
            return;
        }
        int count;
        synchronized (server) {
            count = room.members.size();
        }
        post(MessageType.GET_ROOM_USER_NUMBER_RESP, 0, count, "");
    }

    public void queryRooms(Integer page, Integer size) {
        post(MessageType.GET_PLAY_LIST_RESP, 0, 0, server.roomList(page == null ? 0 : page, size == null ? 20 : size).toString());
    }

    public void queryRoomStar() {
        if (room == null) {
            post(MessageType.QUERY_ROOM_STAR_RESP, ChatServer.NO_ROOM, 0, ChatServer.json("result", ChatServer.NO_ROOM, "msg", "未进入房间").toString());
            return;
        }
        post(MessageType.QUERY_ROOM_STAR_RESP, 0, 0, server.roomStars(room).toString());
    }

    /** Sends a text to the room: the other sessions in it get it as a room message (code 1004). */
    public void sendRoomMsg(Integer msgType, String text, byte[] ext, byte[] ext2) {
        if (user == null || room == null || text == null) {
            log("sendRoomMsg: not in a room");
            return;
        }
        JSONObject notify = ChatServer.json("roomId", room.info.optLong("roomId"), "yunvaId", user.yunvaId,
                "msgId", server.nextMessageId(), "msgType", msgType == null ? 1 : msgType, "text", text,
                "ext1", ChatServer.json("nickName", user.nickname, "iconUrl", user.iconUrl));
        server.deliver(room, this, notify);
    }

    /** A room message from another session; dropped while this session has closed its chat. */
    void receive(JSONObject notify) {
        if (!imClosed) {
            post(MessageType.ROOM_MESSAGE_NOTIFY, 0, 0, notify.toString());
        }
    }

    // ---- gifts ----

    public void queryGiftList(Integer page, Integer size) {
        post(MessageType.GET_GIFT_LIST_RESP, 0, 0, server.giftList(page == null ? 0 : page, size == null ? 50 : size).toString());
    }

    /**
     * Gives goodsItems of the gift goodsId to the room's star receiverId (the arguments as YayaChatApi
     * passes them). The price comes from the gift list; the answer (1006) carries the new balance, and the
     * room's other sessions get a gift message (1004, type 5).
     */
    public void userGiveGift(Long receiverId, String goodsId, String goodsName, String goodsVersion, String goodsType,
                             Integer price, String goodsSign, String chatMsg, String chatPicUrl, String cartoonUrl,
                             String currencyType, String payType, Integer goodsItems, String remark, String receiverName,
                             String userLevel, String receiverIconUrl, String bigImageUrl, Integer times, String giftUrl,
                             String ext) {
        JSONObject gift = server.gift(goodsId);
        JSONObject star = room == null ? null : server.star(room, receiverId);
        int count = goodsItems == null || goodsItems < 1 ? 1 : goodsItems;
        String error = null;
        int result = 0;
        if (user == null) {
            result = ChatServer.NOT_LOGGED_IN;
            error = "未登录";
        } else if (room == null || star == null) {
            result = ChatServer.NO_ROOM;
            error = "收礼的明星不在房间里";
        } else if (gift == null) {
            result = ChatServer.BAD_REQUEST;
            error = "没有这个礼物";
        } else if (!server.spend(user, star, (long) gift.optInt("price") * count)) {
            result = ChatServer.NO_BALANCE;
            error = "余额不足";
        }
        JSONObject resp = ChatServer.json("result", result, "msg", error == null ? "" : error, "goodsId", goodsId,
                "goodsItems", count, "giftTimes", times == null ? 1 : times);
        if (result == 0) {
            String picUrl = gift.optString("imageUrl");
            ChatServer.put(resp, "nickname", user.nickname);
            ChatServer.put(resp, "recevierNickname", star.optString("starName"));
            ChatServer.put(resp, "chatPicUrl", picUrl);
            ChatServer.put(resp, "balances", new org.json.JSONArray().put(ChatServer.json("balance", user.balance)));
            JSONObject info = ChatServer.json("yunvaId", user.yunvaId, "receiver", star.optLong("yayaId"),
                    "nickname", user.nickname, "receiveName", star.optString("starName"), "goodsId", goodsId,
                    "goodsName", gift.optString("itemName"), "goodsItems", count, "goodsUrl", picUrl,
                    "iconUrl", user.iconUrl, "giftTimes", times == null ? 1 : times, "giftPicUrl", gift.optString("bigImageUrl"));
            server.deliver(room, this, ChatServer.json("roomId", room.info.optLong("roomId"), "yunvaId", user.yunvaId,
                    "msgId", server.nextMessageId(), "msgType", 5,
                    "text", user.nickname + "给" + star.optString("starName") + "赠送了" + gift.optString("itemName"),
                    "ext1", ChatServer.json("nickName", user.nickname, "iconUrl", user.iconUrl), "ext2", info));
        }
        post(MessageType.USER_GIVE_GIFT_RESP, result, 0, resp.toString());
    }

    public void queryBillBoard() {
        post(MessageType.QUERY_APP_BILL_BOARD_RESP, 0, 0, server.billboardJson().toString());
    }

    // ---- currency and recharge ----

    public void queryUserCurrency(List userIds) {
        if (user == null) {
            post(MessageType.QUERY_USER_CURRENCY_RESP, ChatServer.NOT_LOGGED_IN, 0, ChatServer.json("result", (long) ChatServer.NOT_LOGGED_IN, "msg", "未登录").toString());
            return;
        }
        @SuppressWarnings("unchecked")
        List<String> types = (List<String>) userIds;
        post(MessageType.QUERY_USER_CURRENCY_RESP, 0, 0, server.currency(user, types).toString());
    }

    public void getPayListReq() {
        post(MessageType.GET_PAY_LIST_RESP, 0, 0, server.payList().toString());
    }

    /** Opens an unpaid order (the arguments as YayaChatApi.orderReq passes them); answers code 1011. */
    public void orderReq(String payId, String itemId, String itemNum, String callbackUrl, String payType,
                         String sdkType, String shopId, String money, String itemInfo) {
        if (user == null) {
            post(MessageType.ORDER_RESP, ChatServer.NOT_LOGGED_IN, 0, ChatServer.json("result", ChatServer.NOT_LOGGED_IN, "msg", "未登录").toString());
            return;
        }
        JSONObject resp = server.order(payType, itemId, itemNum);
        post(MessageType.ORDER_RESP, resp.optInt("result"), 0, resp.toString());
    }

    // ---- helpers ----

    private void post(int what, int result, int count, Object obj) {
        log("answer " + what + " result=" + result + " " + obj);
        handler.obtainMessage(what, result, count, obj).sendToTarget();
    }

    private void log(String text) {
        if (logEnabled) {
            Log.d(TAG, "[" + appKey + "] " + text);
        }
    }

    /** A value of a "key=value&key=value" text, or null. */
    private static String param(String query, String key) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
