/*
 * Builds video rows showing a thumbnail, title, category label and play count, reusing each row's
 * views through a ViewHolder kept in its tag.
 */
package com.caltetia.yaya.module.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.AppUtils;
import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.Video;

public class VideoAdapter extends BaseListAdapter<Video>{

	public VideoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_video_releated_loved, null);
			holder.thumbImage = (ImageView)convertView.findViewById(R.id.video_img);
			holder.categoryText = (TextView)convertView.findViewById(R.id.category_text);
			holder.titleText = (TextView)convertView.findViewById(R.id.title_txt);
			holder.playCountText = (TextView)convertView.findViewById(R.id.play_count_txt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// A null item leaves the recycled row showing whatever it last held.
		Video item = items.get(position);
		if(item != null){
			ImageDisplay.displayImageDefault(mContext, holder.thumbImage, item.titleImage);
			holder.titleText.setText(StringUtils.toString(item.title));
			// Both the category's background color and its name are looked up from videoAttr.
			holder.categoryText.setBackgroundResource(AppUtils.getCategoryColor(item.videoAttr));
			holder.categoryText.setText(AppUtils.getCategoryName(item.videoAttr));
			// Counts under 10000 use the plain format; larger ones are divided by 10000 as a
			// float, so 25000 is passed as 2.5 to the second format.
			if(item.viewNum < 10000)
				holder.playCountText.setText(String.format(mContext.getString(R.string.introuction_play_count_format), item.viewNum));
			else
				holder.playCountText.setText(String.format(mContext.getString(R.string.introuction_play_count_more_format), (float)item.viewNum / 10000f));
		}
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView thumbImage;
		TextView categoryText;
		TextView titleText;
		TextView playCountText;
	}
}
