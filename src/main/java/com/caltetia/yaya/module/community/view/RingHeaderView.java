/*
 * Header for the ring detail page, built on the shared single-text row layout. setRing fills in
 * the ring's name, description and post count from a format string, and setSkin colors the header
 * background from a skin config.
 */
package com.caltetia.yaya.module.community.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.SkinConfig;

/**
 * 圈子详情的头部：圈子名、介绍和帖子数，圈子有皮肤时用皮肤的背景色
 */
public class RingHeaderView {

    public final View contentView;
    private final TextView textView;

    public RingHeaderView(Activity activity, LayoutInflater inflater, ViewGroup parent) {
        contentView = inflater.inflate(R.layout.item_community_text, parent, false);
        textView = (TextView) contentView.findViewById(R.id.text_txt);
    }

    /**
     * skin is dereferenced directly, so the caller must pass a non-null config.
     */
    public void setSkin(SkinConfig skin) {
        // white is resolved from resources and given to SkinConfig.getColor together with the
        // skin's bgColor; getColor returns the color used.
        contentView.setBackgroundColor(skin.getColor(contentView.getResources().getColor(R.color.white), skin.bgColor));
    }

    public void setRing(HotRing.HotRingInfo ring) {
        // ring_header_text receives three arguments in order: name, description, then post count.
        textView.setText(contentView.getResources().getString(R.string.ring_header_text,
                StringUtils.toString(ring.ringName), StringUtils.toString(ring.ringDes), ring.postsCount));
    }
}
