/*
 * Posted Runnable that asks PublishPostsActivity to show the soft keyboard.
 */
package com.caltetia.yaya.module.star.activity;

/**
 * Opens the keyboard once the screen is laid out, on the focused field (the title at first).
 */
class ShowKeyboardTask implements Runnable {

    final PublishPostsActivity activity;

    ShowKeyboardTask(PublishPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped if the activity is finishing, so no keyboard opens over a closing screen.
        if (!activity.isFinishing()) {
            activity.setKeyboardVisible(true);
        }
    }
}
