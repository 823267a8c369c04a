/*
 * Reuses ReportDialog as a follow prompt. initViews relabels the title, report and cancel buttons
 * and hides the top and cream buttons. The report action is redirected to
 * FocusDialogListener.onConfirm.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.view.View;

import com.symeren.app.R;

public class FocusDialog extends ReportDialog {
    /**
     * May be null, in which case the confirm button does nothing.
     */
    private FocusDialogListener listener2;
    public FocusDialog(Context context, FocusDialogListener listener) {
        super(context);
        this.listener2 = listener;
    }

    @Override
    public void initViews() {
        // super runs first so the inherited views exist before they are relabeled or hidden.
        super.initViews();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.is_unfocus);
        reportButton.setText(R.string.do_focus);
        cancelButton.setText(R.string.click_wrong);
        topButton.setVisibility(View.GONE);
        creamButton.setVisibility(View.GONE);
    }

    @Override
    protected void report() {
        if (listener2 != null) {
            listener2.onConfirm();
        }
    }

    public interface FocusDialogListener {
        void onConfirm();
    }
}
