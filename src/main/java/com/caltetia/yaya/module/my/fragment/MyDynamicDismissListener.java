/*
 * Click handler for the cancel button of the dynamic fragment's delete dialog. It only closes the
 * dialog and deletes nothing.
 */
package com.caltetia.yaya.module.my.fragment;

import android.view.View;

class MyDynamicDismissListener implements View.OnClickListener {
    final MyDynamicFragment myDynamicFragment;

    MyDynamicDismissListener(MyDynamicFragment fragment) {
        this.myDynamicFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.myDynamicFragment.deleteDialog.dismiss();
    }
}
