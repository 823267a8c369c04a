/*
 * Click handler for the confirm button of the dynamic fragment's delete dialog. It asks the
 * fragment to delete the dynamic, then closes the dialog.
 */
package com.caltetia.yaya.module.my.fragment;

import android.view.View;

class MyDynamicConfirmListener implements View.OnClickListener {
    final MyDynamicFragment myDynamicFragment;

    MyDynamicConfirmListener(MyDynamicFragment fragment) {
        this.myDynamicFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.myDynamicFragment.deleteDynamic();
        this.myDynamicFragment.deleteDialog.dismiss();
    }
}
