/*
 * Binds LoveUser items to round avatar cells. Each cell loads the user's image and lays over it a
 * mask drawable that WelfareFormatter picks from the user's loveIndex. A holder kept in the view's
 * tag limits view lookups to the first inflate of each cell.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.LoveUser;
import com.caltetia.yaya.module.welfare.WelfareFormatter;

import app.image.ImageDisplay;
import com.framework.common.base.BaseListAdapter;

/**
 * 公用的 圆形头像 列表组件
 */
public class RoundAvatarAdapter extends BaseListAdapter<LoveUser> {
	
	public RoundAvatarAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoundAvatarViewHolder viewHolder = null;
		// Only a newly inflated cell creates a holder; a recycled cell reuses the one in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.common_round_item,null);
			viewHolder = new RoundAvatarViewHolder();
			viewHolder.circleImg = (ImageView)convertView.findViewById(R.id.comm_round_circle);
			viewHolder.maskImg = (ImageView)convertView.findViewById(R.id.comm_round_mask);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RoundAvatarViewHolder)convertView.getTag();
		}

		LoveUser loveUser = items.get(position);
		// The mask is set on every bind so that a recycled cell never keeps the previous user's
		// level mask.
		viewHolder.maskImg.setImageResource(WelfareFormatter.getLevelMaskRes(loveUser.loveIndex));
		
		ImageDisplay.displayImageDefault(mContext, viewHolder.circleImg, loveUser.userImg);
		return convertView;
	}

	private class RoundAvatarViewHolder{
		ImageView circleImg;
		ImageView maskImg;
	}
}
