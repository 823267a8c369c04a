/*
 * Builds, in code, a dialog with a spinner above an optional message on a rounded dark box. The
 * constructor assembles the views once, and showMessage updates the text and shows the dialog.
 */
package com.framework.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.common.utils.DisplayUtils;

/**
 * 加载中提示框：转圈加一行文字，文字为空时只转圈
 */
public class LoadingDialog extends Dialog {

    /**
     * Starts as GONE; only showMessage makes it visible.
     */
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the box do not close it; the back key still can, since nothing here
        // turns cancelling off.
        setCanceledOnTouchOutside(false);

        int padding = DisplayUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(DisplayUtils.dip2px(context, 8));
        layout.setBackground(background);
        layout.setMinimumWidth(DisplayUtils.dip2px(context, 100));

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtils.dip2px(context, 10);
        layout.addView(messageView, lp);
        messageView.setVisibility(View.GONE);

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded box visible, while a light
            // dim of 0.2 still darkens the page behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
    }

    /**
     * 显示提示框，message 为空时不显示文字
     */
    public void showMessage(String message) {
        // Null and empty strings both count as no text, which hides the label and also collapses
        // its top margin.
        boolean hasText = message != null && message.length() > 0;
        messageView.setText(hasText ? message : "");
        messageView.setVisibility(hasText ? View.VISIBLE : View.GONE);
        // Calling this while the dialog is already showing only changes the text, so it can be
        // called repeatedly to update the message.
        if (!isShowing()) {
            show();
        }
    }
}
