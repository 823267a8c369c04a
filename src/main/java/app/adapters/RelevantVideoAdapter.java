/*
 * Lists related videos, each row showing the video's title image, title and formatted creation
 * date, with rows recycled through a holder stored in the view's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.Video;

public class RelevantVideoAdapter extends BaseListAdapter<Video> {

	public RelevantVideoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			holder = new VideoHolder();
			convertView = mInflater.inflate(
					R.layout.adapter_video_relevant_item, null);
			holder.picView = (ImageView) convertView
					.findViewById(R.id.pic_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_txt);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_txt);
			convertView.setTag(holder);
		} else {
			holder = (VideoHolder) convertView.getTag();
		}
		Video item = items.get(position);
		// With a null item nothing is bound, so a recycled row keeps the previous video's image
		// and text.
		if(item != null){
			ImageDisplay.displayImageDefault(mContext, holder.picView, item.titleImage);

			holder.titleView.setText(StringUtils.toString(item.title));
			holder.timeView.setText(DateUtils.formatDate(item.createTime));
		}
		return convertView;
	}


	class VideoHolder {
		ImageView picView;
		TextView titleView;
		TextView timeView;
	}
}
