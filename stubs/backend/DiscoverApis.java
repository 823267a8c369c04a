// Stand-in for the app's backend (no such server can be had): discover, interaction, game, show-map
// and welfare methods.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Discover tab (InteractService, StarHomeService): its modules, interactions by date, star
 * games and their forum, the show-map wall and welfare (fan aid) projects.
 */
class DiscoverApis {
    private static final long DAY = 24L * 3600 * 1000;

    static void register(Backend b) {
        final Store s = b.store;

        // U17
        b.api("jz.star.games.discovery.new", c -> {
            JSONArray modules = new JSONArray();
            List<JSONObject> sorted = new ArrayList<JSONObject>(s.list("modules"));
            sorted.sort((x, y) -> Integer.compare(x.optInt("iorder"), y.optInt("iorder")));
            for (JSONObject module : sorted) {
                JSONObject view = Store.copy(module);
                String code = module.optString("moduleCode");
                if ("banner".equals(code)) {
                    view.put("list", Store.array(s.where("ads", "adtype", 4)));
                } else if ("interact".equals(code)) {
                    view.put("list", interacts(c, s.page(s.list("interacts"), 0, 3, 1)));
                } else if ("public".equals(code)) {
                    view.put("list", welfares(c, s.page(s.list("welfare"), 0, 1, 1)));
                } else if ("ticket".equals(code)) {
                    view.put("list", Store.array(s.page(s.list("tickets"), 0, 1, 1)));
                }
                modules.put(view);
            }
            return Store.put(new JSONObject(), "moduleList", modules,
                    "ticketListUrl", s.app.optString("ticketListUrl"), "ticketDetailUrl", s.app.optString("ticketDetailUrl"));
        });

        // U20: interactions by date
        b.api("jz.yaya.interact.date.label", c -> {
            long today = today();
            Calendar week = Calendar.getInstance();
            week.setTimeInMillis(today);
            int toMonday = (week.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            long monday = today - toMonday * DAY;
            JSONArray labels = new JSONArray();
            labels.put(label("今天", today, today));
            labels.put(label("本周", monday, monday + 6 * DAY));
            labels.put(label("下周", monday + 7 * DAY, monday + 13 * DAY));
            return Store.put(new JSONObject(), "dateLabels", labels);
        });
        b.api("jz.yaya.interact.list.datefilter", c -> {
            long from = parseDate(c.str("startDate"));
            long to = parseDate(c.str("endDate")) + DAY - 1;
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject interact : s.list("interacts")) {
                long start = startTime(interact);
                long end = start + interact.optLong("days", 1) * DAY - 1;
                if (start <= to && end >= from) {
                    found.add(interact);
                }
            }
            return Store.put(new JSONObject(), "list", interacts(c, s.page(found, 0, 50, 1)));
        });
        b.api("jz.yaya.interact.comment.findInteractUrl", c -> Store.put(new JSONObject(), "interactUrl",
                NewsApis.need(s, "interacts", c.lng("interactId", 0), "互动不存在").optString("interactUrl")));
        b.api("jz.yaya.interact.share", c -> {
            JSONObject interact = NewsApis.need(s, "interacts", c.lng("interactId", 0), "互动不存在");
            Store.put(interact, "shareNum", interact.optInt("shareNum") + 1);
            return Apis.success("分享成功");
        });
        b.api("jz.yaya.interactUploadImg.send", c -> {
            JSONObject user = c.needUser();
            JSONObject interact = NewsApis.need(s, "interacts", c.lng("interactId", 0), "互动不存在");
            s.list("interactJoins").add(Store.put(new JSONObject(), "id", s.nextId(), "userId", user.optLong("id"),
                    "interactId", interact.optLong("id"), "content", c.str("content"), "imgUrls", c.need("imgUrls"),
                    "imageWidthHeight", c.str("imageWidthHeight"), "createTime", Store.now()));
            Store.put(interact, "operateNum", interact.optInt("operateNum") + 1);
            return Apis.success("上传成功");
        });

        // U21: star games and their forum
        b.api("jz.star.games.forumList", c -> Store.put(new JSONObject(), "list",
                games(c, s.page(s.list("games"), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)))));
        b.api("jz.star.games.search", c -> Store.put(new JSONObject(), "list", games(c, s.page(
                Apis.matching(s.list("games"), c.str("keyWord"), "gameName"), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)))));
        b.api("jz.star.games.gamesDetail", c -> Store.put(new JSONObject(), "mobileGameBo",
                gameView(c, NewsApis.need(s, "games", c.lng("id", 0), "游戏不存在"))));
        b.api("jz.star.games.bbsList", c -> Store.put(new JSONObject(), "list", StarApis.dynamics(c, s.page(
                posts(s, "game", "gameId", c.lng("gameId", 0)), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)))));
        b.api("jz.star.games.bbsDetail", c -> Store.put(new JSONObject(), "mobileGamePostBo",
                StarApis.dynamicView(c, NewsApis.need(s, "dynamics", c.lng("userId", 0), "帖子不存在"))));
        b.api("jz.star.games.bbsForm", c -> {
            JSONObject user = c.needUser();
            JSONObject game = NewsApis.need(s, "games", c.lng("gameId", 0), "游戏不存在");
            String content = c.need("content");
            Apis.checkDailyPosts(s, "game", user);
            long id = s.nextId();
            s.list("dynamics").add(Store.put(new JSONObject(), "id", id, "kind", "game", "gameId", game.optLong("id"),
                    "gameName", game.optString("gameName"), "userId", user.optLong("id"), "content", content,
                    "postImagesUrl", "null".equals(c.str("postImagesUrl")) ? "" : c.str("postImagesUrl"),
                    "publishTime", Store.now(), "startIndex", id, "modelId", 10));
            return Apis.dailyPosts(s, "game", user, Apis.success("发帖成功"));
        });

        // U18, U19: the show-map wall
        b.api("jz.star.showmap.index", c -> {
            JSONObject show = NewsApis.need(s, "showmaps", c.lng("id", 0), "活动不存在");
            JSONObject star = s.find("stars", show.optLong("starId"));
            boolean header = star != null && c.user != null && star.optLong("ringHeaderId") == c.userId();
            return Store.put(new JSONObject(), "fanShowmapInteract", show, "isFanheader", header,
                    "overDateStatus", show.optLong("endTime") > 0 && show.optLong("endTime") < Store.now() ? 1 : 0,
                    "shareUrl", show.optString("shareUrl"), "praiseList", new JSONArray());
        });
        b.api("jz.star.showmap.index.list", c -> {
            List<JSONObject> all = posts(s, "showmap", "interactId", c.lng("interactId", 0));
            List<JSONObject> tops = new ArrayList<JSONObject>();
            List<JSONObject> creams = new ArrayList<JSONObject>();
            for (JSONObject post : all) {
                if (post.optInt("isTop") == 1) {
                    tops.add(post);
                }
                if (post.optInt("isCream") == 1) {
                    creams.add(post);
                }
            }
            JSONObject data = Store.put(new JSONObject(), "list",
                    StarApis.dynamics(c, s.page(all, c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))));
            if (c.num("type", 1) == 1) {
                Store.put(data, "toplist", StarApis.dynamics(c, tops), "creamlist", StarApis.dynamics(c, creams));
            }
            return data;
        });
        b.api("jz.star.showmap.list", c -> Store.put(new JSONObject(), "list",
                Store.array(s.where("showmaps", "starId", c.lng("starId", 0)))));
        b.api("jz.star.showmap.dynamic.pushmage", c -> {
            JSONObject user = c.needUser();
            JSONObject show = NewsApis.need(s, "showmaps", c.lng("interactId", 0), "活动不存在");
            String content = c.need("content");
            Apis.checkDailyPosts(s, "showmap", user);
            long id = s.nextId();
            s.list("dynamics").add(Store.put(new JSONObject(), "id", id, "kind", "showmap", "interactId", show.optLong("id"),
                    "starId", show.optLong("starId"), "userId", user.optLong("id"), "content", content,
                    "images", "null".equals(c.str("images")) ? "" : c.str("images"), "publishTime", Store.now(), "startIndex", id));
            return Apis.dailyPosts(s, "showmap", user, Apis.success("发布成功"));
        });
        b.api("jz.star.showmap.dynamic.top", c -> showMark(c, "isTop", "置顶成功"));
        b.api("jz.star.showmap.dynamic.addsmart", c -> showMark(c, "isCream", "加精成功"));
        b.api("jz.star.showmap.dynamic.report", c -> {
            c.needUser();
            JSONObject post = NewsApis.need(s, "dynamics", c.lng("id", 0), "动态不存在");
            s.list("reports").add(Store.put(new JSONObject(), "id", s.nextId(), "userId", c.userId(), "businessId", post.optLong("id")));
            return Apis.success("举报成功");
        });

        // U22: welfare projects
        b.api("jz.star.public.index", c -> {
            List<JSONObject> lovers = new ArrayList<JSONObject>(s.list("loveUsers"));
            lovers.sort((x, y) -> Integer.compare(y.optInt("loveIndex"), x.optInt("loveIndex")));
            return Store.put(new JSONObject(), "num", s.list("welfare").size(),
                    "list", lovers(c, lovers.subList(0, Math.min(10, lovers.size()))));
        });
        b.api("jz.star.public.index.list", c -> {
            int isType = c.num("isType", 0);
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject welfare : s.list("welfare")) {
                if (isType == 0 || welfare.optInt("isType") == isType) {
                    found.add(welfare);
                }
            }
            return Store.put(new JSONObject(), "list",
                    welfares(c, s.page(found, c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))));
        });
        b.api("jz.star.public.index.detail", c -> Store.put(new JSONObject(), "starPublicBo",
                welfareView(c, NewsApis.need(s, "welfare", c.lng("id", 0), "项目不存在"))));
        b.api("jz.star.public.index.user", c -> {
            List<JSONObject> lovers = s.where("loveUsers", "publicId", c.lng("publicId", 0));
            return Store.put(new JSONObject(), "rewardCount", lovers.size(), "list", lovers(c, lovers));
        });
        b.api("jz.star.public.dynamic", c -> Store.put(new JSONObject(), "list", StarApis.dynamics(c, s.page(
                posts(s, "public", "publicId", c.lng("publicId", 0)), c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1)))));
        b.api("jz.star.public.dynamic.detail", c -> Store.put(new JSONObject(), "publicDynamicBo",
                StarApis.dynamicView(c, NewsApis.need(s, "dynamics", c.lng("dynamicId", 0), "动态不存在"))));
        Backend.Api honor = c -> {
            long publicId = c.lng("publicId", 0);
            List<JSONObject> lovers = new ArrayList<JSONObject>(s.where("loveUsers", "publicId", publicId));
            lovers.sort((x, y) -> Integer.compare(y.optInt("loveIndex"), x.optInt("loveIndex")));
            JSONArray top = lovers(c, lovers.subList(0, Math.min(10, lovers.size())));
            JSONObject data = Store.put(new JSONObject(), "toplist", top);
            for (int i = 0; i < lovers.size(); i++) {
                if (c.user != null && lovers.get(i).optLong("fanId") == c.userId()) {
                    data.put("publicFanLoveSnsBo", Store.put(lovers(c, lovers.subList(i, i + 1)).getJSONObject(0),
                            "sorts", i + 1, "countLove", lovers.get(i).optInt("loveIndex")));
                }
            }
            return data;
        };
        b.api("jz.star.public.love.top", honor);
        b.api("jz.star.public.love.top10", honor);
    }

    private static JSONObject showMark(Call c, String field, String prompt) throws Exception {
        JSONObject user = c.needUser();
        JSONObject post = NewsApis.need(c.store, "dynamics", c.lng("id", 0), "动态不存在");
        JSONObject star = c.store.find("stars", post.optLong("starId"));
        if (star == null || star.optLong("ringHeaderId") != user.optLong("id")) {
            throw new Backend.ApiError(Backend.CODE_FAILURE, "只有圈主可以操作");
        }
        Store.put(post, field, 1);
        return Apis.success(prompt);
    }

    private static List<JSONObject> posts(Store s, String kind, String field, long id) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject dynamic : s.where("dynamics", field, id)) {
            if (kind.equals(dynamic.optString("kind"))) {
                result.add(dynamic);
            }
        }
        return result;
    }

    private static long today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static JSONObject label(String name, long start, long end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return Store.put(new JSONObject(), "labelName", name, "startDate", format.format(new Date(start)),
                "endDate", format.format(new Date(end)));
    }

    private static long parseDate(String text) throws Backend.ApiError {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "日期格式错误");
        }
    }

    /** An interaction's start: its startInDays counted from today (so the seed stays current). */
    private static long startTime(JSONObject interact) {
        return today() + interact.optLong("startInDays") * DAY;
    }

    private static JSONArray interacts(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            long start = startTime(item);
            long end = start + item.optLong("days", 1) * DAY - 1;
            long now = Store.now();
            array.put(Store.put(Store.copy(item), "interactStartTime", start, "interactEndTime", end,
                    "startStatus", now < start ? 1 : now <= end ? 2 : 3, "startIndex", Store.cursor(item),
                    "commentNum", Apis.commentCount(c.store, 3, item.optLong("id")),
                    "hasDone", joined(c, item.optLong("id")) ? 1 : 0));
        }
        return array;
    }

    private static boolean joined(Call c, long interactId) {
        for (JSONObject join : c.store.where("interactJoins", "userId", c.userId())) {
            if (join.optLong("interactId") == interactId) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject gameView(Call c, JSONObject game) {
        JSONArray stars = new JSONArray();
        JSONArray ids = game.optJSONArray("starIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject star = c.store.find("stars", ids.optLong(i));
            if (star != null) {
                stars.put(StarApis.starView(c, star));
            }
        }
        return Store.put(Store.copy(game), "starList", stars, "startIndex", Store.cursor(game),
                "postNum", posts(c.store, "game", "gameId", game.optLong("id")).size());
    }

    private static JSONArray games(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(gameView(c, item));
        }
        return array;
    }

    /** A project with the money raised (hasCollect: what it had plus one per love given) and its supporters (relay). */
    static JSONObject welfareView(Call c, JSONObject welfare) {
        JSONObject view = Store.copy(welfare);
        int love = 0;
        List<JSONObject> lovers = c.store.where("loveUsers", "publicId", welfare.optLong("id"));
        for (JSONObject lover : lovers) {
            love += lover.optInt("loveIndex");
        }
        JSONObject star = c.store.find("stars", welfare.optLong("starId"));
        if (star != null) {
            Store.put(view, "starName", star.optString("realName"), "starImage", star.optString("portrait"));
        }
        return Store.put(view, "hasCollect", welfare.optDouble("hasCollect", 0) + love, "relay", lovers.size(),
                "startIndex", Store.cursor(welfare));
    }

    private static JSONArray welfares(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(welfareView(c, item));
        }
        return array;
    }

    private static JSONArray lovers(Call c, List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            long fanId = item.optLong("fanId");
            array.put(Store.put(Store.copy(item), "nickName", c.store.nickName(fanId), "userImg", c.store.portrait(fanId)));
        }
        return array;
    }
}
