/*
 * Shows a star ranking with total and monthly fan and gift counts, plus a rank badge chosen by
 * list position. updateStar and addGiftCount change the bound Star objects in place and return the
 * matched index, or -1, without notifying the adapter, so the caller must refresh that row.
 * Tapping a row opens the star's detail page.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.star.activity.StarActivity;

/**
 * 明星名人堂列表
 *
 */
public class StarCharmAdapter extends BaseRecyclerAdapter<Star> {
    public StarCharmAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CharmViewHolder) holder).bindStar(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CharmViewHolder(mContext, mInflater, parent);
    }

    /**
     * Copies the focus flag and total fan count from tStar, then moves the monthly fan count by
     * one in the direction of the new focus state. Each call shifts the count, even when the focus
     * state is unchanged.
     */
    public int updateStar(Star tStar) {
        if (tStar != null) {
            int count = getItemCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Star bean = getItem(i);
                    if (tStar.id == bean.id) {
                        bean.isFocus = tStar.isFocus;
                        bean.fanNum = tStar.fanNum;
                        // isFocus() is read after the copy, so it reflects tStar's state.
                        bean.monthFanNum = bean.monthFanNum + (bean.isFocus() ? 1 : -1);
                        // Clamped at zero: an unfollow with a monthFanNum of 0 gives -1, which is
                        // stored as 0.
                        if (bean.monthFanNum < 0){
                            bean.monthFanNum = 0;
                        }

                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Adds count to both the total and the monthly gift numbers of the first star with this id;
     * for a giftNum of 10 and a count of 3, the total becomes 13.
     */
    public int addGiftCount(long id, int count) {
        int count2 = getItemCount();
        if (count2 > 0) {
            for (int i = 0; i < count2; i++) {
                Star bean = getItem(i);
                if (id == bean.id) {
                    bean.giftNum += count;
                    bean.monthGiftNum += count;
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * 粉丝排行榜  ViewHolder
     * CharmViewHolder
     */
    private class CharmViewHolder extends BaseViewHolder {
        // 排名
        private TextView rankingText;
        // 明星名称
        private TextView nameText;
        // 明星粉丝数
        private TextView fansText;
        // 明星礼物数
        private TextView giftText;
        // 明星月度粉丝人气值
        private TextView fansAddText;
        // 明星月度送礼人气值
        private TextView giftAddText;
        // 头像
        private ImageView headIcon;

        @Override
        public void onItemClick(Object item, int position) {
            // Row taps open the star's detail page; the position is not used.
            openStarDetail((Star) item, position);
        }

        @Override
        public void bindView(Object item, int position) {
            bindStar((Star) item, position);
        }

        public CharmViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
            // Uses the adapter_star_charm_item layout, whose views initViews looks up in rootView.
            super(R.layout.adapter_star_charm_item, context, inflater, parent);
        }

        @Override
        public void initViews() {
            rankingText = (TextView) rootView.findViewById(R.id.ranking_txt);
            nameText = (TextView) rootView.findViewById(R.id.name_txt);
            fansText = (TextView) rootView.findViewById(R.id.fans_txt);
            giftText = (TextView) rootView.findViewById(R.id.gift_txt);
            fansAddText = (TextView) rootView.findViewById(R.id.fans_add_txt);
            giftAddText = (TextView) rootView.findViewById(R.id.gift_add_txt);
            headIcon = (ImageView) rootView.findViewById(R.id.head_icon);
        }


        public void bindStar(Star mStar, int position) {
            // 绑定监听事件
            bindClickListener(mStar, position);
            // 头像
            ImageDisplay.displayImageDefault(mContext, headIcon, mStar.portrait);
            // 明星名称
            nameText.setText(StringUtils.toString(mStar.realName));

            // 明星粉丝数
            fansText.setText(StringUtils.formatCount(mStar.fanNum));
            // 明星礼物数
            giftText.setText(StringUtils.formatCount(mStar.giftNum));
            // 明星月度粉丝人气值
            fansAddText.setText("+" + StringUtils.formatCount(mStar.monthFanNum));
            // 明星月度送礼人气值
            giftAddText.setText("+" + StringUtils.formatCount(mStar.monthGiftNum));

            // 排名
            switch (position) {
            // The top three positions show a fans_rank drawable with empty text instead of a
            // number.
            case 0:
                rankingText.setText("");
                rankingText.setBackgroundResource(R.drawable.fans_rank1);
                break;
            case 1:
                rankingText.setText("");
                rankingText.setBackgroundResource(R.drawable.fans_rank_2);
                break;
            case 2:
                rankingText.setText("");
                rankingText.setBackgroundResource(R.drawable.fans_rank_3);
                break;
            default:
                // Other positions show the 1-based rank and clear any drawable left on a recycled
                // holder.
                rankingText.setText((position + 1) + "");
                rankingText.setBackgroundResource(0);
                // Text shrinks as the rank gets longer: position 8 shows 9 at size 32, position 9
                // shows 10 at size 25, and position 99 shows 100 at size 20.
                if (position < 9) {
                    rankingText.setTextSize(32);
                } else if (position >= 9 && position < 99) {
                    rankingText.setTextSize(25);
                } else {
                    rankingText.setTextSize(20);
                }
                break;
            }
        }

        /**
         * 打开明星详情页面
         *
         * @param bean
         * @param position
         */
        public void openStarDetail(Star bean, int position) {
            StarActivity.startWithStar(mContext, bean);
        }
    }
}
