/*
 * A popup holding one text view, built once and shown again for each action. show places it above
 * the anchor view and posts the window itself on a main-thread handler, whose run later closes it.
 */
package com.caltetia.yaya.module.star.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Short feedback bubble over a praise or collect button: "+1" after a praise (action type 1),
 * "已收藏" after a collect (action type 2). It closes by itself after a second.
 */
public class PraisePopupWindow extends PopupWindow implements Runnable {

    private static final long SHOW_MILLIS = 1000L;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PraisePopupWindow(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FD9316"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is transparent so only the text shows. The popup is neither touchable nor
        // focusable, so taps and keys keep going to the screen below.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
    }

    /**
     * Shows the bubble centred just above the given view.
     */
    public void show(View centerView, int actionType) {
        // A view without a window token is not attached, so there is nothing to show the popup
        // over.
        if (centerView == null || centerView.getWindowToken() == null) {
            return;
        }
        // Any type other than 2 shows +1.
        textView.setText(actionType == 2 ? "已收藏" : "+1");
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup under the view, so the offsets pull it up and centre it.
        // A 100x40 view with a 30x20 text gives xOff 35 and yOff -60, which sets the bubble just
        // above the view.
        int xOff = (centerView.getWidth() - textView.getMeasuredWidth()) / 2;
        int yOff = -(centerView.getHeight() + textView.getMeasuredHeight());
        showAsDropDown(centerView, xOff, yOff);
        handler.postDelayed(this, SHOW_MILLIS);
    }

    /**
     * Posted by show: closes the bubble if it is still open.
     */
    @Override
    public void run() {
        if (isShowing()) {
            dismiss();
        }
    }
}
