/*
 * Supplies the TextViews a ViewSwitcher flips between. Each fills its frame, is left-aligned,
 * vertically centred and grey, and is cut with an ellipsis after two lines.
 */
package com.caltetia.yaya.module.star;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.symeren.app.R;

class StarTextViewFactory implements ViewSwitcher.ViewFactory {

    final StarFragment fragment;

    StarTextViewFactory(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(fragment.getActivity());
        t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        t.setMaxLines(2);
        t.setTextColor(Color.parseColor("#666666"));
        // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.text_size_small));
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }
}
