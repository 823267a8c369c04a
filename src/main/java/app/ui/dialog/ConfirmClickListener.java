/*
 * OK-button handler that dismisses the owning DoubleButtonDialog, then passes the clicked view and
 * true to its listener when one is set.
 */
package app.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
  final DoubleButtonDialog dialog;

  ConfirmClickListener(DoubleButtonDialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
    if (dialog.listener != null)
      dialog.listener.onViewChecked(view, true);
  }
}
