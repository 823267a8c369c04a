/*
 * Shows the phone clear icon when the mobile field gains focus with text in it, and hides it when
 * focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class LoginAccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginAccountFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus while the field is empty leaves the icon's visibility as it was.
            if (activity.mobileEt.getText().length() > 0) {
                activity.phoneClearImg.setVisibility(View.VISIBLE);
            }
        } else {
            activity.phoneClearImg.setVisibility(View.GONE);
        }
    }
}
