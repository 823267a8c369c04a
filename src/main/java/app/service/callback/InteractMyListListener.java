/*
 * Handles the reply to the my-list request. On a zero code the data is fed to a MyInteractParser,
 * and the parser itself, not an extracted list, is passed to the listener under
 * TYPE_INTERACT_MYLIST. Other codes go out with the server message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.bean.parser.MyInteractParser;

import network.HttpResponse;
import network.ResponseCallback;

class InteractMyListListener implements ResponseCallback {
    final InteractService requester;
    final ServiceListener listener;

    InteractMyListListener(InteractService requester, ServiceListener serviceListener) {
        this.requester = requester;
        this.listener = serviceListener;
    }

    /**
     * Empty, so a cancelled request is never reported.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            MyInteractParser parser = new MyInteractParser();
            parser.parse(response.getData());
            requester.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INTERACT_MYLIST, null, parser);
        } else {
            requester.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_INTERACT_MYLIST, response.code, response.message, null);
        }

    }
}
