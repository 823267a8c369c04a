/*
 * Relays one request's start and result to a ServiceListener through the issuing StarHomeService
 * under TYPE_FANCIRCLE_TOTOP. The body is never read. Success carries null data, and failure
 * carries the server code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class FancircleToTopCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	FancircleToTopCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_FANCIRCLE_TOTOP, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		// Only a code of 0 counts as success. Every other value is handed on as it arrived, with
		// the server message and a null extra.
		if (response.code == 0) {
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_FANCIRCLE_TOTOP, null, null);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_FANCIRCLE_TOTOP, response.code,
					response.message, null);
		}
	}

}
