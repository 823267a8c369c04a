package com.caltetia.yaya.module.my.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.AppUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.webview.WebViewActivity;

/**
 * “关于我们”界面
 * 
 */
public class AboutUsActivity extends BaseActivity implements ServiceListener {
	/**
	 * Set once in initData to the app name plus version; nothing else in this class writes to it.
	 */
	private TextView versionText;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_my_about_layout2);
	}

	@Override
	public void initViews() {
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_txt)).setText(R.string.about_us);
		
		versionText = (TextView) findViewById(R.id.current_version_txt);
		findViewById(R.id.microblog_img).setOnClickListener(this);
		findViewById(R.id.wechat_img).setOnClickListener(this);
		findViewById(R.id.constact_us).setOnClickListener(this);
		findViewById(R.id.officia_website_txt).setOnClickListener(this);
		findViewById(R.id.user_agreement_txt).setOnClickListener(this);
		findViewById(R.id.copyright_txt).setOnClickListener(this);
	}

	@Override
	public void initData() {
		String version = AppUtils.getVersionName(this);
		// Keeps everything before the last dot of the version name, so 2.3.1 is shown as 2.3 and
		// 2.3 is shown as 2.
		versionText.setText(getString(com.prinodor.chat.ui.R.string.app_name) + " "
				+ version.substring(0, version.lastIndexOf(".")));

		//预先获取联系我们地址
		app.getConfigManager().getUserService().requestAboutUrl(null);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_btn:
				finish();
				break;
			// Reads the address left by the prefetch in initData. Only when it is empty does this
			// activity register itself and wait for the service; otherwise the cached value is fed
			// straight into onActionResult, as if a request had just returned it.
			case R.id.constact_us://联系我们
				//防连点
				if (UrlUtils.isFastClick()) {
					return;
				}
				
				String url = app.getCacheManager().getAboutUs();
				if (StringUtils.isEmpty(url)) {
					//当前的联系我们地址为空，调用接口重新获取
					showLoadingDialog();
					app.getConfigManager().getUserService().requestAboutUrl(AboutUsActivity.this);
				}else{
					onActionResult(ServiceListener.ActionTypes.TYPE_ABOUT_URL, null, url);
				}
				break;
			case R.id.officia_website_txt:
				//防连点
				if (UrlUtils.isFastClick()) {
					return;
				}
				
				// Without a network the user gets only a toast. Otherwise the site opens through
				// an external ACTION_VIEW intent, and if starting that intent throws, for example
				// because no app handles it, the same address opens in WebViewActivity.
				try {
					if (!NetworkUtils.getInstance().isNetworkAvailable()) {
						showToastRes(R.string.no_network_to_remind);
						return;
					}
					
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.sample-company.example")));
				} catch (Exception e) {
					WebViewActivity.launchSimple(this, "", "http://www.sample-company.example");
				}
				break;
			case R.id.microblog_img:
				//微博
				//防连点
				if (UrlUtils.isFastClick()) {
					return;
				}
				WebViewActivity.launchSimple(this, "", "http://weibo.cn/sample_account");
				break;
			case R.id.wechat_img:
				//防连点
				if (UrlUtils.isFastClick()) {
					return;
				}
				
				// Copies the account ID string resource to the system clipboard; any exception
				// here is logged and reported with an error toast, and the activity stays open.
				try {
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(getText(R.string.weixin_number));
					showToastRes(R.string.weixin_copy);
				} catch (Exception e) {
					e.printStackTrace();
					showToastRes(R.string.weixin_copy_err);
				}
				break;
			case R.id.user_agreement_txt://用户协议
				if (UrlUtils.isFastClick()) {
					return;
				}
				WebViewActivity.launchSimple(activity, getString(R.string.user_agreement), "http://www.sample-company.example/agreement.htm");
				break;
			case R.id.copyright_txt://版权说明
				if (UrlUtils.isFastClick()) {
					return;
				}
				WebViewActivity.launchSimple(activity, getString(R.string.copyright), "http://www.sample-company.example/copyright.htm");
				break;
		}
	}

	@Override
	public void onAction(ActionTypes actionTypes, Object obj) {
	}

	@Override
	public void onActionResult(ActionTypes actionTypes, Object oldObj,
			Object newObj) {
		// The answer may arrive after the user has left the screen, so a finishing activity
		// neither touches the dialog nor opens a page.
		if (isFinishing()) {
			return;
		}
		
		dismissLoadingDialog();
		
		//取得联系我们的地址
		String contactUrl = newObj == null ? "" : newObj.toString();
		// A null result becomes an empty string rather than the text null, and it is passed on to
		// WebViewActivity unchanged.
		WebViewActivity.launchSimple(activity, getString(R.string.constact_us), contactUrl);
		
	}

	@Override
	public void onActionError(ActionTypes actionTypes, int errCode, String msg,
			Object obj) {
		if (isFinishing()) {
			return;
		}
		
		dismissLoadingDialog();
		
		// An errCode of 9000 gets the no-network string resource; any other code shows the server
		// message, or a fixed contact-address failure text when that message is empty.
		if (errCode == 9000) {
			showToastRes(R.string.no_network_to_remind);
		} else {
			showToastText(StringUtils.isEmpty(msg) ? "获取联系我们地址失败" : msg);
		}
	}

}
