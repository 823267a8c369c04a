/*
 * Handles the interaction date-label reply. On code zero it parses the "dateLabels" array into
 * InteractDateLabel items, delivers them under TYPE_INTERACT_DATE_LABLE, and stamps the cache
 * manager's lastFeedTime with the current time. Otherwise it forwards the code and message.
 */
package app.service.callback;

import com.framework.common.utils.DateUtils;
import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.InteractDateLabel;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import app.AppManager;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 交互日期标签
 */
class InteractDateLabelCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    InteractDateLabelCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    /**
     * Left empty, so listeners get no start event for this request.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<InteractDateLabel> parser = new JsonListParser<>();
            List<InteractDateLabel> list = parser.parseList(InteractDateLabel.class,
                    JsonUtils.getJsonArray("dateLabels", response.getData()));
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_INTERACT_DATE_LABLE, null, list);
            // Set only after a successful delivery, so a failed request leaves lastFeedTime at its
            // previous value.
            AppManager.getInstance().getCacheManager().lastFeedTime = DateUtils.getTimeMillis();
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_INTERACT_DATE_LABLE, response.code,
                    response.message, null);
        }
    }
}
