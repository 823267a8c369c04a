/*
 * Extends BaseStarAdapter by giving every dynamic row a default head image and a star name when it
 * is bound.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;

public class DynamicAdapter extends BaseStarAdapter {
    private String defaultHeadImg;
    private String starName;

    public DynamicAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both values are pushed before the parent binds, so they are in place when the holder
        // fills its views; they stay null until the setters are called.
        if (holder instanceof CommonDynamicViewHolder) {
            CommonDynamicViewHolder dynamicHolder = (CommonDynamicViewHolder) holder;
            dynamicHolder.setDefaultHeadImg(defaultHeadImg);
            dynamicHolder.setStarName(starName);
        }
        super.onBindItemViewHolder(holder, position);
    }

    public void setDefaultHeadImg(String defaultHeadImg) {
        this.defaultHeadImg = defaultHeadImg;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }
}
