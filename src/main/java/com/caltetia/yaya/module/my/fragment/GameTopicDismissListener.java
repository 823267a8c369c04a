/*
 * Click handler for the cancel button of the game topic fragment's delete dialog. It only closes
 * the dialog and deletes nothing.
 */
package com.caltetia.yaya.module.my.fragment;

import android.view.View;

class GameTopicDismissListener implements View.OnClickListener {
    final GameTopicFragment gameTopicFragment;

    GameTopicDismissListener(GameTopicFragment fragment) {
        this.gameTopicFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.gameTopicFragment.deleteDialog.dismiss();
    }
}
