/*
 * Converts a show-map detail reply into a FanShowResponse for TYPE_SHOWMAP_DETAIL. A code of 0
 * alone is not enough. A missing or key-less data object is turned into a failure notice, so the
 * listener only gets parsed data when the data object has content.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.FanShowResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import org.json.JSONObject;

import network.HttpResponse;
import network.ResponseCallback;

class ShowMapDetailCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	ShowMapDetailCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_SHOWMAP_DETAIL, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			JSONObject obj = response.getData();
			// Example: code 0 with data {} has length 0, so the listener gets a failure with code
			// 9001 and the server's message rather than an empty FanShowResponse.
			if (obj == null || obj.length() == 0) {
				// 返回数据为空
				requester.notifyListenerWithResult(listener, ActionTypes.TYPE_SHOWMAP_DETAIL, 9001,
						response.message, null);
			} else {
				FanShowResponse showResponse = new FanShowResponse();
				// Parses the same data object that was checked as non-empty above.
				showResponse.parse(response.getData());

				requester.notifyListenerWithData(listener, ActionTypes.TYPE_SHOWMAP_DETAIL, null, showResponse);
			}
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_SHOWMAP_DETAIL, response.code,
					response.message, null);
		}
	}

}
