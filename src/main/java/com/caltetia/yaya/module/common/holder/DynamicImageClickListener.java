/*
 * When the confession panel is tapped, opens the bound post's single imageUrl in ImageShowActivity
 * at index 0. The post is read from holder.dynamic at tap time, not at creation.
 */
package com.caltetia.yaya.module.common.holder;

import android.app.Activity;
import android.view.View;

import com.caltetia.yaya.module.common.ImageShowActivity;

import java.util.ArrayList;

class DynamicImageClickListener implements View.OnClickListener {
    final CommonDynamicViewHolder holder;

    DynamicImageClickListener(CommonDynamicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> imageList = new ArrayList<String>();
        imageList.add(holder.dynamic.imageUrl);
        ImageShowActivity.start((Activity) holder.mContext, imageList, 0);
    }
}
