/*
 * Handles the post list reply for a game. The "list" array in the data becomes Dynamic objects
 * delivered under TYPE_GAME_POSTS_LIST, and a non-zero code is forwarded with its message.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 帖子列表（帖子显示）
 */
class GamePostsListCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    GamePostsListCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_GAME_POSTS_LIST, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Dynamic> parser = new JsonListParser<Dynamic>();
            // The array is taken from the data object first and passed to parseList with an extra
            // argument of 10. The interaction list callbacks call the two-argument form without
            // it.
            List<Dynamic> list = parser.parseList(Dynamic.class,
                    JsonUtils.getJsonArray("list", response.getData()), 10);
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_GAME_POSTS_LIST, null, list);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_GAME_POSTS_LIST, response.code,
                    response.message, null);
        }
    }
}
