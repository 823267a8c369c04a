/*
 * Reports a user feedback submission under TYPE_USER_FEEDBACK. A start notice goes out from
 * onStart, then code 0 brings a success with no data, and any other code forwards the server's
 * code and message. Nothing is parsed or cached.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class UserFeedbackHandler implements ResponseCallback {

    UserFeedbackHandler(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    final UserService service;
    final ServiceListener listener;

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_USER_FEEDBACK, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {

            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_USER_FEEDBACK, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_USER_FEEDBACK, response.code, response.message, null);
        }
    }
 }
