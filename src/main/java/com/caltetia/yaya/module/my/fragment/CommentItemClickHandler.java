/*
 * Opens the detail of whatever a tapped comment was made on, chosen by its modelId. Most branches
 * show the fragment's loading dialog and start a service request with the fragment itself as
 * callback, so the fragment handles the result. Video comments open the player directly with no
 * request. Cases 3 and 4 copy data onto the fragment's fields before requesting, so it is already
 * in place when the result returns.
 */
package com.caltetia.yaya.module.my.fragment;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.module.my.adapter.CommentAdapter;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;

/**
 * 评论列表项点击：按评论所属模块请求详情，结果回到 MyCommentFragment 后打开对应页面。
 */
class CommentItemClickHandler implements CommentAdapter.CommentItemListener {

    final MyCommentFragment fragment;

    CommentItemClickHandler(MyCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseBean item, int position) {
        // Rapid repeated taps are dropped so one tap does not start several requests.
        if (UrlUtils.isFastClick() || !(item instanceof Comment) || fragment.getActivity() == null) {
            return;
        }
        Comment comment = (Comment) item;
        // Values with no case, such as 9, fall to default and do nothing.
        switch (comment.modelId) {
            case 1:
                // The dialog goes up before the request so it covers the wait; dismissing it is
                // left to the fragment's result handling.
                fragment.showLoadingDialog();
                fragment.app.getConfigManager().getInformationService().requestInfoDetail(comment.bussinessId, fragment);
                break;
            case 2:
                // The player is launched with a Video built only from bussinessId, and no loading
                // dialog is shown.
                VideoPlayActivity.launch(fragment.getActivity(), new Video(comment.bussinessId));
                break;
            case 3:
                // The interact detail result carries only its url, so id and title are kept here.
                fragment.interactId = comment.bussinessId;
                fragment.interactName = comment.bussinessTitle;
                fragment.showLoadingDialog();
                fragment.app.getConfigManager().getInteractService().requestInteractDetail(comment.bussinessId, fragment);
                break;
            case 4:
                // bak is stored as famousId, while the request itself is keyed by bussinessId.
                fragment.famousId = comment.bak;
                fragment.showLoadingDialog();
                fragment.app.getConfigManager().getVideoService().requestFamousH5(comment.bussinessId, fragment);
                break;
            case 5:
                fragment.showLoadingDialog();
                fragment.app.getConfigManager().getStarHomeService().getStarDynamicDetail(comment.bussinessId, fragment);
                break;
            case 6:
                fragment.showLoadingDialog();
                // Cases 6 and 10 also send bussinessAuthor along with the id.
                fragment.app.getConfigManager().getStarHomeService().getFansDynamicDetail(comment.bussinessId, comment.bussinessAuthor, fragment);
                break;
            case 7:
                fragment.showLoadingDialog();
                fragment.app.getConfigManager().getStarHomeService().loadWelfareDetail(comment.bussinessId, fragment);
                break;
            case 8:
                fragment.showLoadingDialog();
                fragment.app.getConfigManager().getStarHomeService().loadWelfareDynamicDetail(comment.bussinessId, fragment);
                break;
            case 10:
                fragment.showLoadingDialog();
                fragment.app.getConfigManager().getInteractService().requestGamePostDetail(comment.bussinessId, comment.bussinessAuthor, fragment);
                break;
            default:
                break;
        }
    }
}
