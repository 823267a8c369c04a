// Stand-in for the app's backend (no such server can be had): one api call's fields and session.
package backend;

import org.json.JSONObject;

import java.util.Map;

/**
 * The fields of one call, read as the app sends them (all text), and the user of its session.
 */
class Call {
    final Backend backend;
    final Store store;
    final Map<String, String> params;
    final JSONObject user;

    Call(Backend backend, Map<String, String> params) {
        this.backend = backend;
        this.store = backend.store;
        this.params = params;
        this.user = store.userBySession(params.get("session"));
    }

    String str(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    long lng(String key, long defaultValue) {
        try {
            return Long.parseLong(str(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    int num(String key, int defaultValue) {
        return (int) lng(key, defaultValue);
    }

    /** The session's user id, or 0 when the call carries no live session. */
    long userId() {
        return user == null ? 0 : user.optLong("id");
    }

    /** The session's user; a call without one answers "please log in". */
    JSONObject needUser() throws Backend.ApiError {
        if (user == null) {
            throw new Backend.ApiError(Backend.CODE_NEED_LOGIN, "请先登录");
        }
        return user;
    }

    /** A field that the call must carry. */
    String need(String key) throws Backend.ApiError {
        String value = str(key);
        if (value.isEmpty()) {
            throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "缺少参数" + key);
        }
        return value;
    }

    /** The page size that the app asks for, within 1..50. */
    int pageSize(int defaultValue) {
        int size = num("pageSize", defaultValue);
        return size <= 0 ? defaultValue : Math.min(size, 50);
    }
}
