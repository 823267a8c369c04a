/*
 * Answers a game statistics request under TYPE_GAME_STATISTICS, with no start notice. A zero code
 * yields either a parsed IntegralInfo or a null payload, depending on which keys the response data
 * holds. Any other code forwards the server's code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.IntegralInfo;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class GameStatisticsHandler implements  ResponseCallback{

    GameStatisticsHandler(UserService service, ServiceListener listener) {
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
            // 解析数据
            if (response.getData().has("integral") ||
                    response.getData().has("pullTimes") ||
                    response.getData().has("pullIndex")) {
                // Built only when at least one of integral, pullTimes or pullIndex is present. For
                // example, data holding only pullTimes is still parsed as a whole.
                IntegralInfo info = new IntegralInfo();
                info.parse(response.getData());

                // 通知
                service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_GAME_STATISTICS, null, info);
            } else {
                // Data with none of the three keys still counts as success, but the listener gets
                // null rather than an empty IntegralInfo, so it has to check for null.
                service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_GAME_STATISTICS, null, null);
            }
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_GAME_STATISTICS, response.code, response.message, null);
        }
    }
 }
