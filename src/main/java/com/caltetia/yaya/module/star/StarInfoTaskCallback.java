/*
 * Loads the star info that drives the header. On start it shows the header content. On a result it
 * stops the pull-to-refresh and progress, then either applies the star or shows an error page. On
 * failure it shows an error tip in the header.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.caltetia.yaya.common.bean.parser.StarInfoResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.framework.common.utils.Logger;

/** star信息任务管理器. */
class StarInfoTaskCallback extends DefaultServiceListener {
	final StarFragment fragment;

	StarInfoTaskCallback(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(final ServiceListener.ActionTypes tag, final Object bindObject) {

		// A key mismatch here is only logged; the header is still reset below.
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onAction(tag, bindObject);
		// Any earlier header error is cleared and the content shown again before the request.
		this.fragment.headerHolder.showContent();
	}

	@Override
	public void onActionResult(final ServiceListener.ActionTypes tag, final Object bindObject,
			final Object returnObject) {
		// 更新star信息
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
			return;
		}

		super.onActionResult(tag, bindObject, returnObject);
		// Refresh and progress are ended before the data is checked, so they stop whether or not
		// the data is valid.
		this.fragment.refreshView.onRefreshComplete();
		this.fragment.progressLayout.hide();

		if (returnObject instanceof StarInfoResponse) {
			StarInfoResponse response = (StarInfoResponse) returnObject;
			// 检查数据是否有效
			if (this.fragment.applyStarInfo(response)) {
				// currentStar is replaced only after applyStarInfo accepts the response, and the
				// dynamic header is then updated from it.
				this.fragment.currentStar = response.star;
				this.fragment.updateDynamicHeader();
			} else {
				// 数据无效，显示错误
				this.fragment.titleBar.clearStarInfo();
				// The list is hidden so that only the error view, with code 9001, is visible.
				this.fragment.refreshView.setVisibility(View.GONE);
				this.fragment.errorHolder.showErrorCode(9001, 0);
			}
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes tag, int code, String info, Object returnObject) {
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onActionError(tag, code, info, returnObject);
		this.fragment.refreshView.onRefreshComplete();
		this.fragment.progressLayout.hide();
		// On failure the list stays visible and only the header shows the error tip for the code.
		this.fragment.headerHolder.showErrorTip(code);
	}
}
