/*
 * Drives a button's alpha and both scale axes from one animated float, so the button fades and
 * scales as a single motion.
 */
package com.caltetia.yaya.module.discover.activity;

import android.view.View;
import android.widget.Button;

import com.nineoldandroids.animation.ValueAnimator;

class HomePageButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final InteractStarHomePageActivity activity;

    final Button button;

    HomePageButtonAnimatorListener(InteractStarHomePageActivity _activity, Button _button) {
        activity = _activity;
        button = _button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        button.setAlpha(value);
        button.setScaleX(value);
        button.setScaleY(value);
        // Only at exactly 0.0, when the button is fully transparent and collapsed, and only while
        // a presenter exists, is the presenter's hint view made invisible and passed to the
        // activity's fade-out routine.
        if(0.0f == value.floatValue() && null != activity.presenter) {
            activity.presenter.hintView.setVisibility(View.INVISIBLE);
            activity.fadeOutTextView(activity.presenter.hintView,true);
        }
    }

}
