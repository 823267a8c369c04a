/*
 * Click handler that wraps the single imageUrl of a ScoreInfo in a one-element list and opens
 * ImageShowActivity on it.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.view.View;

import com.caltetia.yaya.common.bean.ScoreInfo;
import com.caltetia.yaya.module.common.ImageShowActivity;

import java.util.ArrayList;

/**
 * Shows the result image of a support project full screen.
 */
class ImageClickListener implements View.OnClickListener {
    final SupportDetailActivity activity;
    final ScoreInfo scoreInfo;

    ImageClickListener(SupportDetailActivity activity, ScoreInfo scoreInfo) {
        this.activity = activity;
        this.scoreInfo = scoreInfo;
    }

    @Override
    public void onClick(View v) {
        // The viewer takes a list, so even one image goes into one; 0 is the index of its only
        // entry.
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(scoreInfo.imageUrl);
        ImageShowActivity.start(activity, urls, 0);
    }
}
