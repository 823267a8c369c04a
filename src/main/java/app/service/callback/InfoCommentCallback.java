/*
 * Wraps one comment-fetch request and tags each notification with the caller's index, so a
 * listener handling several requests can tell them apart. onStart sends a start notice. A success
 * parses the data with CommentListParser and passes the parser itself as the payload. A failure
 * passes the code, message and index.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.CommentListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_INFO_GET_COMMENT;

class InfoCommentCallback implements ResponseCallback {
    final YayaApiService owner;
    final ServiceListener listener;
    /**
     * Echoed back unchanged in each of the three notifications; this class reads it nowhere else.
     */
    final int index;

    /**
     * This callback reports through YayaApiService, not UserService.
     */
    InfoCommentCallback(YayaApiService owner, ServiceListener listener, int index) {
        this.owner = owner;
        this.listener = listener;
        this.index = index;

    }

    @Override
    public void onStart() {
        this.owner.notifyListener(this.listener, TYPE_INFO_GET_COMMENT, Integer.valueOf(index));
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            CommentListParser commentListParser = new CommentListParser();
            commentListParser.parse(response.getData());
            this.owner.notifyListenerWithData(this.listener, TYPE_INFO_GET_COMMENT, Integer.valueOf(index), commentListParser);
        } else
            this.owner.notifyListenerWithResult(this.listener, TYPE_INFO_GET_COMMENT, response.code, response.message, Integer.valueOf(index));
    }
}
