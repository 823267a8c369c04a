/*
 * Parses the reply to a star-dynamic list request into Dynamic beans from the "list" array of the
 * response data. It hands the list to the listener through UserService. Non-zero codes are
 * reported with the server code and message and no list. Nothing is cached.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_STAR_DYNAMIC;

class StarDynamicCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    StarDynamicCallback(UserService service, ServiceListener listener) {
        this.service= service;
        this.listener= listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Dynamic> jsonListParser = new JsonListParser<>();
            // Unlike FansDynamicCallback, the parsed list goes to the listener without a
            // Dynamic.initFanDynamic pass.
            List<Dynamic> list = jsonListParser.parseList(Dynamic.class, JsonUtils.getJsonArray("list", response.getData()));
            this.service.notifyListenerWithData(this.listener, TYPE_STAR_DYNAMIC, null, list);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_STAR_DYNAMIC, response.code, response.message, null);
    }
}
