/*
 * On code 0 this builds an IntegralList from the response data and delivers it to the listener
 * through UserService under TYPE_INTEGRAL_LIST. Other codes deliver the code and message. The bean
 * fills itself in parse, so which fields are read is decided there. Nothing is cached, and onStart
 * sends nothing.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.IntegralList;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_INTEGRAL_LIST;

class IntegralListCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    IntegralListCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            IntegralList integralList = new IntegralList();
            integralList.parse(response.getData());
            this.service.notifyListenerWithData(this.listener, TYPE_INTEGRAL_LIST, null, integralList);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_INTEGRAL_LIST, response.code, response.message, null);
    }
}
