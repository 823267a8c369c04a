package app.service.callback;

import com.caltetia.yaya.common.bean.Comment2;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse2;
import network.ResponseCallback;

 /**
  * Callback for sending an info comment; the sent comment text is passed back with the parsed
  * Comment2.
  */
 class InfoCommentHandler implements ResponseCallback {

    /**
     * Unlike the other handlers, this one notifies through YayaApiService rather than UserService.
     */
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
    public void onResponse(HttpResponse2 response) {
        if (response.code == 0) {
            Comment2 msg = new Comment2();
            msg.parse(response.getData());

            // 通知
            actions.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFO_SEND_COMMENT, comment, msg);
        } else {// 失败
            actions.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFO_SEND_COMMENT, response.code, response.message, null);
        }
    }
 }
