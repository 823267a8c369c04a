/*
 * Click handler for the confirm button of the game topic fragment's delete dialog. It asks the
 * fragment to delete the dynamic, then closes the dialog.
 */
package com.caltetia.yaya.module.my.fragment;

import android.view.View;

class GameTopicConfirmListener implements View.OnClickListener {
    final GameTopicFragment gameTopicFragment;

    GameTopicConfirmListener(GameTopicFragment fragment) {
        this.gameTopicFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.gameTopicFragment.deleteDynamic();
        this.gameTopicFragment.deleteDialog.dismiss();
    }
}
