// Stand-in for the app's backend (no such server can be had): star, star planet and fan dynamic methods.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stars, follows, star and fan dynamics, charm ranks and gifts (StarHomeService).
 */
class StarApis {

    static void register(Backend b) {
        final Store s = b.store;

        // U08: the Star Planet feed
        b.api("jz.star.channel.merge.list", c -> {
            JSONArray headlines = new JSONArray();
            for (JSONObject item : s.page(s.list("news"), 0, 5, 1)) {
                headlines.put(Store.put(new JSONObject(), "id", item.optLong("id"), "title", item.optString("title"),
                        "titleImage", item.optString("titleImage")));
            }
            // The live rooms on air: banner rooms in the banner, the others as cards, the newest as today's pick.
            JSONArray banners = new JSONArray();
            JSONArray cards = new JSONArray();
            JSONObject newest = null;
            for (JSONObject live : s.where("lives", "status", 1)) {
                (live.optInt("isBanner") == 1 ? banners : cards).put(live);
                newest = newest == null || live.optLong("updateTime") > newest.optLong("updateTime") ? live : newest;
            }
            return Store.put(new JSONObject(),
                    "starBanner", Store.put(new JSONObject(), "adList", Store.array(s.where("ads", "adtype", 3)), "list", banners),
                    "selectedBannerList", cards, "liveVo", newest,
                    "headlinesList", headlines,
                    "starCharmList", stars(c, byCharm(s, "monthCharisma", 4)));
        });
        b.api("jz.star.channel.fan.dynamicsv27", c -> Store.put(new JSONObject(), "fanDynamicList",
                dynamics(c, s.page(of(s, "fan", 0), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)))));

        // U10: my stars, a star's home, its rank and notices
        // A user who follows no star is shown the recommended ones.
        b.api("jz.star.mystar.index.list", c -> {
            List<JSONObject> mine = followed(c);
            JSONArray list = stars(c, mine.isEmpty() ? s.where("stars", "isRecommend", 1) : mine);
            for (int i = 0; i < list.length(); i++) {
                list.getJSONObject(i).put("isRecommend", mine.isEmpty() ? 1 : 0);
            }
            return Store.put(new JSONObject(), "starList", list);
        });
        b.api("jz.star.mystar.list", c -> Store.put(new JSONObject(), "starList", stars(c, followed(c))));
        b.api("jz.star.detail.index", c -> Store.put(new JSONObject(),
                "star", starView(c, needStar(c)), "starList", stars(c, followed(c))));
        b.api("jz.star.index.charmrank", c -> {
            long starId = needStar(c).optLong("id");
            List<JSONObject> ranked = byCharm(s, "monthCharisma", Integer.MAX_VALUE);
            int rank = 0;
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).optLong("id") == starId) {
                    rank = i + 1;
                }
            }
            return Store.put(new JSONObject(), "rank", rank);
        });
        b.api("jz.star.fan.notice.list", c -> Store.put(new JSONObject(), "list",
                Store.array(s.where("notices", "starId", needStar(c).optLong("id")))));
        b.api("jz.star.charm.month.list", c -> Store.put(new JSONObject(),
                "starList", stars(c, byCharm(s, "monthCharisma", 50)),
                "starInstruction", s.app.optString("charmInstructionUrl")));

        // U11: find and follow a star
        b.api("jz.star.tag.list", c -> Store.put(new JSONObject(), "tagList", Store.array(s.list("tags"))));
        b.api("jz.star.search.tag.new", c -> {
            long tagId = c.lng("tagId", 0);
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject star : s.list("stars")) {
                JSONArray tags = star.optJSONArray("tagIds");
                for (int i = 0; tags != null && i < tags.length(); i++) {
                    if (tags.optLong(i) == tagId) {
                        found.add(star);
                    }
                }
            }
            return Store.put(new JSONObject(), "starList",
                    stars(c, s.page(found, c.lng("startIndex", 0), c.pageSize(20), c.num("type", 1))));
        });
        b.api("jz.star.hot.list", c -> Store.put(new JSONObject(), "starList", stars(c, byCharm(s, "fanNum", 10))));
        b.api("jz.star.search.keyword.new", c -> Store.put(new JSONObject(), "starList", stars(c, s.page(
                Apis.matching(s.list("stars"), c.str("name"), "realName"), c.lng("startIndex", 0), c.pageSize(20), c.num("type", 1)))));
        b.api("jz.star.fan.focus", c -> {
            JSONObject user = c.needUser();
            boolean follow = c.num("type", 1) == 1;
            s.setFollow(user, needStar(c).optLong("id"), follow);
            return Apis.success(follow ? "关注成功" : "已取消关注");
        });

        // U12: a star's dynamics and fan circle
        b.api("jz.star.index.dynamicv27.list", c -> {
            long starId = needStar(c).optLong("id");
            // The pinned dynamic comes once, as topDynamic of the first page, and not in the list.
            List<JSONObject> listed = new ArrayList<JSONObject>();
            JSONObject data = new JSONObject();
            for (JSONObject dynamic : of(s, "star", starId)) {
                if (dynamic.optInt("isTop") != 1) {
                    listed.add(dynamic);
                } else if (c.num("type", 1) == 1) {
                    data.put("topDynamic", dynamicView(c, dynamic));
                }
            }
            return data.put("dynamicList", dynamics(c, s.page(listed, c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))));
        });
        b.api("jz.star.index.fan.dynamics", c -> Store.put(new JSONObject(), "fanDynamicList",
                dynamics(c, s.page(of(s, "fan", needStar(c).optLong("id")), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)))));
        b.api("jz.star.ring.header.star.detail", c -> {
            JSONObject star = needStar(c);
            JSONObject header = s.find("users", star.optLong("ringHeaderId"));
            return header == null ? new JSONObject() : s.userView(header);
        });

        // U09, U28, U29: one dynamic, praise and report
        b.api("jz.star.dynamic.detail", c -> Store.put(new JSONObject(), "starDynamic",
                dynamicView(c, needDynamic(c, c.lng("dynamicId", 0)))));
        b.api("jz.star.fan.dynamic.detail", c -> Store.put(new JSONObject(), "fanDynamicBo",
                dynamicView(c, needDynamic(c, c.lng("fanDynamicId", 0)))));
        b.api("jz.sns.praise.add", c -> {
            c.needUser();
            int modelId = c.num("modelId", 0);
            String kind = modelId == Apis.MODEL_INFO ? "info" : modelId == Apis.MODEL_VIDEO ? "video" : "dynamic";
            String collection = modelId == Apis.MODEL_INFO ? "news" : modelId == Apis.MODEL_VIDEO ? "videos" : "dynamics";
            String field = "dynamic".equals(kind) ? "praiseNum" : "praiseCount";
            JSONObject target = NewsApis.need(s, collection, c.lng("bussinessId", 0), "内容不存在");
            if (s.praise(kind, target.optLong("id"), c.userId())) {
                Store.put(target, field, target.optInt(field) + 1);
            }
            return Apis.success("点赞成功");
        });
        b.api("jz.star.report", c -> {
            c.needUser();
            JSONObject target = needDynamic(c, c.lng("businessId", 0));
            s.list("reports").add(Store.put(new JSONObject(), "id", s.nextId(), "userId", c.userId(),
                    "businessId", target.optLong("id"), "type", c.num("type", 0)));
            Store.put(target, "isReport", 1);
            return Apis.success("举报成功");
        });
        b.api("jz.star.ring.header.reward.to.first.position", c -> headerMark(c, "isTop", "置顶成功"));
        b.api("jz.star.ring.header.fan.add.cream", c -> headerMark(c, "isCream", "加精成功"));

        // U19: a fan's post
        b.api("jz.star.fan.dynamic.send", c -> {
            JSONObject user = c.needUser();
            JSONObject star = needStar(c);
            String content = c.need("content");
            Apis.checkDailyPosts(s, "fan", user);
            long id = s.nextId();
            String images = "null".equals(c.str("images")) ? "" : c.str("images");
            s.list("dynamics").add(Store.put(new JSONObject(), "id", id, "kind", "fan", "starId", star.optLong("id"),
                    "userId", user.optLong("id"), "fanId", user.optLong("id"), "content", content, "images", images,
                    "isAnonymous", c.num("isAnonymous", 0), "publishTime", Store.now(), "startIndex", id));
            FanApis.score(s, star.optLong("id"), user.optLong("id"), "dynamicIndex", s.app.optInt("postIndex", 5));
            return Store.put(Apis.dailyPosts(s, "fan", user, Apis.success("发布成功")), "funDynamicId", id);
        });

        // U14: gifts to a star
        b.api("jz.star.index.fan.gift.list", c -> Store.put(new JSONObject(), "fanGiftList", Store.array(s.list("gifts"))));
        b.api("jz.star.index.fan.gift.exchange", c -> {
            JSONObject user = c.needUser();
            JSONObject star = needStar(c);
            JSONObject gift = NewsApis.need(s, "gifts", c.lng("praiseId", 0), "礼物不存在");
            int cost = gift.optInt("integral");
            if (user.optInt("integral") < cost) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "积分不足");
            }
            s.addPoints(user, -cost, "送给" + star.optString("realName") + gift.optString("giftName"));
            int charm = gift.optInt("integralNum");
            Store.put(star, "monthCharisma", star.optLong("monthCharisma") + charm,
                    "totalCharisma", star.optLong("totalCharisma") + charm,
                    "monthGiftNum", star.optLong("monthGiftNum") + 1, "giftNum", star.optLong("giftNum") + 1);
            FanApis.score(s, star.optLong("id"), user.optLong("id"), "giftIndex", charm);
            return Store.put(Store.copy(gift), "integral", user.optInt("integral"), "isSuccess", true,
                    "message", "赠送成功");
        });
    }

    private static JSONObject needStar(Call c) throws Backend.ApiError {
        return NewsApis.need(c.store, "stars", c.lng("starId", 0), "明星不存在");
    }

    private static JSONObject needDynamic(Call c, long id) throws Backend.ApiError {
        return NewsApis.need(c.store, "dynamics", id, "动态不存在");
    }

    /** A ring header's mark on a fan post of a star whose ring the caller heads. */
    private static JSONObject headerMark(Call c, String field, String prompt) throws Backend.ApiError {
        JSONObject user = c.needUser();
        JSONObject dynamic = needDynamic(c, c.lng("fanDynamicId", 0));
        JSONObject star = c.store.find("stars", dynamic.optLong("starId"));
        if (star == null || star.optLong("ringHeaderId") != user.optLong("id")) {
            throw new Backend.ApiError(Backend.CODE_FAILURE, "只有圈主可以操作");
        }
        Store.put(dynamic, field, 1);
        return Apis.success(prompt);
    }

    /** The stars the caller follows (none for a guest). */
    private static List<JSONObject> followed(Call c) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (long id : c.store.followedStars(c.user)) {
            JSONObject star = c.store.find("stars", id);
            if (star != null) {
                result.add(star);
            }
        }
        return result;
    }

    /** Stars by a count field, highest first. */
    static List<JSONObject> byCharm(Store s, String field, int count) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(s.list("stars"));
        sorted.sort((a, b) -> Long.compare(b.optLong(field), a.optLong(field)));
        return sorted.subList(0, Math.min(count, sorted.size()));
    }

    /** Dynamics of a kind ("star" or "fan"), of one star or (starId 0) of all. */
    static List<JSONObject> of(Store s, String kind, long starId) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject dynamic : s.list("dynamics")) {
            if (kind.equals(dynamic.optString("kind")) && (starId == 0 || dynamic.optLong("starId") == starId)) {
                result.add(dynamic);
            }
        }
        return result;
    }

    static JSONObject starView(Call c, JSONObject star) {
        int rank = 1;
        for (JSONObject other : c.store.list("stars")) {
            if (other.optLong("monthCharisma") > star.optLong("monthCharisma")) {
                rank++;
            }
        }
        long id = star.optLong("id");
        return Store.put(Store.copy(star), "isFocus", c.store.follows(c.userId(), id) ? 1 : 0,
                "starUrl", c.store.app.optString("starIntroUrl"),
                "startIndex", Store.cursor(star), "iorder", rank, "indexOrder", rank,
                "starDynamicCount", of(c.store, "star", id).size());
    }

    /** The module (modelId) under which the app comments on a dynamic: 5 star, 6 fan circle, 8 welfare, 10 game, 12 show map. */
    static int modelOf(JSONObject dynamic) {
        String kind = dynamic.optString("kind");
        return dynamic.optInt("modelId", "fan".equals(kind) ? 6 : "public".equals(kind) ? 8 : "game".equals(kind) ? 10
                : "showmap".equals(kind) ? 12 : 5);
    }

    static JSONArray stars(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(starView(c, item));
        }
        return array;
    }

    static JSONObject dynamicView(Call c, JSONObject dynamic) {
        Store s = c.store;
        JSONObject view = Store.copy(dynamic);
        view.remove("kind");
        Store.put(view, "startIndex", Store.cursor(dynamic),
                "commentNum", Apis.commentCount(s, modelOf(dynamic), dynamic.optLong("id")));
        JSONObject star = s.find("stars", dynamic.optLong("starId"));
        if (star != null) {
            Store.put(view, "starName", star.optString("realName"));
            if ("star".equals(dynamic.optString("kind"))) {
                Store.put(view, "starPortrait", star.optString("portrait"));
            }
        }
        // A fan's post of any kind (fan circle, show map, game, welfare) is signed by its author.
        long userId = dynamic.optLong("userId");
        if (userId != 0 && !"star".equals(dynamic.optString("kind"))) {
            boolean anonymous = dynamic.optInt("isAnonymous") == 1;
            JSONObject user = s.find("users", userId);
            if (user != null) {
                String nick = anonymous ? "匿名用户" : user.optString("nickName");
                String portrait = anonymous ? "" : user.optString("portrait");
                Store.put(view, "fanId", userId, "fanNickName", nick, "fanPortrait", portrait, "nickName", nick,
                        "userImg", portrait, "isFanheader", star != null && star.optLong("ringHeaderId") == userId ? 1 : 0);
            }
        }
        return view;
    }

    static JSONArray dynamics(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(dynamicView(c, item));
        }
        return array;
    }
}
