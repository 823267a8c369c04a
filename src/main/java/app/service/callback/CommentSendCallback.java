/*
 * Completes a comment send by rebuilding the sent comment from the response and reporting it under
 * TYPE_COMMENT_SEND. The constructor keeps the text the caller submitted and the target id,
 * because the reply handler needs both. On success the target id travels as the extra, so the
 * listener can tell which target the new comment belongs to.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.SentComment;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 评论发送服务回调
 */

class CommentSendCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;
    final String content;
    final String targetId;

    CommentSendCallback(YayaApiService service, ServiceListener listener, String content, String targetId) {
        this.service = service;
        this.listener = listener;
        this.content = content;
        this.targetId = targetId;
    }


    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_COMMENT_SEND, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            //解析
            SentComment mCommentItem = new SentComment(content, false);
            // The SentComment starts from the locally kept content, not text from the server, with
            // the flag set to false; parse then reads the response data object into it.
            mCommentItem.parse(response2.getData());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_COMMENT_SEND, targetId, mCommentItem);
        } else {
            // The failure path passes a null extra, so targetId is not reported when sending
            // fails.
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_COMMENT_SEND, response2.code, response2.message, null);
        }
    }

}
