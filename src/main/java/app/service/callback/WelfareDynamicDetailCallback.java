/*
 * Parses the "publicDynamicBo" object of a successful welfare-dynamic reply into a Dynamic and
 * sends it under TYPE_WELFARE_DYNAMIC_DETAIL. It has the same shape as the fan dynamic detail
 * callback but uses a different key and action type.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import org.json.JSONObject;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 福利动态详情回调接口
 */
class WelfareDynamicDetailCallback implements ResponseCallback {
	final StarHomeService requester;
	final ServiceListener listener;

	WelfareDynamicDetailCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_WELFARE_DYNAMIC_DETAIL, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			JSONObject dynamicObj = JsonUtils.getJsonObject("publicDynamicBo", response.getData());
			// Stays null when the object is missing or has no keys; the success notice then
			// carries null data.
			Dynamic dynamic = null;
			if (dynamicObj != null && dynamicObj.length() > 0) {
				dynamic = new Dynamic();
				dynamic.parse(dynamicObj);
			}

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_WELFARE_DYNAMIC_DETAIL, null, dynamic);
		} else {
			// Any nonzero code is forwarded with the server message and a null extra.
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_WELFARE_DYNAMIC_DETAIL, response.code,
					response.message, null);
		}
	}
}
