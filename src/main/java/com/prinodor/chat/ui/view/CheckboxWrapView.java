/*
 * RadioGroup that places its children left to right with a fixed gap and starts a new row when the
 * next child would pass the width. onMeasure pads each child, measures it at natural size and
 * counts rows to get a height. onLayout repeats the same row walk with those measured sizes to
 * position each child. While isWrap is true, rows never break.
 */
package com.prinodor.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.framework.common.utils.DisplayUtils;

/**
 * 子项可自动换行排列的 RadioGroup
 */
public class CheckboxWrapView extends RadioGroup {
	private Context context;
	private int space;
	private int horizontalPadding;
	private int verticalPadding;
	private int startMargin;
	private boolean isWrap = false;

	public CheckboxWrapView(Context context) {
		super(context);
		init(context);
	}

	public CheckboxWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Passing true stops row breaks in both onMeasure and onLayout.
	 */
	public void setSingleLine(boolean flag) {
		isWrap = flag;
	}

	/**
	 * @description 初始化
	 */
	public void init(Context context) {
		this.context = context;
		horizontalPadding = DisplayUtils.dip2px(context, 8.0F);
		verticalPadding = DisplayUtils.dip2px(context, 5.0F);
		startMargin = DisplayUtils.dip2px(context, 5.0F);
		space = DisplayUtils.dip2px(context, 4.0F);
	}

	/**
	 * @description 确定布局所放位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCunts = getChildCount();
		int maxWidth = r - l;
		int left = startMargin;
		int line = 1;
		for (int i = 0; i < childCunts; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// left becomes this child's right edge plus the gap; with startMargin 10, space 8 and
			// width 50, the first child spans 10 to 68 and the second spans 76 to 126.
			left += childWidth + space;
			/** 需要换行 */
			if (!isWrap && left > maxWidth) {
				left = startMargin + childWidth;
				line += 1;
			}
			// top is the child's bottom edge, from its own height; with height 40 and space 8, row
			// 1 spans 8 to 48 and row 2 spans 56 to 96.
			int top = (childHeight + space) * line;
			if (isWrap) {
				/**最后一项 */
				if (i == getChildCount() - 1)
					child.layout(left - childWidth - space, top - childHeight, left - space, top);
				/** 第一项 */
				else if (i == 0)
					child.layout(left - childWidth - space, top - childHeight, left, top);
				else
					child.layout(left - childWidth, top - childHeight, left, top);
			} else if (i != 0)
				child.layout(left - childWidth, top - childHeight, left, top);
			/** 第一项 */
			else
				child.layout(left - childWidth - space, top - childHeight, left, top);
		}
	}

	/**
	 * @description 测量大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int wrapWidth = MeasureSpec.getSize(widthMeasureSpec) - 2 * startMargin;
		int wrapMode = MeasureSpec.getMode(widthMeasureSpec);
		int cunts = getChildCount();
		int width = startMargin;
		int height = 0;
		int line = 1;
		for (int i = 0; i < cunts; i++) {
			View child = getChildAt(i);
			child.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding + DisplayUtils.dip2px(context, 2.0F));
			// A 0 spec is UNSPECIFIED, so each child reports its natural size including the
			// padding just set.
			child.measure(0, 0);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			int newWidth = width + childWidth + space;
			/** 需要换行 (假如换行的话) */
			if (!isWrap && wrapMode != MeasureSpec.UNSPECIFIED && newWidth > wrapWidth) {
				line = line + 1;
				width = startMargin + childWidth;
			} else {
				width = newWidth;
			}
			// Only the last child's height sets the row pitch; with no children the height stays
			// 0.
			height = (childHeight + space) * line;
		}
		// Unbounded, the view is as wide as its single row; otherwise it takes the spec width
		// minus both margins.
		if (wrapMode == MeasureSpec.UNSPECIFIED)
			setMeasuredDimension(width, height);
		else
			setMeasuredDimension(wrapWidth, height);
	}
}
