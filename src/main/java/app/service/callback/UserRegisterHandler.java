/*
 * Reports a registration attempt under TYPE_USER_REGIST. onStart sends a start notice, then code 0
 * brings a success with no data, and any other code forwards the server's code and message. The
 * response body is not read on success.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class UserRegisterHandler implements ResponseCallback{

    UserRegisterHandler(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    final UserService service;
    final ServiceListener listener;

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_USER_REGIST, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_USER_REGIST, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_USER_REGIST, response.code, response.message, null);
        }
    }
 }
