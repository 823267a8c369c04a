/*
 * Confirms an app share report: a zero code logs a success and notifies the listener under
 * TYPE_SOFT_SHARE_REPORT with null extra and data.
 */
package app.service.callback;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * app分享上报服务回调
 */

class SoftShareReportCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;

    SoftShareReportCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            Logger.i("ExtendService", "分享上报成功");
            // No branch handles a non-zero code, so the listener hears nothing when the report
            // fails.
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_SOFT_SHARE_REPORT, null, null);
        }
    }

}
