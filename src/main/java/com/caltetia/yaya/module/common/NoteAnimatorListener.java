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
        noteView.listener.onStart();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        noteView.listener.onEnd();
    }
    @Override
    public void onAnimationCancel(Animator animator) {
        noteView.listener.onEnd();
    }
}
