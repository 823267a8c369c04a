/*
 * Lets the inherited round progress bar draw its ring first, then writes a fixed label on top of
 * it, centered both ways in the view.
 */
package com.prinodor.chat.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.caltetia.yaya.common.view.RoundProgressBar;

/**
 * 连送按钮：圆环进度（0 到 100）表示连送剩余的时间，中间写“连送”。
 */
public class ProgressView extends RoundProgressBar {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(0xFFFD9316);
		// The 14 sp size is turned into pixels with the display metrics, so the label follows the
		// user's font scale; at a scaled density of 2 it is 28 px.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// drawText takes a baseline, and ascent is negative while descent is positive, so
		// subtracting their mean centers the glyphs: height 100, ascent -13, descent 3 gives 50 -
		// (-10 / 2) = 55.
		canvas.drawText("连送", getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f, textPaint);
	}
}
