/*
 * Runnable that writes a content string back into PublishPostsActivity's richEditor.
 */
package com.caltetia.yaya.module.star.activity;

/**
 * Puts the content saved with the instance state (text and images) back into the rich editor; posted so the editor is laid out first.
 */
class ScrollStateListener implements Runnable {

    final PublishPostsActivity activity;
    final String content;

    ScrollStateListener(PublishPostsActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        // Skipped when the activity is already finishing by the time the post runs.
        if (!activity.isFinishing()) {
            activity.richEditor.setText(content);
        }
    }
}
