/*
 * Turns the reply to a feedback submission into a listener notice under TYPE_USRE_FEED_BACK. Code
 * 0 reports success with no data, and any other code passes the server's code and message on.
 * onStart is empty, so the listener hears only the outcome.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class FeedBackHandler implements ResponseCallback {

    FeedBackHandler(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    final UserService service;
    final ServiceListener listener;

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_USRE_FEED_BACK, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_USRE_FEED_BACK, response.code, response.message, null);
        }
    }
 }
