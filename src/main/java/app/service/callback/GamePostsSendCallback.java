/*
 * Handles the reply to publishing a post. On success the data is parsed into a SendResult for the
 * listener. On failure, if the data object carries "isAgainSend" and the server sent no message,
 * it is parsed to check whether sending is still allowed. When it is not, the limit is recorded in
 * the shared send tracker and the message is replaced before the failure is reported under
 * TYPE_GAME_POSTS_SEND.
 */
package app.service.callback;

import android.text.TextUtils;

import com.symeren.app.R;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import org.json.JSONObject;

import app.AppManager;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 帖子发布
 */
class GamePostsSendCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    GamePostsSendCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_GAME_POSTS_SEND, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            SendResult sendResult = new SendResult();
            sendResult.parse(response.getData());
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_GAME_POSTS_SEND, null, sendResult);
        } else {
            JSONObject object = response.getData();
            if (object != null) {
                // This runs only when the server message is empty, so a message supplied by the
                // server is never overwritten.
                if (object.has("isAgainSend") && TextUtils.isEmpty(response.message)) {
                    SendResult sendResult = new SendResult();
                    sendResult.parse(object);

                    // When isAgainSend is true, nothing is recorded and the message stays empty.
                    if (!sendResult.isAgainSend) {
                        // Records curDate and the false flag against this action type. The message
                        // swap must follow it so the listener receives the send_too_more string
                        // instead of an empty message.
                        AppManager.getInstance().getCacheManager().getPreferences().getSendTracker().setCanSend(ActionTypes.TYPE_GAME_POSTS_SEND, sendResult.curDate, sendResult.isAgainSend);
                        response.message = YaYaApliction.getInstance().getString(R.string.send_too_more);
                    }
                }
            }

            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_GAME_POSTS_SEND, response.code,
                    response.message, null);
        }
    }
}
