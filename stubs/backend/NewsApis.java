// Stand-in for the app's backend (no such server can be had): news, ads, search and video methods.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * News channels and items (InformationService), ads, search and videos (VideoService).
 */
class NewsApis {

    static void register(Backend b) {
        final Store s = b.store;

        // U02: channels and the first page of the first channel
        b.api("jz.yaya.information.index", c -> {
            List<JSONObject> categories = s.list("categories");
            JSONObject data = Store.put(new JSONObject(), "informationShareUrl", s.app.optString("informationShareUrl"));
            if (c.num("isNeedCategory", 1) == 1) {
                data.put("categoryList", Store.array(categories));
            }
            long first = categories.isEmpty() ? 0 : categories.get(0).optLong("id");
            JSONArray list = news(c, s.page(s.where("news", "categoryId", first), 0, c.pageSize(10), 1));
            for (int i = 0; i < list.length(); i++) {
                // The home list's items: the app keeps them as the first channel's cache (isIndex=1).
                list.getJSONObject(i).put("isIndex", 1);
            }
            data.put("informationList", list);
            return data;
        });
        b.api("jz.ad.mobile.list", c -> Store.put(new JSONObject(), "ad",
                Store.array(s.where("ads", "adtype", c.lng("adtype", 2)))));
        // U01: the splash ads with the daily show limit and the background time, and the shown counts
        b.api("jz.ad.mobile.kp", c -> Store.put(new JSONObject(s.app.optJSONObject("splash").toString()), "ad",
                Store.array(s.where("ads", "adtype", c.lng("adtype", 1)))));
        b.api("jz.ad.mobile.stat", c -> {
            s.list("splashStats").add(Store.put(new JSONObject(), "stattype", c.num("stattype", 1), "amount", c.str("amount")));
            return null;
        });
        b.api("jz.yaya.information.list", c -> Store.put(new JSONObject(),
                "list", news(c, s.page(s.where("news", "categoryId", c.lng("categoryId", 0)),
                        c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))),
                "informationShareUrl", s.app.optString("informationShareUrl")));

        // U03: an article, its related items, praise, reading points
        b.api("jz.yaya.information.detail", c -> {
            JSONObject item = needNews(c);
            Store.put(item, "browseCount", item.optLong("browseCount") + 1);
            return Store.put(new JSONObject(), "detail", newsView(c, item));
        });
        b.api("jz.yaya.information.detail.related", c -> {
            JSONObject item = needNews(c);
            JSONObject data = Store.put(new JSONObject(), "commentCount", Apis.commentCount(s, Apis.MODEL_INFO, item.optLong("id")),
                    "shareUrl", s.app.optString("informationShareUrl") + "?id=" + item.optLong("id"));
            if (c.num("isShowRelated", 1) == 1) {
                List<JSONObject> related = new ArrayList<JSONObject>();
                for (JSONObject other : s.page(s.where("news", "categoryId", item.optLong("categoryId")), 0, 50, 1)) {
                    if (other.optLong("id") != item.optLong("id") && related.size() < c.pageSize(3)) {
                        related.add(other);
                    }
                }
                data.put("relateList", news(c, related));
            }
            // U41: the ad placed under this article, if it has one
            JSONObject ad = s.find("ads", item.optLong("adId"));
            if (ad != null) {
                data.put("ad", ad);
            }
            return data;
        });
        b.api("jz.yaya.information.dot", c -> {
            JSONObject item = needNews(c);
            // Praise once per user; a guest's praise counts each time, as the app keeps its own mark.
            if (c.user == null || s.praise("info", item.optLong("id"), c.userId())) {
                Store.put(item, "praiseCount", item.optLong("praiseCount") + 1);
            }
            return Store.put(Apis.success("点赞成功"), "praiseCount", item.optLong("praiseCount"));
        });
        b.api("jz.yaya.information.browse.integral", c -> {
            JSONObject user = c.needUser();
            JSONObject item = needNews(c);
            int points = s.app.optInt("readPoints", 1);
            if (s.praise("read", item.optLong("id"), c.userId())) {
                s.addPoints(user, points, "阅读资讯");
                return Store.put(Apis.success("阅读奖励" + points + "积分"), "integralNum", points);
            }
            return Store.put(Apis.success("已领取过阅读奖励"), "integralNum", 0);
        });
        b.api("jz.yaya.information.browse", c -> {
            JSONObject item = needNews(c);
            Store.put(item, "browseCount", item.optLong("browseCount") + 1);
            return Apis.success("");
        });
        b.api("jz.yaya.push.info", c -> {
            int tp = c.num("tp", 1);
            if (tp == 2) {
                return videoView(c, need(s, "videos", c.lng("id", 0), "视频不存在"));
            } else if (tp == 4) {
                return Store.copy(need(s, "interacts", c.lng("id", 0), "互动不存在"));
            }
            return newsView(c, need(s, "news", c.lng("id", 0), "资讯不存在"));
        });
        b.api("jz.yaya.share.report", c -> {
            s.list("shares").add(Store.put(new JSONObject(), "id", s.nextId(), "userId", c.userId(),
                    "bussinessId", c.lng("bussinessId", 0), "infoType", c.num("infoType", 0), "channel", c.str("channel")));
            return Apis.success("分享成功");
        });

        // U05: search
        b.api("jz.yaya.information.soword", c -> Store.put(new JSONObject(), "sowordList",
                Store.array(s.where("hotWords", "kind", 1))));
        b.api("jz.yaya.video.search.sowords", c -> Store.put(new JSONObject(), "list",
                Store.array(s.where("hotWords", "kind", 2))));
        b.api("jz.yaya.information.search.score", c -> {
            List<JSONObject> found = s.page(Apis.matching(s.list("news"), c.str("keyword"), "title", "keyword", "introduction"), 0, 1000, 1);
            return Store.put(new JSONObject(), "page", Apis.numberedPage(found, c.num("pageNo", 1), c.pageSize(10), items -> news(c, items)));
        });
        b.api("jz.yaya.video.search.bykeyword", c -> {
            List<JSONObject> found = s.page(Apis.matching(s.list("videos"), c.str("keyword"), "title", "keyword", "introduction"), 0, 1000, 1);
            return Store.put(new JSONObject(), "page", Apis.numberedPage(found, c.num("pageNo", 1), c.pageSize(10), items -> videos(c, items)));
        });

        // U06, U07: videos
        b.api("jz.yaya.video.recommend.index", c -> {
            List<JSONObject> recommended = new ArrayList<JSONObject>();
            for (JSONObject category : s.list("videoCategories")) {
                if (category.optBoolean("recommend")) {
                    recommended.add(category);
                }
            }
            JSONArray groups = new JSONArray();
            groups.put(Store.put(new JSONObject(), "0", videos(c, hot(s.list("videos"), 6))));
            for (JSONObject category : recommended) {
                groups.put(Store.put(new JSONObject(), String.valueOf(category.optLong("id")),
                        videos(c, s.page(inCategory(s, category.optLong("id")), 0, 6, 1))));
            }
            return Store.put(new JSONObject(), "allCategoryList", Store.array(s.list("videoCategories")),
                    "recommendCategoryList", Store.array(recommended), "recommendVideoList", groups);
        });
        b.api("jz.yaya.video.recommend.bycategoryids", c -> {
            JSONArray groups = new JSONArray();
            for (String id : c.str("categoryIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    groups.put(Store.put(new JSONObject(), id.trim(),
                            videos(c, s.page(inCategory(s, Long.parseLong(id.trim())), 0, 6, 1))));
                }
            }
            return Store.put(new JSONObject(), "recommendVideoList", groups);
        });
        b.api("jz.yaya.video.search.bycategoryid", c -> Store.put(new JSONObject(), "videoEpisodeSolrList",
                videos(c, s.page(inCategory(s, c.lng("categoryId", 0)), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)))));
        b.api("jz.yaya.video.detail", c -> {
            // The play is counted here; the answer has the count before it, as the app adds the play it shows.
            JSONObject video = need(s, "videos", c.lng("episodeId", 0), "视频不存在");
            JSONObject view = videoView(c, video);
            Store.put(video, "viewNum", video.optLong("viewNum") + 1);
            return Store.put(new JSONObject(), "video", view,
                    "videoRelatedList", videos(c, related(s, video, 0, 3)),
                    "videoGuessList", videos(c, guess(s, video, 0, 3)),
                    "videoShareRootUrl", s.app.optString("videoShareUrl"));
        });
        b.api("jz.yaya.video.detail.related.page", c -> Store.put(new JSONObject(), "videoRelatedList",
                videos(c, related(s, need(s, "videos", c.lng("episodeId", 0), "视频不存在"), c.lng("startIndex", 0), c.pageSize(10)))));
        b.api("jz.yaya.video.detail.guess.page", c -> Store.put(new JSONObject(), "videoGuessList",
                videos(c, guess(s, need(s, "videos", c.lng("episodeId", 0), "视频不存在"), c.lng("startIndex", 0), c.pageSize(10)))));
        b.api("jz.yaya.video.praise", c -> {
            JSONObject video = need(s, "videos", c.lng("videoEpisodeId", 0), "视频不存在");
            if (c.user == null || s.praise("video", video.optLong("id"), c.userId())) {
                Store.put(video, "praiseCount", video.optLong("praiseCount") + 1);
            }
            return Store.put(Apis.success("点赞成功"), "praiseCount", video.optLong("praiseCount"));
        });
    }

    static JSONObject need(Store s, String collection, long id, String message) throws Backend.ApiError {
        JSONObject item = s.find(collection, id);
        if (item == null) {
            throw new Backend.ApiError(Backend.CODE_BAD_PARAM, message);
        }
        return item;
    }

    private static JSONObject needNews(Call c) throws Backend.ApiError {
        return need(c.store, "news", c.lng("informationId", 0), "资讯不存在");
    }

    static JSONObject newsView(Call c, JSONObject item) {
        JSONObject view = Store.copy(item);
        long id = item.optLong("id");
        return Store.put(view, "startIndex", Store.cursor(item),
                "commentCount", Apis.commentCount(c.store, Apis.MODEL_INFO, id),
                // Both flags open the item to comments and praise (0 closes them); the app keeps its own praised marks.
                "commentStatus", item.optInt("commentStatus", 1), "praiseStatus", item.optInt("praiseStatus", 1));
    }

    static JSONArray news(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(newsView(c, item));
        }
        return array;
    }

    static JSONObject videoView(Call c, JSONObject video) {
        long id = video.optLong("id");
        return Store.put(Store.copy(video), "startIndex", Store.cursor(video),
                "commentCount", Apis.commentCount(c.store, Apis.MODEL_VIDEO, id),
                "praiseStatus", c.store.praised("video", id, c.userId()) ? 1 : 0);
    }

    static JSONArray videos(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(videoView(c, item));
        }
        return array;
    }

    private static List<JSONObject> inCategory(Store s, long categoryId) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject video : s.list("videos")) {
            if (Arrays.asList(video.optString("categoryIds").split(",")).contains(String.valueOf(categoryId))) {
                result.add(video);
            }
        }
        return result;
    }

    /** The most viewed videos. */
    private static List<JSONObject> hot(List<JSONObject> videos, int count) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(videos);
        sorted.sort((a, b) -> Long.compare(b.optLong("viewNum"), a.optLong("viewNum")));
        return sorted.subList(0, Math.min(count, sorted.size()));
    }

    /** Videos that share a category with the video, older than startIndex. */
    private static List<JSONObject> related(Store s, JSONObject video, long startIndex, int pageSize) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        List<String> categories = Arrays.asList(video.optString("categoryIds").split(","));
        for (JSONObject other : s.list("videos")) {
            if (other.optLong("id") == video.optLong("id")) {
                continue;
            }
            for (String category : other.optString("categoryIds").split(",")) {
                if (categories.contains(category)) {
                    result.add(other);
                    break;
                }
            }
        }
        return s.page(result, startIndex, pageSize, 2);
    }

    /** Videos that share no category with the video. */
    private static List<JSONObject> guess(Store s, JSONObject video, long startIndex, int pageSize) {
        List<JSONObject> related = related(s, video, 0, 1000);
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject other : s.list("videos")) {
            if (other.optLong("id") != video.optLong("id") && !related.contains(other)) {
                result.add(other);
            }
        }
        return s.page(result, startIndex, pageSize, 2);
    }
}
