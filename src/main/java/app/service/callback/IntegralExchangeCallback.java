/*
 * Handles the reply to an integral exchange, parsing the response data into an ActionResult on
 * both branches. Code 0 sends that object to the listener as data. Code -1 sends a result carrying
 * the object. Any other non-zero code sends the server message and drops the parsed object.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.ActionResult;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_INTEGRAL_EXCHANGE;

class IntegralExchangeCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    IntegralExchangeCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            ActionResult actionResult = new ActionResult();
            actionResult.parse(response.getData());
            this.service.notifyListenerWithData(listener, TYPE_INTEGRAL_EXCHANGE, null, actionResult);
        } else {
            ActionResult actionResult = new ActionResult();
            actionResult.parse(response.getData());
            // For -1 the message passed on is actionResult.prompt rather than response.message.
            // For example, a reply with code -1 gives the listener the prompt text plus the whole
            // ActionResult.
            if (response.code == -1)
                this.service.notifyListenerWithResult(this.listener, TYPE_INTEGRAL_EXCHANGE, response.code, actionResult.prompt, actionResult);
            else
                this.service.notifyListenerWithResult(this.listener, TYPE_INTEGRAL_EXCHANGE, response.code, response.message, null);
        }
    }
}
