/*
 * Listens to an animator on the live chat activity. When the animation ends it makes the
 * activity's big gift image invisible. On start, cancel and repeat it only logs under the
 * activity's tag.
 */
package com.caltetia.yaya.module.live.activity;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

class ChatAnimatorListener implements Animator.AnimatorListener {

    final LivePlayChatActivity activity;

    ChatAnimatorListener(LivePlayChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.e(activity.TAG, "onAnimationStart");
    }

    /**
     * INVISIBLE rather than GONE keeps the image's layout space reserved after the animation.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 隐藏大礼物

        activity.bigGiftImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Log.e(activity.TAG, "onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Log.e(activity.TAG, "onAnimationRepeat");
    }
}
