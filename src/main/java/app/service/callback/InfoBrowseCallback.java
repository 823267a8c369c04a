/*
 * Receives the reply to InformationService's read-record request and only logs the raw reply on
 * success; no listener is told, and failures are ignored.
 */
package app.service.callback;

import com.framework.common.utils.Logger;

import network.HttpResponse;
import network.ResponseCallback;

class InfoBrowseCallback implements ResponseCallback {
    final InformationService service;
    InfoBrowseCallback(InformationService service) {
        this.service = service;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            Logger.i("InfoImpl","----10秒上报="+response.getRawData());
        }
    }
}
