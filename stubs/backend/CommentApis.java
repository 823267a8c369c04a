// Stand-in for the app's backend (no such server can be had): comments, replies and their praises.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Comments on any content (modelId + bussinessId), replies, praises, and the caller's own comments
 * (YayaApiService's jz.comment.*, the older jz.yaya.comment.comment.* and jz.mine.comment.*).
 */
class CommentApis {

    static void register(Backend b) {
        final Store s = b.store;

        // U04
        b.api("jz.comment.list", c -> comments(c, s.page(on(c), c.lng("startIndex", 0), c.pageSize(10), 2)));
        b.api("jz.comment.hotlist", c -> {
            List<JSONObject> hot = new ArrayList<JSONObject>();
            for (JSONObject comment : on(c)) {
                if (comment.optInt("praiseCount") >= s.app.optInt("hotPraiseCount", 1)) {
                    hot.add(comment);
                }
            }
            hot.sort((x, y) -> Integer.compare(y.optInt("praiseCount"), x.optInt("praiseCount")));
            JSONArray array = comments(c, hot.subList(0, Math.min(3, hot.size())));
            for (int i = 0; i < array.length(); i++) {
                array.getJSONObject(i).put("hot", 1);
            }
            return array;
        });
        b.api("jz.comment.mylist", c -> {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject comment : on(c)) {
                if (c.user != null && comment.optLong("userId") == c.userId()) {
                    mine.add(comment);
                }
            }
            return comments(c, s.page(mine, 0, 50, 1));
        });
        b.api("jz.comment.send", c -> commentView(c, addComment(c, c.need("content"))));
        b.api("jz.comment.reply.send", c -> {
            JSONObject user = c.needUser();
            JSONObject comment = needComment(c);
            String content = c.need("content");
            long id = s.nextId();
            long toUserId = c.lng("toUserId", 0);
            JSONObject reply = Store.put(new JSONObject(), "replyId", id, "commentId", comment.optLong("commentId"),
                    "modelId", comment.optInt("modelId"), "bussinessId", comment.optLong("bussinessId"),
                    "userId", user.optLong("id"), "replyContent", content, "replyDate", Store.now(),
                    "toUserId", toUserId, "toNickName", toUserId == 0 ? "" : s.nickName(toUserId),
                    "praiseCount", 0, "startIndex", id);
            s.list("replies").add(reply);
            long to = toUserId != 0 ? toUserId : comment.optLong("userId");
            MineApis.notify(s, to, user, MineApis.MESSAGE_REPLY, "回复了你的评论", content, comment);
            return Store.put(replyView(c, reply), "id", String.valueOf(id), "isSuccess", true, "prompt", "回复成功");
        });
        b.api("jz.comment.praise", c -> {
            JSONObject comment = needComment(c);
            if (c.user == null || s.praise("comment", comment.optLong("commentId"), c.userId())) {
                Store.put(comment, "praiseCount", comment.optInt("praiseCount") + 1);
            }
            return Apis.success("点赞成功");
        });
        b.api("jz.comment.reply.praise", c -> {
            JSONObject reply = s.find("replies", "replyId", c.lng("replyId", 0));
            if (reply == null) {
                throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "回复不存在");
            }
            if (c.user == null || s.praise("reply", reply.optLong("replyId"), c.userId())) {
                Store.put(reply, "praiseCount", reply.optInt("praiseCount") + 1);
            }
            return Apis.success("点赞成功");
        });
        b.api("jz.comment.reply.list", c -> {
            JSONObject comment = needComment(c);
            JSONArray replies = new JSONArray();
            for (JSONObject reply : s.page(s.where("replies", "commentId", comment.optLong("commentId")),
                    c.lng("startIndex", 0), c.pageSize(10), 2)) {
                replies.put(replyView(c, reply));
            }
            JSONObject data = Store.put(new JSONObject(), "comment", commentView(c, comment), "list", replies);
            JSONObject news = comment.optInt("modelId") == Apis.MODEL_INFO ? s.find("news", comment.optLong("bussinessId")) : null;
            JSONObject video = comment.optInt("modelId") == Apis.MODEL_VIDEO ? s.find("videos", comment.optLong("bussinessId")) : null;
            if (news != null) {
                data.put("info", NewsApis.newsView(c, news));
            } else if (video != null) {
                data.put("video", NewsApis.videoView(c, video));
            }
            return data;
        });

        // U07: the older comment calls of the video page
        b.api("jz.yaya.comment.comment.list", c -> Store.put(new JSONObject(), "list",
                comments(c, s.page(on(c), c.lng("startIndex", 0), c.pageSize(10), 2))));
        b.api("jz.yaya.comment.comment", c -> {
            JSONObject comment = addComment(c, c.need("commentContent"));
            return Store.put(commentView(c, comment), "isSuccess", true, "prompt", "评论成功");
        });
        b.api("jz.yaya.comment.comment.commentCount", c -> Store.put(new JSONObject(), "commentCount",
                on(c).size()));

        // U29: my comments
        Backend.Api mine = c -> {
            JSONObject user = c.needUser();
            List<JSONObject> items = new ArrayList<JSONObject>(s.where("comments", "userId", user.optLong("id")));
            items.addAll(s.where("replies", "userId", user.optLong("id")));
            JSONArray array = new JSONArray();
            for (JSONObject item : s.page(items, c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))) {
                array.put(item.has("replyId") ? replyView(c, item) : commentView(c, item));
            }
            return array;
        };
        b.api("jz.mine.comment.list", mine);
        b.api("jz.yaya.comment.comment.showMyselfComment", c -> Store.put(new JSONObject(), "list", mine.answer(c)));
        b.api("jz.mine.comment.delete", c -> {
            JSONObject user = c.needUser();
            JSONObject comment = needComment(c);
            if (comment.optLong("userId") != user.optLong("id")) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "只能删除自己的评论");
            }
            s.list("comments").remove(comment);
            for (Iterator<JSONObject> it = s.list("replies").iterator(); it.hasNext(); ) {
                if (it.next().optLong("commentId") == comment.optLong("commentId")) {
                    it.remove();
                }
            }
            return Apis.success("删除成功");
        });
    }

    /** The comments on the call's content (modelId and bussinessId). */
    private static List<JSONObject> on(Call c) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        int modelId = c.num("modelId", 0);
        long id = c.lng("bussinessId", 0);
        for (JSONObject comment : c.store.list("comments")) {
            if (comment.optInt("modelId") == modelId && comment.optLong("bussinessId") == id) {
                result.add(comment);
            }
        }
        return result;
    }

    private static JSONObject needComment(Call c) throws Backend.ApiError {
        JSONObject comment = c.store.find("comments", "commentId", c.lng("commentId", 0));
        if (comment == null) {
            throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "评论不存在");
        }
        return comment;
    }

    private static JSONObject addComment(Call c, String content) throws Exception {
        JSONObject user = c.needUser();
        long id = c.store.nextId();
        JSONObject comment = Store.put(new JSONObject(), "commentId", id, "modelId", c.num("modelId", 0),
                "bussinessId", c.lng("bussinessId", 0), "bussinessAuthor", c.lng("bussinessAuthor", 0),
                "userId", user.optLong("id"), "commentContent", content, "commentDate", Store.now(),
                "praiseCount", 0, "startIndex", id);
        c.store.list("comments").add(comment);
        JSONObject dynamic = c.store.find("dynamics", comment.optLong("bussinessId"));
        if (dynamic != null && dynamic.optLong("userId") != 0 && StarApis.modelOf(dynamic) == comment.optInt("modelId")) {
            MineApis.notify(c.store, dynamic.optLong("userId"), user, MineApis.MESSAGE_COMMENT, "评论了你的动态", content, comment);
        }
        return comment;
    }

    /** The title of the commented content, when the store has it. */
    private static String title(Store s, JSONObject item) {
        long id = item.optLong("bussinessId");
        JSONObject target = item.optInt("modelId") == Apis.MODEL_INFO ? s.find("news", id)
                : item.optInt("modelId") == Apis.MODEL_VIDEO ? s.find("videos", id) : s.find("dynamics", id);
        return target == null ? "" : target.has("title") ? target.optString("title") : target.optString("content");
    }

    static JSONObject commentView(Call c, JSONObject comment) {
        Store s = c.store;
        long id = comment.optLong("commentId");
        long userId = comment.optLong("userId");
        JSONObject user = s.find("users", userId);
        return Store.put(Store.copy(comment), "id", String.valueOf(id), "nickName", s.nickName(userId),
                "portrait", s.portrait(userId), "userType", user == null ? 0 : user.optInt("userType"),
                "replyCount", s.where("replies", "commentId", id).size(),
                "hasPraised", s.praised("comment", id, c.userId()) ? 1 : 0,
                "isSelfDelete", c.user != null && userId == c.userId() ? 1 : 0,
                "bussinessTitle", title(s, comment), "startIndex", Store.cursor(comment));
    }

    static JSONObject replyView(Call c, JSONObject reply) {
        Store s = c.store;
        long userId = reply.optLong("userId");
        return Store.put(Store.copy(reply), "id", String.valueOf(reply.optLong("replyId")),
                "nickName", s.nickName(userId), "portrait", s.portrait(userId),
                "hasPraised", s.praised("reply", reply.optLong("replyId"), c.userId()) ? 1 : 0,
                "bussinessTitle", title(s, reply), "startIndex", Store.cursor(reply));
    }

    static JSONArray comments(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(commentView(c, item));
        }
        return array;
    }
}
