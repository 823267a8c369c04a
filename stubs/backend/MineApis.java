// Stand-in for the app's backend (no such server can be had): the "My" area's methods.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages, points and their exchange, counts, and the caller's own posts (UserService's
 * jz.mine.*, jz.yaya.integral.*).
 */
class MineApis {
    /** Message types as MyMessageActivity opens them: 1 system, 2 a comment on my dynamic, 3 a reply to my comment. */
    static final int MESSAGE_COMMENT = 2;
    static final int MESSAGE_REPLY = 3;

    static void register(Backend b) {
        final Store s = b.store;

        // U28: messages
        b.api("jz.mine.message.list", c -> Store.put(new JSONObject(), "messageList", withStartIndex(
                s.page(s.where("messages", "memberId", c.needUser().optLong("id")), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)))));
        b.api("jz.mine.message.read", c -> {
            Store.put(own(c), "isRead", 1);
            return null;
        });
        b.api("jz.mine.message.readall", c -> {
            for (JSONObject message : s.where("messages", "memberId", c.needUser().optLong("id"))) {
                Store.put(message, "isRead", 1);
            }
            return null;
        });
        b.api("jz.mine.message.delete", c -> {
            s.list("messages").remove(own(c));
            return Apis.success("删除成功");
        });
        b.api("jz.mine.message.new", c -> Store.put(new JSONObject(), "result", unread(c) > 0 ? 1 : 0));

        // U31, U32: counts and points
        Backend.Api counts = c -> {
            JSONObject user = c.needUser();
            return Store.put(new JSONObject(), "integralNum", user.optInt("integral"),
                    "collectionNum", user.optInt("collectionNum"), "prizeNum", s.where("prizes", "userId", user.optLong("id")).size(),
                    "interactNum", s.where("interactJoins", "userId", user.optLong("id")).size(),
                    "prizeNoRead", newPrizes(c) > 0 ? 1 : 0, "messageNoRead", unread(c) > 0 ? 1 : 0);
        };
        b.api("jz.mine.user.sns", counts);
        b.api("jz.yaya.integral.myListCount", counts);
        b.api("jz.mine.prize.new", c -> Store.put(new JSONObject(), "result", newPrizes(c) > 0 ? 1 : 0));
        b.api("jz.mine.user.mine.love.level", c -> {
            int love = 0;
            for (JSONObject entry : s.where("loveUsers", "fanId", c.needUser().optLong("id"))) {
                love += entry.optInt("loveIndex");
            }
            return Store.put(new JSONObject(), "loveIndex", love);
        });
        b.api("jz.yaya.integral.myintegral", c -> {
            JSONObject user = c.needUser();
            JSONArray presents = withStartIndex(s.page(s.list("presents"), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)));
            return Store.put(new JSONObject(), "list", presents, "integralNum", user.optInt("integral"),
                    "integralUrl", s.app.optString("integralUrl"), "detailUrl", s.app.optString("integralDetailUrl"));
        });
        b.api("jz.yaya.integral.exchange", c -> {
            JSONObject user = c.needUser();
            JSONObject present = NewsApis.need(s, "presents", c.lng("presentId", 0), "礼品不存在");
            int cost = present.optInt("intergralNum");
            String refused = present.optInt("surplus") <= 0 ? "礼品已兑完"
                    : user.optInt("integral") < cost ? "积分不足" : null;
            if (refused != null) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, refused, Store.put(new JSONObject(), "isSuccess", false,
                        "prompt", refused, "integralNum", user.optInt("integral"), "surplus", present.optInt("surplus")));
            }
            s.addPoints(user, -cost, "兑换" + present.optString("title"));
            Store.put(present, "surplus", present.optInt("surplus") - 1, "presentNum", present.optInt("presentNum") + 1);
            s.list("prizes").add(Store.put(new JSONObject(), "id", s.nextId(), "userId", user.optLong("id"),
                    "presentId", present.optLong("id"), "createTime", Store.now(), "isRead", 0));
            return Store.put(new JSONObject(), "isSuccess", true, "prompt", "兑换成功",
                    "integralNum", user.optInt("integral"), "surplus", present.optInt("surplus"));
        });

        // U19, U30: my posts
        b.api("jz.mine.user.star.dynamic", c -> myPosts(c, "star"));
        b.api("jz.mine.user.fans.dynamic", c -> myPosts(c, "fan"));
        b.api("jz.mine.user.game", c -> myPosts(c, "game"));
        b.api("jz.mine.user.star.dynamic.delete", c -> deletePost(c, "star"));
        b.api("jz.mine.user.fans.dynamic.delete", c -> deletePost(c, "fan"));
        b.api("jz.mine.user.game.delete", c -> deletePost(c, "game"));
        b.api("jz.mine.user.dynamic.published", c -> {
            JSONObject user = c.needUser();
            if (user.optInt("userType") != 1) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "只有明星账号可以发布明星动态");
            }
            long id = s.nextId();
            s.list("dynamics").add(Store.put(new JSONObject(), "id", id, "kind", "star", "starId", user.optLong("starId"),
                    "userId", user.optLong("id"), "content", c.need("content"),
                    "images", "null".equals(c.str("image")) ? "" : c.str("image"), "publishTime", Store.now(), "startIndex", id));
            return Apis.success("发布成功");
        });
    }

    /** Leaves a message for a user about something another user did. */
    static void notify(Store s, long toUserId, JSONObject from, int type, String title, String content, JSONObject comment) {
        if (toUserId == 0 || toUserId == from.optLong("id")) {
            return;
        }
        long id = s.nextId();
        s.list("messages").add(Store.put(new JSONObject(), "id", id, "memberId", toUserId, "sendUserId", from.optLong("id"),
                "type", type, "title", from.optString("nickName") + title, "content", content, "createTime", Store.now(),
                "isRead", 0, "state", 0, "modelId", comment.optInt("modelId"), "bussinessId", comment.optLong("bussinessId"),
                "commentId", comment.optLong("commentId"), "startIndex", id));
    }

    private static int unread(Call c) throws Backend.ApiError {
        int count = 0;
        for (JSONObject message : c.store.where("messages", "memberId", c.needUser().optLong("id"))) {
            if (message.optInt("isRead") == 0) {
                count++;
            }
        }
        return count;
    }

    /** The caller's prizes not yet seen on the awards page. */
    private static int newPrizes(Call c) throws Backend.ApiError {
        int count = 0;
        for (JSONObject prize : c.store.where("prizes", "userId", c.needUser().optLong("id"))) {
            if (prize.optInt("isRead", 1) == 0) {
                count++;
            }
        }
        return count;
    }

    /** The caller's own message of the call's id. */
    private static JSONObject own(Call c) throws Backend.ApiError {
        JSONObject user = c.needUser();
        JSONObject message = c.store.find("messages", c.lng("id", 0));
        if (message == null || message.optLong("memberId") != user.optLong("id")) {
            throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "消息不存在");
        }
        return message;
    }

    /** Copies of the records (messages, presents) with the startIndex that the app pages by. */
    private static JSONArray withStartIndex(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(Store.put(Store.copy(item), "startIndex", Store.cursor(item)));
        }
        return array;
    }

    private static JSONObject myPosts(Call c, String kind) throws Exception {
        JSONObject user = c.needUser();
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject dynamic : c.store.where("dynamics", "userId", user.optLong("id"))) {
            if (kind.equals(dynamic.optString("kind"))) {
                mine.add(dynamic);
            }
        }
        return Store.put(new JSONObject(), "list",
                StarApis.dynamics(c, c.store.page(mine, c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))));
    }

    private static JSONObject deletePost(Call c, String kind) throws Exception {
        JSONObject user = c.needUser();
        JSONObject dynamic = c.store.find("dynamics", c.lng("id", 0));
        if (dynamic == null || dynamic.optLong("userId") != user.optLong("id") || !kind.equals(dynamic.optString("kind"))) {
            throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "动态不存在");
        }
        c.store.list("dynamics").remove(dynamic);
        return Apis.success("删除成功");
    }
}
