/*
 * Handles the reply to the information home request. A success is parsed into an
 * InformationChannelParser and reported as TYPE_RECREATION_HOME data, and anything else is
 * reported as that type's result with code and message. Nothing is sent when the request starts.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.InformationChannelParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

class InfoIndexCallback implements ResponseCallback {
    final InformationService service;
    final ServiceListener listener;

    InfoIndexCallback(InformationService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onResponse(final HttpResponse response) {
        // Code 0 alone counts as success, and the data object goes to the parser without a check.
        if (response.code == 0){
            final InformationChannelParser dataParser = new InformationChannelParser();
            dataParser.parse(response.getData());

            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_RECREATION_HOME, null, dataParser);
        }
        else{
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_RECREATION_HOME, response.code, response.message, null);
        }
    }
}
