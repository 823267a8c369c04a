/*
 * Forwards star radio changes to SendGiftDialog: it ends any running repeat-send with the old
 * selection, stores the new index in ChatManager.lastRoomIndex, and recomputes the send button.
 */
package app.gift2;

import android.widget.RadioGroup;

import app.chat.ChatManager;

class StarCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SendGiftDialog dialog;

    StarCheckListener(SendGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (dialog.selectedGift != null && dialog.selectedStar != null && dialog.sending) {
            dialog.finishSending();
        }
        ChatManager.getInstance().lastRoomIndex = id;
        dialog.refreshSendState();
    }
}
