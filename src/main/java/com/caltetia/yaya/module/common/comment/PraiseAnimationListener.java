/*
 * Animation callbacks for one CommentItemHolder's praise animation: zanAnimText is visible only
 * while the animation runs, and at its end the holder's currently bound comment is marked praised
 * and its praise control is redrawn.
 */
package com.caltetia.yaya.module.common.comment;

import android.view.View;
import android.view.animation.Animation;

class PraiseAnimationListener implements Animation.AnimationListener {

    final CommentItemHolder holder;

    PraiseAnimationListener(CommentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        holder.zanAnimText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.zanAnimText.setVisibility(View.GONE);
        if (holder.comment != null) {
            holder.comment.hasPraised=true;
            holder.refreshPraise();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
