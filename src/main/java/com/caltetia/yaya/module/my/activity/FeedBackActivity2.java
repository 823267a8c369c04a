/*
 * Collects user feedback through two forms and sends it with the user service, which reports back
 * through this activity's ServiceListener callbacks. The general form (content plus an optional
 * email) always posts with type 3. The detailed form (nickname, contact, first-login time,
 * description) posts with the category id chosen in a three-cell grid. Text watchers and focus
 * listeners are separate classes given this activity, and updateSubmitState and
 * showLoginTimeDialog are not private, so those classes can reach them. Each submit shows a
 * loading dialog, which onActionResult or onActionError dismisses.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.roundview.RoundTextView;
import com.framework.common.view.roundview.RoundViewDelegate;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.BottomDialog;
import com.caltetia.yaya.common.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.image.NumberFormatter;
import com.caltetia.yaya.common.view.wheel.AbstractWheelTextAdapter;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity2 extends BaseActivity implements ServiceListener {
	
	private GridView gridView;
	private FeedbackTypeAdapter typeAdapter;
	
	/**
	 * Built in initViews with ids 1, 2 and 3 in grid order; submitDetailedFeedback sends the
	 * selected id as the feedback type.
	 */
	private List<FeedbackType> feedbackTypes;
	
	LinearLayout integralPraizeLayout, otherLayout;
	
	/** 通用反馈 */
	View submitBtn;
	/**
	 * General-form inputs: content is required, and the email is checked for format only when it
	 * is not empty.
	 */
	EditText contentEt, emailEt;
	ImageView emailClearImg;
	
	/** 积分兑换、奖品 */
	EditText nicknameEt, phoneEt, loginTimeEt;
	private EditText content2Et;
	private View submit2Btn;
	ImageView nicknameClearImg, phoneClearImg;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_feedback_layout2);
	}

	@Override
	public void initViews() {
		// The adapter's selectedId starts at 1, so the first entry added here is the one drawn as
		// chosen when the screen opens.
		feedbackTypes = new ArrayList<FeedbackType>();
		feedbackTypes.add(new FeedbackType(getString(R.string.integral_question), 1));
		feedbackTypes.add(new FeedbackType(getString(R.string.praize_question), 2));
		feedbackTypes.add(new FeedbackType(getString(R.string.other_question), 3));
		
		Button btn = (Button) findViewById(R.id.left_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		((TextView)findViewById(R.id.title_txt)).setText(R.string.feedback);
		((TextView)findViewById(R.id.right_txt)).setVisibility(View.GONE);
		
		gridView = (GridView) findViewById(R.id.gridview);
		typeAdapter = new FeedbackTypeAdapter(this);
		typeAdapter.replaceItems(feedbackTypes);
		gridView.setAdapter(typeAdapter);
		
		integralPraizeLayout = (LinearLayout) findViewById(R.id.integral_praize_layout);
		otherLayout = (LinearLayout) findViewById(R.id.other_layout);
		submit2Btn = findViewById(R.id.submit2_btn);
		submit2Btn.setOnClickListener(this);
		nicknameEt = (EditText) findViewById(R.id.nickname_et);
		nicknameClearImg = (ImageView) findViewById(R.id.nickname_clear_img);
		nicknameClearImg.setOnClickListener(this);
		phoneEt = (EditText) findViewById(R.id.phone_et);
		phoneClearImg = (ImageView) findViewById(R.id.phone_clear_img);
		phoneClearImg.setOnClickListener(this);
		loginTimeEt = (EditText) findViewById(R.id.logintime_et);
		content2Et = (EditText) findViewById(R.id.content2_et);
		
		// Detailed-form fields; submit2Btn is enabled only when all four of these fields are
		// non-empty, as computed in updateSubmitState.
		nicknameEt.addTextChangedListener(new FeedBack2TextWatcher(this));
		nicknameEt.setOnFocusChangeListener(new FeedBack2ReplyFocusListener(this));
		phoneEt.addTextChangedListener(new FeedBack2PhoneTextWatcher(this));
		phoneEt.setOnFocusChangeListener(new FeedBack2ContactFocusListener(this));
		loginTimeEt.setOnTouchListener(new HideKeyboardOnTouchListener(this));
		loginTimeEt.addTextChangedListener(new FeedBack2LoginTimeTextWatcher(this));
		content2Et.addTextChangedListener(new FeedBack2Content2TextWatcher(this));
		
		submitBtn = findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(this);
		contentEt = (EditText) findViewById(R.id.content_et);
		contentEt.addTextChangedListener(new FeedBack2ContentTextWatcher(this));
		emailEt = (EditText) findViewById(R.id.email_et);
		emailClearImg = (ImageView) findViewById(R.id.email_clear_img);
		emailClearImg.setOnClickListener(this);
		emailEt.addTextChangedListener(new FeedBack2EmailTextWatcher(this));
		emailEt.setOnFocusChangeListener(new FeedBack2ContentFocusListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nickname_clear_img:
			nicknameEt.setText("");
			break;
		case R.id.phone_clear_img:
			phoneEt.setText("");
			break;
		case R.id.email_clear_img:
			emailEt.setText("");
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.submit_btn:
			// The keyboard is hidden before validation, so it closes whether the checks fail with
			// a toast or the request is sent.
			SoftInputUtils.hideSoftInput(activity);
			submitFeedback();
			break;
		case R.id.submit2_btn:
			SoftInputUtils.hideSoftInput(activity);
			submitDetailedFeedback();
			break;
		}
	}
	
	/**
	 * Uses raw, untrimmed lengths, so whitespace-only text still enables the button; the trimmed
	 * checks in submitDetailedFeedback reject that case with a toast.
	 */
	final void updateSubmitState() {
		if(nicknameEt.getText().length() > 0 
				&& phoneEt.getText().length() > 0 
				&& loginTimeEt.getText().length() > 0 
				&& content2Et.getText().length() > 0) {
			submit2Btn.setEnabled(true);
		} else {
			submit2Btn.setEnabled(false);
		}
	}
	
	/**
	 * The year wheel spans START_YEAR to the current year, and the month wheel spans MIN_MONTH to
	 * MAX_MONTH.
	 */
	private static final int START_YEAR = 2015;
	private static final int MAX_MONTH = 12;
	private static final int MIN_MONTH = 1;
	
	/**
	 * The dialog is created on the first showLoginTimeDialog call and reused after that.
	 * selectedYear and selectedMonth hold real year and month values, not wheel indexes, and stay
	 * 0 until the dialog is first built.
	 */
	BottomDialog loginTimeDialog; 
	int selectedYear = 0, selectedMonth = 0;
	
	/**
	 * A wheel index maps to its value as index plus the adapter minimum. For example, in 2024 the
	 * year adapter covers 2015..2024 and current item 9 shows 2024. Later calls skip the build and
	 * show the same dialog, so the wheels keep their last positions.
	 */
	final void showLoginTimeDialog() {
		if(loginTimeDialog == null) {
			View layout = mInflater.inflate(R.layout.dialog_logintime_layout, null);
			WheelView yearWv = (WheelView) layout.findViewById(R.id.year_wheel);
			WheelView monthWv = (WheelView) layout.findViewById(R.id.month_wheel);
			
			int currYear = DateUtils.getCurrentYear();
			// A device year earlier than START_YEAR would give an empty or reversed range, so a
			// fixed year replaces it.
			if((currYear - START_YEAR) < 0) {
				currYear=2025;
			}
			NumericWheelAdapter mAdapterYear = new NumericWheelAdapter(this, START_YEAR, currYear);
			yearWv.setViewAdapter(mAdapterYear);
			// Preset to match the wheel's initial item, so confirming without scrolling still
			// yields the current year.
			selectedYear = currYear;
			yearWv.setCurrentItem(currYear-START_YEAR);// 初始时间
			yearWv.setVisibleItems(5);
			yearWv.addChangingListener(new BirthYearWheelListener(this));
			
			// month
			NumericWheelAdapter mAdapterMonth = new NumericWheelAdapter(this, MIN_MONTH, MAX_MONTH);
			monthWv.setViewAdapter(mAdapterMonth);
			// Month item 5 with minimum 1 is month 6, which matches the preset selectedMonth.
			selectedMonth = 6;
			monthWv.setCurrentItem(5);// 初始时间
			monthWv.setVisibleItems(5);
			monthWv.addChangingListener(new BirthMonthWheelListener(this));
			
			
			layout.findViewById(R.id.btn_cancel).setOnClickListener(new DismissBirthDialogListener(this));
			layout.findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmBirthdayClickListener(this));
			
			loginTimeDialog = new BottomDialog(this, layout, true);
			loginTimeDialog.initViews();
		}
		
		// The guard skips show() when the dialog is already visible.
		if(!loginTimeDialog.isShowing()) {
			loginTimeDialog.show();
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure: content must be non-empty and at least 10
	 * characters by StringUtils.length, and a non-empty email must pass isEmail. Focus moves only
	 * for the empty-content and bad-email cases.
	 */
	private void submitFeedback() {
		String content = contentEt.getText().toString() // 内容
						 .trim();
		String email = emailEt.getText().toString() //email
							.trim();
		
		if (StringUtils.isEmpty(content)) {
			contentEt.requestFocus();
			showToastRes(R.string.feedback_empty);
		} else if (StringUtils.length(content) < 10) {
			showToastRes(R.string.feedback_content_less);
		} else if(!StringUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
			emailEt.requestFocus();
			showToastRes(R.string.feedback_right_email);
		} else {
			showLoadingDialog();
			// General feedback passes type 3 and empty contact, nickname and login time; only the
			// email field is filled.
			app.getConfigManager().getUserService().sendUserFeedback(1, content, "", 3, "", "", email, this);
		}
	}
	
	/**
	 * Checks stop at the first failure: nickname 2..20 characters and accepted by isValidNickname,
	 * then the phone, login time and content (non-empty, at least 10). For example, nickname "a"
	 * gets the minimum-length tip, and "ab" with a rejected phone stops at the phone check with no
	 * toast from this method.
	 */
	private void submitDetailedFeedback() {
		String nickname = nicknameEt.getText().toString().trim(); // 昵称
		String phone = phoneEt.getText().toString().trim(); // 联系方式
		String loginTime = loginTimeEt.getText().toString().trim(); // 登录时间
		String content = content2Et.getText().toString().trim(); // 详情描述
		if (StringUtils.isEmpty(nickname)) {
			showToastRes(R.string.nickname_empty);
		} else if (StringUtils.length(nickname) > 20) {
			showToastRes(R.string.nickname_max_tips);
		} else if (StringUtils.length(nickname) < 2) {
			showToastRes(R.string.nickname_min_tips);
		} else if (!NumberFormatter.isValidNickname(nickname)) {
			showToastRes(R.string.nickname_char_tips);
		} else if(!NumberFormatter.validatePhone(phone, this)) {
			
		} else if(StringUtils.isEmpty(loginTime)) {
			showToastText("请选择您的首次登录时间");
		} else if (StringUtils.isEmpty(content)) {
			content2Et.requestFocus();
			showToastRes(R.string.feedback_empty);
		} else if (StringUtils.length(content) < 10) {
			showToastRes(R.string.feedback_content_less);
		} else {
			showLoadingDialog();
			// Sends the grid's selected category id as the type, with an empty email.
			app.getConfigManager().getUserService().sendUserFeedback(1, content, phone, typeAdapter.getSelectedId(), nickname, loginTime, "", this);
		}
	}
	
	/**
	 * Draws each category as a rounded label. It is filled with the main colour and has no stroke
	 * when its id equals selectedId; otherwise it is white with a thin grey outline.
	 */
	class FeedbackTypeAdapter extends BaseListAdapter<FeedbackType> {

		final FeedBackActivity2 activity = FeedBackActivity2.this;
		private int width;
		/**
		 * getView reads this value only while drawing, so changing it does not restyle items that
		 * are already shown until the grid redraws.
		 */
		public int selectedId = 1;

		public FeedbackTypeAdapter(Context context) {
			super(context);
			// Cell width is (screen width − 32dp) / 3, so three cells fit one row. For example, a
			// 1080px screen at density 3 gives (1080 − 96) / 3 = 328px.
			width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 32)) / 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call, so the width, colours and click listener
			// are always applied fresh.
			View view = mInflater.inflate(R.layout.adapter_feedback_type_item, null);
			final RoundTextView contentTxt = (RoundTextView) view.findViewById(R.id.content_txt);
			contentTxt.getLayoutParams().width = width;
			final FeedbackType type = items.get(position);
			contentTxt.setText(StringUtils.toString(type.name));
			RoundViewDelegate delegate = contentTxt.getDelegate();
			if (type.id == selectedId) {
				contentTxt.setTextColor(FeedBackActivity2.this.getResources().getColor(R.color.white));
				delegate.setBackgroundColor(FeedBackActivity2.this.getResources().getColor(com.prinodor.chat.ui.R.color.main_color));
				delegate.setStrokeWidth(0);
			} else {
				contentTxt.setTextColor(Color.parseColor("#999999"));
				delegate.setBackgroundColor(FeedBackActivity2.this.getResources().getColor(R.color.white));
				delegate.setStrokeWidth(0.5f);
				delegate.setStrokeColor(Color.parseColor("#d9d9d9"));
			}
			// The listener receives this adapter and this item's FeedbackType.
			view.setOnClickListener(new OptionItemClickListener(this, type));
			return view;
		}
		
		public int getSelectedId() {
			return selectedId;
		}

	}
	
	class FeedbackType {
		public FeedbackType(String name, int id) {
			this.name = name;
			this.id = id;
		}
		public String name;
		public int id;
	}
	
	/**
	 * Passes the min and max to AbstractWheelTextAdapter and renders each row with
	 * wheel_text_item's text view.
	 */
	private class NumericWheelAdapter extends AbstractWheelTextAdapter {
		public NumericWheelAdapter(Context context, int minValue, int maxValue) {
			super(context, minValue, maxValue);
			setItemResource(R.layout.wheel_text_item);
			setItemTextResource(R.id.text);
		}
	}

	/**
	 * The loading dialog is shown by the submit methods before the request, so nothing is done
	 * when an action starts.
	 */
	@Override
	public void onAction(ActionTypes actionType, Object data) {
		
	}

	/**
	 * Every success shows the same toast and closes the screen; the isFinishing check skips UI
	 * work if the activity is already closing.
	 */
	@Override
	public void onActionResult(ActionTypes actionType, Object data, Object extra) {
		if (!isFinishing()) {
			dismissLoadingDialog();
			showToastRes(R.string.feedback_success);
			finish();
		}
	}

	@Override
	public void onActionError(ActionTypes actionType, int code, String message, Object data) {
		if (!isFinishing()) {
			dismissLoadingDialog();
			// Code 9000 gets the no-network reminder; any other error shows the server message, or
			// a generic failure text when that message is empty.
			if(code == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			} else {
				showToastText(StringUtils.isEmpty(message) ? getString(R.string.feedback_failue) : message);
			}
		}
	}

}
