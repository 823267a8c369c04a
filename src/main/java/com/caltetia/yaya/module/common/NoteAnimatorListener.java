/*
 * Forwards animator start to noteView.listener.onAnimStart, and both end and cancel to onAnimEnd.
 * Repeats are ignored. The listener must be set before the animation runs.
 */
package com.caltetia.yaya.module.common;

import android.animation.Animator;

class NoteAnimatorListener implements Animator.AnimatorListener {
    final StarHomeSendNoteAnimView noteView;
    NoteAnimatorListener(StarHomeSendNoteAnimView noteView){
        this.noteView = noteView;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
    @Override
    public void onAnimationStart(Animator animator) {
        noteView.listener.onAnimStart();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        noteView.listener.onAnimEnd();
    }
    @Override
    public void onAnimationCancel(Animator animator) {
        // Animator also sends onAnimationEnd after onAnimationCancel, so a cancelled run reaches
        // onAnimEnd twice.
        noteView.listener.onAnimEnd();
    }
}
