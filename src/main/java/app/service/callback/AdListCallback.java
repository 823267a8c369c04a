/*
 * Handles the banner-ad list reply of a request built by InformationService. A success is parsed
 * into a BannerAdList and handed back through the service as data, and any other code is handed
 * back as a result with the server's message; both are tagged TYPE_BANNER_ADV.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.BannerAdList;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

class AdListCallback implements ResponseCallback {
    final InformationService service;
    final ServiceListener listener;

    AdListCallback(InformationService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onResponse(final HttpResponse response) {
        // Code 0 is success, and only then is the payload parsed.
        if (response.code == 0){

            final BannerAdList dataParser = new BannerAdList();
            dataParser.parse(response.getData());

            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_BANNER_ADV, null, dataParser);
        }
        else{
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_BANNER_ADV, response.code, response.message, null);
        }
    }
}
