/*
 * Builds a StarRankInfo.CharmRank from a successful reply and hands it to the listener under
 * TYPE_IRONS_STAR_INFO. A nonzero code is passed on with the server message instead.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class IronsStarInfoCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	IronsStarInfoCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	/**
	 * No start notice is sent for this request.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			StarRankInfo.CharmRank rankStar = new StarRankInfo.CharmRank();
			// The whole data object is given to CharmRank.parse; no sub-key is picked out first.
			rankStar.parse(response.getData());
			
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_IRONS_STAR_INFO, null, rankStar);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_IRONS_STAR_INFO, response.code, response.message, null);
		}
	}

}
