/*
 * Main-thread handler that drives the combo-send progress ring and re-enables the single-send
 * button. Code 272 (MSG_PROGRESS, 0x110) adds 1 to the progress and reschedules itself every 20
 * ms, so a run from 0 to 100 takes about two seconds before the combo ends. When it ends, the send
 * bar returns and the host gets onSendGiftEnd. Code 288 (MSG_ENABLE_BUTTON, 0x120) clears sending
 * and restores the send button.
 */
package com.prinodor.chat.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prinodor.chat.ui.R;

class SendGiftHandler extends Handler{
    final SendGiftFragment sendGiftFragment;

    SendGiftHandler(SendGiftFragment sendGiftFragment) {
        this.sendGiftFragment=sendGiftFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what){
            // 连送进度条推进
            case 272:
                int progress = sendGiftFragment.sendProgress.getProgress() + 1;
                sendGiftFragment.sendProgress.setProgress(progress);
                // At 100 the chain is not rescheduled; selectedStarIndex must still index
                // starInfos for the callback.
                if (progress >= 100) {
                    sendGiftFragment.sending = false;
                    sendGiftFragment.sendProgress.setProgress(0);
                    sendGiftFragment.mHandler.removeMessages(272);
                    sendGiftFragment.sendProgress.setVisibility(View.GONE);
                    sendGiftFragment.bottomLayout.setVisibility(View.VISIBLE);
                    if(sendGiftFragment.listener!=null){
                        sendGiftFragment.listener.onSendGiftEnd(sendGiftFragment.selectedGift,SendGiftFragment.starInfos.get(sendGiftFragment.selectedStarIndex));
                    }
                }else {
                    sendGiftFragment.mHandler.sendEmptyMessageDelayed(272, 20);
                }
                break;
            // 恢复充值按钮
            case 288:
                sendGiftFragment.sending = false;
                sendGiftFragment.rechargeButton.setBackgroundDrawable(sendGiftFragment.getActivity().getResources().getDrawable(R.drawable.yaya_btn_recharge_rightnow_bg));
                sendGiftFragment.rechargeButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
