/*
 * A two-button confirmation dialog that lays itself out through the parent's
 * showConfirmWithButtons and then gives the right button a wrapper handler that dismisses first.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.view.View;

import com.symeren.app.R;

/**
 * 双按钮确认框：左按钮只关闭，右按钮关闭后回调给定的点击监听。
 */
public class ConfirmDialog extends CustomDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * 设置标题、内容、左右按钮文字和右按钮的点击回调；标题为空时不显示标题
     */
    public void setContent(Context context, String title, String msg, String leftLabel, String rightLabel,
                           View.OnClickListener listener) {
        // The right button's handler is set afterwards and replaces whatever this parent call
        // installed on it.
        showConfirmWithButtons(context, title, msg, leftLabel, rightLabel, null);
        findViewById(R.id.right_btn).setOnClickListener(new ConfirmClickListener(this, listener));
    }

    /**
     * 关闭对话框后再回调
     */
    static class ConfirmClickListener implements View.OnClickListener {
        final ConfirmDialog dialog;
        final View.OnClickListener listener;

        ConfirmClickListener(ConfirmDialog dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Dismissing before the callback means a listener that opens another dialog or
            // finishes the screen does so after this one is gone; a null listener just closes.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
