/*
 * Parses the "list" array of a successful reply into DynamicScoreParser items and sends the list
 * to the listener under TYPE_IRONS_DETAIL through the StarHomeService. Nonzero codes are forwarded
 * with the server message and no data.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

class IronsDetailCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	IronsDetailCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	/**
	 * The body is left empty, so no start notice reaches the listener for this request.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			// 列表
			JsonListParser<com.caltetia.yaya.common.bean.parser.DynamicScoreParser> parser = new JsonListParser<>();
			// The element type is the fully qualified DynamicScoreParser class. Each entry of the
			// "list" array in the response data becomes one instance, and the resulting list is
			// sent as the data of the success notice.
			List<com.caltetia.yaya.common.bean.parser.DynamicScoreParser> listData = parser.parseList(
					com.caltetia.yaya.common.bean.parser.DynamicScoreParser.class,
					JsonUtils.getJsonArray("list", response.getData()));

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_IRONS_DETAIL, null, listData);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_IRONS_DETAIL, response.code, response.message, null);
		}
	}

}
