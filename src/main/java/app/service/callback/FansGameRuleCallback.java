/*
 * Parses the fans-game rule reply into a FansGameRule for the listener and caches the raw reply
 * under KEY_FANS_GAME_RULE; errors go back as code and message with no tag. onStart signals that
 * the request has begun before any reply.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.FansGameRule;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

class FansGameRuleCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    FansGameRuleCallback(StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_FANS_GAME_RULE, null);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            final JSONObject ruleJson = response.getData();
            FansGameRule rule = null;
            // A null or empty data object leaves rule null, and the listener still receives a
            // success with null data.
            if(ruleJson != null && ruleJson.length() > 0){
                rule = new FansGameRule();
                rule.parse(ruleJson);
            }

            service.notifyListenerWithData(listener, ActionTypes.TYPE_FANS_GAME_RULE, null, rule);

            // Cached only on success and after notification, so a failed request keeps the
            // previously cached rule.
            service.getServiceContext().getCacheManager().getPreferences().setString("KEY_FANS_GAME_RULE", response.getRawData());
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_FANS_GAME_RULE, response.code, response.message, null);
        }
    }
}
