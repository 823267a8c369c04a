/*
 * Shows the hot-search keywords with a rank icon at the start of each of the first ten rows.
 * getView binds the name and calls setHotIcon with the row position, which picks the icon and
 * attaches it in the way the running Android version supports.
 */
package com.caltetia.yaya.module.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.caltetia.yaya.common.bean.SearchHotBean;

public class SearchHotAdapter extends BaseListAdapter<SearchHotBean>{
	
	public SearchHotAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.search_hot_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.search_hot_item_txt);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.nameText.setText(items.get(position).name);
		setHotIcon(holder.nameText, position);
		return convertView;
	}
	
	@SuppressLint("NewApi")
	private void setHotIcon(TextView tvTags, int position) {

		// Positions 0 through 9 each map to their own icon; any later position keeps 0.
		int hotIconId = 0;
		switch (position) {
		case 0:
			hotIconId = R.drawable.icon_hot_one;
			break;
		case 1:
			hotIconId = R.drawable.icon_hot_two;
			break;
		case 2:
			hotIconId = R.drawable.icon_hot_three;
			break;
		case 3:
			hotIconId = R.drawable.icon_hot_four;
			break;
		case 4:
			hotIconId = R.drawable.icon_hot_five;
			break;
		case 5:
			hotIconId = R.drawable.icon_hot_six;
			break;
		case 6:
			hotIconId = R.drawable.icon_hot_serven;
			break;
		case 7:
			hotIconId = R.drawable.icon_hot_eight;
			break;
		case 8:
			hotIconId = R.drawable.icon_hot_night;
			break;
		case 9:
			hotIconId = R.drawable.icon_hot_ten;
			break;
		default:
			break;
		}
		
		// From API 17 the icon goes on the start side, which follows layout direction. Older
		// versions put it on the left and need explicit bounds, so the drawable is sized to its
		// intrinsic width and height first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			tvTags.setCompoundDrawablesRelativeWithIntrinsicBounds(hotIconId, 0, 0, 0);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(hotIconId);
			int intrinsicHeight = drawable.getIntrinsicHeight();
			int intrinsicWidth = drawable.getIntrinsicWidth();
			drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
			tvTags.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	class ViewHolder{
		TextView nameText;
	}
}
