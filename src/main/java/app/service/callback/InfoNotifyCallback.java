/*
 * Turns a background notice response into a bean whose kind is set by the contentType given at
 * construction, then reports it under TYPE_INFO_NOTIFY. No start notice is sent. Failure passes
 * the code and message with a null extra.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 后台消息通知服务回调
 */

class InfoNotifyCallback implements ResponseCallback {

    final YayaApiService service;
    final int contentType;
    final ServiceListener listener;

    InfoNotifyCallback(YayaApiService service, int contentType, ServiceListener listener) {
        this.service = service;
        this.contentType = contentType;
        this.listener = listener;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            BaseBean bean = null;
            // contentType 1 and 3 both yield a ContentBean, 2 a Video and 4 an Interact; any other
            // value, such as 5, leaves bean null, and null is still sent as the data on success.
            switch (contentType) {
                case 1:
                case 3:
                    bean = new ContentBean();
                    ((ContentBean) bean).parse(response2.getData());
                    break;
                case 2:
                    bean = new Video();
                    ((Video) bean).parse(response2.getData());
                    break;
                case 4:
                    bean = new Interact();
                    ((Interact) bean).parse(response2.getData());
                    break;
            }
            // Each bean is typed as BaseBean here, so the listener has to check the concrete class
            // it received.
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFO_NOTIFY, null, bean);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFO_NOTIFY, response2.code, response2.message, null);
        }
    }

}
