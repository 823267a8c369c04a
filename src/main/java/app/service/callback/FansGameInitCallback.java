/*
 * Turns the fans-game init reply into a FansGame for the listener and keeps the raw reply in
 * preferences. onStart tells the listener the request began. onResponse then reports either the
 * parsed data, with autoRefresh passed through as a Boolean tag, or the error code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.FansGame;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

class FansGameInitCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;
    final boolean autoRefresh;

    FansGameInitCallback(StarHomeService service, ServiceListener listener, boolean autoRefresh) {
        this.service = service;
        this.listener = listener;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_FANS_GAME_INIT, null);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            final JSONObject detail = response.getData();

            FansGame dataParser = null;
            // An absent or empty data object yields a null FansGame rather than an empty one, so
            // listeners must handle null data on success.
            if(detail != null && detail.length() > 0){
                dataParser = new FansGame();
                dataParser.parse(detail);
            }

            service.notifyListenerWithData(listener, ActionTypes.TYPE_FANS_GAME_INIT, Boolean.valueOf(autoRefresh), dataParser);

            // The raw text is cached after the listener is told, even when the data object was
            // empty.
            service.getServiceContext().getCacheManager().getPreferences().setString("KEY_FANS_GAME", response.getRawData());
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_FANS_GAME_INIT, response.code, response.message, null);
        }
    }
}
