/*
 * Lists related content as image tiles with titles, reusing row views through a tag holder; each
 * tap opens the item through RelatedItemClickListener.
 */
package com.caltetia.yaya.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.ContentBean;

public class RelatedItemAdapter extends BaseListAdapter<ContentBean> {

	int itemWidth;
	int itemHeight;

	public RelatedItemAdapter(Context context) {
		super(context);
		int screenWidth = DisplayUtils.getScreenWidth(context);
		if (screenWidth > 0) {
			// Example: a 1080 px screen with 32 dp converting to 96 px gives (1080 - 96) / 3 = 328
			// and height (int)(328 * 0.75) = 246, then 295 by 221 after the 0.9 scale. If the
			// screen width is 0 or less, both stay 0.
			itemWidth = ((screenWidth - DisplayUtils.dip2px(context, 32.0F)) / 3);
			itemHeight = (int) (itemWidth * 0.75);
			itemWidth = (int) (itemWidth * 0.9);
			itemHeight = (int) (itemHeight * 0.9);
		}
	}

	class RelatedItemHolder {
		ImageView image;
		TextView title;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {

		ContentBean msg = getItem(position);
		RelatedItemHolder holder = null;
		if (convertview == null) {
			holder = new RelatedItemHolder();
			convertview = mInflater.inflate(R.layout.web_related_item, null);
			holder.image = (ImageView) convertview
					.findViewById(R.id.web_related_img);
			holder.title = (TextView) convertview
					.findViewById(R.id.web_related_txt);

			// The 0.9 factor is applied again here, so the 295 by 221 example becomes 265 by 198
			// pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (itemWidth * 0.9), (int) (itemHeight * 0.9));
			holder.image.setLayoutParams(params);
			convertview.setTag(holder);
		} else {
			holder = (RelatedItemHolder) convertview.getTag();
		}

		holder.title.setText(StringUtils.toString(msg.title));
		if (null != msg.getImageArray() && msg.getImageArray().size() > 0) {
			// Only the first image is shown. With no images, a recycled view gets the empty-address
			// placeholder, and a load still running for its previous item is cancelled.
			ImageDisplay.displayImageDefault(mContext,holder.image,msg.getImageArray().get(0));
		} else {
			ImageDisplay.displayImageDefault(mContext,holder.image,null);
		}
		
		// A new listener is set on every bind, so a recycled view opens the item it now shows, not
		// the one it showed before.
		convertview.setOnClickListener(new RelatedItemClickListener(this, msg));
		
		return convertview;
	}

}
