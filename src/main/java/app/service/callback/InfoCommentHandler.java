/*
 * Reports the sending of an info comment to the listener under TYPE_INFO_SEND_COMMENT. onStart
 * sends a start notice, and onResponse sends the outcome. It reaches the listener through a
 * YayaApiService rather than the UserService its neighbours use. On a zero code the response data
 * is parsed into a SentComment. Other codes forward the code and message and carry no comment
 * text.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.SentComment;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 /**
  * Callback for sending an info comment; the sent comment text is passed back with the parsed
  * SentComment.
  */
 class InfoCommentHandler implements ResponseCallback {

    InfoCommentHandler(YayaApiService actions, ServiceListener listener, final String comment) {
        this.actions = actions;
        this.listener = listener;
        this.comment = comment;
    }

    final YayaApiService actions;
    final ServiceListener listener;
    final String comment;

    @Override
    public void onStart() {
        actions.notifyListener(listener, ServiceListener.ActionTypes.TYPE_INFO_SEND_COMMENT, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // The comment text fills the third notify argument, which every other handler here
            // leaves null, and the parsed SentComment goes in the data slot.
            SentComment msg = new SentComment();
            msg.parse(response.getData());

            // 通知
            actions.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFO_SEND_COMMENT, comment, msg);
        } else {// 失败
            actions.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFO_SEND_COMMENT, response.code, response.message, null);
        }
    }
 }
