/*
 * Runnable that writes a content string into PublishPostsActivity's richEditor.
 */
package com.caltetia.yaya.module.star.activity;

/**
 * Puts a restored draft's content (text and images) back into the rich editor; posted so the editor is laid out first.
 */
class LoginStatusListener implements Runnable {

    final PublishPostsActivity activity;
    final String content;

    LoginStatusListener(PublishPostsActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        // Skipped when the activity is finishing, since the post may run after the user has left.
        if (!activity.isFinishing()) {
            activity.richEditor.setText(content);
        }
    }
}
