// Stand-in for the app's backend (no such server can be had): the api methods.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Registers every api method that the app's reached jobs send, grouped as the app's services are.
 * Each answer holds the fields that the method's callback and parser read.
 */
class Apis {
    /** modelId of the comments and praises on a news item and on a video. */
    static final int MODEL_INFO = 1;
    static final int MODEL_VIDEO = 2;

    static void register(Backend b) {
        NewsApis.register(b);
        StarApis.register(b);
        UserApis.register(b);
        CommentApis.register(b);
        MineApis.register(b);
        DiscoverApis.register(b);
        FanApis.register(b);
        // S06: the router call names this server as the service address for every api method.
        b.api("jz.router.api.server", c -> {
            java.net.URI base = java.net.URI.create(c.backend.getBaseUrl());
            return Store.put(new JSONObject(), "defaults", Store.put(new JSONObject(), "host", base.getHost(),
                    "port", String.valueOf(base.getPort())), "env", c.str("env"), "apis", new JSONArray());
        });
    }

    /** {"isSuccess":true,"prompt":...}: the answer that SendResult, SuccessBean and ActionResult read. */
    static JSONObject success(String prompt) {
        return Store.put(new JSONObject(), "isSuccess", true, "prompt", prompt, "message", prompt);
    }

    /** Records whose text field holds the keyword (case-blind); all records for an empty keyword. */
    static List<JSONObject> matching(List<JSONObject> items, String keyword, String... fields) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        String key = keyword.toLowerCase();
        for (JSONObject item : items) {
            for (String field : fields) {
                if (item.optString(field).toLowerCase().contains(key)) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    /** Page pageNo (from 1) of pageSize records, as the search answers' "page" object. */
    static JSONObject numberedPage(List<JSONObject> items, int pageNo, int pageSize,
                                   Function<List<JSONObject>, JSONArray> view) {
        int total = items.size();
        int totalPage = Math.max(1, (total + pageSize - 1) / pageSize);
        int no = Math.max(1, pageNo);
        int from = Math.min(total, (no - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        return Store.put(new JSONObject(), "list", view.apply(items.subList(from, to)), "totalCount", total,
                "pageSize", pageSize, "pageNo", no, "pageCount", totalPage, "totalPage", totalPage,
                "firstPage", no == 1, "lastPage", no >= totalPage, "nextPage", Math.min(no + 1, totalPage),
                "prePage", Math.max(1, no - 1));
    }

    /**
     * Refuses a post of the kind ("fan", "game", "showmap") past the user's limit for the day
     * (app.postsPerDay; a kind without one has none), with the fields that SendResult reads.
     */
    static void checkDailyPosts(Store store, String kind, JSONObject user) throws Backend.ApiError {
        JSONObject posts = dailyPosts(store, kind, user, new JSONObject());
        if (posts.optInt("isAgainSend") == 0) {
            throw new Backend.ApiError(Backend.CODE_FAILURE, "", posts);
        }
    }

    /** Adds to a post's answer isAgainSend (1 while the user may post the kind again today) and curDate (today). */
    static JSONObject dailyPosts(Store store, String kind, JSONObject user, JSONObject answer) {
        String today = FanApis.day(0);
        int posts = 0;
        for (JSONObject dynamic : store.where("dynamics", "userId", user.optLong("id"))) {
            if (kind.equals(dynamic.optString("kind"))
                    && today.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(dynamic.optLong("publishTime"))))) {
                posts++;
            }
        }
        JSONObject limits = store.app.optJSONObject("postsPerDay");
        int limit = limits == null ? 0 : limits.optInt(kind);
        return Store.put(answer, "isAgainSend", limit <= 0 || posts < limit ? 1 : 0, "curDate", today);
    }

    /** The number of comments on a content. */
    static int commentCount(Store store, int modelId, long bussinessId) {
        int count = 0;
        for (JSONObject comment : store.list("comments")) {
            if (comment.optInt("modelId") == modelId && comment.optLong("bussinessId") == bussinessId) {
                count++;
            }
        }
        return count;
    }
}
