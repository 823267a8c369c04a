/*
 * Answers a message list request under TYPE_GET_MESSAGE_LIST, with no start notice. On code 0 the
 * response array is parsed into MessageInfo beans and the list is the listener's payload. Other
 * codes forward the server's code and message with null data.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.MessageInfo;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

 class MessageListHandler implements ResponseCallback {

    MessageListHandler(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    final UserService service;
    final ServiceListener listener;

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<MessageInfo> parser = new JsonListParser<MessageInfo>();

            // Reads the array under "messageList", not the "list" key the dynamic and question
            // handlers use, and calls the two-argument parseList.
            List<MessageInfo> messageInfoList = parser.parseList(MessageInfo.class,
                    JsonUtils.getJsonArray("messageList", response.getData()));

            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_GET_MESSAGE_LIST, null, messageInfoList);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_GET_MESSAGE_LIST, response.code, response.message, null);
        }
    }
 }
