/*
 * Handles the recommended interaction list. On code zero the "list" array in the data becomes
 * Interact objects, which are delivered under TYPE_INTERACT_RECOMMEND_LIST and then stored in the
 * cache manager. A non-zero code is forwarded with its message.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import app.AppManager;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 推荐交互列表
 */
class InteractRecommendListCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    InteractRecommendListCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Interact> parser = new JsonListParser<>();
            List<Interact> list = parser.parseList(Interact.class,
                    JsonUtils.getJsonArray("list", response.getData()));
            service.notifyListenerWithData(listener, ActionTypes.TYPE_INTERACT_RECOMMEND_LIST,
                    null, list);
            // The list is cached only on success and after listeners are notified, so a failed
            // request does not replace the cached list.
            AppManager.getInstance().getCacheManager().setInteractList(list);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_INTERACT_RECOMMEND_LIST, response.code,
                    response.message, null);
        }
    }
}
