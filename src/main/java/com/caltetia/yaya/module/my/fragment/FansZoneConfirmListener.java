/*
 * Click handler that first asks the FansZoneFragment to delete its dynamic, then dismisses that
 * fragment's deleteDialog.
 */
package com.caltetia.yaya.module.my.fragment;

import android.view.View;

class FansZoneConfirmListener implements View.OnClickListener {
    final FansZoneFragment owner;

    FansZoneConfirmListener(FansZoneFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.deleteDynamic();
        this.owner.deleteDialog.dismiss();
    }
}
