/*
 * Receives the reply to a share report. It holds no listener, so success only logs the returned
 * shareId and failures produce no notice at all.
 */
package app.service.callback;

import com.framework.common.utils.Logger;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 分享
 */
class InteractShareCallback implements ResponseCallback {
    final InteractService service;

    InteractShareCallback(InteractService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // Concatenating with the empty string turns the value into text, so a null value is
            // logged as "null".
            Logger.i("interactShare -> shareId : ", "" + response.getValue("shareId"));
        }
    }
}
