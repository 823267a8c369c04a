/*
 * Turns the "list" array of a successful welfare-dynamic-list reply into Dynamic beans and sends
 * them to the listener under TYPE_WELFARE_DYNAMIC_LIST. Failures forward the server code and
 * message.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.HttpResponse;
import network.ResponseCallback;

class WelfareDynamicListCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	WelfareDynamicListCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_WELFARE_DYNAMIC_LIST, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			// Starts empty, so a missing data object or a "list" that is absent or JSON null gives
			// the listener an empty list rather than null.
			List<Dynamic> dymamicList = new ArrayList<>();
			JSONObject responseObj = response.getData();
			if (responseObj != null && !responseObj.isNull("list")) {
				// 动态列表对象
				JSONArray dymamicArray = JsonUtils.getJsonArray("list", responseObj);
				JsonListParser<Dynamic> parser = new JsonListParser<Dynamic>();
				// Passes 8 as an extra argument to this parseList overload. The returned list
				// replaces the empty default.
				dymamicList = parser.parseList(Dynamic.class, dymamicArray, 8);
			}
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_WELFARE_DYNAMIC_LIST, null, dymamicList);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_WELFARE_DYNAMIC_LIST, response.code,
					response.message, null);
		}
	}

}
