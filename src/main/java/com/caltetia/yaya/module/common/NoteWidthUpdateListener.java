/*
 * On every animation frame, sets the width of noteView's middleCircle to the animator's current
 * value and resizes the whole view to match.
 */
package com.caltetia.yaya.module.common;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class NoteWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final StarHomeSendNoteAnimView noteView;
    NoteWidthUpdateListener(StarHomeSendNoteAnimView noteView){
        this.noteView = noteView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an animator that yields Integer values; any other type throws
        // ClassCastException.
        int rightWidth = (Integer) valueAnimator.getAnimatedValue();
        LinearLayout.LayoutParams vgParams = (LinearLayout.LayoutParams) noteView.middleCircle.getLayoutParams();
        vgParams.width = rightWidth;
        noteView.middleCircle.setLayoutParams(vgParams);

        ViewGroup.LayoutParams wParams = noteView.getLayoutParams();
        // Adds two left-circle widths: an animated 100 with a 30 px left circle makes the view 160
        // wide.
        wParams.width = rightWidth + noteView.leftCircle.getMeasuredWidth() * 2;
        noteView.setLayoutParams(wParams);
    }
}
