/*
 * Fills a comment row's summary strip from a CommentReplaySummary for the header that owns it. The
 * strip is always made visible, then filled from the content bean and, if present, from the video.
 * When both exist the video is applied second, so its image, title and click listener replace the
 * content bean's.
 */
package com.caltetia.yaya.module.common.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.common.utils.StringUtils;
import app.image.ImageDisplay;
import com.caltetia.yaya.common.bean.parser.CommentReplaySummary;

class ReplySummaryBinder implements CommentItemHolder.SummaryBinder {

    final CommentResponseHeader outer;
    final CommentReplaySummary summary;

    ReplySummaryBinder(CommentResponseHeader outer, CommentReplaySummary summary) {
        this.outer = outer;
        this.summary = summary;
    }

    @Override
    public void bindSummary(LinearLayout summaryLayout, ImageView summaryImage, TextView summaryTitleText) {
        summaryLayout.setVisibility(View.VISIBLE);

        if (summary.contentBean != null) {
            summaryLayout.setOnClickListener(new ReplyContentClickListener(this));
            // Only titleLayout 1 shows an image, the first entry of getImageArray; any other value
            // hides the image view.
            if (summary.contentBean.titleLayout == 1) {
                ImageDisplay.displayImageDefault(outer.mContext, summaryImage, summary.contentBean.getImageArray().get(0));
            } else {
                summaryImage.setVisibility(View.GONE);
            }
            summaryTitleText.setText(StringUtils.toString(summary.contentBean.title));
        }

        if (summary.video != null) {
            summaryLayout.setOnClickListener(new ReplyVideoClickListener(this));
            ImageDisplay.displayImageDefault(outer.mContext, summaryImage, summary.video.titleImage);
            summaryTitleText.setText(StringUtils.toString(summary.video.title));
        }
    }
}
