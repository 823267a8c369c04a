/*
 * Reports a shortened URL to the listener under TYPE_SINA_SHORT_URL, or reports the response code
 * and message when no short URL is found.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 短链接回调：hands the first "url_short" of "urls" to the listener.
 */
class ShortUrlCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    ShortUrlCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResponse response) {
        String shortUrl = null;
        if (response.code == 0) {
            JSONArray urls = response.getJsonArray("urls");
            // optJSONObject(0) gives null for an empty array or a first entry that is not an
            // object. optString with a null fallback gives null for a missing key. Either way,
            // every gap ends as a null shortUrl.
            JSONObject first = urls == null ? null : urls.optJSONObject(0);
            shortUrl = first == null ? null : first.optString("url_short", null);
        }
        // A code 0 response without a short URL also takes the result path, so code 0 is reported
        // with the message.
        if (shortUrl != null) {
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_SINA_SHORT_URL, null, shortUrl);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_SINA_SHORT_URL, response.code, response.message, null);
        }
    }

    @Override
    public void onCancelled() {
    }
}
