/*
 * Reports a mobile captcha request in two stages. onStart sends a plain notifyListener call when
 * the request begins. onResponse then sends either an empty success for code 0 or the failure code
 * and message. The listener therefore sees a start notice under TYPE_USRE_MOBILE_CAPTCHA before
 * the outcome.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_USRE_MOBILE_CAPTCHA;

class MobileCaptchaCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    MobileCaptchaCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
        this.service.notifyListener(this.listener, TYPE_USRE_MOBILE_CAPTCHA, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0)
            this.service.notifyListenerWithData(this.listener, TYPE_USRE_MOBILE_CAPTCHA, null, null);
        else
            this.service.notifyListenerWithResult(this.listener, TYPE_USRE_MOBILE_CAPTCHA, response.code, response.message, null);
    }
}
