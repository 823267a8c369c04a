/*
 * Empty-chat placeholder that inflates a layout containing a send-gift button and relays that
 * button's clicks to a listener the host sets. The view registers itself as the button's click
 * listener and forwards each click, passing the button, only when a listener is present.
 */
package com.prinodor.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prinodor.chat.ui.R;

/**
 * 
 * @description 空聊天界面,含有送礼物按钮的LinearLayout
 */

public class YayaChatEmptyView extends LinearLayout implements View.OnClickListener {

	/**
	 * 送礼物按钮
	 */
	private Button sendGiftButton;

	/**
	 * 送礼物按钮监听
	 */
	private OnClickListener onClickSendGiftListener;

	private Context context;

	public YayaChatEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public YayaChatEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public YayaChatEmptyView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Attaching to this view makes the inflated layout its child, so the button is found
		// inside it.
		View rootView = LayoutInflater.from(context).inflate(R.layout.yaya_emptyview_layout, this, true);
		sendGiftButton = (Button) rootView.findViewById(R.id.rank_btn_send_gift);
		sendGiftButton.setOnClickListener(this);
	}

	/**
	 * @description 设置送礼物的监听器
	 */
	public void setOnBtnSendGiftListener(OnClickListener listener) {
		onClickSendGiftListener = listener;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the send-gift button uses this listener, so other ids simply return.
		if (id != R.id.rank_btn_send_gift) {
			return;
		}
		if (null != onClickSendGiftListener) {
			onClickSendGiftListener.onClick(sendGiftButton);
		}
	}

}
