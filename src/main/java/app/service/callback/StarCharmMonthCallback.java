/*
 * Parses the monthly star charm list reply. The starList array becomes a list of Star, and the
 * starInstruction text from the same data travels as the tag. onStart signals the request, and a
 * nonzero code sends the code and message with no tag.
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

class StarCharmMonthCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    StarCharmMonthCallback(StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STAR_CHARM_MONTH_LIST, null);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            final JsonListParser<Star> parser = new JsonListParser<Star>();
            // parseList is handed the whole response together with the array key, whereas
            // MonthInfoCallback extracts the array before parsing.
            final List<Star> result = parser.parseList(Star.class, response, "starList");
            final String starInstruction = JsonUtils.getString("starInstruction", response.getData());

            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_CHARM_MONTH_LIST, starInstruction, result);
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_CHARM_MONTH_LIST, response.code, response.message, null);
        }
    }
}
