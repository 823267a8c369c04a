/*
 * ListView adapter for collected posts, with one TextView per row in the community text layout. No
 * holder is cached, so the TextView is looked up again on every getView.
 */
package com.caltetia.yaya.module.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.star.view.richeditor.RichEditorUtils;

/**
 * 收藏的帖子：每行帖子标题（没有标题时为正文文字）
 */
public class PostsAdapter extends BaseListAdapter<Dynamic> {

    public PostsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_community_text, parent, false);
        }
        // An empty or null dynamicTitle falls back to the content converted to plain text by
        // RichEditorUtils, so untitled posts show their body instead.
        Dynamic dynamic = getItem(position);
        ((TextView) convertView.findViewById(R.id.text_txt)).setText(TextUtils.isEmpty(dynamic.dynamicTitle)
                ? RichEditorUtils.toPlainText(dynamic.content, null) : dynamic.dynamicTitle);
        return convertView;
    }
}
