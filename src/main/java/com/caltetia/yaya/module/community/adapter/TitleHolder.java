/*
 * Row holder shared by the community adapters. Each row is a single TextView with an optional left
 * icon. bind stores the click data as the row's tag and attaches OpenItemListener only when that
 * data exists, so the data's type decides which page a tap opens.
 */
package com.caltetia.yaya.module.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;

/**
 * 社区列表的一行：左边图标和一行文字；点击交给OpenItemListener，按行上的数据打开对应页面
 */
public class TitleHolder extends RecyclerView.ViewHolder {

    /**
     * 分组标题：图标和文字
     */
    public static class Title {
        /**
         * Both are resource ids: an icon drawable and a string.
         */
        public final int iconResId;
        public final int textResId;

        public Title(int iconResId, int textResId) {
            this.iconResId = iconResId;
            this.textResId = textResId;
        }
    }

    final TextView textView;

    public TitleHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_community_text, parent, false));
        // The row layout must contain text_txt, because all later binding writes through this
        // view.
        textView = (TextView) itemView.findViewById(R.id.text_txt);
    }

    /**
     * @param data 点击时要打开的数据，为null时这一行不可点
     */
    public void bind(CharSequence text, int iconResId, Object data) {
        textView.setText(text);
        // An icon id of 0 removes any left drawable left over from a recycled row.
        textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        itemView.setTag(data);
        // The listener and the clickable flag are reset on every bind, so a recycled holder never
        // keeps an old row's click.
        itemView.setOnClickListener(data == null ? null : OpenItemListener.INSTANCE);
        itemView.setClickable(data != null);
    }

    public void bindTitle(Title title) {
        // Headers always pass null data, so they are never clickable.
        bind(itemView.getResources().getString(title.textResId), title.iconResId, null);
    }
}
