/*
 * Click handler that only dismisses the owning FansZoneFragment's deleteDialog, so no delete is
 * requested.
 */
package com.caltetia.yaya.module.my.fragment;

import android.view.View;

class FansZoneCancelListener implements View.OnClickListener {
    final FansZoneFragment owner;

    FansZoneCancelListener(FansZoneFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.deleteDialog.dismiss();
    }
}
