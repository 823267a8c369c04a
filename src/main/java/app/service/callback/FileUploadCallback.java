/*
 * Checks a file upload reply at two levels and reports it under TYPE_FILE_UPLOAD. No start notice
 * is sent. The HTTP-level code must be zero, and then the parsed upload result must itself show
 * status zero and a non-empty url before success is reported.
 */
package app.service.callback;

import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.parser.UploadResultParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 文件上传服务回调
 */

class FileUploadCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;

    FileUploadCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            UploadResultParser parser = new UploadResultParser();
            parser.parse(response2.getData());
            String url = parser.url;
            // For example, code 0 with status 0 and url "" fails this test, so the result path
            // runs with code 0, the message and the parser as extra.
            if ((parser.status == 0) && !StringUtils.isEmpty(url)) {
                service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_FILE_UPLOAD, null, parser);
            } else {
                service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_FILE_UPLOAD, response2.code, response2.message, parser);
            }
        } else {
            // Here the parser was never built, so the extra is null, unlike the inner failure
            // branch.
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_FILE_UPLOAD, response2.code, response2.message, null);
        }
    }

}
