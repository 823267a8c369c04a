/*
 * Lets the user report an article or a video by picking a reason, optionally typing a description
 * and the original text, and sending the report through the user service. start passes the report
 * type and the target id as intent extras. setContentView reads them, so it must run before
 * initData, which also needs the views that initViews finds. Picking a reason shows or hides the
 * input fields and rechecks whether submit is allowed. Submitting shows a loading dialog and
 * passes this activity to the service as listener; the result and error callbacks dismiss the
 * dialog, show a toast and close the screen on success.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 举报
 * 
 */
public class ReportActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, ServiceListener {

	private static final String EXTRA_REPORT_TYPE = "report_type";

	private static final String EXTRA_BUSSINESS_ID = "bussinessId";

	/**
	 * Any reportType other than INFO is treated as a video report by initData.
	 */
	public static final int INFO = 0;
	public static final int REPORT_VIDEO = 1;

	/**
	 * Stays INFO when the launching intent carries no type extra.
	 */
	private int reportType = INFO; // 举报类型，0举报信息，1举报视频
	/**
	 * Defaults to 0 when the extra is missing and is sent to the service unchanged.
	 */
	private long bussinessId; // 举报信息或视频的id

	private TextView titleTxt;

	private RadioGroup radioGroup;

	private RadioButton adRadio; // 广告
	private RadioButton yellowRadio; // 色情
	private RadioButton errorTxtRadio; // 错别字
	private RadioButton unfactRadio; // 虚假事实
	private RadioButton copyArticleRadio; // 转载原文

	private RadioButton cannotPlayRadio; // 无法播放

	private RadioButton noSoundRadio; // 视频无声音

	private RadioButton disgustedRadio; // 内容令人反感

	private LinearLayout inputLayout;

	// 原文
	private EditText originArticleEt;

	// 问题描述
	EditText questionDescriptionEt;

	TextView questionDescriptionTips;

	// 提交按钮
	private Button submitBtn;
	
	/**
	 * One watcher instance is attached to both edit texts, so edits in either field go to the same
	 * handler.
	 */
	private TextWatcher textWatcher = new ReportTextWatcher(this);

	/**
	 * 举报
	 * 
	 * @param context
	 * @param reportType
	 *            举报类型，0举报信息，1举报视频
	 * @param bussinessId
	 *            举报信息或视频的id
	 */
	public static void start(Context context, int reportType, long bussinessId) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(EXTRA_REPORT_TYPE, reportType);
		intent.putExtra(EXTRA_BUSSINESS_ID, bussinessId);
		// Android requires this flag when the context is not an Activity, for example an
		// application context; without it startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_report);
		// With no intent, the field defaults INFO and 0 remain.
		if (null != getIntent()) {
			reportType = getIntent().getIntExtra(EXTRA_REPORT_TYPE, INFO);
			bussinessId = getIntent().getLongExtra(EXTRA_BUSSINESS_ID, 0);
		}
	}

	@Override
	public void initViews() {
		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.left_btn).setOnClickListener(this);

		titleTxt = (TextView) findViewById(R.id.title_txt);

		this.radioGroup = (RadioGroup) findViewById(com.prinodor.chat.ui.R.id.radio_group);
		this.radioGroup.setOnCheckedChangeListener(this);

		this.adRadio = (RadioButton) findViewById(R.id.ad);
		this.yellowRadio = (RadioButton) findViewById(R.id.yellow);
		this.errorTxtRadio = (RadioButton) findViewById(R.id.error_txt);
		this.unfactRadio = (RadioButton) findViewById(R.id.unfact);
		this.copyArticleRadio = (RadioButton) findViewById(R.id.copy_article);

		this.cannotPlayRadio = (RadioButton) findViewById(R.id.cannot_play);

		this.noSoundRadio = (RadioButton) findViewById(R.id.no_sound);

		this.disgustedRadio = (RadioButton) findViewById(R.id.disgusted);

		this.inputLayout = (LinearLayout) findViewById(R.id.input_layout);
		this.originArticleEt = (EditText) findViewById(R.id.origin_article_et);
		this.originArticleEt.addTextChangedListener(textWatcher);

		this.questionDescriptionEt = (EditText) findViewById(R.id.question_description_et);
		this.questionDescriptionTips = (TextView) findViewById(R.id.question_description_tips_txt);
		this.questionDescriptionEt.addTextChangedListener(textWatcher);

		this.submitBtn = (Button) findViewById(R.id.submit_btn);
		this.submitBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Article reports hide the three video-only reasons and video reports hide the three
		// text-related ones; the ad and pornography reasons stay visible for both.
		if (this.reportType == INFO) {
			// 根据类型来设置title和内容是否显示
			this.titleTxt.setText(R.string.report_article);

			this.cannotPlayRadio.setVisibility(View.GONE);
			this.noSoundRadio.setVisibility(View.GONE);
			this.disgustedRadio.setVisibility(View.GONE);
		} else {
			this.titleTxt.setText(R.string.report_video);

			this.errorTxtRadio.setVisibility(View.GONE);
			this.unfactRadio.setVisibility(View.GONE);
			this.copyArticleRadio.setVisibility(View.GONE);
		}
	}

	/**
	 * Package-private, so other classes in the package can call it as well as onCheckedChanged.
	 * Typo and false-fact reasons need only a description, and copied-article needs both fields:
	 * with the original text filled in but the description empty, submit is disabled. Any other
	 * reason, or no choice at all (id -1), enables submit.
	 */
	final void updateSubmitEnabled() {
		String questionDescription = this.questionDescriptionEt.getText()
				.toString();

		switch (this.radioGroup.getCheckedRadioButtonId()) {
		case R.id.error_txt: // 错别字
		case R.id.unfact:
			if (TextUtils.isEmpty(questionDescription)) {
				this.submitBtn.setEnabled(false);
			} else {
				this.submitBtn.setEnabled(true);
			}
			break;

		case R.id.copy_article:
			String originArticle = this.originArticleEt.getText().toString();
			if (TextUtils.isEmpty(originArticle)
					|| TextUtils.isEmpty(questionDescription)) {
				this.submitBtn.setEnabled(false);
			} else {
				this.submitBtn.setEnabled(true);
			}
			break;

		default:
			this.submitBtn.setEnabled(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			submitReport();
			break;

		case R.id.left_btn:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Typo and false-fact reasons show the input area with only the description field;
		// copied-article also shows the original-text field; every other reason hides both.
		switch (checkedId) {
		case R.id.error_txt: // 错别字
		case R.id.unfact: // 虚假事实
			this.inputLayout.setVisibility(View.VISIBLE);
			this.originArticleEt.setVisibility(View.GONE);
			break;

		case R.id.copy_article:
			this.inputLayout.setVisibility(View.VISIBLE);
			this.originArticleEt.setVisibility(View.VISIBLE);
			break;

		default:
			this.inputLayout.setVisibility(View.GONE);
			this.originArticleEt.setVisibility(View.GONE);
			break;
		}

		// Rechecks after the visibility change, since the new reason may add or drop the text
		// requirement.
		updateSubmitEnabled();
	}

	/** 提交举报信息 */
	private void submitReport() {
		// Maps the checked reason to the code sent to the service: ad 1, pornography 2, cannot
		// play 3, no sound 4, disgusting 5, typo 6, false fact 7, copied article 8. With no choice
		// (id -1) no case matches and code 1 is sent. Text is read only for reasons that show
		// input, so text typed before switching to another reason is not sent.
		int checkedRadioButtonId = this.radioGroup.getCheckedRadioButtonId();
		int complaintReasonCode = 1; // 广告
		String questionDescription = "";
		String originArticle = "";

		switch (checkedRadioButtonId) {
		case R.id.yellow: // 色情
			complaintReasonCode = 2;
			break;

		case R.id.error_txt: // 错别字
			complaintReasonCode = 6;
			questionDescription = this.questionDescriptionEt.getText()
					.toString();
			break;

		case R.id.unfact: // 虚假事实
			complaintReasonCode = 7;
			questionDescription = this.questionDescriptionEt.getText()
					.toString();
			break;

		case R.id.copy_article: // 转载原文
			complaintReasonCode = 8;
			originArticle = this.originArticleEt.getText().toString();
			questionDescription = this.questionDescriptionEt.getText()
					.toString();
			break;

		case R.id.cannot_play: // 无法播放
			complaintReasonCode = 3;
			break;

		case R.id.no_sound: // 无声音
			complaintReasonCode = 4;
			break;

		case R.id.disgusted: // 令人反感
			complaintReasonCode = 5;
			break;

		}
		
		// The dialog is shown before the request so that the result and error callbacks can
		// dismiss it.
		showLoadingDialog();
		app.getConfigManager().getUserService().report(this.bussinessId,
				complaintReasonCode, questionDescription, originArticle, this);
	}

	/**
	 * Does nothing; only the result and error callbacks drive this screen.
	 */
	@Override
	public void onAction(ActionTypes actionType, Object response) {
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object response, Object bindData) {
		// Returns early when the activity is already closing, so no toast is shown and finish is
		// not called again.
		if (this.isFinishing()) {
			return;
		}
		dismissLoadingDialog();
		// A non-empty string in bindData becomes the toast text; null or an empty string falls
		// back to the fixed success message, and the screen then closes.
		String text = null == bindData ? "" : (String) bindData;
		text = TextUtils.isEmpty(text) ? "举报成功" : text;
		showToastText(text);
		finish();
	}

	@Override
	public void onActionError(ActionTypes actionType, int errCode, String errMessage,
			Object response) {
		if (this.isFinishing()) {
			return;
		}

		dismissLoadingDialog();
		// 9000: no network connection
		if (errCode == 9000) {
			showToastText(getString(R.string.no_network_to_remind));
		} else {
			// Any other code shows the server's message, or the generic server-error string when
			// that message is empty. Only code -2 also closes the screen, so other failures leave
			// the form open for another try.
			errMessage = TextUtils.isEmpty(errMessage) ? getString(R.string.server_err)
					: errMessage;
			showToastText(errMessage);

			if (errCode == -2) {
				finish();
			}
		}
	}
}
