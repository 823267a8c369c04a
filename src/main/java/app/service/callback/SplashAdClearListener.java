/*
 * On a zero code, every row of the SplashShowDao table is deleted through the service context's
 * DAO session, and the listener is then told under TYPE_SPLASH_AD with no data. On any other code
 * the rows stay, and the code and message are reported under TYPE_SPLASH_AD_COUNT.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * Clears the stored splash show counts once the server confirms the report.
 */
class SplashAdClearListener implements ResponseCallback {
    final YayaApiService dispatcher;
    final ServiceListener listener;

    SplashAdClearListener(YayaApiService dispatcher, ServiceListener serviceListener) {
        this.dispatcher = dispatcher;
        this.listener = serviceListener;
    }

    /**
     * Cancellation is silent here.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            dispatcher.getServiceContext().getDbManager().getDaoSession().getSplashShowDao().deleteAll();
            dispatcher.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_SPLASH_AD, null, null);
        } else {
            dispatcher.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_SPLASH_AD_COUNT, response.code, response.message, null);
        }
    }
}
