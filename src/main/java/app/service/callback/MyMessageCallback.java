/*
 * Parses the reply to a my-message request into a list of MessageInfo beans and hands the list to
 * the listener through UserService. On code 0 the array is read from "messageList" in the response
 * data. On any other code the listener gets the code and server message with no payload.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.MessageInfo;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_MY_MSSSAGE;

class MyMessageCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    MyMessageCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<MessageInfo> jsonListParser = new JsonListParser<>();
            // The array key here is "messageList", unlike the "list" key read by the comment,
            // question and dynamic list callbacks.
            List<MessageInfo> list = jsonListParser.parseList(MessageInfo.class, JsonUtils.getJsonArray("messageList", response.getData()));
            service.notifyListenerWithData(this.listener, TYPE_MY_MSSSAGE, null, list);
        } else
            service.notifyListenerWithResult(this.listener, TYPE_MY_MSSSAGE, response.code, response.message, null);
    }
}
