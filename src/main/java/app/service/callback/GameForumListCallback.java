/*
 * Handles the game forum list reply. On code zero it delivers a list of StarGame items under
 * TYPE_GAME_FORUM_LIST; otherwise it reports the server code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 游戏板块列表
 */
class GameForumListCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    GameForumListCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_GAME_FORUM_LIST, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<StarGame> parser = new JsonListParser<StarGame>();
            // This parseList overload takes the whole response plus the key "list". The list
            // callbacks for interactions and posts instead first pull the array out with
            // JsonUtils.getJsonArray.
            List<StarGame> list = parser.parseList(StarGame.class, response, "list");
            service.notifyListenerWithData(listener, ActionTypes.TYPE_GAME_FORUM_LIST, null, list);
        } else {
            // A non-zero code is forwarded without touching the response data.
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_GAME_FORUM_LIST, response.code,
                    response.message, null);
        }
    }
}
