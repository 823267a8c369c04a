/*
 * Parses a comment reply page and sends it to the listener as TYPE_COMMENT_REPLY_LIST. When the
 * data holds a comment object, the parsed Comment goes out with the replies from list. If an info
 * or video item is present, that Comment is first wrapped with it in a CommentReplaySummary.
 * Without a comment object, the data array is parsed as plain comments. A zero code with empty
 * data reports 9001, and other codes pass through unchanged.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.parser.CommentReplaySummary;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

/**
 * 回复列表
 */
class CommentReplyListCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    CommentReplyListCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        this.service.notifyListener(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_LIST, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        BaseBean result = null;
        if(response.code == 0) {
            JsonListParser parser = new JsonListParser<>();
            JSONObject jsonObject = response.getData();
            if(jsonObject != null && jsonObject.length() != 0) {
                JSONObject object1 = response.getDataObject("comment");
                if(object1 != null && object1.length() > 0) {
                    Comment comment = new Comment();
                    comment.parse(object1);
                    ContentBean contentBean;
                    // info is checked before video, so when both are present the summary holds
                    // only the info item.
                    if(response.getDataObject("info") != null) {
                        contentBean = new ContentBean();
                        contentBean.parse(response.getDataObject("info"));
                        CommentReplaySummary summary = new CommentReplaySummary();
                        result = summary;
                        summary.comment = comment;
                        summary.contentBean = contentBean;
                    } else if(response.getDataObject("video") != null) {
                        Video video = new Video();
                        video.parse(response.getDataObject("video"));
                        CommentReplaySummary summary = new CommentReplaySummary();
                        result = summary;
                        summary.comment = comment;
                        summary.video = video;
                    }

                    List replyList = parser.parseList(Comment.class, response, "list");
                    // The first payload is the summary when one was built, otherwise the bare
                    // Comment; the replies go second.
                    service.notifyListenerWithData(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_LIST, result == null?comment:result, replyList);
                } else {
                    // With no comment header, the top-level data array itself is the list.
                    List commentList = parser.parseList(Comment.class, response.getDataArray());
                    service.notifyListenerWithData(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_LIST, null, commentList);
                }

                // Returns here so the 9001 result below runs only for missing or empty data.
                return;
            }

            // 9001 is fixed here and not taken from the response; the server message is still
            // passed on.
            service.notifyListenerWithResult(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_LIST, 9001, response.message, null);
        } else {
            service.notifyListenerWithResult(this.listener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_LIST, response.code, response.message, null);
        }

    }
}
