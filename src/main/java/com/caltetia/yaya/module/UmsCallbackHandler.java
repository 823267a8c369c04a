/*
 * Handler passed to UmsAgent.a in MainActivity.initData. Only gO acts: it sets retryCount to 0 so
 * the next onToggled(true) calls UmsAgent.a once.
 */
package com.caltetia.yaya.module;

import com.wbtech.ums.bb_2;

class UmsCallbackHandler implements bb_2.a_2 {
    final MainActivity activity;

    UmsCallbackHandler(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void gM() {
    }

    @Override
    public void gN() {
    }

    @Override
    public void gO() {
        activity.retryCount = 0;
    }
}
