/*
 * Submits the result of a vote on a famous person and reports it under TYPE_VIDEO_VOTE. The
 * FamousInfo given at construction is returned as the extra on success, next to the parsed
 * VoteResponse.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.FamousInfo;
import com.caltetia.yaya.common.bean.parser.VoteResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频投票回调
 */

class VideoVoteCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;
    final FamousInfo voteBean;

    VideoVoteCallback(VideoService service, ServiceListener listener, FamousInfo voteBean) {
        this.service = service;
        this.listener = listener;
        this.voteBean = voteBean;
    }

    @Override
    public void onStart() {
        // The start notice carries a null extra, not voteBean.
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_VIDEO_VOTE, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            VoteResponse voteResponse = new VoteResponse();
            voteResponse.parse(response2.getData());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_VOTE, voteBean, voteResponse);
        } else {
            // Failure also uses a null extra, so only a successful vote tells the listener which
            // FamousInfo was voted on.
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_VOTE, response2.code, response2.message, null);
        }
    }

}
