/*
 * Lets the user pick several images and write a caption, then submits them for an interaction. The
 * adapter's list starts as just the ADD_ITEM marker, picked paths are inserted before it, and the
 * marker is dropped when sending. Sending is a two-step chain: uploadFiles reports
 * TYPE_FILE_UPLOAD to onActionResult, which passes the uploaded URL and size with the caption and
 * interactId to sendUploadImage, and the TYPE_INTERACT_UPLOADIMG_SEND result finishes with
 * RESULT_OK. The picked list survives recreation through onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.caltetia.yaya.module.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.parser.UploadResultParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ImagePickDialog;
import com.caltetia.yaya.logic.manager.CacheManager;
import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择上传
 * 
 */
public class SelectImageActivity extends BaseActivity implements ServiceListener, ImagePickDialog.ImagePickListener {

	private EditText inputEdit;
	TextView numText;
	/**
	 * Handed to ImagePickDialog together with needCrop.
	 */
	private IImageUtil.CropOutParam cropParam;
	private GridView gridView;

	private SelectImageAdapter adapter;
	int maxNum;
	/** 互动ID **/
	private long interactId;
	/**
	 * Calls onImagePicked; onActivityResult forwards every result to it.
	 */
	ImagePickDialog uploadDialog;
	private boolean needCrop;

	@Override
	public void setContentView() {
		Intent intent = getIntent();
		if (intent != null) {
			interactId = intent.getLongExtra("interactId", 0);
			// Defaults to 9 when the extra is not given.
			maxNum = intent.getIntExtra("maxNum", 9);
			needCrop = intent.getBooleanExtra("needCrop", false);
			cropParam = (IImageUtil.CropOutParam) intent.getSerializableExtra("cropOutParam");
		}
		setContentView(R.layout.activity_select_image_layout);
	}

	@Override
	public void initViews() {
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.send_btn).setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.input_et);
		gridView = (GridView) findViewById(R.id.gridview);
		numText = (TextView) findViewById(R.id.num_txt);
		inputEdit.addTextChangedListener(new WordCountWatcher(this));
	}

	@Override
	public void initData() {
		/** 图片上传处理控件 **/
		uploadDialog = new ImagePickDialog(activity, "", needCrop, cropParam, this);
		// The grid starts with only the add tile.
		List<String> list = new ArrayList<String>();
		list.add(SelectImageAdapter.ADD_ITEM);
		setImages(list);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (adapter != null) {
			// Saves every grid entry, including the add marker, so restoring brings back the same
			// tiles.
			outState.putStringArrayList("imageList", (ArrayList<String>) adapter.getItems());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			ArrayList<String> list = savedInstanceState.getStringArrayList("imageList");
			if (list != null) {
				setImages(list);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.send_btn:
			// More than one entry means at least one real image besides the trailing marker; for
			// example, [a.jpg, b.jpg, ADD] uploads [a.jpg, b.jpg].
			if (adapter != null && adapter.getCount() > 1) {
				List<String> itemList = adapter.getItems();
				List<String> realList = new ArrayList<String>();
				realList.addAll(itemList.subList(0, itemList.size() - 1));
				showLoadingDialog();
				// The loading dialog stays up until the final send result or onActionError.
				app.getConfigManager().getYayaApiService().uploadFiles(realList, this);
			} else {
				showToastText("请选择图片");
			}
			break;
		}
	}

	/**
	 * The first call creates the adapter and attaches it to the grid; later calls, such as a
	 * restore, replace the items and refresh.
	 */
	private void setImages(List<String> list) {
		if (adapter == null) {
			adapter = new SelectImageAdapter(this);
			adapter.replaceItems(list);
			gridView.setAdapter(adapter);
		} else {
			adapter.replaceItems(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onImagePicked(String filePath, int position) {
		try {
			if (uploadDialog != null && uploadDialog.isShowing()) {
				uploadDialog.dismiss();
			}
			if (!TextUtils.isEmpty(filePath)) {
				List<String> list = adapter.getItems();
				// Edits the adapter's own list in place, inserting at size - 1 so the marker stays
				// last; for example, [ADD] becomes [path, ADD].
				list.add(list.size() - 1, filePath);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Errors are only printed.
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (uploadDialog != null) {
			uploadDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAction(ActionTypes type, Object extra) {

	}

	@Override
	public void onActionResult(ActionTypes type, Object actionResult, Object extra) {
		if (!isFinishing()) {
			UploadResultParser result = null;
			switch (type) {
			case TYPE_FILE_UPLOAD:
				if (extra != null) {
					result = (UploadResultParser) extra;
				}
				// The caption is trimmed and sent with the uploaded URL, its wAndH value and
				// interactId; without a URL nothing is sent.
				if (result != null && !StringUtils.isEmpty(result.url)) {
					String content = inputEdit.getText().toString().trim();
					app.getConfigManager().getInteractService().sendUploadImage(content, result.wAndH, interactId, result.url, this);
				}
				break;
			case TYPE_INTERACT_UPLOADIMG_SEND:
				dismissLoadingDialog();
				showToastTextWithDuration("提交成功,耐心等待审核吧!", 1);
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

	@Override
	public void onActionError(ActionTypes type, int errorCode, String message, Object extra) {
		if (!isFinishing()) {
			// A failure in either step closes the loading dialog and shows the same toast.
			switch (type) {
			case TYPE_FILE_UPLOAD:
			case TYPE_INTERACT_UPLOADIMG_SEND:
				dismissLoadingDialog();
				showToastText("发送失败");
				break;
			}
		}
	}

	class SelectImageAdapter extends BaseListAdapter<String> {
		/** 添加图标 **/
		public static final String ADD_ITEM = "ADD";
		int width;
		final SelectImageActivity owner = SelectImageActivity.this;

		public SelectImageAdapter(Context context) {
			super(context);
			// Four square tiles per row: the screen width minus 50 dp, divided by 4. For example,
			// 1080 px at 3x density gives (1080 - 150) / 4 = 232 px.
			width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 50.0F)) / 4;
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new view is inflated for every position and convertView is not reused, hence the
			// ViewHolder lint suppression.
			View view = mInflater.inflate(R.layout.adapter_select_image_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);

			/** 按比例来分 **/
			imageView.getLayoutParams().width = width;
			imageView.getLayoutParams().height = width;

			Button deleteBtn = (Button) view.findViewById(R.id.btn_delete);
			String imagePath = items.get(position);
			// The marker shows the add icon with no delete button; real paths load as local file
			// URIs and get a delete button bound to their position.
			if (ADD_ITEM.equals(imagePath)) {
				imageView.setImageResource(R.drawable.icon_add_image);
				deleteBtn.setVisibility(View.GONE);
			} else {
				ImageDisplay.displayImageDefault(mContext, imageView, ImageDownloader.Scheme.FILE.wrap(imagePath));
				deleteBtn.setVisibility(View.VISIBLE);
				deleteBtn.setOnClickListener(new RemoveImageClickListener(this, position));
			}
			// Every tile gets this listener, built with its path and position.
			imageView.setOnClickListener(new AddOrShowImageClickListener(this, imagePath, position));
			return view;
		}
	}

	/**
	 * Request code shared by both startForResult variants, for the caller's onActivityResult to
	 * match.
	 */
	public static final int REQUEST_CODE_SELECT = 40001;

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, SelectImageActivity.class));
	}

	public static void startForResult(Activity act, long interactId, int maxNum) {
		Intent intent = new Intent(act, SelectImageActivity.class);
		intent.putExtra("interactId", interactId);
		intent.putExtra("maxNum", maxNum);
		act.startActivityForResult(intent, REQUEST_CODE_SELECT);
	}

	public static void startForResultWithCrop(Activity act, long interactId, int maxNum, boolean needCrop, IImageUtil.CropOutParam cropParam) {
		Intent intent = new Intent(act, SelectImageActivity.class);
		intent.putExtra("interactId", interactId);
		intent.putExtra("maxNum", maxNum);
		intent.putExtra("needCrop", needCrop);
		intent.putExtra("cropOutParam", cropParam);
		act.startActivityForResult(intent, REQUEST_CODE_SELECT);
	}

	@Override
	protected void onDestroy() {
		// CacheManager's badge flags are reset whenever this screen is destroyed.
		CacheManager.resetBadgeFlags();
		super.onDestroy();
	}
}
