/*
 * Click listener whose only action is finishing PublishPostsActivity.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

/**
 * "退出" in the leave-reply dialog: the reply is dropped and the screen closes.
 */
class DialogConfirmListener implements View.OnClickListener {

    final PublishPostsActivity activity;

    DialogConfirmListener(PublishPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
