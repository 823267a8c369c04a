/*
 * Shows a billboard ranking in a RecyclerView, one row per Billboard in list order, so a row's
 * rank is its position plus one. Binding styles the first three ranks with badge backgrounds. It
 * also shows the giver's nickname and avatar, up to two receiver avatars and the billboard value.
 */
package app.gift;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.prinodor.chat.sdk.interfaces.logic.rank.Billboard;
import com.prinodor.chat.sdk.interfaces.logic.rank.UserInfo;

import app.image.ImageDisplay;

import java.util.List;

public class RankAdapter extends BaseRecyclerAdapter<Billboard> {


    public RankAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Billboard billboard = getItems().get(position);
        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        // Positions 0 to 2 each get their own badge drawable with white text. Every later row gets
        // a transparent background and black text, which also clears a badge left on a reused
        // holder.
        if (position == 0){
            rankViewHolder.rankNumView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yaya_rank_item_num1_bg));
            rankViewHolder.rankNumView.setTextColor(Color.WHITE);
        }else if (position == 1){
            rankViewHolder.rankNumView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yaya_rank_item_num2_bg));
            rankViewHolder.rankNumView.setTextColor(Color.WHITE);
        }else if (position == 2){
            rankViewHolder.rankNumView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yaya_rank_item_num3_bg));
            rankViewHolder.rankNumView.setTextColor(Color.WHITE);
        }else{
            // 0x00000000 is fully transparent in ARGB.
            rankViewHolder.rankNumView.setBackgroundColor(0x00000000);
            rankViewHolder.rankNumView.setTextColor(Color.BLACK);
        }
        // The displayed rank is one-based: position 0 shows 1 and position 9 shows 10.
        int number = position+1;
        rankViewHolder.rankNumView.setText(String.valueOf(number));
        rankViewHolder.nicknameView.setText(billboard.getUser().getNickname());
        ImageDisplay.displayHead(mContext,rankViewHolder.avatarView,billboard.getUser().getIconUrl(), 30);
        List<UserInfo> receivers = billboard.getReceiver();
        // With no receivers both receiver views stay hidden.
        rankViewHolder.receiver1View.setVisibility(View.GONE);
        rankViewHolder.receiver2View.setVisibility(View.GONE);
        // One receiver shows only the first avatar. Two or more show the first two and ignore the
        // rest, so a list of three fills both views with items 0 and 1.
        if (receivers != null && receivers.size() > 0){
            rankViewHolder.receiver1View.setVisibility(View.VISIBLE);
            if (receivers.size() == 1){
                ImageDisplay.displayHead(mContext, rankViewHolder.receiver1View, receivers.get(0).getIconUrl(), 35);
            }else{
                rankViewHolder.receiver2View.setVisibility(View.VISIBLE);
                ImageDisplay.displayHead(mContext, rankViewHolder.receiver1View, receivers.get(0).getIconUrl(), 35);
                ImageDisplay.displayHead(mContext, rankViewHolder.receiver2View, receivers.get(1).getIconUrl(), 35);
            }
        }
        // The value text is written only when getValue is non-null, formatted with String.valueOf.
        if (billboard.getValue() != null) {
            rankViewHolder.valueView.setText(String.valueOf(billboard.getValue()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rank_item_layout,parent,false);
        return new RankViewHolder(view);
    }

    /**
     * Holds the rank number, giver, two receiver avatars and value views from rank_item_layout,
     * looked up once when each view is created.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder{

        TextView nicknameView;
        ImageView avatarView;
        ImageView receiver1View;
        ImageView receiver2View;
        TextView rankNumView;
        TextView valueView;


        public RankViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_rank_nickname);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_rank_user_icon);
            receiver1View = (ImageView) itemView.findViewById(R.id.iv_rank_receiver1);
            receiver2View = (ImageView) itemView.findViewById(R.id.iv_rank_receiver2);
            rankNumView = (TextView) itemView.findViewById(R.id.rank_billboard_num);
            valueView = (TextView) itemView.findViewById(R.id.rank_value);
        }
    }
}
