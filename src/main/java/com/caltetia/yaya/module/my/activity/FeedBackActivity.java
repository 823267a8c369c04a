/*
 * Collects user feedback: a type chosen from a bottom dialog list, required content and an
 * optional email. These are sent through the user service with this activity as listener. initData
 * loads the type list from a string-array resource, and the item listener stores the chosen
 * position plus one in feedbackType, which starts at 1. Submit is enabled only while the content
 * field has text, and submitFeedback checks the trimmed content and the email format before
 * showing the loading dialog. A result shows a success toast and closes the screen; an error shows
 * a toast and keeps the form as filled.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapters.FeedbackTextAdapter;

import com.symeren.app.R;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.BottomDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * Description:设置-意见反馈界面
 * 
 */
public class FeedBackActivity extends BaseActivity implements ServiceListener {
	BottomDialog typeDialog;
	ImageView emailClearImage;
	EditText typeEdit;
	EditText contentEdit;
	EditText emailEdit;
	View submitButton;
	
	/**
	 * Filled in initData; the dialog adapter and the item listener both index it by list position.
	 */
	List<String> feedbackTypes;
	
	/**
	 * 意见反馈类型
	 */
	int feedbackType = 1;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_feedback_layout);
	}
	
	@Override
	public void initViews() {
		Button button = (Button) findViewById(R.id.left_btn);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		
		((TextView)findViewById(R.id.title_txt)).setText(R.string.feedback);
		((TextView)findViewById(R.id.right_txt)).setVisibility(View.GONE);
		
		typeEdit = (EditText) findViewById(R.id.type_et);
		typeEdit.setOnClickListener(this);
		
		submitButton = findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.content_et);
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			// Each edit to the content field recomputes the submit state from that field alone.
			@Override
			public void afterTextChanged(Editable s) {
				// 只有当填写反馈内容才能点提交按钮
				submitButton.setEnabled(contentEdit.getText().length() != 0);
			}
		});
		
		emailEdit = (EditText) findViewById(R.id.email_et);
		
		emailClearImage = (ImageView) findViewById(R.id.email_clear_img);
		emailClearImage.setOnClickListener(this);
		
		emailEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable value) {
				/**
				 * 输入框有内容则显示一键清空图标，否则不显示
				 */
				if (value.toString().length() == 0) {
					emailClearImage.setVisibility(View.GONE);
				} else {
					emailClearImage.setVisibility(View.VISIBLE);
				}
				// Email edits refresh submit too, but only the content length decides it, because
				// the email is optional.
				submitButton.setEnabled(contentEdit.getText().length() != 0);
			}
		});
		emailEdit.setOnFocusChangeListener(new FeedBackContentFocusListener(this));
	}
	
	/**
	 * 输入邮箱的焦点改变了
	 *
	 */
	class FeedBackContentFocusListener implements View.OnFocusChangeListener{
		FeedBackActivity activity;
		
		private FeedBackContentFocusListener(FeedBackActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String content = emailEdit.getText().toString();
			// While the email field has focus its clear icon stays hidden; the icon shows when
			// focus leaves a non-empty field or on the next edit.
			if (hasFocus == true || content.length() <= 0) {
				emailClearImage.setVisibility(View.GONE);
			} else {
				emailClearImage.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	@Override
	public void initData() {
		// Arrays.asList wraps the resource array as a fixed-size list, in the same order as the
		// dialog rows.
		feedbackTypes = Arrays.asList(getResources().getStringArray(R.array.feedback_type_list));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_btn://提交
			//隐藏软键盘
			SoftInputUtils.hideSoftInput(activity);
			
			submitFeedback();
			break;
		case R.id.left_btn://返回
			finish();
			break;
		case R.id.type_et://选择意见反馈类型
			showDialog();
			break;
		case R.id.email_clear_img://清空邮箱信息
			emailEdit.setText("");
			break;
		}
	}

	private void showDialog(){
		// The dialog is built on first use and reused afterwards, so its rows are the list that
		// was loaded when it was first shown.
		if (typeDialog == null) {
			View dialogView = mInflater.inflate(R.layout.dialog_feedback_layout, null);
			ListView listView = (ListView) dialogView.findViewById(R.id.listview);
			
			FeedbackTextAdapter adapter = new FeedbackTextAdapter(this);
			adapter.replaceItems(feedbackTypes);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new FeedBackTypeItemClickListener(this));
			typeDialog = new BottomDialog(activity, dialogView, R.style.TransparentDialog, true);
			typeDialog.setGravity(Gravity.TOP);
			typeDialog.setWidthWithMargin(8);
			typeDialog.setPositionY(101);
		}
		
		typeDialog.show();
	}
	
	/**
	 * 意见反馈类型点击事件监听
	 *
	 */
	static class FeedBackTypeItemClickListener implements AdapterView.OnItemClickListener{
		/**
		 * The listener is static and is kept by the list view inside the cached dialog, so it
		 * holds the activity only weakly.
		 */
		WeakReference<FeedBackActivity> weakReference;
		
		public FeedBackTypeItemClickListener(FeedBackActivity context){
			weakReference = new WeakReference<FeedBackActivity>(context);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// 反馈类型从1开始计数
			FeedBackActivity context = weakReference.get();
			// Position 0 gives type 1 and position 2 gives type 3; the dialog closes and the type
			// field shows the chosen text.
			context.feedbackType = position + 1;
			
			if (context.typeDialog.isShowing()) {
				context.typeDialog.dismiss();
			}
			
			context.typeEdit.setText(context.feedbackTypes.get(position));
			context.submitButton.setEnabled(context.contentEdit.getText().length() != 0);
		}
	}

	/**
	 * 提交反馈意见
	 * 
	 */
	private void submitFeedback() {
		String content = contentEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		
		// 1.判断是否输入反馈内容
		if (StringUtils.isEmpty(content)) {
			contentEdit.requestFocus();
			showToastRes(R.string.feedback_empty);
			return;
		}
		
		//2.统计字数，最少10个字
		if (StringUtils.length(content) < 10) {
			showToastRes(R.string.feedback_content_less);
			return;
		}
		
		// 3.判断邮箱是否为空，如果非空则验证邮箱格式
		if (!StringUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
			emailEdit.requestFocus();
			showToastRes(R.string.feedback_right_email);
			return;
		}
		
		showLoadingDialog();
		app.getConfigManager().getUserService().sendFeedback(feedbackType, content, email, this);
	}

	@Override
	public void onAction(ActionTypes actionTypes, Object obj) {
		
	}

	@Override
	public void onActionResult(ActionTypes actionTypes, Object oldObj,
			Object newObj) {
		if (isFinishing()) {
			return;
		}
		
		// sendFeedback is the only request this screen sends with itself as listener, so the
		// action type is not checked.
		dismissLoadingDialog();
		showToastRes(R.string.feedback_success);
		finish();
	}

	@Override
	public void onActionError(ActionTypes actionTypes, int errCode, String msg,
			Object obj) {
		if (isFinishing()) {
			return;
		}
		
		dismissLoadingDialog();
		// An errCode of 9000 gets the no-network text; other codes show the server message, or the
		// feedback failure resource when that message is empty.
		if (errCode == 9000) {
			showToastText(getString(R.string.no_network_to_remind));
		} else {
			showToastText(StringUtils.isEmpty(msg) ? getString(R.string.feedback_failue) : msg);
		}
		
	}
}
