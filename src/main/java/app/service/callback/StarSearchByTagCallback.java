/*
 * Parses the "starList" entries of a successful tag-search reply into Star beans and hands the
 * list to the listener under TYPE_STAR_SEARCH_BY_TAG. Start and failure notices go through the
 * same StarHomeService with that type.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

class StarSearchByTagCallback implements ResponseCallback {

	final StarHomeService requester;

	final ServiceListener listener;

	StarSearchByTagCallback(StarHomeService requester, ServiceListener listener) {
		this.requester = requester;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		requester.notifyListener(listener, ActionTypes.TYPE_STAR_SEARCH_BY_TAG, null);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
			JsonListParser<Star> parser = new JsonListParser<Star>();
			// Uses the parseList overload that takes the HttpResponse and a key, as the my-star
			// callback does. Nothing is cached here.
			List<Star> starList = parser.parseList(Star.class, response, "starList");
			requester.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_SEARCH_BY_TAG, null, starList);
		} else {
			requester.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_SEARCH_BY_TAG, response.code,
					response.message, null);
		}

	}

}
