package com.caltetia.yaya.module.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;

/**
 * A LinearLayout that inflates webview_tools and exposes an edit entry, a comment-count badge and
 * a share button. All three clicks go through one WebToolsClickListener, which forwards them to
 * the WebToolCallback set with setWebToolCallBack. setCommentNum hides the badge at zero and
 * otherwise only ever raises the number shown.
 */
public class WebToolsLayout extends LinearLayout {
	LayoutInflater mInflater;
	TextView editView;
	FrameLayout numLayout;
	TextView numText;
	ImageView shareView;
	
	/**
	 * Package-private so WebToolsClickListener can read it at click time. Null means clicks are
	 * ignored.
	 */
	WebToolCallback callback;

	public void setWebToolCallBack(WebToolCallback c) {
		this.callback = c;
	}

	public WebToolsLayout(Context context) {
		super(context);
		init();
	}

	public WebToolsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WebToolsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(getContext());
		// Inflated without a parent, so the root's layout params come from addView below: full
		// width, wrapped height.
		View cView = mInflater.inflate(R.layout.webview_tools, null);
		editView = (TextView) cView.findViewById(R.id.web_tool_edit);
		numLayout = (FrameLayout) cView.findViewById(R.id.web_tool_numlayout);
		numText = (TextView) cView.findViewById(R.id.web_tool_numtxt);
		shareView = (ImageView) cView.findViewById(R.id.web_tool_share);
		
		// clickListener is a field initializer, which Java runs before the constructor body, so it
		// is already set when init is called.
		editView.setOnClickListener(clickListener);
		numLayout.setOnClickListener(clickListener);
		shareView.setOnClickListener(clickListener);

		addView(cView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

    /**
     * 设置评论总数
     */
	public void setCommentNum(int commentNum) {
		if (null != numText) {
			// Zero also resets the text to "0", so the next positive count is always compared
			// against 0 and shown.
			if (commentNum == 0) {
				numText.setText(String.valueOf(0));
				numText.setVisibility(View.GONE);
			} else {
				numText.setVisibility(View.VISIBLE);
				// The badge's current text is the base for the comparison; text that does not
				// parse counts as 0.
				String numStr = numText.getText().toString();
				int curnum = 0;
				if (!StringUtils.isEmpty(numStr)) {
					try {
						curnum = Integer.parseInt(numStr);
					} catch (Exception e) {
					}
				}

				// The count only goes up: while 5 is shown, setCommentNum(3) keeps 5 and
				// setCommentNum(8) shows 8.
				if (commentNum > curnum) {
					numText.setText(String.valueOf(commentNum));
				}
			}
		}

	}

	/**
	 * 是否显示评论数
	 */
	public void setShowCommentLayout(boolean show) {
		// numLayout is set by init in every constructor, so no null check is needed here.
		numLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 是否显示分享按钮
	 */
	public void setShowShareLayout(boolean show) {
		shareView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

    /**
     * 点击事件监听
     */
	View.OnClickListener clickListener = new WebToolsClickListener(this);

	public interface WebToolCallback {
		void onEditClick();

		void onNumClick();

		void onShareClick();
	}
}
