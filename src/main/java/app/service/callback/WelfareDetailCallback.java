/*
 * Extracts the "starPublicBo" object from a successful welfare-detail reply into a WelfareDetail
 * for TYPE_WELFARE_DETAIL. Failures are forwarded with the server code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import org.json.JSONObject;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 福利详情回调接口
 */
class WelfareDetailCallback implements ResponseCallback {
	final StarHomeService requester;
	final ServiceListener listener;

	WelfareDetailCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_WELFARE_DETAIL, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			// There are three outcomes. The value is null if the data or "starPublicBo" is absent
			// or JSON null. It is an unparsed WelfareDetail if that object is empty or reading it
			// throws. Otherwise it is a parsed one.
			WelfareDetail detail = null;
			JSONObject responseObj = response.getData();
			// 福利在这其中
			if (responseObj != null && !responseObj.isNull("starPublicBo")) {
				detail = new WelfareDetail();
				// Any exception from getJSONObject or parse is printed and swallowed, and the
				// success notice below is still sent with the detail as built so far.
				try {
					JSONObject starPublicBoObj = responseObj.getJSONObject("starPublicBo");
					if (starPublicBoObj != null && starPublicBoObj.length() > 0) {
						detail.parse(starPublicBoObj);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_WELFARE_DETAIL, null, detail);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_WELFARE_DETAIL, response.code,
					response.message, null);
		}
	}
}
