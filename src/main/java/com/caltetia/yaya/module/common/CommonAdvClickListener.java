/*
 * On click, opens the given CommonAdv with the layout's context and the fixed argument "4". A null
 * advert turns the click into a no-op.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

import com.caltetia.yaya.common.bean.CommonAdv;

class CommonAdvClickListener implements View.OnClickListener {
    final CommonAdv advert;
    final CommonAdvLayout layout;
    CommonAdvClickListener(CommonAdvLayout layout, CommonAdv advert){
        this.layout = layout;
        this.advert = advert;
    }

    @Override
    public void onClick(View view) {
        if(advert!=null){
            advert.open(layout.getContext(), "4");
        }
    }
}
