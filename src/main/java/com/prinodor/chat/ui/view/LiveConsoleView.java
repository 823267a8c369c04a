/*
 * Overlay of live-room player controls that shows or hides its buttons and reports clicks to a
 * ConsoleActionListener. show() chooses the visible buttons from the playing and landscape flags,
 * then posts autoHideTask to handler after autoHideDelay; when it fires, ConsoleHandler calls
 * hide(). Apart from the first call in init, callers remove the pending task before calling show()
 * again, so only the newest countdown runs. The helper listener classes use the package-visible
 * handler, task, popup and listener fields, then forward events to listeners the host installs
 * through the setters.
 */
package com.prinodor.chat.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.common.utils.DisplayUtils;
import com.prinodor.chat.ui.R;

/**
 * 
 * @description 房间控制器
 */
public class LiveConsoleView extends RelativeLayout implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 播放/暂停
	 */
	private Button playButton, pauseButton;

	/**
	 * 清晰度
	 */
	Button definitionButton;
	/**
	 * 分享按钮
	 */
	private Button shareButton;
	/**
	 * 送礼物按钮
	 */
	private Button giftButton;
	/**
	 * 全屏
	 */
	private CheckBox scaleCheckBox;
	/**
	 * 清晰度选择菜单
	 */
	PopupWindow definitionPopup;
	/**
	 * 清晰度分组
	 */
	private RadioGroup definitionGroup;

	/**
	 * 全屏、竖屏切换
	 */
	CompoundButton.OnCheckedChangeListener scaleChangeListener;
	/**
	 * 弹幕开关
	 */
	private CheckBox danmuCheckBox;
	CompoundButton.OnCheckedChangeListener danmuChangeListener;
	/**
	 * 清晰度切换
	 */
	RadioGroup.OnCheckedChangeListener definitionChangeListener;
	/*
	 * 控制器布局
	 */
	private RelativeLayout controlLayout;
	/**
	 * 房间名称
	 */
	private TextView titleView;

	/**
	 * Chooses the landscape button set in show(); it is unboxed there, so it must not be null.
	 */
	private Boolean landscape = false;
	/**
	 * Every call site checks this for null, so clicks before it is set only change local state.
	 */
	private ConsoleActionListener actionListener;

	private Context context;

	/**
	 * Indexed by the checked radio id in DefinitionChangeListener; index 0 is an empty label.
	 */
	String[] definitionNames = { "", "普通", "高清", "超清" };

	/**
	 * 控制器是否已隐藏
	 */
	private boolean controlsHidden = false;

	/**
	 * 是否正在播放
	 */
	private boolean playing = false;

	/**
	 * 自动隐藏时间
	 */
	private int autoHideDelay = 5000;

	public LiveConsoleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LiveConsoleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LiveConsoleView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs after super() returns, when the handler and autoHideTask initializers have already run,
	 * so the final show() can post the task.
	 */
	private void init(Context context) {
		this.context = context;

		// With attachToRoot true, inflate returns this view, so rootView lookups and the plain
		// findViewById calls search the same tree.
		View rootView = LayoutInflater.from(context).inflate(R.layout.live_room_control_layout, this, true);
		// Inflated without a parent because it becomes the content of definitionPopup, sized 59 by
		// 97 dp.
		View controlPopup = LayoutInflater.from(context).inflate(R.layout.yaya_definition_menu_layout, null);
		/** 返回按钮 */
		backButton = (Button) rootView.findViewById(R.id.btn_live_back);

		/** 切换全屏 */
		scaleCheckBox = (CheckBox) rootView.findViewById(R.id.btn_live_scale);
		/** 播放按钮 */
		playButton = (Button) rootView.findViewById(R.id.btn_live_play);
		/** 暂停按钮 */
		pauseButton = (Button) rootView.findViewById(R.id.btn_live_pause);
		/** 房间名 */
		titleView = (TextView) findViewById(R.id.live_title);
		/** 分享按钮 */
		shareButton = (Button) findViewById(R.id.image_btn_share);
		/** 清晰度 */
		definitionButton = (Button) findViewById(R.id.spinner_definition);
		/** 清晰度菜单 */
		definitionPopup = new PopupWindow(controlPopup, DisplayUtils.dip2px(context, 59.0F), DisplayUtils.dip2px(context, 97.0F));
		/** 清晰度分组 */
		definitionGroup = (RadioGroup) controlPopup.findViewById(R.id.radio_group);
		((RadioButton) definitionGroup.getChildAt(2)).setChecked(true);

		/** 送礼物按钮 */
		giftButton = (Button) rootView.findViewById(R.id.btn_gift_land);
		/** 弹幕 */
		danmuCheckBox = (CheckBox) rootView.findViewById(R.id.cb_danmu);
		/** 控制器父布局 */
		controlLayout = (RelativeLayout) rootView.findViewById(R.id.live_room_control_layout);
		// Background taps toggle the controls between shown and hidden in onClick.
		controlLayout.setOnClickListener(this);

		backButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		definitionButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		/** 切换全屏、半屏 */
		scaleCheckBox.setOnCheckedChangeListener(new ScaleChangeListener(this));
		/** 清晰度分组监听 */
		definitionGroup.setOnCheckedChangeListener(new DefinitionChangeListener(this));
		/** 弹幕切换监听 */
		danmuCheckBox.setOnCheckedChangeListener(new DanmuChangeListener(this));

		// The third radio button was checked before the group listener was attached, so the
		// definition button keeps its layout text; this show() starts the first countdown.
		show();
	}

	/** 隐藏控制器 */
	public void hide() {
		// Hides every control except the back button and closes the menu; the flag lets a
		// background tap bring them back.
		this.controlsHidden = true;
		titleView.setVisibility(GONE);
		playButton.setVisibility(GONE);
		scaleCheckBox.setVisibility(GONE);
		pauseButton.setVisibility(GONE);
		danmuCheckBox.setVisibility(GONE);
		shareButton.setVisibility(GONE);
		definitionButton.setVisibility(GONE);
		giftButton.setVisibility(GONE);
		if (definitionPopup.isShowing()) {
			definitionPopup.dismiss();
		}
	}

	/** 显示控制器 */
	public void show() {
		controlsHidden = false;
		titleView.setVisibility(VISIBLE);
		if (playing) {
			pauseButton.setVisibility(VISIBLE);
			playButton.setVisibility(GONE);
		} else {
			playButton.setVisibility(VISIBLE);
			pauseButton.setVisibility(GONE);
		}

		// Landscape shows danmu, share, definition and gift and hides the scale toggle; portrait
		// does the reverse.
		if (landscape) {
			danmuCheckBox.setVisibility(VISIBLE);
			shareButton.setVisibility(VISIBLE);
			definitionButton.setVisibility(VISIBLE);
			giftButton.setVisibility(VISIBLE);
			scaleCheckBox.setVisibility(GONE);
		} else {
			danmuCheckBox.setVisibility(GONE);
			shareButton.setVisibility(GONE);
			definitionButton.setVisibility(GONE);
			giftButton.setVisibility(GONE);
			scaleCheckBox.setVisibility(VISIBLE);
		}
		// Posting never removes an earlier post, so two queued tasks would each call hide().
		handler.postDelayed(autoHideTask, autoHideDelay);
	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread constructing this
	 * view.
	 */
	Handler handler = new ConsoleHandler(this);
	Runnable autoHideTask = new AutoHideTask(this);

	@Override
	public void onClick(View v) {
		// Independent checks; a view id matches at most one of them.
		int id = v.getId();
		/** 返回按钮 */
		if (id == R.id.btn_live_back) {
			if (definitionPopup.isShowing())
				definitionPopup.dismiss();
			if (actionListener != null)
				actionListener.onBackClick(backButton);
		}
		// Each tap cancels the countdown; showing restarts it, hiding leaves none pending.
		if (id == R.id.live_room_control_layout) {
			handler.removeCallbacks(autoHideTask);
			if (controlsHidden)
				show();
			else
				hide();
		}
		// playing is set before show() so the re-shown controls keep pause visible.
		if (id == R.id.btn_live_play) {
			playing = true;
			if (actionListener != null)
				actionListener.onPlayClick(playButton);
			playButton.setVisibility(GONE);
			pauseButton.setVisibility(VISIBLE);
			handler.removeCallbacks(autoHideTask);
			show();
		}
		if (id == R.id.btn_live_pause) {
			playing = false;
			if (actionListener != null)
				actionListener.onPauseClick(pauseButton);
			playButton.setVisibility(VISIBLE);
			pauseButton.setVisibility(GONE);
			handler.removeCallbacks(autoHideTask);
			show();
		}
		// The menu opens 30 px left of and 6 px below the button, and the toggle restarts the
		// five-second countdown.
		if (id == R.id.spinner_definition) {
			if (definitionPopup.isShowing())
				definitionPopup.dismiss();
			else
				definitionPopup.showAsDropDown(definitionButton, -30, 6);
			handler.removeCallbacks(autoHideTask);
			show();
		}
		// Sending a gift hides the controls at once with no countdown left pending.
		if (id == R.id.btn_gift_land) {
			if (actionListener != null)
				actionListener.onGiftClick(giftButton);
			handler.removeCallbacks(autoHideTask);
			hide();
		}
		if (id == R.id.image_btn_share) {
			if (actionListener != null)
				actionListener.onShareClick(shareButton);
			handler.removeCallbacks(autoHideTask);
			show();
		}

	}

	public void setRoomName(String roomName) {
		titleView.setText(roomName);
	}

	/**
	 * Re-renders the button set for the new orientation and restarts the countdown.
	 */
	public void setIsLand_scr(boolean isLand_scr) {
		this.landscape = isLand_scr;
		handler.removeCallbacks(autoHideTask);
		show();
	}

	/**
	 * ScaleChangeListener calls this without a null check, so it must be set before the scale
	 * checkbox is toggled.
	 */
	public void setScaleListener(CompoundButton.OnCheckedChangeListener listener) {
		this.scaleChangeListener = listener;
	}

	public void setOnLiveConsolwViewBtnClickListener(ConsoleActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Each callback receives the button that was clicked.
	 */
	public interface ConsoleActionListener {
		/**
		 * 返回
		 */
		void onBackClick(View view);

		/**
		 * 播放
		 */
		void onPlayClick(View view);

		/**
		 * 暂停
		 */
		void onPauseClick(View view);

		/**
		 * 送礼物
		 */
		void onGiftClick(View view);

		/**
		 * 分享
		 */
		void onShareClick(View view);
	}

	public void setOnDanmuChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		this.danmuChangeListener = listener;
	}

	/**
	 * Receives changes after the button label is updated and the menu closed.
	 */
	public void setOnDefinitionChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		this.definitionChangeListener = listener;
	}

}
