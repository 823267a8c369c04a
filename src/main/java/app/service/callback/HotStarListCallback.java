/*
 * Parses the "starList" array of a successful hot-star reply into a list of Star beans and hands
 * it to the listener under TYPE_HOT_STAR_LIST. A nonzero code is forwarded with its message
 * instead.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

class HotStarListCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	HotStarListCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	/**
	 * The body is empty, so no start notice is sent and the listener first hears of this request
	 * when the response arrives.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			// 列表
			JsonListParser<Star> parser = new JsonListParser<>();
			// Each element of the "starList" array in the response data becomes one Star through
			// parseList.
			List<Star> listData = parser.parseList(Star.class, JsonUtils.getJsonArray("starList", response.getData()));

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_HOT_STAR_LIST, null, listData);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_HOT_STAR_LIST, response.code, response.message, null);
		}

	}

}
