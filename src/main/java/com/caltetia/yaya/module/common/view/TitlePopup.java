/*
 * Builds a white popup of three centred text rows, one per sort title, each tagged with its array
 * index. A tap dismisses the popup and then reports that index through the listener given to
 * setListener. The constructor's dismiss listener therefore runs before onSortChanged. show()
 * measures the content so it can centre the popup under the anchor.
 */
package com.caltetia.yaya.module.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symeren.app.R;

/**
 * 排序选择弹窗：最新回复(0)、最新发帖(1)、只看精华(2)
 */
public class TitlePopup extends PopupWindow implements View.OnClickListener {

    /**
     * The array order fixes the sort codes, because each row's index becomes its tag and the value
     * passed to onSortChanged.
     */
    private static final int[] SORT_TITLES = {R.string.newest_reply, R.string.newest_post, R.string.onlay_cream};

    private TitlePopupListener listener;

    public TitlePopup(Context context, PopupWindow.OnDismissListener dismissListener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 12 dp converted to pixels, for example 36 px at density 3. Rows get twice that left and
        // right, and the plain value top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        for (int i = 0; i < SORT_TITLES.length; i++) {
            TextView item = new TextView(context);
            item.setText(SORT_TITLES[i]);
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setTag(i);
            item.setOnClickListener(this);
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a touch outside
        // the popup, or the back key, dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(dismissListener);
    }

    public void setListener(TitlePopupListener listener) {
        this.listener = listener;
    }

    /**
     * 在标题栏下方居中显示
     */
    public void show(View anchor) {
        // A call while the popup is already showing is ignored rather than opening a second
        // dropdown.
        if (isShowing()) {
            return;
        }
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Half the width difference centres the popup. An anchor of 1080 px and content of 400 px
        // give xOff 340; content wider than the anchor gives a negative offset.
        int xOff = (anchor.getWidth() - getContentView().getMeasuredWidth()) / 2;
        showAsDropDown(anchor, xOff, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // Tags were stored as int, so this unboxes the row index 0, 1 or 2.
            listener.onSortChanged((Integer) v.getTag());
        }
    }

    public interface TitlePopupListener {
        void onSortChanged(int sort);
    }
}
