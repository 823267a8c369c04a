/*
 * Parses a fans month-list reply into a DateParser and passes it to the listener. The caller's tag
 * is passed unchanged on start, on success and on failure, so the listener can match each reply to
 * its request.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class FansMonthListCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;
    final Object tag;

    FansMonthListCallback(StarHomeService service, ServiceListener listener, Object tag) {
        this.service = service;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_FANS_MONTH_LIST, tag);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        // The data object goes to parse as returned, with no null or empty check here.
        if (response.code == 0){
            final DateParser parser = new DateParser();
            parser.parse(response.getData());

            service.notifyListenerWithData(listener, ActionTypes.TYPE_FANS_MONTH_LIST, tag, parser);
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_FANS_MONTH_LIST, response.code, response.message, tag);
        }
    }
}
