/*
 * Fetches unread counts: on code 0 the response data is parsed into a NotifyCount. Its
 * hasPrizeUnread and hasMessageUnread values are copied into the service context's cache manager,
 * and only then does the listener get the NotifyCount under TYPE_USER_SNS. A nonzero code forwards
 * the server's code and message, and the cache is left alone.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.NotifyCount;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class UserSnsHandler implements ResponseCallback {

    UserSnsHandler(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    final UserService service;
    final ServiceListener listener;

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_BIND_MOBILE, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            NotifyCount msg = new NotifyCount();
            msg.parse(response.getData());

            service.getServiceContext().getCacheManager().setPrizeRead(msg.hasPrizeUnread);
            service.getServiceContext().getCacheManager().setMessageRead(msg.hasMessageUnread);

            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_USER_SNS, null, msg);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_USER_SNS, response.code, response.message, null);
        }
    }
 }
