/*
 * Shows a countdown to endTime as two-digit days, hours, minutes and seconds. Each update draws
 * the remaining time and posts a message to a Handler whose callback is this view, so it repeats
 * every second. The loop stops when endTime is 0, when the time runs out (the CountdownCallback is
 * told then), or when the view is detached; attaching the view again restarts it.
 */
package com.caltetia.yaya.module.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;

import com.caltetia.yaya.module.live.adapter.LiveListAdapter;

/**
 * 直播预告时间控件
 *
 */
public class LiveTimeLayout extends RelativeLayout implements Handler.Callback {

	private TextView dayText;//天
	private TextView hourText;//时
	private TextView minuteText;//分钟
	private TextView secondText;//秒钟
	/**
	 * Message code for the one-second tick handled in handleMessage.
	 */
	private final int tickWhat = 1;
	private long endTime;
	public boolean detached;//是否已从窗口移除
	public LiveListAdapter.CountdownCallback listHolder;//倒计时完成的回调
	private Handler mHandler;

	public LiveTimeLayout(Context context, AttributeSet attrs, int defStyle) {
		// The defStyle argument is not passed on; only context and attrs reach the superclass.
		super(context, attrs);
		inflate(context, R.layout.live_time_layout, this);
		findViews();
	}
	public LiveTimeLayout(Context context) {
		this(context, null);
	}
	public LiveTimeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化UI控件
	 */
	public void findViews() {
		dayText = (TextView) findViewById(R.id.time_day_txt);//天
		hourText = (TextView) findViewById(R.id.time_hour_txt);//时
		minuteText = (TextView) findViewById(R.id.time_minute_txt);//分钟
		secondText = (TextView) findViewById(R.id.time_sec_txt);//秒钟
	}

	public void setListHolder(LiveListAdapter.CountdownCallback listHolder) {
		this.listHolder = listHolder;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attaching starts the countdown again from the current time, since detaching removed
		// every pending tick.
		detached = false;
		updateCountdown();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		stopTimer();
	}

	/**
	 * 停止倒计时
	 */
	public void stopTimer() {
		// Drops all pending ticks and the handler itself, so the next tick creates a new handler.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
	/**
	 * 设置倒计时时间显示
	 */
	public void setTimeShow(long endTime) {
		this.endTime = endTime;
		updateCountdown();
	}
	/**
	 * 更新倒计时视图
	 */
	public void updateCountdown() {
		final long curTimeInMillis = DateUtils.getTimeMillis();
		if (endTime == 0) {
			stopTimer();
		} else {
			final long delTimeInMillis = endTime - curTimeInMillis;
			// Once the time has passed, ticking stops and the callback is told, as no further tick
			// is scheduled.
			if (delTimeInMillis <= 0) {// 倒计时结束
				stopTimer();
				if (listHolder != null)
					listHolder.onCountdownFinish();
			} else {
				// Example: 93,784,000 ms is 93,784 s, giving 1 day (86,400 s), 2 hours from the
				// remaining 7,384 s, 3 minutes from 184 s, and 4 seconds.
				int day = (int) ((delTimeInMillis / 1000) / (24 * 60 * 60));
				int hour = (int) (((delTimeInMillis / 1000) - (day * 24 * 60 * 60)) / 3600);
				int minute = (int) (((delTimeInMillis / 1000) - (day * 24 * 60 * 60) - (hour * 60 * 60)) / 60);
				int second = ((int) (delTimeInMillis / 1000)) -
						(day * 24 * 60 * 60) - (hour * 60 * 60) - (minute * 60);
				// Values under 10 get a leading zero; days above 99 show three or more digits.
				dayText.setText(day > 9 ? String.valueOf(day) : "0" + day);
				hourText.setText(hour > 9 ? String.valueOf(hour) : "0" + hour);
				minuteText.setText(minute > 9 ? String.valueOf(minute) : "0" + minute);
				secondText.setText(second > 9 ? String.valueOf(second) : "0" + second);
				// Created lazily with this view as its callback, so ticks run updateCountdown.
				if (mHandler == null) {
					mHandler = new Handler(this);
				}
				// Each update schedules the next one a second later; without it the display would
				// stop after one draw.
				mHandler.sendEmptyMessageDelayed(tickWhat, 1000);
			}
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case tickWhat://每秒刷新
				updateCountdown();
				break;
		}
		// Returning false also lets the Handler's own handleMessage run, which Handler leaves
		// empty by default.
		return false;
	}
}
