/*
 * Reports the result of posting a reply. onStart announces TYPE_COMMENT_REPLY_SEND. On a zero
 * code, a SentComment is built from the content, target id and parent id kept from the request,
 * then filled from the response data. It is sent with requestId as the first payload. On any other
 * code, the server's code and message are passed on.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.SentComment;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 发送评论回复的回调
 */
class CommentReplySendCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;
    final String content;
    final String targetId;
    final long parentId;
    /**
     * Passed back unchanged in the success notification.
     */
    final String requestId;

    CommentReplySendCallback(YayaApiService service, ServiceListener listener, String content, String targetId, long parentId, String requestId) {
        this.service = service;
        this.listener = listener;
        this.content = content;
        this.targetId = targetId;
        this.parentId = parentId;
        this.requestId = requestId;
    }

    @Override
    public void onStart() {
        this.service.notifyListener(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_SEND, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if(response.code == 0) {
            // The request's own values are set first, and then parse fills in the rest from the
            // data.
            SentComment comment = new SentComment(this.content, this.targetId, this.parentId);
            comment.parse(response.getData());
            service.notifyListenerWithData(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_SEND, this.requestId, comment);
        } else {
            service.notifyListenerWithResult(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_SEND, response.code, response.message, null);
        }
    }
}
