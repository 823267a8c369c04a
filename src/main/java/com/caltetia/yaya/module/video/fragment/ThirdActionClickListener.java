/*
 * Click handler that passes a click to the detail fragment's listener as a comment click, and
 * ignores it while that listener is unset.
 */
package com.caltetia.yaya.module.video.fragment;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    ThirdActionClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.listener != null){
            fragment.listener.onCommentClick();
        }
    }
}
