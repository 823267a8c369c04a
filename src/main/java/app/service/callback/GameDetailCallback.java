/*
 * Handles the reply to a game detail request and reports start, success or failure to one listener
 * under ActionTypes.TYPE_GAME_DETAIL through the shared InteractService. A response code of zero
 * counts as success. In that case a missing or empty data object is turned into a failure with
 * result code 9001. Otherwise the "mobileGameBo" object is parsed into a StarGame and delivered.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import org.json.JSONObject;

import network.HttpResponse;
import network.ResponseCallback;

class GameDetailCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    GameDetailCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
        // Sends the start notice with no payload before any response arrives.
        service.notifyListener(listener, ActionTypes.TYPE_GAME_DETAIL, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JSONObject jsonObject = response.getData();

            // Absent or empty data is reported as result 9001 with the server message, so this
            // path never delivers a success.
            if(jsonObject == null || jsonObject.length() == 0){
                service.notifyListenerWithResult(listener,
                        ActionTypes.TYPE_GAME_DETAIL, 9001,
                        response.message, null);
                return;
            }
            JSONObject sub = JsonUtils.getJsonObject("mobileGameBo", response.getData());
            StarGame starGame = null;
            // The sub-object can still be absent or empty even when the data is not. Then starGame
            // stays null, and that null is still delivered as success.
            if (sub != null && sub.length() > 0) {
                starGame = new StarGame();
                starGame.parse(sub);
            }
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_GAME_DETAIL, null,
                    starGame);
        } else {
            // Any non-zero code is passed through unchanged, together with the server message.
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_GAME_DETAIL, response.code,
                    response.message, null);
        }
    }
}
