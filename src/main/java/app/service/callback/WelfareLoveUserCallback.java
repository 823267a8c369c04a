/*
 * Parses a successful welfare love-user reply into a RewardListResponse and hands it to the
 * listener under TYPE_WELFARE_LOVE_USER. Start and failure notices go through the same
 * StarHomeService with that type.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.RewardListResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class WelfareLoveUserCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	WelfareLoveUserCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_WELFARE_LOVE_USER, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			RewardListResponse listResponse = new RewardListResponse();
			// The whole data object is parsed with no emptiness check, so code 0 leads to a
			// success notice once parse returns.
			listResponse.parse(response.getData());

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_WELFARE_LOVE_USER, null, listResponse);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_WELFARE_LOVE_USER, response.code,
					response.message, null);
		}
	}

}
