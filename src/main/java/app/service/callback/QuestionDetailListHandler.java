/*
 * Answers a question detail request under TYPE_QUESTION_DETAIL_LIST, with no start notice. On code
 * 0 the "list" array is parsed into QuestionAnswer beans and handed to the listener. Other codes
 * forward the server's code and message with null data.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.QuestionAnswer;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

 class QuestionDetailListHandler implements ResponseCallback {

    QuestionDetailListHandler(UserService service, ServiceListener listener) {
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
            // 解析数据
            JsonListParser<QuestionAnswer> parser = new JsonListParser<QuestionAnswer>();
            // Uses the two-argument parseList, so unlike GameDynamicListHandler no third value is
            // passed; an absent "list" array is left to JsonUtils and the parser to handle.
            List<QuestionAnswer> list = parser.parseList(QuestionAnswer.class,
                    JsonUtils.getJsonArray("list", response.getData()));

            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_QUESTION_DETAIL_LIST, null, list);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_QUESTION_DETAIL_LIST, response.code, response.message, null);
        }
    }

 }
