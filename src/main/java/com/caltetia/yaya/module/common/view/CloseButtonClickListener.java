/*
 * Close button handler: it stops the player first, then, if a listener is attached, asks the list
 * layout to stop following the item.
 */
package com.caltetia.yaya.module.common.view;

import android.view.View;

/**
 * Closes the floating list player: playback stops and the player stops following its list item.
 */
class CloseButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    CloseButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.stop();
        if (player.listVideoLayoutListener != null) {
            player.listVideoLayoutListener.getListVideoLayout().stopFollow();
        }
    }
}
