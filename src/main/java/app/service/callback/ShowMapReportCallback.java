/*
 * Reports a show-map report request to the listener under TYPE_SHOWMAP_REPORT. It sends a start
 * notice, then a success notice with no data on code 0, otherwise the server code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class ShowMapReportCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	ShowMapReportCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_SHOWMAP_REPORT, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			// Nothing in the response body is read on success; null is passed for both extra and
			// data.
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_SHOWMAP_REPORT, null, null);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_SHOWMAP_REPORT, response.code,
					response.message, null);
		}
	}

}
