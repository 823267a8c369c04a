/*
 * Backs a three-column grid of square thumbnails for a list of image URLs. The constructor stores
 * the list, listener and context and computes the cell width once. getView reuses cells through a
 * holder, loads a 400x400 thumbnail for each URL and attaches an ImageClickListener, which later
 * reads this adapter's listener, context and list. StarDynamicDetailAdapter passes itself as the
 * listener, so taps reach its onImageClick.
 */
package app.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.YaYaApliction;

import app.image.ImageDisplay;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	final String TAG = this.getClass().getSimpleName();

	public interface OnImageClickListener {
		void onImageClick(int position, ArrayList<String> data);
	}
	
	ArrayList<String> imageList;
	Context context;

	public Object getItem(int position) {
		return getImageUrl(position);
	}
	OnImageClickListener listener;
	public ImageGridAdapter(final ArrayList<String> imagesStr, OnImageClickListener listener, Context context) {
		// A null list returns early, leaving imageList, context and listener null and width 0.
		// getCount then reports 0, so no cells are built.
		if (null == imagesStr) {
			Logger.warn("ImageAdapter", "imagesStr is empty!");
			return ;
		}
		if (null == context) {
			// Falls back to the application context. Because that is not an Activity,
			// ImageClickListener will not launch its own viewer when there is also no listener.
			context = YaYaApliction.getInstance();
		}
		this.context = context;
		imageList = imagesStr;
		this.listener = listener;

		int gap = context.getResources().getDimensionPixelSize(R.dimen.interact_star_dynamic_img_h_space);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.dynamic_padding);
		// Cell width is the screen width minus two inter-column gaps and padding on both sides,
		// split three ways. For example, 1080 - 2*10 - 2*20 = 1020, which gives 340 px per square
		// cell.
		width = (DisplayUtils.getScreenWidth(context) - 2 * gap - 2 * padding) / 3;
		
		notifyDataSetChanged();
	}

	public int getCount() {
		return imageList == null ? 0 : imageList.size();
	}

	public String getImageUrl(int i) {
		return imageList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	private int width;
	public View getView(final int i, View convertView, ViewGroup viewgroup) {
		ImageViewHolder holder;
		if (null == convertView) {
			holder = new ImageViewHolder();
			convertView = LayoutInflater.from(YaYaApliction.getInstance()).inflate(R.layout.adapter_img_gv, viewgroup, false);
			holder.rootView = convertView.findViewById(R.id.root);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			// The square size is applied only when a cell is first inflated; recycled cells keep
			// it.
			holder.image.getLayoutParams().width = width;
			holder.image.getLayoutParams().height = width;
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

        ImageDisplay.displayImageDefault(YaYaApliction.getInstance(), holder.image,
                UrlUtils.getThumbUrl(getImageUrl(i), 400, 400));
		// A fresh listener is set on every bind, so a recycled cell reports its current position,
		// not the old one.
		holder.image.setOnClickListener(new ImageClickListener(this, i));
		return convertView;
	}

	private static class ImageViewHolder {
		public View rootView;
		public ImageView image;
	}
	
}
