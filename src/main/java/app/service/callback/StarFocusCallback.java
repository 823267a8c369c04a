/*
 * Completes a focus or unfocus request for a star. On success it parses the SendResult, updates
 * the Star object in place, tells the listener with the focus flag as tag, and then announces
 * ACTION_STAR_FOCUS_CHANGED through the session manager. A failure leaves the Star unchanged and
 * reports code and message with the same flag.
 */
package app.service.callback;

import app.AppManager;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class StarFocusCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;
    final Star star;
    final boolean focus;

    StarFocusCallback(StarHomeService service, ServiceListener listener, Star star, boolean focus) {
        this.service = service;
        this.listener = listener;
        this.star = star;
        this.focus = focus;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STARHOME_FOCUS_STAR, null);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            final SendResult parser = new SendResult();
            parser.parse(response.getData());

            // The shared Star is updated before the listener and the event see it, so both read
            // the new focus state.
            star.setIsFocus(focus);

            service.notifyListenerWithData(listener, ActionTypes.TYPE_STARHOME_FOCUS_STAR, Boolean.valueOf(focus), parser);

            //发送广播
            AppManager.getInstance().getSessionManager().notifyEvent("ACTION_STAR_FOCUS_CHANGED", star, null);
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STARHOME_FOCUS_STAR, response.code, response.message, Boolean.valueOf(focus));
        }
    }
}
