/*
 * Binds PraiseBean items to rows that show the praise name, an avatar image and, on the first
 * three rows, a rank badge. Rows reuse convertView through a holder kept in the view's tag, so the
 * child views are looked up only once.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.PraiseBean;

import app.image.ImageDisplay;
import com.framework.common.base.BaseListAdapter;

public class RewardListAdapter extends BaseListAdapter<PraiseBean> {
    public RewardListAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder viewHolder = null;
        // A holder is created only when a view is freshly inflated; a recycled view already
        // carries one in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_layout_little_item,null);
            viewHolder = new RewardViewHolder();
            viewHolder.headerImg = (ImageView)convertView.findViewById(R.id.header_img);
            viewHolder.rewardNameView = (TextView)convertView.findViewById(R.id.reward_name);
            viewHolder.rankBadge = (ImageView)convertView.findViewById(R.id.mask);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RewardViewHolder)convertView.getTag();
        }
        PraiseBean rewardBean = items.get(position);
        viewHolder.rewardNameView.setText(rewardBean.praiseName);
        // Position is zero-based, so position 0 is rank 1; for example, position 2 shows the
        // third-place badge, and position 3 onward hides it.
        if(position + 1 == 1) {
            viewHolder.rankBadge.setVisibility(View.VISIBLE);
            viewHolder.rankBadge.setImageResource(R.drawable.ranking_no1);
        }else if (position + 1 == 2) {
            viewHolder.rankBadge.setVisibility(View.VISIBLE);
            viewHolder.rankBadge.setImageResource(R.drawable.ranking_no2);
        }else if(position + 1 == 3){
            viewHolder.rankBadge.setVisibility(View.VISIBLE);
            viewHolder.rankBadge.setImageResource(R.drawable.ranking_no3);
        }else{
            // The badge has to be hidden here because a recycled row may still show a badge set
            // for a top-three position.
            viewHolder.rankBadge.setVisibility(View.GONE);
        }
        // The avatar is reloaded on every bind, so a recycled row does not keep the previous
        // praise image.
        ImageDisplay.displayImageDefault(mContext, viewHolder.headerImg, items.get(position).praiseImage);
        return convertView;
    }

    private class RewardViewHolder{
        ImageView headerImg;
        ImageView rankBadge;
        TextView rewardNameView;
    }
}
