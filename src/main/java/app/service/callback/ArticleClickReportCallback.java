/*
 * Handles the reply to an article click report: a response code of zero is logged as a success,
 * any other code is ignored, and no listener is told of start, success or failure.
 */
package app.service.callback;

import com.framework.common.utils.Logger;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 点击次数上报服务回调
 */

class ArticleClickReportCallback implements ResponseCallback {

    final YayaApiService service;

    ArticleClickReportCallback(YayaApiService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            Logger.i("ExtendService", "资讯点击上报成功");
        }
    }

}
