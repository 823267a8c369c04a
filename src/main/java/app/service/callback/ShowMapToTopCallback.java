/*
 * Reports a show-map to-top request to the listener under TYPE_SHOWMAP_TOTOP. It sends a start
 * notice, then a data-less success on code 0, or the server code and message otherwise.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class ShowMapToTopCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	ShowMapToTopCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_SHOWMAP_TOTOP, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			
			// The response body is not read; null is sent as both extra and data.
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_SHOWMAP_TOTOP, null, null);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_SHOWMAP_TOTOP, response.code, response.message, null);
		}
	}

}
