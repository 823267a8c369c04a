/*
 * Shows one image file in a full-screen dialog. Tapping the photo, the surrounding layout or the
 * area outside the dialog closes it.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;
import com.framework.library.photoview.PhotoShowView;

public class PhotoPreviewDialog extends BaseDialog implements View.OnClickListener {

	private PhotoShowView photoView;

	public PhotoPreviewDialog(Context context, String filePath) {
		super(context, R.style.BaseDialog);
		setCanceledOnTouchOutside(true);
		// Uses photoView, so initViews must already have assigned it by the time the constructor
		// reaches this line.
		showImage(filePath);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.dialog_photo_view_layout);
	}

	@Override
	public void initViews() {
		photoView = (PhotoShowView) findViewById(R.id.photoShowView);
		photoView.setSize(DisplayUtils.getScreenWidth(mContext),
				DisplayUtils.getScreenHeight(mContext));
		// Taps on the image go through PhotoClickListener and taps elsewhere in main_layout go
		// through onClick, and both dismiss the dialog.
		photoView.setOnViewClickListener(new PhotoClickListener(this));
		findViewById(R.id.main_layout).setOnClickListener(this);

	}

	@Override
	public void initData() {

	}

	public void showImage(String imgPath) {
		photoView.setImage(imgPath);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.main_layout:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		// Sets the window to the screen's pixel width and height before super.show() displays it.
		Window window = getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();

		lp.width = DisplayUtils.getScreenWidth(mContext);
		lp.height = DisplayUtils.getScreenHeight(mContext);

		window.setAttributes(lp);

		super.show();
	}
}
