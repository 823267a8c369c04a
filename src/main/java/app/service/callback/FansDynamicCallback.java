/*
 * Parses the reply to a fans-dynamic list request into Dynamic beans. It runs
 * Dynamic.initFanDynamic over the parsed list and then hands the list to the listener through
 * UserService. Any code other than 0 is reported with the server code and message and no list.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_FANS_DYNAMIC;

class FansDynamicCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    FansDynamicCallback(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Dynamic> jsonListParser = new JsonListParser<>();
            List<Dynamic> list = jsonListParser.parseList(Dynamic.class, JsonUtils.getJsonArray("list", response.getData()));
            // This step runs after parsing and before notifying, so the listener receives the list
            // in whatever state initFanDynamic leaves it. StarDynamicCallback parses the same way
            // but skips this step.
            Dynamic.initFanDynamic(list);
            this.service.notifyListenerWithData(this.listener, TYPE_FANS_DYNAMIC, null, list);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_FANS_DYNAMIC, response.code, response.message, null);
    }
}
