/*
 * Delivers a page of the information list. The reply to the list request is parsed into an
 * InformationParser and reported as TYPE_RECREATION_COMMLIST data, while a nonzero code reports
 * the server's code and message. onStart is empty.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.InformationParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

class InfoListCallback implements ResponseCallback {
    final InformationService service;
    final ServiceListener listener;

    InfoListCallback(InformationService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onResponse(final HttpResponse response) {
        // No tag is passed on either path, so nothing from this callback marks which page the
        // reply belongs to.
        if (response.code == 0){

            final InformationParser dataParser = new InformationParser();
            dataParser.parse(response.getData());

            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_RECREATION_COMMLIST, null, dataParser);
        }
        else{
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_RECREATION_COMMLIST, response.code, response.message, null);
        }
    }
}
