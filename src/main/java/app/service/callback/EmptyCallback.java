/*
 * Callback that ignores both the start and the response, for requests whose reply is not used; the
 * service reference is stored but never read.
 */
package app.service.callback;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 空请求回调
 */
class EmptyCallback implements ResponseCallback {
    final YayaApiService service;

    EmptyCallback(YayaApiService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
    }
}
