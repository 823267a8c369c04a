/*
 * Shows an image advert scaled to the advert's aspect ratio, with an optional download bar, and
 * reports download progress through a handler. setAdv binds the advert, sizes the image and wires
 * the click listeners. ApkDownloader callbacks post messages to handler only while showDownload is
 * true. showMobileNetworkWarning asks for confirmation before a download on mobile data, and
 * installApk opens a finished file with the package-archive view intent.
 */
package com.caltetia.yaya.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.ApkDownloader;
import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.bean.CommonAdv;
import com.caltetia.yaya.common.view.CustomDialog;

import java.io.File;

public class CommonAdvLayout extends LinearLayout implements ApkDownloader.DownloadListener {
	private final static String TAG = "CommonAdvLayout";
	
	ImageView mImg;
	LinearLayout mDownLayout;
	TextView mDownText;
	LayoutInflater mInflater;
	CustomDialog downloadDialog;
	ProgressBar mProgress;

	Activity activity;
	boolean showDownload;

	DownStatus status = DownStatus.NORMAL;

	/**
	 * Progress and finish callbacks are sent through this handler as what 1 (progress in arg1) and
	 * what 2 (file name in obj); a failed download is sent as what 3.
	 */
	Handler handler = new DownloadProgressHandler(this);

	public CommonAdvLayout(Context context) {
		super(context);
        init();
        // Only this constructor keeps the Activity; the XML constructors leave activity null, and
        // showMobileNetworkWarning then does nothing. The cast fails if context is not an
        // Activity.
        activity = (Activity) context;
	}
	
	public CommonAdvLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommonAdvLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(getContext());
		// Inflated without a parent, then added below with match-parent width and wrap-content
		// height.
		View view = mInflater.inflate(R.layout.common_img_advert, null);
		mImg = (ImageView) view.findViewById(R.id.comment_adv_img);
		mProgress = (ProgressBar) view.findViewById(R.id.adv_progress);
		mDownLayout = (LinearLayout) view.findViewById(R.id.adv_down_layout);
		mDownText = (TextView) view.findViewById(R.id.adv_down);
		mDownLayout.setVisibility(View.GONE);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, layoutParams);
	}
	
	final void showMobileNetworkWarning(String apkUrl) {
		if (null != activity) {
			// The dialog is built once and reused; each call shows it again with a new
			// AdvDownloadListener for this apkUrl.
			if (downloadDialog == null) {
				downloadDialog = new CustomDialog(activity);
				downloadDialog.setMessageGravity(Gravity.CENTER);
			}
			downloadDialog.showConfirm(activity, "温馨提示",  "您当前使用的是移动网络，继续下载可能会造成流量消耗", new AdvDownloadListener(this, apkUrl));
			downloadDialog.show();
		}
	}

	public void setAdv(boolean showDownload, final CommonAdv advert) {
		// A null advert or image URL leaves the layout unchanged, including any earlier listeners.
		if (advert == null || advert.imgUrl == null) {
			return;
		}
		String url = advert.imgUrl;

		int deviceWidth = DisplayUtils.getScreenWidth(getContext());
		// Height keeps the advert's aspect ratio within the screen width less 16dp. For example, a
		// 1080px screen where 16dp is 48px, with a 600 by 300 matrix, gives width 1032 and height
		// 1032*300/600 = 516. Without a positive matrix width the image keeps its layout size,
		// which also avoids dividing by zero.
		if (deviceWidth > 0 && advert.getMatrixWidth() > 0) {
			int width = deviceWidth - DisplayUtils.dip2px(getContext(), 16);
			int height = width * advert.getMatrixHeight() / advert.getMatrixWidth();

			mImg.getLayoutParams().width = width;
			mImg.getLayoutParams().height = height;
		}

		ImageDisplay.displayImageDefault(getContext(), mImg, url);
		mImg.setOnClickListener(new CommonAdvClickListener(this, advert));
		
		this.showDownload = showDownload;
		if (this.showDownload) {
			mDownLayout.setVisibility(View.VISIBLE);
			mDownText.setOnClickListener(new CommonAdvDownClickListener(this));
		} else {
			mDownLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onProgress(int stat) {
		// Callbacks become messages instead of touching views here; with showDownload false they
		// are dropped.
		if (showDownload) {
			handler.obtainMessage(1, stat, 0).sendToTarget();
		}
	}

	@Override
	public void onDownloaded(String saveFileName) {
		if (showDownload) {
			handler.obtainMessage(2, saveFileName).sendToTarget();
		}
	}

	@Override
	public void onFailed() {
		if (showDownload) {
			handler.obtainMessage(3).sendToTarget();
		}
	}

	/**
	 * 安装apk
	 *
	 */
	final void installApk(String file) {
		File filePath = new File(file);
		if (filePath.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + filePath.toString()), "application/vnd.android.package-archive");
			getContext().startActivity(i);
		}
	}

	enum DownStatus {NORMAL, DOWNING, FINISHED}
}
