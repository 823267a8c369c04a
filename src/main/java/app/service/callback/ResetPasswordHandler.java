/*
 * Drives the listener through a password reset under TYPE_USER_RESET_PASSOWRD. A start notice is
 * sent first, then either a data-less success for code 0 or the server's code and message for any
 * other code. No local state changes.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class ResetPasswordHandler implements ResponseCallback {

    ResetPasswordHandler(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    final UserService service;
    final ServiceListener listener;

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_USER_RESET_PASSOWRD, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_USER_RESET_PASSOWRD, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_USER_RESET_PASSOWRD, response.code, response.message, null);
        }
    }
 }
