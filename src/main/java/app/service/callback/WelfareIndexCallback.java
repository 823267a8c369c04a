/*
 * Parses a successful welfare-index reply into a NumberedListResponse and hands it to the listener
 * under TYPE_WELFARE_INDEX. Start and failure notices use the same type and the same
 * StarHomeService.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.NumberedListResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 福利首页请求回调
 */
class WelfareIndexCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	WelfareIndexCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_WELFARE_INDEX, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			NumberedListResponse numberedListResponse = new NumberedListResponse();
			// The whole data object is given to NumberedListResponse.parse. There is no emptiness
			// check, so code 0 yields a success notice once parse returns.
			numberedListResponse.parse(response.getData());

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_WELFARE_INDEX, null, numberedListResponse);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_WELFARE_INDEX, response.code, response.message, null);
		}
	}

}
