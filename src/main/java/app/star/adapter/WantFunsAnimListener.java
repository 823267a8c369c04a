/*
 * Keeps the want-funs panel state in step with its animation. On start, it sets wantFunsAnimating,
 * makes the panel visible when showing, and broadcasts the new visibility. On end, it hides the
 * panel when hiding and clears the flag.
 */
package app.star.adapter;

import android.animation.Animator;
import android.view.View;

import app.AppManager;

/**
 * 显示或隐藏我的偶像填充
 */
class WantFunsAnimListener implements Animator.AnimatorListener {

    final StarHomeInfoHolder owner;
    final boolean show;

    WantFunsAnimListener(final StarHomeInfoHolder owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        owner.wantFunsAnimating = true;
        if (show) {
            owner.child1Layout.setVisibility(View.VISIBLE);
            owner.wantFunsImg.setVisibility(View.VISIBLE);

            // 通知可见
            AppManager.getInstance().getSessionManager().notifyEvent(StarHomeInfoHolder.WANT_FUNS_VISIBLE_ACTION, null, View.VISIBLE);
        } else {
            // 通知隐藏
            AppManager.getInstance().getSessionManager().notifyEvent(StarHomeInfoHolder.WANT_FUNS_VISIBLE_ACTION, null, View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // Hiding sets GONE only after the animation ends, so the panel stays visible while it
        // animates out.
        if (!show) {
            owner.child1Layout.setVisibility(View.GONE);
            owner.wantFunsImg.setVisibility(View.GONE);
        }
        owner.wantFunsAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
        // Cancel clears the flag without changing visibility.
        owner.wantFunsAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
        owner.wantFunsAnimating = true;
    }
}
