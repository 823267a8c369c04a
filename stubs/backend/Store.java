// Stand-in for the app's backend (no such server can be had): its data, kept in memory.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend's data: each top-level array of the data file is a collection of JSON records whose
 * field names are the ones the app's parsers read. Users, sessions, follows, praises and captchas are
 * kept beside them. All access is under the store's lock (Backend.call).
 */
class Store {
    final String appKey;
    final String appSecret;
    final JSONObject app;
    final JSONObject version;
    private final Map<String, List<JSONObject>> collections = new HashMap<String, List<JSONObject>>();
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    private final Set<String> praises = new HashSet<String>();
    final Map<String, String> captchas = new HashMap<String, String>();
    private long lastId;

    Store(JSONObject data) {
        app = data.optJSONObject("app") != null ? data.optJSONObject("app") : new JSONObject();
        appKey = app.optString("appKey");
        appSecret = app.optString("appSecret");
        version = data.optJSONObject("version") != null ? data.optJSONObject("version") : new JSONObject();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray array = data.optJSONArray(key);
            if (array == null) {
                continue;
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                    lastId = Math.max(lastId, idOf(item));
                }
            }
            collections.put(key, list);
        }
        for (JSONObject item : list("praises")) {
            praises.add(item.optString("kind") + ":" + item.optLong("id") + ":" + item.optLong("userId"));
        }
    }

    /** A collection of the data file (an empty, kept one when the file has none). */
    List<JSONObject> list(String name) {
        List<JSONObject> list = collections.get(name);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            collections.put(name, list);
        }
        return list;
    }

    /** The record of the collection whose field key equals value, or null. */
    JSONObject find(String name, String key, long value) {
        for (JSONObject item : list(name)) {
            if (item.optLong(key) == value) {
                return item;
            }
        }
        return null;
    }

    JSONObject find(String name, long id) {
        return find(name, "id", id);
    }

    /** The records whose field key equals value. */
    List<JSONObject> where(String name, String key, long value) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject item : list(name)) {
            if (item.optLong(key) == value) {
                result.add(item);
            }
        }
        return result;
    }

    /** A new id, above every id so far; records made later get larger ids (and startIndex). */
    long nextId() {
        return ++lastId;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private static long idOf(JSONObject item) {
        long id = item.optLong("id");
        for (String key : new String[]{"commentId", "replyId"}) {
            id = Math.max(id, item.optLong(key));
        }
        return id;
    }

    // ---- users and sessions ----

    JSONObject userByMobile(String mobile) {
        for (JSONObject user : list("users")) {
            if (mobile != null && mobile.equals(user.optString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    JSONObject userBySession(String session) {
        Long id = session == null ? null : sessions.get(session);
        return id == null ? null : find("users", id);
    }

    /** Opens a session for the user: {"sessionId":..., "expiresIn":..., "freshToken":...}. */
    JSONObject openSession(JSONObject user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.optLong("id"));
        return put(new JSONObject(), "sessionId", session, "expiresIn", 30L * 24 * 3600,
                "freshToken", UUID.randomUUID().toString().replace("-", ""));
    }

    /** The fields of a user that others may see (never the password); starIdSet: the stars whose ring the user heads. */
    JSONObject userView(JSONObject user) {
        JSONObject view = copy(user);
        view.remove("password");
        view.remove("focusStarIds");
        JSONArray headed = new JSONArray();
        for (JSONObject star : where("stars", "ringHeaderId", user.optLong("id"))) {
            headed.put(star.optLong("id"));
        }
        return put(view, "starIdSet", headed);
    }

    String nickName(long userId) {
        JSONObject user = find("users", userId);
        return user == null ? "" : user.optString("nickName");
    }

    String portrait(long userId) {
        JSONObject user = find("users", userId);
        return user == null ? "" : user.optString("portrait");
    }

    // ---- follows (the user's focusStarIds) ----

    boolean follows(long userId, long starId) {
        JSONObject user = find("users", userId);
        JSONArray set = user == null ? null : user.optJSONArray("focusStarIds");
        for (int i = 0; set != null && i < set.length(); i++) {
            if (set.optLong(i) == starId) {
                return true;
            }
        }
        return false;
    }

    /** Follows or unfollows; answers whether anything changed. */
    boolean setFollow(JSONObject user, long starId, boolean follow) {
        JSONArray set = user.optJSONArray("focusStarIds");
        JSONArray result = new JSONArray();
        boolean had = false;
        for (int i = 0; set != null && i < set.length(); i++) {
            if (set.optLong(i) == starId) {
                had = true;
                if (!follow) {
                    continue;
                }
            }
            result.put(set.optLong(i));
        }
        if (follow && !had) {
            result.put(starId);
        }
        put(user, "focusStarIds", result);
        JSONObject star = find("stars", starId);
        if (star != null && had != follow) {
            put(star, "fanNum", Math.max(0, star.optLong("fanNum") + (follow ? 1 : -1)),
                    "totalFocus", Math.max(0, star.optLong("totalFocus") + (follow ? 1 : -1)));
        }
        return had != follow;
    }

    List<Long> followedStars(JSONObject user) {
        List<Long> ids = new ArrayList<Long>();
        JSONArray set = user == null ? null : user.optJSONArray("focusStarIds");
        for (int i = 0; set != null && i < set.length(); i++) {
            ids.add(set.optLong(i));
        }
        return ids;
    }

    // ---- praises ----

    boolean praised(String kind, long id, long userId) {
        return praises.contains(kind + ":" + id + ":" + userId);
    }

    /** Records a praise once per user; answers whether it is new. */
    boolean praise(String kind, long id, long userId) {
        return praises.add(kind + ":" + id + ":" + userId);
    }

    // ---- points ----

    /** Adds (or, negative, takes) points and logs the change. */
    void addPoints(JSONObject user, int points, String title) {
        put(user, "integral", user.optInt("integral") + points);
        JSONObject log = put(new JSONObject(), "id", nextId(), "userId", user.optLong("id"), "title", title,
                "intergralNum", points, "createTime", now());
        put(log, "startIndex", log.optLong("id"));
        list("integralLog").add(log);
    }

    // ---- paging ----

    /**
     * One page of records, newest first by startIndex (the id when a record has none): type 1 with
     * startIndex 0 is the first page, type 1 with a startIndex the records newer than it, any other
     * type the records older than startIndex.
     */
    List<JSONObject> page(List<JSONObject> items, long startIndex, int pageSize, int type) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(items);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(cursor(b), cursor(a));
            }
        });
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (JSONObject item : sorted) {
            long cursor = cursor(item);
            boolean in = type == 1 ? (startIndex <= 0 || cursor > startIndex) : (startIndex <= 0 || cursor < startIndex);
            if (in && page.size() < pageSize) {
                page.add(item);
            }
        }
        return page;
    }

    static long cursor(JSONObject item) {
        return item.has("startIndex") ? item.optLong("startIndex") : idOf(item);
    }

    // ---- update check ----

    /** {"code":0,"version_name":..,"down_url":..} when the data names a newer version, else {"code":0}. */
    JSONObject updateAnswer(JSONObject request) {
        JSONObject answer = put(new JSONObject(), "code", 0, "msg", "ok");
        if (version.optInt("versionCode") > request.optInt("version_code")) {
            put(answer, "version_name", version.optString("versionName"), "down_url", version.optString("downUrl"));
        }
        return answer;
    }

    // ---- JSON helpers ----

    static JSONObject copy(JSONObject item) {
        try {
            return new JSONObject(item.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts key/value pairs; a null value removes the key. */
    static JSONObject put(JSONObject target, Object... pairs) {
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                target.put((String) pairs[i], pairs[i + 1]);
            }
            return target;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONArray array(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return array;
    }
}
