/*
 * Turns a successful grand-total bounty response into a RewardParser result and hands it to the
 * listener through the service, tagged with the caller's type. A non-zero code is forwarded as a
 * failure with the server's code and message. onStart is empty, so the listener hears only the
 * outcome.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.RewardParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class GrandTotalBountyCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;
    /**
     * Sent back as the extra argument on success only; the failure path passes null.
     */
    final int type;

    GrandTotalBountyCallback(StarHomeService service, ServiceListener listener, int type) {
        this.service = service;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {

            RewardParser parser = new RewardParser();
            parser.parse(response.getData());
            service.notifyListenerWithData(listener, ActionTypes.TYPE_GRAND_TOTAL_BOUNTY_DETAIL, Integer.valueOf(type), parser);
        } else {
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_GRAND_TOTAL_BOUNTY_DETAIL, response.code, response.message, null);
        }
    }
}
