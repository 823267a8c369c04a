/*
 * Transition listener on the editor's container whose only job is the merge after removals; the
 * start callback does nothing.
 */
package com.caltetia.yaya.module.star.view.richeditor;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * Once the removal animation of a block has ended, joins the two text blocks that surrounded it.
 */
class LayoutTransitionListener implements LayoutTransition.TransitionListener {

    final RichTextEditor editor;

    LayoutTransitionListener(RichTextEditor editor) {
        this.editor = editor;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // The neighbours move up in CHANGE_DISAPPEARING after a removal; merging waits until every
        // part of the animation is done.
        if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
            editor.mergeEditTexts();
        }
    }
}
