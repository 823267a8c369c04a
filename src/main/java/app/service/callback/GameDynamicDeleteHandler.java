/*
 * Reports the outcome of deleting a game dynamic to the listener under TYPE_GAME_DYNAMIC_DELETE.
 * Code 0 gives a success notice carrying no data, and any other code forwards the server's code
 * and message. Nothing is sent when the request starts.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class GameDynamicDeleteHandler implements ResponseCallback {

    GameDynamicDeleteHandler(UserService service, ServiceListener listener) {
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
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_GAME_DYNAMIC_DELETE, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_GAME_DYNAMIC_DELETE, response.code, response.message, null);
        }
    }
 }
