/*
 * Handles the choice of a star in the dialog's radio group, using the checked id directly as the
 * index into the dialog's starInfos and storing it as selectedStarIndex. If a gift and a star were
 * already chosen, the listener first gets a null gift, a null star and a count of 1. The prompt
 * text is then updated. For a checked gift, the price is compared with the displayed balance to
 * set canAfford, the send button label is set, and the button is shown.
 */
package app.ui.dialog;

import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.prinodor.chat.ui.R;

class StarCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final SendGiftDialog dialog;

  StarCheckedListener(SendGiftDialog dialog) {
    this.dialog = dialog;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The checked id is used as a list index, so it must match the index ids given to the buttons
    // when they were built.
    Log.i("checkbox", "选择了" + "+" + dialog.starInfos.get(checkedId));
    if(dialog.callback != null){
      if(dialog.selectedItem !=null && dialog. selectedStarIndex != -1){
        dialog.callback.onStarGiftSent(null,null,1);
      }
    }
    dialog. selectedStarIndex = checkedId;
    dialog.selectInfoText.setText(SendGiftDialog.context.getResources().getString(R.string.yaya_selevct_gift));
    if (dialog.selectedItem != null && dialog.selectedItem.isChecked() == 1 && dialog.selectedStarIndex != -1) {
      dialog. selectInfoText.setText(SendGiftDialog.context.getResources().getString(R.string.yaya_selevct_star));
      // For example, a displayed balance of 50 and a price of 80 set canAfford to false and show a
      // shortfall of 30.
      if(Long.parseLong( dialog.balanceText.getText().toString())>=  dialog. selectedItem.getQueryItemInfo().getPrice()){
        dialog.canAfford = true;
        dialog.sendButton.setText("马上送出");
      }else{
        dialog.canAfford = false;
        dialog.sendButton.setText(String.format("还差%s个星钻，马上充值", dialog.selectedItem.getQueryItemInfo().getPrice() - Integer.parseInt(dialog. balanceText.getText().toString())));
      }
      dialog.sendButton.setVisibility(View.VISIBLE);
      dialog.selectInfoText.setVisibility(View.GONE);
    }
  }
}
