/*
 * Parses the response data array as Comment objects and sends them as TYPE_COMMENT_MYALLLIST data,
 * after a start notice from onStart. A non-zero code is passed on as a result with the server's
 * message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 我的评论列表
 */
class MyCommentListCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    MyCommentListCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        this.service.notifyListener(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_MYALLLIST, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if(response.code == 0) {
            JsonListParser parser = new JsonListParser<>();
            List commentList = parser.parseList(Comment.class, response.getDataArray());
            // The list goes in the second payload slot, and the first slot is null.
            service.notifyListenerWithData(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_MYALLLIST, null, commentList);
        } else {
            service.notifyListenerWithResult(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_MYALLLIST, response.code, response.message, null);
        }
    }
}
