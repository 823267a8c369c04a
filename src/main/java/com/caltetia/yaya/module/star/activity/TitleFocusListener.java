/*
 * Focus listener on the title field of PublishPostsActivity.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

/**
 * When the title field takes the focus an open emoji panel closes and the keyboard returns.
 */
class TitleFocusListener implements View.OnFocusChangeListener {

    final PublishPostsActivity activity;

    TitleFocusListener(PublishPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus, or gaining it while the panel is already closed, changes nothing.
        if (hasFocus && activity.emojiPanelShown) {
            activity.setEmojiPanelVisible(false);
        }
    }
}
