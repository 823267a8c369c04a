/*
 * Shows the new-password clear icon when the password field gains focus with text in it, and hides
 * it when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class ForgetPasswordPasswordFocusListener implements View.OnFocusChangeListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordPasswordFocusListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus while the field is empty leaves the icon's visibility unchanged.
            if (activity.passwordEdit.getText().length() > 0) {
                activity.passwordClearImg.setVisibility(View.VISIBLE);
            }
        } else {
            activity.passwordClearImg.setVisibility(View.GONE);
        }
    }
}
