/*
 * ArrayAdapter over Emojicon that builds its own cell views, each a centred 24sp EmojiconTextView,
 * 40dp tall and as wide as its grid column.
 */
package com.caltetia.yaya.library.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 普通表情格子：每格一个表情字符，写法为 null 的格子显示删除键。
 */
class EmojiGridAdapter extends ArrayAdapter<Emojicon> {

    // 删除键显示的符号 ⌫
    private static final String DELETE_MARK = "\u232B";

    EmojiGridAdapter(Context context, List<Emojicon> data) {
        // Resource id 0 is passed because getView never inflates a layout.
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views only ever come from this method, so the cast holds.
        EmojiconTextView textView = (EmojiconTextView) convertView;
        if (textView == null) {
            textView = new EmojiconTextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // 40dp converted to pixels using the display density.
            int height = (int) (40 * getContext().getResources().getDisplayMetrics().density);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        Emojicon emojicon = getItem(position);
        textView.setText(emojicon.getEmoji() == null ? DELETE_MARK : emojicon.getEmoji());
        return textView;
    }
}
