/*
 * Full-screen image viewer. The static start methods pack a URL list, a start index and options
 * into the Intent, setContentView unpacks them before the layout is set, and initData attaches
 * ImagePagerAdapter and jumps to the index. Each page is a PhotoShowView that gets an optional
 * thumbnail URL as well as the full image URL. The save button copies the image at the index field
 * from Universal Image Loader's disk cache into CacheManager.SAVE_IMAGE_DIR and asks the media
 * scanner to index the copy.
 */
package com.caltetia.yaya.module.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.FileUtils;
import com.framework.common.utils.UrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.framework.library.photoview.PhotoShowView;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.logic.manager.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看
 * 
 */
public class ImageShowActivity extends BaseActivity {
	/** 图片 */
	private ViewPager viewPager;
	/**
	 * Shows the position as "n/total"; it is first set in initData.
	 */
	TextView titleText;
	/** 选中 */
	int index;
	/** 是否需要显示保存 */
	private boolean hasSave;
	/** 图片地址 */
	private List<String> imageList = new ArrayList<String>();
	ImagePagerAdapter adapter;
	/** 略缩图 */
	private int thumbSize;
	/** 略缩图 */
	private String thumbImageUrl;

	/**
	 * hasSave is not put in the Intent here, so setContentView defaults it to true and the save
	 * button shows.
	 */
	public static void start(Activity act, ArrayList<String> url, int index) {
		Intent i = new Intent(act, ImageShowActivity.class);
		i.putExtra("list", url);
		i.putExtra("index", index);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.common_scale_small_to_large, 0);
	}

	public static void startWithSave(Activity act, ArrayList<String> url, int index, boolean hasSave) {
		Intent i = new Intent(act, ImageShowActivity.class);
		i.putExtra("list", url);
		i.putExtra("index", index);
		i.putExtra("hasSave", hasSave);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.common_scale_small_to_large, 0);
	}

	/**
	 * A thumbSize above 0 makes each page request a square thumbnail of that size through
	 * UrlUtils.getThumbUrl.
	 */
	public static void startWithThumbSize(Activity act, ArrayList<String> url, int index, boolean hasSave, int thumbSize) {
		Intent i = new Intent(act, ImageShowActivity.class);
		i.putExtra("list", url);
		i.putExtra("index", index);
		i.putExtra("hasSave", hasSave);
		i.putExtra("thumbSize", thumbSize);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.common_scale_small_to_large, 0);
	}

	/**
	 * Single-image mode: the list holds only url, and thumbUrl becomes that page's thumbnail and
	 * the save fallback when the list is empty.
	 */
	public static void startWithThumbUrl(Activity act, String thumbUrl, String url) {
		ArrayList<String> urlList = new ArrayList<String>();
		urlList.add(url);
		Intent i = new Intent(act, ImageShowActivity.class);
		i.putExtra("list", urlList);
		i.putExtra("index", 0);
		i.putExtra("hasSave", true);
		i.putExtra("thumbImageUrl", thumbUrl);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.common_scale_small_to_large, 0);
	}

	@Override
	public void setContentView() {
		// Extras are read before the layout is set, so initViews can already use hasSave; missing
		// extras give index 0, thumbSize 0 and a visible save button.
		hasSave = getIntent().getBooleanExtra("hasSave", true);
		index = getIntent().getIntExtra("index", 0);
		thumbSize = getIntent().getIntExtra("thumbSize", 0);
		thumbImageUrl = getIntent().getStringExtra("thumbImageUrl");
		ArrayList<String> list = getIntent().getStringArrayListExtra("list");
		// A missing list leaves imageList empty, and the pager then has no pages.
		imageList.clear();
		if (list != null) {
			imageList.addAll(list);
		}
		setContentView(R.layout.activity_picture_view_layout);
	}

	@Override
	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_txt);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 保存
		ImageButton saveBtn = (ImageButton) findViewById(R.id.download_save_btn);
		saveBtn.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		saveBtn.setVisibility(hasSave ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void initData() {
		adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		// Guarded so that an empty list shows no title; for example, index 2 with 5 URLs shows
		// "3/5".
		if (adapter.getCount() > 0) {
			viewPager.setCurrentItem(index);
			titleText.setText((index + 1) + "/" + adapter.getCount());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_save_btn:
			try {
				// imageList is created with the field and is only cleared and refilled, so this
				// branch is the empty-list case, which saves the thumbnail URL when one was given.
				if (imageList == null || imageList.isEmpty()) {
					if (!TextUtils.isEmpty(thumbImageUrl)) {
						saveImage(thumbImageUrl);
					}
				} else {
					String saveUrl = imageList.get(index);
					saveImage(saveUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToastTextWithDuration("保存失败", 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Works only when the image is already in the disk cache under the key saveUrl; otherwise it
	 * shows the failure toast. The copy gets a .jpg name from FileUtils.getFileName and the
	 * gallery is told to scan it. The toast names the folder with ROOT_DIR and slashes stripped.
	 */
	private void saveImage(String saveUrl) {
		File src = ImageLoader.getInstance().getDiskCache().get(saveUrl);
		if (src != null && src.exists()) {
			File destDir = new File(CacheManager.SAVE_IMAGE_DIR);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			String destFile = destDir + File.separator + FileUtils.getFileName(saveUrl, ".jpg");
			FileUtils.copyFile(src.getAbsolutePath(), destFile);
			scanMediaFile(destFile);
			showToastTextWithDuration("已保存至SD卡 " + CacheManager.SAVE_IMAGE_DIR.replace(CacheManager.ROOT_DIR, "").replace("/", "") + "文件夹下", 2000);
		} else {
			showToastTextWithDuration("保存失败", 1);
		}
	}

	/**
	 * Builds one PhotoShowView page per imageList entry, sized to the screen dimensions measured
	 * once when the adapter is created.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		final ImageShowActivity activity = ImageShowActivity.this;
		int width = DisplayUtils.getScreenWidth(activity);
		int height = DisplayUtils.getScreenHeight(activity);

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pager = ((ViewPager) container);
			pager.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {

		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View itemView = mInflater.inflate(R.layout.adapter_picture_item, null);
			PhotoShowView photoShowView = (PhotoShowView) itemView.findViewById(R.id.photoShowView);
			photoShowView.setSize(width, height);
			photoShowView.setOnViewClickListener(new PhotoTapListener(this));
			String imgUrl = imageList.get(position);
			// thumbImageUrl is used only when exactly one image is shown. In every other case the
			// thumbnail comes from thumbSize, or there is none when thumbSize is 0.
			if (TextUtils.isEmpty(thumbImageUrl) || imageList.size() != 1) {
				String thumbUrl = null;
				if (thumbSize > 0) {
					thumbUrl = UrlUtils.getThumbUrl(imgUrl, thumbSize, thumbSize);
				}
				photoShowView.setThumbImgUrl(thumbUrl);
			} else {
				photoShowView.setThumbImgUrl(thumbImageUrl);
			}
			photoShowView.setImage(imgUrl);
			// The inflated view is itself the page key returned to ViewPager, which is why
			// isViewFromObject compares with equals and destroyItem removes the object as a View.
			container.addView(itemView, 0);
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0.equals(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(ViewGroup container) {

		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}

	/**
	 * Closes with the shrink animation, the reverse of the grow animation used by the start
	 * methods.
	 */
	final void back() {
		this.finish();
		this.overridePendingTransition(0, R.anim.common_scale_large_to_small);
	}

	@Override
	public void onBackPressed() {
		back();
		super.onBackPressed();
	}

	/**
	 * 通知系统刷新图片库
	 * 
	 * @param path
	 */
	public void scanMediaFile(String path) {
		// File.length returns 0 for both empty and missing files, so neither is sent to the media
		// scanner.
		if (path != null) {
			File file = new File(path);
			// 大小不为0刷新
			if (file.length() != 0) {
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				sendBroadcast(intent);
			}
		}
	}
}
