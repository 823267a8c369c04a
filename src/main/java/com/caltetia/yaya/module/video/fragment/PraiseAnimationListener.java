/*
 * Completes a praise once its animation ends: the floating animation text is hidden, and the
 * detail view switches to the praised state with the raised count.
 */
package com.caltetia.yaya.module.video.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.symeren.app.R;

class PraiseAnimationListener implements Animation.AnimationListener {
    final VideoDetailFragment fragment;

    PraiseAnimationListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.raiseAnimTxt != null) {
            fragment.raiseAnimTxt.setVisibility(View.GONE);
        }
        // The count is raised locally each time the animation ends and is shown as plain text; for
        // example, 41 becomes 42 and the number reads "42".
        ++fragment.video.praiseCount;
        fragment.raiseNumTxt.setText("" + fragment.video.praiseCount);
        fragment.raiseNumTxt.setVisibility(View.VISIBLE);
        fragment.raiseImg.setImageResource(R.drawable.icon_round_raised);
        fragment.raiseTxt.setText(R.string.praise_already_txt);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
