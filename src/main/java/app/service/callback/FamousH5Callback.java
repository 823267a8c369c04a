/*
 * Loads the data for the TYPE_FAMOUS_H5 action into a CommentPage and reports it, together with
 * the requesting contentId, to the listener held by the VideoService. A start notice goes out
 * first. A zero code leads to parsing, and any other code passes the server's code and message
 * with a null extra.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.CommentPage;
import com.caltetia.yaya.common.listener.ServiceListener;

import org.json.JSONObject;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 名人H5数据回调
 */

class FamousH5Callback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;
    final long contentId;

    FamousH5Callback(VideoService service, ServiceListener listener, long contentId) {
        this.service = service;
        this.listener = listener;
        this.contentId = contentId;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_FAMOUS_H5, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            CommentPage commentPage = null;
            JSONObject json = response2.getData();
            // A null or empty data object skips parsing and leaves commentPage null, so the
            // listener receives null for the page but still gets contentId.
            if (json != null && json.length() > 0) {
                commentPage = new CommentPage();
                commentPage.parse(response2.getData());
            }
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_FAMOUS_H5, commentPage, contentId);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_FAMOUS_H5, response2.code, response2.message, null);
        }
    }

}
