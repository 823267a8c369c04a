/*
 * Shows a ranked star list with a portrait, a rank badge, fan, charisma and monthly charisma
 * counts, and a follow button. Follow taps go through AttentionClickListener, which reads this
 * adapter's listener field at click time and calls onStarClick, so the listener can be set after
 * rows are bound. updateFocus copies a star's focus state and refreshes its row, and tapping a row
 * opens the star's detail page.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.StarClickListener;
import app.image.ImageDisplay;
import app.image.NumberFormatter;
import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.base.HeaderFooterRecyclerAdapter;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.view.ImageTextButton;
import com.caltetia.yaya.module.star.activity.StarActivity;

/**
 * 明星列表适配器
 */
public class StarListAdapter extends HeaderFooterRecyclerAdapter<Star> {

    /**
     * Package-private so that AttentionClickListener can read it through the holder; while it is
     * null, follow taps do nothing.
     */
    StarClickListener listener ;

    public StarListAdapter(Context context) {
        super(context);
    }

    public void setListener(StarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StarListViewHolder) holder).bindStar(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarListViewHolder(mContext, mInflater, parent);
    }

    /**
     * 明星ViewHolder
     */
    class StarListViewHolder extends BaseViewHolder {
        // 明星头像
        private ImageView headIcon;
        // 排名
        private TextView rankingText;
        // 明星名字
        private TextView nameText;
        // 明星粉丝数
        private TextView fansNumText;
        // 明星魅力数
        private TextView charmNumText;
        // 月魅力
        private TextView monthCharmText;
        // 关注按钮
        private ImageTextButton focusButton;

        @Override
        public void onItemClick(Object item, int position) {
            openStarDetail((Star) item, position);
        }

        @Override
        public void bindView(Object item, int position) {
            bindStar((Star) item, position);
        }

        public StarListViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.adapter_starlist_charm_item, context, inflater, parent);
        }

        // 供点击监听器访问所属的适配器
        StarListAdapter getAdapter() {
            // Returns the enclosing adapter, which AttentionClickListener uses to reach the
            // current listener.
            return StarListAdapter.this;
        }

        @Override
        public void initViews() {
            headIcon = (ImageView) rootView.findViewById(R.id.head_icon);
            rankingText = (TextView) rootView.findViewById(R.id.ranking_txt);
            nameText = (TextView) rootView.findViewById(R.id.name_txt);
            fansNumText = (TextView) rootView.findViewById(R.id.fans_num_txt);
            charmNumText = (TextView)rootView.findViewById(R.id.charm_num_txt);
            monthCharmText = (TextView) rootView.findViewById(R.id.month_charm_txt);
            focusButton = (ImageTextButton) rootView.findViewById(R.id.focus_btn);
        }

        public void bindStar(Star bean, int position) {
            bindClickListener(bean, position);
            ImageDisplay.displayDefaultHead(headIcon, bean.portrait);
            nameText.setText(StringUtils.toString(bean.realName));
            // The first three positions get the icon_star_ranking_first background; the rest get
            // icon_star_ranking_back.
            if (position < 3) {
                rankingText.setBackgroundResource(R.drawable.icon_star_ranking_first);
            } else {
                rankingText.setBackgroundResource(R.drawable.icon_star_ranking_back);
            }
            rankingText.setText(String.valueOf(position + 1));
            // Two-digit ranks get smaller text: position 9 shows 10 at size 11, while position 8
            // shows 9 at size 12.
            rankingText.setTextSize(position >= 9 ? 11 : 12);
            boolean hasFocused = bean.isFocus();
            // A followed star shows the followed label on a disabled button, so it cannot be
            // followed again from this row.
            focusButton.setText(hasFocused ? R.string.has_attention : R.string.attention);
            // A new listener on each bind captures this row's bean and position, replacing the one
            // from any earlier binding of a recycled holder.
            focusButton.setOnClickListener(new AttentionClickListener(this, bean, position));

            focusButton.setEnabled(!hasFocused);

            // 橙黄色
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FD9316"));
            // 月魅力
            String charmValue = String.valueOf(bean.monthCharisma);
            // The span covers the last charmValue.length() characters, so the value must end the
            // formatted string; for a result ending in 120, the last three characters turn orange.
            SpannableString monthStr = new SpannableString(String.format(mContext.getString(R.string.month_charm_value_format), charmValue));
            monthStr.setSpan(span, monthStr.length() - charmValue.length(), monthStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            monthCharmText.setText(monthStr);

            // 粉丝数量
            String fansNumValue = NumberFormatter.format(bean.totalFocus);
            // Same tail colouring as above, with the count formatted by NumberFormatter first.
            SpannableString fansNumStr = new SpannableString(String.format(mContext.getString(R.string.fans_num_txt), fansNumValue));
            fansNumStr.setSpan(span, fansNumStr.length() - fansNumValue.length(), fansNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansNumText.setText(fansNumStr);

            // 魅力数量
            String charismaNumValue = NumberFormatter.format(bean.totalCharisma);
            SpannableString charismaNumStr = new SpannableString(String.format(mContext.getString(R.string.charisma_num_txt), charismaNumValue));
            charismaNumStr.setSpan(span, charismaNumStr.length() - charismaNumValue.length(), charismaNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            charmNumText.setText(charismaNumStr);
        }

        public void openStarDetail(Star bean, int position) {
            StarActivity.startWithStar(mContext, bean);
        }
    }

    /**
     * Copies only the focus flag from the first star with the same id, redraws that row and stops;
     * nothing happens for a null or unknown star.
     */
    public void updateFocus(Star tStar) {
        if (tStar != null) {
            int count = getItemCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Star bean = getItem(i);
                    if (tStar.id == bean.id) {
                        bean.isFocus = tStar.isFocus;

                        refreshItem(i);
                        return;
                    }
                }
            }
        }
    }

}
