/*
 * Reports a question-detail reply to the listener under TYPE_QUESTION_DETAIL. Code 0 sends a data
 * notification with a null payload, so none of the response data reaches the listener. Other codes
 * send the server code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_QUESTION_DETAIL;

class QuestionDetailCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    QuestionDetailCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0)
            this.service.notifyListenerWithData(listener, TYPE_QUESTION_DETAIL, null, null);
        else
            this.service.notifyListenerWithResult(listener, TYPE_QUESTION_DETAIL, response.code, response.message, null);
    }
}
