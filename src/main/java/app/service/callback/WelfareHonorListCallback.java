/*
 * Parses a successful welfare-honor reply into a FanLoveResponse. It reports start, success and
 * failure to the listener under TYPE_WELFARE_HONOR_LIST through the StarHomeService.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.FanLoveResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class WelfareHonorListCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	WelfareHonorListCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_WELFARE_HONOR_LIST, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			FanLoveResponse listResponse = new FanLoveResponse();
			// The whole data object is parsed with no emptiness check, so code 0 leads to a
			// success notice once parse returns. WelfareHonorListAltCallback uses the same action
			// type.
			listResponse.parse(response.getData());

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_WELFARE_HONOR_LIST, null, listResponse);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_WELFARE_HONOR_LIST, response.code,
					response.message, null);
		}
	}

}
