/*
 * Parses a successful reply into a StarRankInfo.ScoreRank for TYPE_IRONS_USER_INFO. It reports
 * that result, the start and any failure to the listener through the StarHomeService.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class IronsUserInfoCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	/**
	 * Caller-supplied object sent back unchanged as the extra of the start, success and failure
	 * notices, so the listener receives the same value in all three.
	 */
	final Object extra;

	IronsUserInfoCallback(StarHomeService requester, ServiceListener listener, Object extra) {
		this.requester = requester;
		this.listener = listener;
		this.extra = extra;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_IRONS_USER_INFO, extra);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			StarRankInfo.ScoreRank rankUser = new StarRankInfo.ScoreRank();
			// The whole response data object is parsed into the ScoreRank, with no key looked up
			// first.
			rankUser.parse(response.getData());

			requester.notifyListenerWithData(listener, ActionTypes.TYPE_IRONS_USER_INFO, extra, rankUser);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_IRONS_USER_INFO, response.code,
					response.message, extra);
		}

	}

}
