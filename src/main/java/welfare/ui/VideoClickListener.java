/*
 * Click handler for the video area of the welfare detail header. It keeps the WelfareDetail it was
 * bound with and, unless the tap is a fast repeat, launches the simple video player with that
 * detail's videoUrl.
 */
package welfare.ui;

import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.module.video.activity.SimpleVideoPlayActivity;

class VideoClickListener implements View.OnClickListener {
    final WelfareDetailHeader owner;
    final WelfareDetail detail;

    VideoClickListener(WelfareDetailHeader owner, WelfareDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        SimpleVideoPlayActivity.launch(owner.mContext, detail.videoUrl);
    }
}
