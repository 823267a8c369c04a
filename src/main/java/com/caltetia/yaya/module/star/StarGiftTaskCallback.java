/*
 * Loads the current star's gift list into the header. The fragment's taskFlag is checked with
 * isUserKey in every callback.
 */
package com.caltetia.yaya.module.star;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.parser.GiftResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/** star礼物任务管理器. */
class StarGiftTaskCallback extends DefaultServiceListener {
	final StarFragment fragment;

	StarGiftTaskCallback(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(final ServiceListener.ActionTypes tag, final Object bindObject) {

		// On start a key mismatch is only logged, and processing continues.
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onAction(tag, bindObject);
	}

	@Override
	public void onActionResult(final ServiceListener.ActionTypes tag, final Object bindObject,
			final Object returnObject) {
		// A result whose key does not match the fragment's taskFlag is logged and dropped, so it
		// never changes currentStar.
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
			return;
		}

		super.onActionResult(tag, bindObject, returnObject);

		// The returned gift list replaces currentStar.giftList, and the header is rebound from
		// currentStar.
		if (returnObject instanceof GiftResponse) {
			GiftResponse response = (GiftResponse) returnObject;
			this.fragment.currentStar.giftList = response.giftList;
			// 更新列表
			this.fragment.headerHolder.bindItem(this.fragment.currentStar);
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes tag, int code, String info, Object returnObject) {
		// On error a mismatch is only logged; the base class still handles the error.
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}
		super.onActionError(tag, code, info, returnObject);
	}
}
