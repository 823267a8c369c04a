/*
 * Full-screen image picker. A background scan lists image folders; tapping one shows its images in
 * a grid where up to MAX_SELECT can be ticked in multi-select mode. Package-private fields (views,
 * adapters, state, currentDir) are shared with the listener, handler and loader classes. Done
 * passes the selected paths to GalleryCallback and closes the dialog, while back steps from the
 * grid to the folder list and then closes.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.image.ImageDisplay;

import com.symeren.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GalleryDialog extends Dialog implements View.OnClickListener {

	public static final int MAX_SELECT = 9;// 多选照片时最多能选几张
	/**
	 * Values of state are folder list, image grid and preview. DirItemClickListener writes 1
	 * directly.
	 */
	private final static int STATE_ROOT = 0;
	private final static int STATE_DIR_IMAGES = 1;
	private final static int STATE_PREVIEW = 2;

	/**
	 * The same code that DirLoaderThread sends and DialogHandler matches as the literal 8001.
	 */
	private final static int MSG_DIRS_LOADED = 8001;

	Context mContext;
	TextView titleText, rightText;
	ListView mListView;
	DirAdapter dirAdapter;
	String currentDir;
	int state;
	public boolean multiSelect;// 是否多选

	android.widget.GridView gridView;
	private ImageAdapter imageAdapter;
	private GalleryCallback callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gallery_layout);
		initView();
		initData();
	}

	public GalleryDialog(Context context, GalleryCallback callback,
			boolean multiSelect) {
		super(context, R.style.BaseDialog);
		this.mContext = context;
		this.callback = callback;
		this.multiSelect = multiSelect;
	}

	private void initView() {
		Button lefttime = (Button) this.findViewById(R.id.left_btn);
		lefttime.setVisibility(View.VISIBLE);
		lefttime.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.title_txt);
		titleText.setText("选择照片");

		rightText = (TextView) this.findViewById(R.id.right_txt);
		rightText.setText("完成");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.listview);

		gridView = (android.widget.GridView) findViewById(R.id.gridview);

		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		mListView.setOnItemClickListener(new DirItemClickListener(this));
	}

	public void updateTitle() {
		// Reads imageAdapter, so initData must have created it before any tap reaches this method.
		int selected = imageAdapter.getSelectedCount();
		if (multiSelect) {
			titleText.setText("已选(" + selected + "/" + MAX_SELECT + ")");
		} else {
			titleText.setText("选择照片");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			handleBack();
			break;
		case R.id.right_txt:
			// Map values are the paths themselves. HashMap order means the callback list does not
			// follow tap order.
			Set<Map.Entry<String, String>> selectedMap = imageAdapter
					.getSelected().entrySet();
			if (selectedMap.size() > 0) {
				List<String> selectedPaths = new ArrayList<String>();
				for (Map.Entry<String, String> e : selectedMap) {
					selectedPaths.add(e.getValue());
				}
				if (callback != null) {
					callback.onImagesSelected(selectedPaths);
				}
				dismiss();
			} else {
				Toast.makeText(mContext, "请选择照片", Toast.LENGTH_LONG).show();
			}
			break;
		}

	}

	/**
	 * Steps back one level. The folder list closes the dialog, and the grid returns to the folder
	 * list and hides Done. Preview only resets state to the grid without changing any views.
	 */
	private void handleBack() {
		switch (state) {
		case STATE_ROOT:// 目录列表
			dismiss();
			break;
		case STATE_PREVIEW:// 大图预览
			state = STATE_DIR_IMAGES;
			break;
		case STATE_DIR_IMAGES:
			state = STATE_ROOT;
			titleText.setText("选择照片");
			rightText.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the back key so the dialog steps back one level instead of being cancelled
		// outright.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	final void showDirs(List<ImageDir> dirs) {
		// The first call creates the adapter and attaches it with the image loader's scroll
		// listener. Later calls keep that adapter, swap its items and refresh.
		if (dirAdapter == null) {
			dirAdapter = new DirAdapter(mContext);
			dirAdapter.replaceItems(dirs);

			mListView.setOnScrollListener(ImageDisplay.getScrollListener());
			mListView.setAdapter(dirAdapter);
		} else {
			dirAdapter.replaceItems(dirs);
			dirAdapter.notifyDataSetChanged();
		}
	}

	final void showImages(List<String> paths) {
		// Only the items are replaced, so the adapter's selection map carries over when the user
		// moves between folders.
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapter(mContext, this);
			imageAdapter.replaceItems(paths);
			gridView.setOnScrollListener(ImageDisplay.getScrollListener());
			gridView.setAdapter(imageAdapter);
		} else {
			imageAdapter.replaceItems(paths);
			imageAdapter.notifyDataSetChanged();
		}

	}

	private void initData() {
		// Creating both adapters before the loader starts lets updateTitle and onClick use
		// imageAdapter from the first tap.
		showDirs(null);
		showImages(null);
		new DirLoaderThread(this).start();
	}

	/**
	 * This field initialiser runs during construction, so the no-arg Handler binds to the Looper
	 * of the constructing thread.
	 */
	Handler mHandler = new DialogHandler(this);

	public interface GalleryCallback {
		void onImagesSelected(List<String> paths);
	}
}
