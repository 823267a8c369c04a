/*
 * Reports the number of people in a live room under TYPE_LIVE_ROOM_PEOPLE_NUMBER. It reads the
 * same userCount field as the analytics callback but uses a different action type. onStart sends
 * nothing.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.listener.ServiceListener;

import org.json.JSONObject;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 直播间人数回调
 */

class LiveRoomPeopleNumberCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;

    LiveRoomPeopleNumberCallback(VideoService service, ServiceListener listener) {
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
            // When data is null the count falls back to 0, so the listener cannot tell an empty
            // room from a reply without data.
            int temp = (jsonObject != null) ? JsonUtils.getInt("userCount", jsonObject) : 0;

            service.notifyListenerWithData(listener,
                    ServiceListener.ActionTypes.TYPE_LIVE_ROOM_PEOPLE_NUMBER,
                    null, temp);
        } else {
            // The failure notice carries the code and message only, with no count.
            service.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_LIVE_ROOM_PEOPLE_NUMBER,
                    response2.code,
                    response2.message, null);
        }
    }

}
