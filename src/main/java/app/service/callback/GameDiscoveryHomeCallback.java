/*
 * Handles the discovery home reply. On code zero the data is parsed into a TicketModuleResponse
 * and delivered under TYPE_GAME_DISCOVERY_HOME, and the raw response text is then saved in
 * preferences under "DISCOVER_INDEX". Any other code is forwarded with its message as a failure.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.TicketModuleResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class GameDiscoveryHomeCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    GameDiscoveryHomeCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_GAME_DISCOVERY_HOME, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            TicketModuleResponse ticketModuleResponse = new TicketModuleResponse();
            ticketModuleResponse.parse(response.getData());
            service.notifyListenerWithData(listener, ActionTypes.TYPE_GAME_DISCOVERY_HOME, null, ticketModuleResponse);

            // The write runs only on success and only after the listener has been notified, so a
            // failed request does not overwrite what is already stored under this key.
            service.getServiceContext().getCacheManager().getPreferences().setString("DISCOVER_INDEX", response.getRawData());
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_GAME_DISCOVERY_HOME, response.code,
                    response.message, null);
        }
    }
}
