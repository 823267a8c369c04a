/*
 * Maps an ad display type to the ViewHolder that shows it. Only TYPE_IMAGE is known, so callers
 * must handle the null returned for any other value.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 按广告的展示类型创建显示它的ViewHolder；没有对应类型时返回null
 */
public class AdViewFactory {

    /** 图片广告 */
    public static final int TYPE_IMAGE = 1;

    /**
     * adFrom 为点击统计的来源，为空时不统计
     */
    public static RecyclerView.ViewHolder create(int adViewType, Context context, LayoutInflater inflater, ViewGroup parent, String adFrom) {
        if (adViewType == TYPE_IMAGE) {
            // adFrom is passed through unchanged and used when the ad is clicked.
            return new ImageAdViewHolder(context, inflater, parent, adFrom);
        }
        return null;
    }
}
