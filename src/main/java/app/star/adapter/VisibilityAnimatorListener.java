/*
 * Keeps holder.locked true while a show or hide animation runs, and toggles child2Layout's
 * visibility around it. Showing makes it visible and fully opaques headerTop at the start. Hiding
 * removes it only at the end, so it stays visible while animating out. A cancel clears locked
 * without changing visibility.
 */
package app.star.adapter;

import android.animation.Animator;
import android.view.View;

class VisibilityAnimatorListener implements Animator.AnimatorListener {
    final StarHomeInfoHolder holder;
    final boolean show;

    VisibilityAnimatorListener(StarHomeInfoHolder starHomeInfoHolder, boolean b) {
        holder = starHomeInfoHolder;
        show = b;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        holder.locked = true;
        if (show) {
            holder.headerTop.setAlpha(1.0f);
            holder.child2Layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!show) {
            holder.child2Layout.setVisibility(View.GONE);
        }
        holder.locked = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        holder.locked = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        holder.locked = true;
    }
}
