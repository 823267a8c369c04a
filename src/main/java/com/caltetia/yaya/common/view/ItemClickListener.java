/*
 * Click handler for one item row of a CustomDialog list that closes the dialog and passes the
 * item's string to the selection callback.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

import java.util.List;

class ItemClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.OnItemSelectedListener callback;
    final List items;
    final int position;

    ItemClickListener(CustomDialog dialog, CustomDialog.OnItemSelectedListener callback, List list, int position) {
        this.dialog = dialog;
        this.callback = callback;
        this.items = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Requires a non-null callback and a String at the position captured at construction;
        // anything else throws here.
        this.callback.onItemSelected((String) this.items.get(this.position));
    }
}
