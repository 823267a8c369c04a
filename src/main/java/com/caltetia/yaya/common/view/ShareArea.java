/*
 * Share button built on PraiseArea: it supplies the share icon and label and makes the whole view
 * clickable. A click reaches the registered OnShareListener only after three checks pass in order:
 * the network check, a listener being set, and the fast-click check keyed by this view's id.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;

import app.image.AppUtils;

public class ShareArea extends PraiseArea implements View.OnClickListener {

	public String TAG = getClass().getSimpleName();
	
	private OnShareListener shareListener;

	public ShareArea(Context context) {
		super(context);
	}

	public ShareArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView(Context context, AttributeSet attrs) {
		super.initView(context, attrs);
		// Registered after the parent's setup, so a click anywhere on the area reaches onClick.
		setOnClickListener(this);
	}

	@Override
	public int getIconRes() {
		return R.drawable.ico_talk_share;
	}

	@Override
	public int getLabelRes() {
		return R.string.share;
	}

	@Override
	public void onClick(View v) {
		// 检测网络
		if (!AppUtils.checkNetworkAvailable()) {
			return;
		}

		if (shareListener == null) {
			return;
		}

		// 确保点击有效
		if (UrlUtils.isFastClickFor(v.getId())) {
			return;
		}

		shareListener.onShare();
	}

	/********************************************
	 * 分享的回调
	 *******************************************/
	public interface OnShareListener {

		public void onShare();
	}

	public void setShareListener(OnShareListener listener) {
		this.shareListener = listener;
	}
}
