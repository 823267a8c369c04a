/*
 * Reads the comment count of an info item from the response and reports it under
 * TYPE_INFO_GET_COMMENT_COUNT. onStart announces the request first. A zero code yields a long
 * count, and any other code yields the server's code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;

import org.json.JSONException;
import org.json.JSONObject;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 资讯评论数量统计
 */

class InfoGetCommentCountCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;

    InfoGetCommentCountCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }


    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_INFO_GET_COMMENT_COUNT, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            // The default of 0 is what the listener gets when data is null, when commentCount is
            // absent or JSON null, or when getLong throws because the value cannot be read as a
            // number.
            long commentCount = 0;
            JSONObject json = response2.getData();
            if ((json != null) && !json.isNull("commentCount")) {
                try {
                    commentCount = json.getLong("commentCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The count is passed as a boxed Long, even when it stayed at 0.
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFO_GET_COMMENT_COUNT, null, commentCount);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFO_GET_COMMENT_COUNT, response2.code, response2.message, null);
        }
    }

}
