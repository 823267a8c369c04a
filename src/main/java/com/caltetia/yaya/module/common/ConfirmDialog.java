/*
 * Confirmation dialog whose text is fixed by a type code chosen at construction. The text and
 * buttons are supplied only when setOnConfirmListener is called, together with the listener.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.view.Gravity;

import com.caltetia.yaya.common.view.CustomDialog;

/**
 * 按类型显示固定内容的确认框；右按钮确认，左按钮取消
 */
public class ConfirmDialog extends CustomDialog {

    /** 取消订阅确认 */
    public static final int TYPE_UNSUBSCRIBE = 1;

    private final Context context;
    private final int type;

    public ConfirmDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        setMessageGravity(Gravity.CENTER);
    }

    /**
     * 设置确认回调，同时按类型填充对话框内容
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        // The default label shares the unsubscribe branch, so any unknown type code also shows the
        // unsubscribe text.
        switch (type) {
            case TYPE_UNSUBSCRIBE:
            default:
                showConfirmWithButtons(context, "", "确定取消订阅吗？", "取消", "确定", listener);
                break;
        }
    }
}
