/*
 * Opens the web view for the reply summary's content bean when the summary strip is tapped, using
 * the context of the header that created the binder.
 */
package com.caltetia.yaya.module.common.comment;

import android.view.View;

import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;

class ReplyContentClickListener implements View.OnClickListener {

    final ReplySummaryBinder binder;

    ReplyContentClickListener(ReplySummaryBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        InfoWebViewActivity.launch(binder.outer.mContext, binder.summary.contentBean);
    }
}
