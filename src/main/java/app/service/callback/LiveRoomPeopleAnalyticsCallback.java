/*
 * Reads the user count from a live room user report reply and passes it to the listener under
 * TYPE_LIVE_ROOM_PEOPLE_ANALYTICS. There is no start notice. Success yields an Integer, and
 * failure yields the server's code and message with a null extra.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.listener.ServiceListener;

import org.json.JSONObject;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 直播间用户上报
 */

class LiveRoomPeopleAnalyticsCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;

    LiveRoomPeopleAnalyticsCallback(VideoService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            JSONObject jsonObject = response2.getData();
            // A null data object gives 0 without calling JsonUtils.getInt; otherwise the value
            // comes from the userCount field.
            int temp = (jsonObject != null) ? JsonUtils.getInt("userCount", jsonObject) : 0;

            service.notifyListenerWithData(listener,
                    ServiceListener.ActionTypes.TYPE_LIVE_ROOM_PEOPLE_ANALYTICS,
                    null, temp);
        } else {
            service.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_LIVE_ROOM_PEOPLE_ANALYTICS,
                    response2.code,
                    response2.message, null);
        }
    }

}
