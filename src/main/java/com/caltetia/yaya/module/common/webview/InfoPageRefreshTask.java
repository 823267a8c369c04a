/*
 * Refreshes the extras of the info page in a fixed order: it shows the middle tools with the page
 * id, reloads comments if they are enabled, sets the praise count from contentBean, and then
 * requests related content.
 */
package com.caltetia.yaya.module.common.webview;

import android.view.View;

class InfoPageRefreshTask implements Runnable {
	final InfoWebViewActivity owner;
	
	InfoPageRefreshTask(InfoWebViewActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
        if (owner.webMiddleTools != null) {
            owner.webMiddleTools.setVisibility(View.VISIBLE);
            owner.webMiddleTools.setStatus(owner.id);
        }

        if (owner.commentEnabled) {
            owner.refreshComments();
        }

        if (owner.contentBean != null) {
            owner.setPraiseNum(owner.contentBean.praiseCount);
        }

        // This check runs after setPraiseNum, so a praiseStatus of 0 hides the count that was just
        // set.
        if (owner.praiseStatus == 0) {
            owner.hidePraiseNum();
        }
		
        owner.requestRelated();
	}
}
