/*
 * Handles the star-planet channel reply. A success is parsed as a StarChannelBean, reported to the
 * listener, cached as raw text under KEY_STAR_CHANNEL, and stamped into the cache manager's
 * lastStarTime; a failure reports code and message. onStart fires before the reply.
 */
package app.service.callback;

import app.AppManager;
import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.common.bean.parser.HomePageResponse;
import com.caltetia.yaya.common.bean.parser.StarChannelBean;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class StarPlanetChannelCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    StarPlanetChannelCallback(StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STAR_PLANET_CHANNEL, null);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            // The bean is held through its HomePageResponse supertype, so the listener receives
            // the channel bean as that type.
            final HomePageResponse responseParser = new StarChannelBean();
            responseParser.parse(response.getData());

            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_PLANET_CHANNEL, null, responseParser);

            service.getServiceContext().getCacheManager().getPreferences().setString("KEY_STAR_CHANNEL", response.getRawData());
            // The timestamp is set only after a success, so a failed request leaves the previous
            // time in place.
            AppManager.getInstance().getCacheManager().lastStarTime=DateUtils.getTimeMillis();
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_PLANET_CHANNEL, response.code, response.message, null);
        }
    }
}
