/*
 * Parses a successful my-star reply into two lists, stars from "starList" and ads from "adList".
 * It sends both to the listener and caches the raw reply text in preferences under
 * "KEY_STAR_CHANNEL_MYSTAR". Failures forward the server code and message and write nothing.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

class StarChannelMyStarCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	StarChannelMyStarCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_STAR_CHANNEL_MYSTAR, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			JsonListParser<Star> parser = new JsonListParser<Star>();
			// This parseList overload takes the whole HttpResponse and a key instead of a
			// JSONArray.
			List<Star> starList = parser.parseList(Star.class, response, "starList");
			
			JsonListParser<Ad> parserAd = new JsonListParser<Ad>();
			List<Ad> adList = parserAd.parseList(Ad.class, response, "adList");
			
			// The ad list travels in the extra slot and the star list in the data slot, so
			// listeners must read them from those positions. Unlike the star-channel callback, no
			// cache timestamp is recorded after the write.
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_CHANNEL_MYSTAR, adList, starList);

			// cache
			requester.getServiceContext().getCacheManager().getPreferences()
					.setString("KEY_STAR_CHANNEL_MYSTAR", response.getRawData());
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_CHANNEL_MYSTAR, response.code,
					response.message, null);
		}

	}

}
