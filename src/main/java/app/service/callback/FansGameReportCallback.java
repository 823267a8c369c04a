/*
 * Reports the result of a fans-game report request. On success it pulls pullCount and message from
 * the reply data and hands them to the listener; on failure it hands over the code and message.
 * onStart announces the request first.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class FansGameReportCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    FansGameReportCallback(StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_FANS_GAME_REPORT, null);
    }

    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            // pullCount goes out boxed as the data, and the server's message string travels as the
            // tag even though the reply succeeded.
            final int pullCount = JsonUtils.getInt("pullCount", response.getData());

            final String errorMsg = JsonUtils.getString("message", response.getData());
            service.notifyListenerWithData(listener, ActionTypes.TYPE_FANS_GAME_REPORT, errorMsg, Integer.valueOf(pullCount));
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_FANS_GAME_REPORT, response.code, response.message, null);
        }
    }
}
