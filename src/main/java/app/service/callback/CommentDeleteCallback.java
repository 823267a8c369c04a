/*
 * Reports a comment deletion to the listener. onStart sends a TYPE_COMMENT_DELETE notice. A zero
 * response code then gives a data notification with no payload, and any other code gives a result
 * carrying the server's code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 删除评论
 */
class CommentDeleteCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    CommentDeleteCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        this.service.notifyListener(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_DELETE, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if(response.code == 0) {
            service.notifyListenerWithData(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_DELETE, null, null);
        } else {
            service.notifyListenerWithResult(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_DELETE, response.code, response.message, null);
        }
    }
}
