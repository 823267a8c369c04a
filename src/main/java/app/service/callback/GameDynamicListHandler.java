/*
 * Answers a game-dynamic list request under TYPE_GAME_DYNAMIC. On code 0 the "list" array in the
 * response data is parsed into Dynamic beans, and that list is the listener's payload. Other codes
 * forward the server's code and message with no data, and no start notice is sent.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

 class GameDynamicListHandler implements  ResponseCallback {

    GameDynamicListHandler(UserService service, ServiceListener listener) {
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
            JsonListParser<Dynamic> parser = new JsonListParser<Dynamic>();
            // This parseList call takes a third argument, 10, which the two-argument calls in the
            // message and question list handlers do not pass.
            List<Dynamic> list = parser.parseList(Dynamic.class,
                    JsonUtils.getJsonArray("list", response.getData()), 10);

            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_GAME_DYNAMIC, null, list);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_GAME_DYNAMIC, response.code, response.message, null);
        }
    }
 }
