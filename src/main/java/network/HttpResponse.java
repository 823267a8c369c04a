/*
 * Holds one server reply and reads its parts. One constructor takes only a code, for a request
 * that failed before any reply. The others parse the body envelope into code, message and the
 * "data" part, which the getters then read as an object, an array, a member or text. code starts
 * at CODE_FAILURE, so an empty body, non-JSON, or a top-level value that is not an object keeps
 * it. Building a response also has a side effect: a 1001 code while the cached user is logged in
 * forces a logout during parsing.
 */
package network;

import java.util.Map;

import com.caltetia.yaya.YaYaApliction;

import app.AppManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One server reply. The body is the envelope {"code": 0, "message": "...", "data": ...}; code and
 * message come from it, and the getters read its "data" part. A request that failed before any
 * reply carries only a code (see HttpRequestUtil).
 */
public class HttpResponse {
    // 业务返回码，0为成功
    public int code = ResultCode.CODE_FAILURE;
    // 返回信息
    public String message;
    // HTTP状态码
    public int statusCode;
    // 响应头
    public Map<String, String> headers;
    // "data" 部分：JSONObject、JSONArray 或简单值
    private Object data;

    /**
     * With this constructor headers and data stay null, so every getter returns null and
     * getRawData returns "".
     */
    public HttpResponse(int code) {
        this.code = code;
    }

    public HttpResponse(String body) {
        this(null, body);
    }

    public HttpResponse(Map<String, String> headers, String body) {
        this.headers = headers;
        parse(body);
    }

    /**
     * A body that is no JSON object leaves the code at CODE_FAILURE.
     */
    private void parse(String body) {
        // A null or whitespace-only body returns before any field is set, leaving the failure code
        // and a null message.
        if (body == null || body.trim().length() == 0) {
            return;
        }
        try {
            // nextValue accepts any JSON value. An array or a bare string is parsed but skips the
            // branch below, so the code stays at failure.
            Object value = new JSONTokener(body).nextValue();
            if (value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                // A body without "code" counts as a failure, not as success.
                code = json.optInt("code", ResultCode.CODE_FAILURE);
                // An explicit JSON null message stays Java null; optString on it would otherwise
                // give the text "null".
                message = json.has("message") && !json.isNull("message") ? json.optString("message") : null;
                // JSON null data becomes Java null, so getRawData returns "" rather than "null".
                data = json.isNull("data") ? null : json.opt("data");
                if (code == 1001 && YaYaApliction.getInstance() != null
                        && AppManager.getInstance().getCacheManager().getLoginUser().isLogin) {
                    // 1001：登录用户的会话已失效，登出并回到首页的“我的”
                    YaYaApliction.getInstance().forceLogout(message);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or an exception from the logout call, is printed and swallowed;
            // fields assigned before it keep their values.
            e.printStackTrace();
        }
    }

    /** "data" as an object, or null. */
    public JSONObject getData() {
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    /** An object member of "data", or null. */
    public JSONObject getDataObject(String key) {
        JSONObject json = getData();
        return json == null ? null : json.optJSONObject(key);
    }

    /** "data" as an array, or null. */
    public JSONArray getDataArray() {
        return data instanceof JSONArray ? (JSONArray) data : null;
    }

    /** An array member of "data", or null. */
    public JSONArray getJsonArray(String key) {
        JSONObject json = getData();
        return json == null ? null : json.optJSONArray(key);
    }

    /** A member of "data" as text, or null when it is missing. */
    public String getString(String key) {
        JSONObject json = getData();
        // isNull is true for both a missing key and JSON null. A present value comes back as text,
        // so {"a":5} gives "5" for key "a".
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    /** A member of "data", or null. */
    public Object getValue(String key) {
        JSONObject json = getData();
        return json == null || json.isNull(key) ? null : json.opt(key);
    }

    /**
     * The text of "data" (the form the callers cache and parse again later); empty when there is
     * none.
     */
    public String getRawData() {
        // An object or array gives its JSON text, and a simple value gives its string form.
        return data == null ? "" : data.toString();
    }
}
