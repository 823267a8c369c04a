/*
 * Handles the star-channel reply. On code 0 it parses a StarChannel for the listener, then stores
 * the raw response text in preferences and records the time of that write. On any other code it
 * forwards the server code and message. Only the success path touches the cache.
 */
package app.service.callback;

import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.common.bean.StarChannel;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import app.AppManager;
import network.HttpResponse;
import network.ResponseCallback;

class StarChannelCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	StarChannelCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_STAR_CHANNEL, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			StarChannel starChannel = new StarChannel();
			starChannel.parse(response.getData());

			// The listener is called before the cache is written, so during that call the
			// preferences still hold the previously stored text.
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_CHANNEL, null, starChannel);

			// 将明星频道数据缓存
			requester.getServiceContext().getCacheManager().getPreferences()
					.setString("KEY_STAR_CHANNEL", response.getRawData());
			// Records when the cache was written, through the global AppManager rather than the
			// requester's context.
			AppManager.getInstance().getCacheManager().lastStarTime = DateUtils.getTimeMillis();
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_CHANNEL, response.code,
					response.message, null);
		}

	}

}
