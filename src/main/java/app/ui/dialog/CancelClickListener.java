/*
 * Cancel-button handler that dismisses the owning DoubleButtonDialog, then passes the clicked view
 * and false to its listener when one is set.
 */
package app.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final DoubleButtonDialog dialog;

  CancelClickListener(DoubleButtonDialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
    if (dialog.listener != null)
      dialog.listener.onViewChecked(view, false);
  }
}
