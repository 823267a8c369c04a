// Stand-in for the app's backend (no such server can be had): fan index, fans game, live room,
// Q&A, ring-master bounty and famous-person vote methods.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A fan's index for a star is the sum of the day records in "fanScores" (pull-ring, post and gift
 * points), written as the fan pulls the ring, posts and gives gifts; the ranks are read from them.
 */
class FanApis {

    static void register(Backend b) {
        final Store s = b.store;
        // Viewers per live room (liveKey:activeId).
        final Map<String, Integer> viewers = new HashMap<String, Integer>();

        // U13: fan ranks and the iron-fan index
        b.api("jz.star.fan.userinfo.index", c -> {
            JSONObject user = c.needUser();
            long starId = c.lng("starId", 0);
            JSONObject total = total(s, starId, user.optLong("id"), null);
            JSONArray praises = new JSONArray();
            for (JSONObject gift : s.list("gifts")) {
                praises.put(Store.put(new JSONObject(), "id", gift.optLong("id"), "praiseId", gift.optLong("id"),
                        "praiseName", gift.optString("giftName"), "praiseImage", gift.optString("giftImageUrl")));
            }
            return Store.put(total, "fandId", user.optLong("id"), "nickName", user.optString("nickName"),
                    "portrait", user.optString("portrait"), "rand", rank(s, starId, user.optLong("id"), month(0)),
                    "fanGrowUpMethodUrl", s.app.optString("fanGrowUpUrl"), "fanPraiseList", praises);
        });
        b.api("jz.star.index.fan.topN", c -> monthTop(c, month(0), c.num("topN", 10)));
        // A call without year or month (the app leaves out 0) asks for that part of this month.
        b.api("jz.star.fan.month.top20", c -> monthTop(c, String.format(Locale.US, "%04d-%02d",
                c.num("year", Integer.parseInt(month(0).substring(0, 4))),
                c.num("month", Integer.parseInt(month(0).substring(5, 7)))), c.num("topN", 20)));
        b.api("jz.star.fan.load.month.list", c -> {
            Map<String, JSONObject> months = new LinkedHashMap<String, JSONObject>();
            List<JSONObject> days = new ArrayList<JSONObject>(s.list("fanScores"));
            days.add(Store.put(new JSONObject(), "day", day(0)));
            days.sort((x, y) -> y.optString("day").compareTo(x.optString("day")));
            for (JSONObject day : days) {
                String month = day.optString("day").substring(0, 7);
                months.put(month, Store.put(new JSONObject(), "year", Integer.parseInt(month.substring(0, 4)),
                        "month", Integer.parseInt(month.substring(5, 7))));
            }
            return Store.put(new JSONObject(), "yearMonthVoList", Store.array(new ArrayList<JSONObject>(months.values())));
        });
        Backend.Api fanRank = c -> {
            long starId = c.lng("starId", 0);
            long fanId = c.lng("fandId", c.userId());
            return Store.put(new JSONObject(), "portrait", s.portrait(fanId),
                    "monthTotalScore", total(s, starId, fanId, month(0)).optInt("totalIndex"),
                    "rand", rank(s, starId, fanId, month(0)));
        };
        b.api("jz.star.fan.user.info", fanRank);
        b.api("jz.star.fan.index.user.info", fanRank);
        b.api("jz.star.fan.start.info", c -> {
            JSONObject star = NewsApis.need(s, "stars", c.lng("starId", 0), "明星不存在");
            JSONObject view = StarApis.starView(c, star);
            return Store.put(new JSONObject(), "portrait", star.optString("portrait"),
                    "starMonthCharmRank", view.optInt("iorder"), "images", star.optString("images"),
                    "tips", s.app.optString("charmInstruction"));
        });
        b.api("jz.star.fan.user.day.detail", c -> {
            long starId = c.lng("starId", 0);
            long fanId = c.lng("fandId", c.userId());
            List<JSONObject> days = new ArrayList<JSONObject>();
            for (JSONObject day : s.where("fanScores", "starId", starId)) {
                if (day.optLong("fanId") == fanId) {
                    days.add(Store.put(Store.copy(day), "startIndex", dayIndex(day.optString("day")),
                            "totalIndex", sum(day)));
                }
            }
            return Store.put(new JSONObject(), "list",
                    Store.array(s.page(days, c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))));
        });

        // U16: the fans game (pull the ring)
        b.api("jz.star.fan.pull.ring.rule", c -> Store.copy(pullRule(s)));
        // The game's numbers: its players (pullTimes) and the fans that follow a star (pullIndex).
        b.api("jz.star.fan.to.pull.ring", c -> {
            JSONObject user = c.needUser();
            Set<Long> players = new HashSet<Long>();
            for (JSONObject pull : s.list("pulls")) {
                players.add(pull.optLong("userId"));
            }
            int fans = 0;
            for (JSONObject fan : s.list("users")) {
                fans += s.followedStars(fan).isEmpty() ? 0 : 1;
            }
            return Store.put(new JSONObject(), "fanId", user.optLong("id"), "nickName", user.optString("nickName"),
                    "portrait", user.optString("portrait"), "integral", user.optInt("integral"),
                    "pullIndex", fans, "pullTimes", players.size(),
                    "availablePullCount", pullsLeft(s, user), "adList", Store.array(s.where("ads", "adtype", 5)));
        });
        b.api("jz.star.fan.pull.ring.report", c -> {
            JSONObject user = c.needUser();
            JSONObject star = NewsApis.need(s, "stars", c.lng("starId", 0), "明星不存在");
            int left = pullsLeft(s, user);
            if (left <= 0) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "今天的次数已用完");
            }
            JSONObject rule = pullRule(s);
            score(s, star.optLong("id"), user.optLong("id"), "pullRingIndex", rule.optInt("pullIndex", 1));
            s.list("pulls").add(Store.put(new JSONObject(), "id", s.nextId(), "userId", user.optLong("id"),
                    "starId", star.optLong("id"), "day", day(0)));
            s.addPoints(user, rule.optInt("integral"), "拉环游戏");
            return Store.put(new JSONObject(), "pullCount", left - 1, "message", "为" + star.optString("realName") + "点亮成功");
        });
        b.api("jz.mine.user.star.interact", c -> {
            JSONObject user = c.needUser();
            int pulls = s.where("pulls", "userId", user.optLong("id")).size();
            return Store.put(new JSONObject(), "integral", user.optInt("integral"), "pullTimes", pulls,
                    "pullIndex", pulls * pullRule(s).optInt("pullIndex", 1));
        });

        // U23: the live room's viewers
        b.api("jz.live.user.sns.action", c -> {
            String key = c.lng("liveKey", 0) + ":" + c.lng("activeId", 0);
            int count = viewers.getOrDefault(key, 0) + (c.num("actionType", 0) == 0 ? 1 : -1);
            viewers.put(key, Math.max(0, count));
            return Store.put(new JSONObject(), "userCount", viewers.get(key));
        });
        b.api("jz.live.user.sns.get", c -> Store.put(new JSONObject(), "userCount",
                viewers.getOrDefault(c.lng("liveKey", 0) + ":" + c.lng("activeId", 0), 0)));
        b.api("jz.live.status", c -> {
            JSONObject live = s.find("lives", c.lng("liveId", 0));
            return Store.put(new JSONObject(), "status", live == null ? 0 : live.optInt("status"));
        });
        b.api("jz.common.member.detail", c -> s.userView(c.needUser()));

        // U35: star questions
        b.api("jz.star.question.answer", c -> {
            JSONObject user = c.needUser();
            JSONObject question = NewsApis.need(s, "questions", c.lng("questionId", 0), "问题不存在");
            String answer = c.need("answer");
            boolean correct = answer.equals(question.optString("answer"));
            if (s.praise("question", question.optLong("id"), user.optLong("id"))) {
                long id = s.nextId();
                s.list("answers").add(Store.put(new JSONObject(), "id", id, "questionId", question.optLong("id"),
                        "fanId", user.optLong("id"), "answer", answer, "isCorrect", correct ? 1 : 0,
                        "integral", correct ? question.optInt("integral") : 0, "createTime", Store.now(), "startIndex", id));
                if (correct) {
                    s.addPoints(user, question.optInt("integral"), "明星问答");
                }
            }
            List<JSONObject> answers = new ArrayList<JSONObject>();
            for (JSONObject item : s.page(s.where("answers", "questionId", question.optLong("id")),
                    c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))) {
                answers.add(answerView(s, item, question));
            }
            return Store.put(new JSONObject(), "list", Store.array(answers));
        });
        // The question page: the question, whether the caller answered it (answerStatus 1), and the
        // answers with the caller's own first.
        b.api("jz.star.question.detail", c -> {
            JSONObject question = NewsApis.need(s, "questions", c.lng("questionId", 0), "问题不存在");
            List<JSONObject> answers = new ArrayList<JSONObject>();
            boolean answered = false;
            for (JSONObject item : s.page(s.where("answers", "questionId", question.optLong("id")), 0, 50, 1)) {
                boolean mine = c.user != null && item.optLong("fanId") == c.userId();
                answered |= mine;
                answers.add(mine ? 0 : answers.size(), answerView(s, item, question));
            }
            return Store.put(answerView(s, new JSONObject(), question), "questionId", question.optLong("id"),
                    "answerStatus", answered ? 1 : 0, "nickName", c.user == null ? "" : c.user.optString("nickName"),
                    "portrait", c.user == null ? "" : c.user.optString("portrait"), "list", Store.array(answers));
        });
        b.api("jz.mine.user.question.detail", c -> {
            JSONObject user = c.needUser();
            List<JSONObject> answers = new ArrayList<JSONObject>();
            for (JSONObject item : s.page(s.where("answers", "fanId", user.optLong("id")),
                    c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))) {
                JSONObject question = s.find("questions", item.optLong("questionId"));
                answers.add(answerView(s, item, question == null ? new JSONObject() : question));
            }
            return Store.put(new JSONObject(), "list", Store.array(answers));
        });

        // U36: the ring master's bounty
        b.api("jz.star.ring.header.reward.personal.detail", c -> {
            long userId = c.lng("user_id", c.userId());
            JSONObject star = NewsApis.need(s, "stars", c.lng("starId", 0), "明星不存在");
            double balance = 0;
            for (JSONObject reward : s.where("rewards", "userId", userId)) {
                balance += reward.optDouble("rewardMoney", 0) - reward.optDouble("payMoney", 0);
            }
            return Store.put(new JSONObject(), "detail", Store.put(new JSONObject(),
                    "star", StarApis.starView(c, star), "rewardBalance", balance));
        });
        b.api("jz.star.ring.header.reward.detail", c -> {
            List<JSONObject> yesterday = new ArrayList<JSONObject>();
            for (JSONObject reward : s.where("rewards", "userId", c.lng("user_id", c.userId()))) {
                if (day(-1).equals(reward.optString("day"))) {
                    yesterday.add(reward);
                }
            }
            return Store.put(new JSONObject(), "list", rewards(yesterday));
        });
        b.api("jz.star.ring.header.reward.summary.detail", c -> {
            List<JSONObject> rewards = s.where("rewards", "userId", c.lng("user_id", c.userId()));
            Map<String, JSONObject> months = new LinkedHashMap<String, JSONObject>();
            double total = 0;
            for (JSONObject reward : rewards) {
                total += reward.optDouble("rewardMoney", 0);
                String month = reward.optString("day").length() >= 7 ? reward.optString("day").substring(0, 7) : "";
                JSONObject sums = months.get(month);
                if (sums == null) {
                    sums = Store.put(new JSONObject(), "month", month, "totalRewardMoney", 0.0, "totalPayMoney", 0.0);
                    months.put(month, sums);
                }
                Store.put(sums, "totalRewardMoney", sums.optDouble("totalRewardMoney") + reward.optDouble("rewardMoney", 0),
                        "totalPayMoney", sums.optDouble("totalPayMoney") + reward.optDouble("payMoney", 0));
            }
            return Store.put(new JSONObject(), "totalRewardMoney", total,
                    "list", rewards(s.page(rewards, c.lng("startIndex", 0), c.pageSize(10), c.num("type", 1))),
                    "monthRewardSnsList", Store.array(new ArrayList<JSONObject>(months.values())));
        });

        // U07: the famous-person vote
        b.api("jz.yaya.video.detail.famous", c -> {
            long episodeId = c.lng("episodeId", 0);
            JSONArray famous = new JSONArray();
            for (JSONObject person : s.where("famous", "episodeId", episodeId)) {
                famous.put(Store.put(Store.copy(person), "voteState",
                        s.praised("famous", person.optLong("famousId"), c.userId()) ? 1 : 0));
            }
            return Store.put(new JSONObject(), "famousList", famous,
                    "isVote", c.user != null && voted(s, episodeId, c.userId()) ? 1 : 0);
        });
        b.api("jz.yaya.video.detail.famous.vote", c -> {
            JSONObject user = c.needUser();
            long episodeId = c.lng("episodeId", 0);
            JSONObject person = s.find("famous", "famousId", c.lng("famousId", 0));
            if (person == null || person.optLong("episodeId") != episodeId) {
                throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "名人不存在");
            }
            if (voted(s, episodeId, user.optLong("id"))) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "已经投过票了");
            }
            s.praise("famous", person.optLong("famousId"), user.optLong("id"));
            Store.put(person, "votes", person.optInt("votes") + 1);
            // A famous person with a reward page gives a reward for the vote, claimed there by the vote's id.
            long id = s.nextId();
            JSONObject vote = Store.put(new JSONObject(), "id", id, "episodeId", episodeId, "famousId", person.optLong("famousId"),
                    "memberId", user.optLong("id"), "nickName", user.optString("nickName"), "createTime", Store.now(),
                    "rewardId", person.optString("rewardUrl").isEmpty() ? 0 : id, "rewardUrl", person.optString("rewardUrl"));
            return Store.put(new JSONObject(), "vote", vote);
        });
        b.api("jz.yaya.h5.famous.view", c -> {
            JSONObject person = s.find("famous", "famousId", c.lng("famousId", 0));
            if (person == null) {
                throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "名人不存在");
            }
            return Store.put(new JSONObject(), "pageUrl", person.optString("rewardUrl"),
                    "totalCommentCount", Apis.commentCount(s, 6, person.optLong("famousId")));
        });
    }

    /** Reward records with their day as the app reads it: the time (ms) of the day's start. */
    private static JSONArray rewards(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(Store.put(Store.copy(item), "day", dayIndex(item.optString("day")) * 1000));
        }
        return array;
    }

    private static boolean voted(Store s, long episodeId, long userId) {
        for (JSONObject person : s.where("famous", "episodeId", episodeId)) {
            if (s.praised("famous", person.optLong("famousId"), userId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject answerView(Store s, JSONObject answer, JSONObject question) {
        JSONObject star = s.find("stars", question.optLong("starId"));
        long fanId = answer.optLong("fanId");
        return Store.put(Store.copy(answer), "subject", question.optString("subject"),
                "imageUrl", question.optString("imageUrl"), "starName", star == null ? "" : star.optString("realName"),
                "nickName", s.nickName(fanId), "portrait", s.portrait(fanId), "answerStatus", 1);
    }

    private static JSONObject pullRule(Store s) {
        JSONObject rule = s.app.optJSONObject("pullRing");
        return rule == null ? new JSONObject() : rule;
    }

    private static int pullsLeft(Store s, JSONObject user) {
        int today = 0;
        for (JSONObject pull : s.where("pulls", "userId", user.optLong("id"))) {
            if (day(0).equals(pull.optString("day"))) {
                today++;
            }
        }
        return Math.max(0, pullRule(s).optInt("times") - today);
    }

    /** Adds points of a kind (pullRingIndex, dynamicIndex, giftIndex) to today's record of a fan. */
    static void score(Store s, long starId, long fanId, String kind, int points) {
        JSONObject record = null;
        for (JSONObject day : s.where("fanScores", "starId", starId)) {
            if (day.optLong("fanId") == fanId && day(0).equals(day.optString("day"))) {
                record = day;
            }
        }
        if (record == null) {
            record = Store.put(new JSONObject(), "id", s.nextId(), "starId", starId, "fanId", fanId, "day", day(0),
                    "pullRingIndex", 0, "dynamicIndex", 0, "giftIndex", 0);
            s.list("fanScores").add(record);
        }
        Store.put(record, kind, record.optInt(kind) + points);
    }

    private static int sum(JSONObject day) {
        return day.optInt("pullRingIndex") + day.optInt("dynamicIndex") + day.optInt("giftIndex");
    }

    /** A fan's totals for a star, over all days or those of a month ("yyyy-MM"). */
    private static JSONObject total(Store s, long starId, long fanId, String month) {
        int pull = 0;
        int dynamic = 0;
        int gift = 0;
        for (JSONObject day : s.where("fanScores", "starId", starId)) {
            if (day.optLong("fanId") == fanId && (month == null || day.optString("day").startsWith(month))) {
                pull += day.optInt("pullRingIndex");
                dynamic += day.optInt("dynamicIndex");
                gift += day.optInt("giftIndex");
            }
        }
        return Store.put(new JSONObject(), "pullRingIndex", pull, "dynamicIndex", dynamic, "giftIndex", gift,
                "totalIndex", pull + dynamic + gift);
    }

    /** Fans of a star in a month with their totals, highest first. */
    private static List<JSONObject> ranking(Store s, long starId, String month) {
        Map<Long, Integer> totals = new LinkedHashMap<Long, Integer>();
        for (JSONObject day : s.where("fanScores", "starId", starId)) {
            if (day.optString("day").startsWith(month)) {
                totals.merge(day.optLong("fanId"), sum(day), Integer::sum);
            }
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (Map.Entry<Long, Integer> entry : totals.entrySet()) {
            result.add(Store.put(new JSONObject(), "userId", entry.getKey(), "totalIndex", entry.getValue()));
        }
        result.sort((x, y) -> Integer.compare(y.optInt("totalIndex"), x.optInt("totalIndex")));
        return result;
    }

    private static int rank(Store s, long starId, long fanId, String month) {
        List<JSONObject> ranking = ranking(s, starId, month);
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).optLong("userId") == fanId) {
                return i + 1;
            }
        }
        return 0;
    }

    private static JSONObject monthTop(Call c, String month, int topN) {
        Store s = c.store;
        long starId = c.lng("starId", 0);
        JSONArray list = new JSONArray();
        for (JSONObject entry : ranking(s, starId, month)) {
            if (list.length() >= Math.max(1, topN)) {
                break;
            }
            long userId = entry.optLong("userId");
            list.put(Store.put(entry, "starId", starId, "fanNickName", s.nickName(userId),
                    "fanPortrait", s.portrait(userId), "year", Integer.parseInt(month.substring(0, 4)),
                    "month", Integer.parseInt(month.substring(5, 7))));
        }
        return Store.put(new JSONObject(), "curDate", day(0), "fanMonthIndexRandBoList", list,
                "toRegaddressUrl", s.app.optString("registerAddressUrl"));
    }

    /** "yyyy-MM-dd" of today plus the days. */
    static String day(int plusDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private static String month(int plusMonths) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, plusMonths);
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(day.getTime());
    }

    private static long dayIndex(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}
