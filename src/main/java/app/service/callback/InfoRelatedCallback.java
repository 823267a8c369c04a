/*
 * Parses the related-content reply into a RelatedContentParser and reports it as
 * TYPE_INFO_RELATED, or reports the failing code and message. The listener gets no start notice
 * and no tag.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.RelatedContentParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

class InfoRelatedCallback implements ResponseCallback {
    final InformationService service;
    final ServiceListener listener;

    InfoRelatedCallback(InformationService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onResponse(final HttpResponse response) {
        // The parser receives the whole data object; the page size of the list was fixed when the
        // request was built.
        if (response.code == 0){

            final RelatedContentParser dataParser = new RelatedContentParser();
            dataParser.parse(response.getData());

            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFO_RELATED, null, dataParser);
        }
        else{
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFO_RELATED, response.code, response.message, null);
        }
    }
}
