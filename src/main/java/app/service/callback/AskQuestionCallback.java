/*
 * Turns the reply to an ask-question request into a list of AnswerInfo beans and passes it to the
 * listener through UserService under TYPE_ASK_QUESTION. On code 0 the "list" array inside the
 * response data is parsed. On any other code the listener gets the code and server message with no
 * payload. Nothing is cached, and onStart sends nothing.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.AnswerInfo;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_ASK_QUESTION;

class AskQuestionCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    AskQuestionCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<AnswerInfo> jsonListParser = new JsonListParser<>();
            // Only the "list" array of the data object is read; any other fields in the reply are
            // ignored here.
            List<AnswerInfo> list = jsonListParser.parseList(AnswerInfo.class, JsonUtils.getJsonArray("list", response.getData()));
            this.service.notifyListenerWithData(this.listener, TYPE_ASK_QUESTION, null, list);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_ASK_QUESTION, response.code, response.message, null);
    }
}
