/*
 * Parses one page of welfare items from the "list" array of a successful reply. It hands them to
 * the listener under TYPE_WELFARE_LIST together with the page index this callback was built with.
 * Failures forward the server code and message.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import network.HttpResponse;
import network.ResponseCallback;

class WelfareListCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	/**
	 * The page index is given at construction and sent as the extra of the success notice only;
	 * the start and failure notices pass null.
	 */
	final int pageIndex;
	
	WelfareListCallback(StarHomeService requester, ServiceListener listener, int pageIndex) {
		this.requester = requester;
		this.listener = listener;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_WELFARE_LIST, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			// Empty default: a missing data object or a null "list" still gives the listener an
			// empty list.
			List<WelfareDetail> welfareList = new ArrayList<>();
			JSONObject responseObj = response.getData();
			// 列表
			if (responseObj != null && !responseObj.isNull("list")) {
				JsonListParser<WelfareDetail> parser = new JsonListParser<WelfareDetail>();
				welfareList = parser.parseList(WelfareDetail.class,
						JsonUtils.getJsonArray("list", responseObj));
			}
			// Example: when built with pageIndex 2, a reply with code 0 reaches the listener as
			// extra 2, boxed to an Integer, plus the parsed list.
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_WELFARE_LIST, pageIndex, welfareList);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_WELFARE_LIST, response.code, response.message, null);
		}
	}

}
