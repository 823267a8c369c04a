/*
 * Title bar for a page with a tall header image: it starts fully transparent and fades in as the
 * list scrolls past the header. Callers report scrolling either as an absolute offset or as
 * deltas; both update scrollOffset and recompute the alpha. The alpha also switches the icons and
 * title between a white and a black style.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;

import app.image.RecyclerViewHelper;

public class StarTitle extends CommonTitle {

	private final String TAG="StarTitle";
	private int scrollOffset;
	
	/**
	 * Header height minus the title bar height; with the default -1 and any offset of zero or more
	 * the computed alpha is negative and clamps to 0, so the bar stays transparent.
	 */
	private int headerHeight = -1;
	
	public StarTitle(Context context) {
		super(context);
		init(context);
	}

	public StarTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StarTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		// 初始化标题栏都是全透明。
		titleArea.setAlpha(0f);
	}
	
	/**
	 * Replaces the TextView that setTitle, setTitleVisible and the colour switch act on.
	 */
	public void setTitleView(TextView titleView) {
		this.titleText = titleView;
	}

	@Override
	public void setTitle(int id) {
		titleText.setText(id);
	}

	@Override
	public void setTitle(String title) {
		titleText.setText(title);
	}
	
	public void setTitleVisible(boolean visible) {
		titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setHeaderHeight(int height) {
		// E.g. a 600px header with a 100px title bar gives 500, the scroll distance at which the
		// bar becomes fully opaque.
		this.headerHeight = (int) (height - getResources().getDimension(R.dimen.title_height));
	}
	
	/**
	 * At 0.8 and above the back button, share button and title use the black style; below that
	 * they use the white style for the mostly transparent bar.
	 */
	public void setTitleAlpha(float transformedScroll) {
		// 优化样式的逻辑。
		if (transformedScroll >= 0.8f) {
        	// 黑色样式。
        	leftButton.setBackgroundResource(com.prinodor.chat.ui.R.drawable.icon_title_back);
        	rightButton.setBackgroundResource(R.drawable.star_share_black);
        	titleText.setTextColor(getResources().getColor(com.prinodor.chat.ui.R.color.black));
        } else {
        	// 白色样式。
	        leftButton.setBackgroundResource(R.drawable.icon_title_back_white_nor);
	        rightButton.setBackgroundResource(R.drawable.star_share);
	        titleText.setTextColor(getResources().getColor(R.color.white));
        }
		// 进行原来的设置。
        titleArea.setAlpha(transformedScroll);
	}
	
	public void onScrollAbsolute(RecyclerView list, int offset) {
		// The offset is negated, so a negative offset such as -250 becomes a scroll distance of
		// 250.
		this.scrollOffset = -offset;
		applyTitleAlpha(list, scrollOffset);
	}
	
	/**
	 * 设置标题栏透明度
	 * 
	 * @param delta
	 *            滑动距离
	 */
	public void onScrollRelative(RecyclerView list, int delta) {
		// Deltas add to the last offset, so relative calls continue from the latest absolute
		// value.
		this.scrollOffset += delta;
		applyTitleAlpha(list, scrollOffset);
	}
	
	private void applyTitleAlpha(RecyclerView list, int scrollOffset) {
		// With headerHeight 500, fading starts at 300px and ends at 500px; at 400px the value is
		// (400 - 300) / 200 = 0.5.
		this.scrollOffset = scrollOffset;
		// 计算透明度，以背景图高为60%时开始淡入
		float normalizedScroll = (this.scrollOffset - (this.headerHeight * 0.6f)) / (this.headerHeight * 0.4f);
		// 限定透明度取值范围
		if (normalizedScroll < 0) {
			normalizedScroll = 0;
		}
		if (normalizedScroll > 1) {
			normalizedScroll = 1;
		}
		// Once fading has begun, reaching the list end forces full opacity, so a list too short to
		// scroll past the whole header still shows a solid bar.
		if (normalizedScroll > 0 && RecyclerViewHelper.isScrolledToEnd(list)) {
			normalizedScroll = 1;
		}
		
		setTitleAlpha(normalizedScroll);
	}
}
