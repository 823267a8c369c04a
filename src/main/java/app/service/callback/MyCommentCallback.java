/*
 * Parses the reply to a my-comment request into a list of CommentNotice beans taken from the
 * "list" array of the response data. It delivers that list to the listener under TYPE_MY_COMMENT.
 * Non-zero codes are delivered as a result with the server code and message and no payload.
 * Nothing is cached.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.CommentNotice;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_MY_COMMENT;

class MyCommentCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    MyCommentCallback(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<CommentNotice> jsonListParser = new JsonListParser();
            // Only the "list" array is read; the rest of the data object is not passed on.
            List<CommentNotice> list = jsonListParser.parseList(CommentNotice.class, JsonUtils.getJsonArray("list", response.getData()));
            this.service.notifyListenerWithData(this.listener, TYPE_MY_COMMENT, null, list);
        } else
            service.notifyListenerWithResult(this.listener, TYPE_MY_COMMENT, response.code, response.message, null);
    }
}
