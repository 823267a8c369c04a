/*
 * Builds ListView rows for award entries: a portrait, a nickname, and a reward line whose first
 * two characters are drawn grey. A claim button shows only for entries whose fanId is the
 * logged-in uid and that carry a registration URL; its state then depends on userPraiseState.
 * resetAwardStatus sets an entry's state to 0, which hides the button on the next redraw.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppManager;
import app.image.ImageDisplay;
import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.caltetia.yaya.common.bean.PraiseInfo;

public class ConfessAwardAdapter extends BaseListAdapter<PraiseInfo> {

    private long userId ;

    public ConfessAwardAdapter(Context mContext) {
        super(mContext);
        // The uid is read once here, so rows are compared against the user who was logged in when
        // the adapter was built.
        userId = AppManager.getInstance().getCacheManager().getLoginUser().uid;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PraiseInfo info = this.items.get(position);
        ConfessAwardViewHolder holder;
        // Recycled rows reuse the holder stored in the view tag instead of looking up the views
        // again.
        if (convertView == null) {
            holder = new ConfessAwardViewHolder();
            convertView = mInflater.inflate(R.layout.confess_award_item, null);
            holder.headerImage = (ImageView)convertView.findViewById(R.id.header);
            holder.nickNameText = (TextView)convertView.findViewById(R.id.nickName);
            holder.rewardText = (TextView)convertView.findViewById(R.id.reward);
            holder.pressButton = (TextView)convertView.findViewById(R.id.press);
            convertView.setTag(holder);
        } else {
            holder = (ConfessAwardViewHolder) convertView.getTag();
        }
        ImageDisplay.displayImageDefault(mContext, holder.headerImage, info.portrait);
        holder.nickNameText.setText(info.nickName);
        String mStr = mContext.getResources().getString(R.string.get) + info.praiseName;
        SpannableString ss = new SpannableString(mStr);
        // Greys characters 0 to 2 of the combined string; the single greySpan field is reused for
        // every row.
        ss.setSpan(greySpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.rewardText.setText(ss);

        // State -1 means claimable here: the button is enabled and gets a listener that opens the
        // award page.
        if(info.fanId == userId && !TextUtils.isEmpty(info.regAddressUrl) && info.userPraiseState == -1){
            holder.pressButton.setEnabled(true);
            holder.pressButton.setText(R.string.get_award);
            holder.pressButton.setVisibility(View.VISIBLE);
            holder.pressButton.setOnClickListener(new AwardClickListener(this, info));
        } else if(info.fanId == userId && !TextUtils.isEmpty(info.regAddressUrl) && info.userPraiseState == 1){
            holder.pressButton.setEnabled(false);
            holder.pressButton.setText(R.string.get_award_already);
            holder.pressButton.setVisibility(View.VISIBLE);
        } else {
            holder.pressButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Only the first entry with a matching id changes; if none matches, nothing is redrawn.
     */
    public void resetAwardStatus(long id){
        if(items == null){
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            PraiseInfo info = items.get(i);
            if(info.id == id){
                info.userPraiseState = 0;
                notifyDataSetChanged();
                break;
            }
        }
    }

    private class ConfessAwardViewHolder{
        private ImageView headerImage;
        private TextView nickNameText;
        private TextView rewardText;
        private TextView pressButton;
    }

    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#666666"));
}
