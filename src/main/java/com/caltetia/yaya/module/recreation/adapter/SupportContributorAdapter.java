/*
 * ListView adapter that draws each SupportUser as one TextView built in code, and reuses any
 * TextView passed back as convertView. The type given to the constructor never changes and picks
 * the text: for 1, the name followed by the formatted contribution; for any other value, the name
 * alone. setData replaces the whole page of users.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.bean.SupportUser;

import java.util.List;

/**
 * One page of the scrolling contributor list of a support project: one 28dp line per user. For
 * the ranking type (1) the line also shows the user's contribution.
 */
public class SupportContributorAdapter extends BaseListAdapter<SupportUser> {

    /**
     * Fixed for the adapter's life; only the value 1 changes the text.
     */
    private final int type;

    public SupportContributorAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setData(List<SupportUser> list) {
        replaceItems(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView line;
        // Only a TextView can be reused. Anything else leads to a new line, and the size, gravity,
        // ellipsizing and colour are set once, when it is created.
        if (convertView instanceof TextView) {
            line = (TextView) convertView;
        } else {
            line = new TextView(mContext);
            line.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(mContext, 28)));
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            line.setTextColor(Color.DKGRAY);
        }
        SupportUser user = getItem(position);
        // A null nickname shows as empty text instead of "null".
        String name = user.nickName == null ? "" : user.nickName;
        if (type == 1) {
            // Two spaces separate the name from the formatted value, for example "Ann" followed by
            // two spaces and then the contribution text.
            line.setText(name + "  " + String.format(mContext.getString(R.string.contribute_value), user.contribution));
        } else {
            line.setText(name);
        }
        return line;
    }
}
