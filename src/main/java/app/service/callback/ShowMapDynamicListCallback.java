/*
 * Parses a successful show-map dynamic-list reply into a DynamicTabsResponse and hands it to the
 * listener under TYPE_SHOWMAP_DYNAMIC_LIST via the StarHomeService. Start and failure notices use
 * the same type.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.DynamicTabsResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class ShowMapDynamicListCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	ShowMapDynamicListCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_SHOWMAP_DYNAMIC_LIST, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			DynamicTabsResponse listResponse = new DynamicTabsResponse();
			// The whole data object goes to DynamicTabsResponse.parse. Unlike the detail callback,
			// an empty data object still yields a success notice here.
			listResponse.parse(response.getData());

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_SHOWMAP_DYNAMIC_LIST, null, listResponse);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_SHOWMAP_DYNAMIC_LIST, response.code,
					response.message, null);
		}
	}

}
