/*
 * Handles the reply to sending a map note. On success the data is parsed into a SendResult for the
 * listener. On failure, data containing "isAgainSend" with no server message is checked, and when
 * sending is no longer allowed the send tracker is updated and a local message is substituted. The
 * failure is then reported under TYPE_SHOWMAP_SENDNOTE.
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

class ShowMapSendNoteCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    ShowMapSendNoteCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_SHOWMAP_SENDNOTE, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            SendResult sendResult = new SendResult();
            sendResult.parse(response.getData());
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_SHOWMAP_SENDNOTE, null, sendResult);
        } else {
            JSONObject object = response.getData();
            if (object != null) {
                // The check runs only when the server gave no message, so a server message always
                // reaches the listener unchanged.
                if (object.has("isAgainSend") && TextUtils.isEmpty(response.message)) {
                    SendResult sendResult = new SendResult();
                    sendResult.parse(object);

                    // When isAgainSend is true, nothing is stored and the message stays empty.
                    if (!sendResult.isAgainSend) {
                        // Records curDate and the false flag for this action type. The message
                        // replacement that follows means the listener sees the send_too_more
                        // string instead of an empty message.
                        AppManager.getInstance().getCacheManager().getPreferences().getSendTracker().setCanSend(ActionTypes.TYPE_SHOWMAP_SENDNOTE, sendResult.curDate, sendResult.isAgainSend);
                        response.message = YaYaApliction.getInstance().getString(R.string.send_too_more);
                    }
                }
            }
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_SHOWMAP_SENDNOTE, response.code,
                    response.message, null);
        }
    }
}
