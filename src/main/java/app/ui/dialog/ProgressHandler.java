/*
 * Runs on the dialog's own handler and reads and writes SendGiftDialog's package-private fields
 * directly, so each instance is tied to the one dialog that created it. The message 274 it handles
 * is the dialog's MSG_PROGRESS, which is 0x112.
 */
package app.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Advances the resend progress bar every 20 ms; when it is full the
 * accumulated send count is reported to the dialog's callback.
 */
class ProgressHandler extends Handler {
  final SendGiftDialog dialog;

  ProgressHandler(SendGiftDialog dialog) {
    this.dialog = dialog;
  }

  public void handleMessage(Message msg) {
    // 274 equals 0x112, the dialog's MSG_PROGRESS; any other message is ignored.
    if (msg.what == 274) {
      int progress = dialog.sendProgress.getProgress();
      // The pre-increment makes the check below test the new value. From 0 it takes 100 ticks to
      // reach 100, about two seconds at 20 ms per tick.
      dialog.sendProgress.setProgress(++progress);
      if (progress >= 100) {
        // The bar is reset and hidden and the main layout comes back, so a new gift can be chosen.
        dialog.sendProgress.setProgress(0);
        dialog.mHandler.removeMessages(274);
        dialog.sendProgress.setVisibility(View.GONE);
        dialog. allLayout.setVisibility(View.VISIBLE);
        if(dialog.callback !=null){
          dialog. animationView.setSendGiftCount(dialog. sendCount);
          dialog.animationView.setVisibility(View.GONE);
          // After the report, the count and the animation label go back to 1 so the next run
          // starts fresh.
          dialog.callback.onStarGiftSent(dialog.selectedItem, dialog.starInfos.get(dialog.selectedStarIndex), dialog.sendCount);
          dialog.sendCount = 1;
          dialog.animationView.setSendGiftCount(1);
        }
      } else {
        dialog.mHandler.sendEmptyMessageDelayed(274, 20);
      }
    }
  }
}
