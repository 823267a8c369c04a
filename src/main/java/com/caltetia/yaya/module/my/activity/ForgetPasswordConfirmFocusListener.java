/*
 * Shows the confirm-password clear icon when the confirm field gains focus with text in it, and
 * hides it when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class ForgetPasswordConfirmFocusListener implements View.OnFocusChangeListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordConfirmFocusListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus while the field is empty leaves the icon's visibility as it was.
            if (activity.surePasswordEdit.getText().length() > 0) {
                activity.surePasswordClearImg.setVisibility(View.VISIBLE);
            }
        } else {
            activity.surePasswordClearImg.setVisibility(View.GONE);
        }
    }
}
