/*
 * Reacts to a star being picked in the gift panel. It closes any running combo send, stores the
 * RadioButton id as the selected star index and recomputes the send button. Star buttons get ids
 * equal to their list position, so checkedId doubles as an index into the static starInfos list,
 * which must be filled before any selection.
 */
package com.prinodor.chat.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;
import com.prinodor.chat.ui.R;

import app.chat.model.Gift;

class SendGiftCheckedListener implements RadioGroup.OnCheckedChangeListener{
    final SendGiftFragment sendGiftFragment;

    SendGiftCheckedListener(SendGiftFragment sendGiftFragment) {
        this.sendGiftFragment=sendGiftFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.i("checkbox","选择了+"+String.valueOf(SendGiftFragment.starInfos.get(checkedId)));
        // 272 equals MSG_PROGRESS (0x110), so this stops the combo progress ticks before the
        // previous selection is reported.
        sendGiftFragment.mHandler.removeMessages(272);
        // The previous selection is reported as ended, with the real gift and star only while a
        // send was in flight, otherwise with two nulls.
        if (sendGiftFragment.listener != null && sendGiftFragment.selectedGift != null && sendGiftFragment.selectedStarIndex != -1) {
            if (sendGiftFragment.sending) {
                sendGiftFragment.listener.onSendGiftEnd(sendGiftFragment.selectedGift, SendGiftFragment.starInfos.get(sendGiftFragment.selectedStarIndex));
            } else {
                sendGiftFragment.listener.onSendGiftEnd((Gift) null, (QueryStarInfo) null);
            }
        }
        sendGiftFragment.selectedStarIndex = checkedId;
        sendGiftFragment.selectInfoText.setText(sendGiftFragment.getActivity().getResources().getString(R.string.yaya_selevct_gift));
        if(sendGiftFragment.selectedGift!=null&&sendGiftFragment.selectedGift.isChecked()==1&& sendGiftFragment.selectedStarIndex!=-1){
            sendGiftFragment.selectInfoText.setText(sendGiftFragment.getActivity().getResources().getString(R.string.yaya_selevct_star));
            // The balance is parsed back from the balance text, so that text must hold a plain
            // number; with balance 50 and price 80 the button reads 还差30个星钻 and canAfford is
            // false.
            if(Long.parseLong(sendGiftFragment.balanceText.getText().toString())>=sendGiftFragment.selectedGift.getQueryItemInfo().getPrice()){
                sendGiftFragment.canAfford=true;
                sendGiftFragment.rechargeButton.setText("马上送出");
            }else {
                sendGiftFragment.canAfford=false;
                sendGiftFragment.rechargeButton.setText(String.format("还差%s个星钻，马上充值", sendGiftFragment.selectedGift.getQueryItemInfo().getPrice()-Integer.parseInt(sendGiftFragment.balanceText.getText().toString())));
            }
            sendGiftFragment.rechargeButton.setVisibility(View.VISIBLE);
            sendGiftFragment.selectInfoText.setVisibility(View.GONE);
        }else {

            sendGiftFragment.rechargeButton.setText(sendGiftFragment.getActivity().getResources().getString(R.string.yaya_selevct_gift));
        }
        sendGiftFragment.sendProgress.setVisibility(View.GONE);
        sendGiftFragment.bottomLayout.setVisibility(View.VISIBLE);
    }
}
