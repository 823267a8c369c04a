/*
 * Header for the hot discuss detail page that inflates the shared single-text row and writes the
 * discuss name and description into it on two lines.
 */
package com.caltetia.yaya.module.community.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.HotDiscuss;

/**
 * 热门讨论详情的头部：讨论名和介绍
 */
public class HotDiscussHeaderHolder {

    public final View rootView;
    private final TextView textView;

    public HotDiscussHeaderHolder(Activity activity, LayoutInflater inflater, ViewGroup parent) {
        // This reuses the community row layout, so the header has the same text view as a list
        // row.
        rootView = inflater.inflate(R.layout.item_community_text, parent, false);
        textView = (TextView) rootView.findViewById(R.id.text_txt);
    }

    public void bindData(HotDiscuss.HotDiscussInfo discuss) {
        // A null discuss leaves whatever text the view already shows.
        if (discuss != null) {
            // The name and description are joined with a newline so they appear as two lines.
            textView.setText(StringUtils.toString(discuss.hotName) + "\n" + StringUtils.toString(discuss.describeContent));
        }
    }
}
