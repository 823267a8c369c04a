/*
 * Relays one request's start and result to a ServiceListener through the StarHomeService that
 * issued it, tagging each call with TYPE_FANCIRCLE_TOCREAM. No response body is parsed. Success
 * sends null data, and failure forwards the server code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class FancircleToCreamCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	FancircleToCreamCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_FANCIRCLE_TOCREAM, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		// A code of 0 takes the success path. Any other code, including a negative one, goes to
		// the failure call unchanged, with null as extra.
		if (response.code == 0) {
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_FANCIRCLE_TOCREAM, null, null);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_FANCIRCLE_TOCREAM, response.code,
					response.message, null);
		}
	}

}
