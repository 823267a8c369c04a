/*
 * Lays out the points page as one RecyclerView whose fixed rows surround the prize list. The
 * points total is at position 0, a login tip is at position 1 only when logged out, the
 * followed-stars row is at headCount - 2 and the exchange title is at headCount - 1. Prizes start
 * at headCount, and one end tip comes last. Every position is recomputed from the cached login
 * user on each call. The total comes from setIndexResult, the stars from the cache manager's star
 * list, and holders send taps to one optional IntegralExchangeListener.
 */
package com.caltetia.yaya.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.HeaderFooterRecyclerAdapter;
import com.caltetia.yaya.common.bean.IntegralIndexResult;
import com.caltetia.yaya.common.bean.IntegralList.IntegralItem;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;

import java.util.List;

import app.AppManager;
import app.image.ImageDisplay;

/**
 * 积分页面的列表：积分头部、未登录时的登录提示、关注的明星（每天领积分）、兑换标题、奖品、结尾提示。
 * 奖品之外的行在登录时有 4 行，未登录时 5 行。
 */
public class IntegralAdapter extends HeaderFooterRecyclerAdapter<IntegralItem> {
    /**
     * All three plain text rows share TYPE_TEXT; onBindViewHolder tells them apart by position.
     */
    private static final int TYPE_INDEX = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_STARS = 2;
    private static final int TYPE_ITEM = 3;

    /**
     * Null until setIndexResult is called; the total row shows a placeholder meanwhile.
     */
    private IntegralIndexResult indexResult;
    /**
     * Optional; without it, receive taps, exchange taps and the guide signal are dropped.
     */
    private IntegralExchangeListener integralExchangeListener;
    /**
     * 只能查看时，明星一行不显示领积分按钮
     */
    private boolean viewMode;

    public interface IntegralExchangeListener {
        void onReceiveIntegral(Star star);

        /**
         * position 为奖品在 getItems() 中的位置
         */
        void onExchange(IntegralItem item, int position);

        /**
         * 明星一行已显示可领积分的明星，引导图尚未显示过
         */
        void onGuideReady();
    }

    public IntegralAdapter(Context context) {
        super(context);
    }

    public void setIntegralExchangeListener(IntegralExchangeListener listener) {
        integralExchangeListener = listener;
    }

    public void setIndexResult(IntegralIndexResult indexResult) {
        this.indexResult = indexResult;
        // Only the total row is rebound; the star and prize rows are left as they are.
        notifyItemChanged(0);
    }

    public IntegralIndexResult getIndexResult() {
        return indexResult;
    }

    public void onViewModeEnabled() {
        viewMode = true;
        // headCount - 2 is always the stars row, so it is rebound with its receive buttons hidden;
        // for example, when logged in, 3 - 2 = 1.
        notifyItemChanged(getHeadCount() - 2);
    }

    /**
     * 关注的明星已存入缓存，重新显示明星一行
     */
    public void onFocusStarsChanged() {
        notifyItemChanged(getHeadCount() - 2);
    }

    /**
     * 页面显示空数据时去掉上一页留下的奖品
     */
    public void onEmptyData() {
        clearItems();
    }

    /**
     * Read on every call, so the row layout follows login only as of the last refresh. A login
     * change without a full refresh shifts every position by one.
     */
    private boolean isLogin() {
        LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();
        return user != null && user.isLogin;
    }

    /**
     * 奖品前的行数：积分头部、（未登录时）登录提示、明星、兑换标题
     */
    private int getHeadCount() {
        return isLogin() ? 3 : 4;
    }

    @Override
    public int getItemCount() {
        // Head rows plus prizes plus the one end tip; for example, logged out with 2 prizes gives
        // 4 + 2 + 1 = 7.
        return getHeadCount() + items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int headCount = getHeadCount();
        if (position == 0) {
            return TYPE_INDEX;
        }
        if (position == headCount - 2) {
            return TYPE_STARS;
        }
        // Logged in with 2 prizes gives headCount 3, so positions 3 and 4 are prizes, while 2
        // (exchange title) and 5 (end tip) fall to TYPE_TEXT.
        return position >= headCount && position < headCount + items.size() ? TYPE_ITEM : TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_INDEX:
                return new TextHolder(mInflater.inflate(R.layout.integral_title_head_layout, parent, false), R.id.integral_txt);
            case TYPE_STARS:
                return new StarsHolder(mInflater.inflate(R.layout.adapter_integral_stars_item, parent, false));
            case TYPE_ITEM:
                return new ItemHolder(mInflater.inflate(R.layout.adapter_my_integral_item, parent, false));
            default:
                return new TextHolder(mInflater.inflate(R.layout.adapter_integral_text_item, parent, false), R.id.text_txt);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headCount = getHeadCount();
        // Dispatches on holder class, and a prize's index in items is position - headCount. The
        // text rows are then told apart by position: 0 is the total, 1 is the login tip, headCount
        // - 1 is the exchange title and anything else is the end tip. Position 1 reaches the text
        // branch only when logged out, since when logged in it is the stars row.
        if (holder instanceof StarsHolder) {
            ((StarsHolder) holder).bind(AppManager.getInstance().getCacheManager().loadStarList());
        } else if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(items.get(position - headCount), position - headCount);
        } else if (position == 0) {
            ((TextHolder) holder).textView.setText(indexResult == null ? "-- 分"
                    : String.format(mContext.getString(R.string.integral_sum), indexResult.integralNum));
        } else {
            ((TextHolder) holder).textView.setText(position == 1 ? R.string.integral_login_tip
                    : position == headCount - 1 ? R.string.integral_exchange_list : R.string.integral_list_end);
        }
    }

    /**
     * Shared by the total row and the plain text rows; the caller passes the TextView id because
     * the two layouts differ.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(View itemView, int textId) {
            super(itemView);
            textView = (TextView) itemView.findViewById(textId);
        }
    }

    /**
     * Inner, not static, so it can read viewMode, the inflater and the listener. It acts as click
     * listener for every receive button it creates.
     */
    class StarsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final LinearLayout starLayout;

        StarsHolder(View itemView) {
            super(itemView);
            starLayout = (LinearLayout) itemView.findViewById(R.id.star_layout);
        }

        void bind(List<Star> stars) {
            // Star views are rebuilt on every bind, so a recycled row never keeps stars from
            // before; a null list leaves the row empty and skips the guide check.
            starLayout.removeAllViews();
            if (stars == null) {
                return;
            }
            for (Star star : stars) {
                View view = mInflater.inflate(R.layout.adapter_integral_star_item, starLayout, false);
                ImageDisplay.displayDefaultHead((ImageView) view.findViewById(R.id.head_img), star.portrait);
                ((TextView) view.findViewById(R.id.star_name_txt)).setText(StringUtils.toString(star.realName));
                View receiveView = view.findViewById(R.id.receive_txt);
                receiveView.setVisibility(viewMode ? View.GONE : View.VISIBLE);
                // The tag carries each star to onClick, so one listener serves all the buttons.
                receiveView.setTag(star);
                receiveView.setOnClickListener(this);
                starLayout.addView(view);
            }
            // The page marks the guide as shown once it has shown it.
            if (!viewMode && !stars.isEmpty() && integralExchangeListener != null
                    && !AppManager.getInstance().getCacheManager().getPreferences().getBoolean("INTEGRAL_GUIDE_SHOWN", false)) {
                // bind runs each time the stars row is rebound, so this can fire more than once
                // until that preference becomes true.
                integralExchangeListener.onGuideReady();
            }
        }

        @Override
        public void onClick(View v) {
            if (integralExchangeListener != null) {
                integralExchangeListener.onReceiveIntegral((Star) v.getTag());
            }
        }
    }

    /**
     * Keeps the bound item and its index into items, so the click listener set once in the
     * constructor reports whatever was bound last.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView iconView;
        final TextView titleView;
        final TextView needView;
        final TextView surplusView;
        final TextView exchangeView;
        IntegralItem item;
        int index;

        ItemHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_img);
            titleView = (TextView) itemView.findViewById(R.id.title_txt);
            needView = (TextView) itemView.findViewById(R.id.integral_need_txt);
            surplusView = (TextView) itemView.findViewById(R.id.integral_surplus_txt);
            exchangeView = (TextView) itemView.findViewById(R.id.exchange_txt);
            exchangeView.setOnClickListener(this);
        }

        void bind(IntegralItem item, int index) {
            this.item = item;
            // The index is relative to items, not the adapter position, matching what onExchange
            // expects.
            this.index = index;
            ImageDisplay.displayImageWithDefaultOptions(mContext, iconView, item.imageUrl, 6);
            titleView.setText(StringUtils.toString(item.title));
            needView.setText(String.format(mContext.getString(R.string.integral_need), item.intergralNum));
            surplusView.setText(String.format(mContext.getString(R.string.integral_surplus), item.surplus));
            // A sold-out prize can't be exchanged; whether the points suffice is the page's check.
            exchangeView.setEnabled(item.surplus != 0);
        }

        @Override
        public void onClick(View v) {
            if (integralExchangeListener != null) {
                integralExchangeListener.onExchange(item, index);
            }
        }
    }
}
