/*
 * Turns a mixed list of BaseBean rows into RecyclerView rows. getItemViewType asks
 * DynamicViewTypes for a type based on the bean's class, and onCreateItemViewHolder asks the same
 * resolver for the matching holder, then adjusts error-tip and dynamic holders. Rows are kept in
 * the parent's data list, along with a count of trailing footers so that new items are inserted
 * before them. A RecyclerView reference, set by the caller, lets updateDynamicCounts change a
 * dynamic's praise and comment counts and redraw its visible row in place.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.star.adapter.FanLeaderInfoAdapter;
import app.star.adapter.FanRewardAdapter;
import app.star.adapter.FanRankOneAdapter;
import app.star.adapter.SendDynamicAdapter;
import app.star.adapter.StarGameAdapter;
import app.star.adapter.StarHomeEventAdapter;
import app.star.adapter.StarHomeFunRankAdapter;
import app.star.adapter.StarHomeInfoHolder;
import app.star.adapter.StarInfoAdapter;
import app.star.adapter.StarPublicAdapter;
import app.star.adapter.StarRankAdapter;
import app.star.adapter.StarStrokeAdapter;
import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.AnswerInfo;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.RankBean;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarActivityInfo;
import com.caltetia.yaya.common.bean.StarItemList;
import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.common.bean.parser.FanInfoParser;
import com.caltetia.yaya.common.bean.parser.SectionListParser;
import com.caltetia.yaya.module.common.adapter.CommentDynamicAdapter;
import com.caltetia.yaya.module.common.comment.CommentResponseHeader;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;

import java.util.List;

/**
 * 用于展示各种不同类型的明星动态{@link RecyclerView.Adapter},支持的类型在{@link DynamicTypeConstants}中定义
 */
public class BaseStarAdapter extends CommentDynamicAdapter {
    /**
     * Read only by updateDynamicCounts to find on-screen holders; it stays null until
     * setRecyclerView is called, and while it is null count updates are skipped entirely.
     */
    private RecyclerView recyclerView;

    /**
     * Handed to every ErrorTipHolder each time it is bound, so a listener set after rows are shown
     * reaches them on their next bind.
     */
    private ErrorTipHolder.OnRetryListener retryListener;

    /**
     * Maps each bean class to a view type and each view type to a holder. Subclasses can still
     * override onCreateItemViewHolder for their own types.
     */
    private DynamicViewTypes viewTypeResolver = new DynamicViewTypes();

    /**
     * Rows added by addFooter; they stay after the child rows that appendItems and addItemAt add.
     */
    private int footerCount;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setRetryListener(ErrorTipHolder.OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public BaseStarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The resolver picks the holder class from the type; subclasses that override this method
        // handle their own types first and fall back here.
        RecyclerView.ViewHolder holder = viewTypeResolver.createViewHolder(viewType, mContext, inflater, parent);
        if (holder instanceof ErrorTipHolder) {
            ErrorTipHolder errorTipHolder = (ErrorTipHolder) holder;
            // The same dimension is used for top and bottom padding, so the tip row is vertically
            // symmetric.
            int padding = (int) mContext.getResources().getDimension(R.dimen.star_home_tip_inner_padding_top);
            errorTipHolder.setPadding(0, padding, 0, padding);
        } else if (holder instanceof CommonDynamicViewHolder) {
            ((CommonDynamicViewHolder) holder).setBottomMode(false);
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is attached before the parent binds, so it is already in place when binding
        // runs.
        if (holder instanceof ErrorTipHolder) {
            ((ErrorTipHolder) holder).setRetryListener(retryListener);
        }
        super.onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int pos) {
        // The type depends only on the bean's class, so the same bean type always gets the same
        // holder.
        BaseBean bean = getItem(pos);
        return viewTypeResolver.getViewType(bean);
    }

    /**
     * Removes every row, footers included.
     */
    public void clear() {
        // Removing from the tail keeps the index valid at every step; the loop stops once the
        // parent reports zero rows.
        while (getDataCount() > 0) {
            removeData(getDataCount() - 1);
        }
        // Reset after the rows are gone, so getChildCount cannot go negative after a clear.
        footerCount = 0;
    }

    /**
     * Number of rows before the footers.
     */
    public int getChildCount() {
        // Example: 10 data rows with 2 footers gives 8, which is the index where appendItems
        // inserts next.
        return getDataCount() - footerCount;
    }

    public void addItemAt(int position, BaseBean item) {
        // The footer count is not changed here, so a position past getChildCount puts the item
        // among the footers, where it is then counted as one.
        addData(position, item);
    }

    public void appendItems(List<BaseBean> items) {
        for (BaseBean item : items) {
            // getChildCount grows by one after each insert, so the items keep their order. For
            // example, with rows A, B, F1, F2 (two footers), appending C and D gives A, B, C, D,
            // F1, F2.
            addItemAt(getChildCount(), item);
        }
    }

    public void addFooter(BaseBean footer) {
        // Footers always go to the very end of the data, after any earlier footers.
        addData(footer);
        footerCount++;
    }

    /**
     * Scans forward over getItemCount rows and returns the startIndex of the first Dynamic found;
     * returns 0 when no row is a Dynamic, including when the list is empty.
     */
    public long getFirstStartIndex() {
        int count = getItemCount();
        if (count > 0) {
            for (int index = 0; index < count; index++) {
                BaseBean bean = getItem(index);
                if (bean instanceof Dynamic) {
                    return ((Dynamic) bean).startIndex;
                }
            }
        }
        return 0L;
    }

    public long getLastStartIndex() {
        // Mirror of getFirstStartIndex: scans backwards and returns the last Dynamic's startIndex,
        // or 0 when there is none.
        for (int index = getItemCount() - 1; index >= 0; index--) {
            BaseBean bean = getItem(index);
            if (bean instanceof Dynamic) {
                return ((Dynamic) bean).startIndex;
            }
        }
        return 0L;
    }

    /**
     * Finds the first Dynamic whose module and id both match and adds the deltas to its counts as
     * given. Without a RecyclerView it logs and changes nothing. If the matching row is not
     * currently laid out, its bean is still updated but no holder is refreshed.
     */
    public void updateDynamicCounts(int module, long id, int addNum, int addCommentNum) {
        int count = getItemCount();
        if (count > 0) {
            RecyclerView view = getRecyclerView();
            if (view == null) {
                Logger.warn("recyclerview is null");
            } else {
                for (int index = 0; index < count; index++) {
                    BaseBean bean = getItem(index);
                    if (bean instanceof Dynamic) {
                        Dynamic dynamic = (Dynamic) bean;
                        // Only the first match is changed; the method returns right after it in
                        // both branches.
                        if (module == dynamic.moudleId && dynamic.id == id) {
                            Logger.d("match dynamic id = %d, praise addNum = %d, comment addNum = %d",
                                    id, addNum, addCommentNum);
                            dynamic.praiseNum += addNum;
                            dynamic.commentNum += addCommentNum;
                            // 直接刷新当前显示的条目
                            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(index);
                            if (holder != null && holder instanceof CommonDynamicViewHolder) {
                                CommonDynamicViewHolder dynamicHolder = (CommonDynamicViewHolder) holder;
                                // Refreshes just the praise and comment views instead of rebinding
                                // the whole row.
                                dynamicHolder.refreshPraise();
                                dynamicHolder.refreshCommentNum();
                                return;
                            }
                            Logger.e("item %d is dynamic, but can not find viewholder for this item", index);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps bean classes to view types and view types to holders; anything it does not recognise is
     * passed to the parent ViewTypeResolver. The instanceof checks run in order and the first
     * match wins, so a bean that matches two branches gets the earlier one.
     */
    public static class DynamicViewTypes extends ViewTypeResolver implements DynamicTypeConstants {
        @Override
        public int getViewType(BaseBean bean) {
            int viewType;
            if (bean instanceof Star) {
                viewType = TYPE_STAR_HOME_INFO;
            } else if (bean instanceof StarItemList) {
                viewType = TYPE_STAR_HOT;
            } else if (bean instanceof AnswerInfo) {
                // TYPE_ANSWER_INFO and TYPE_FAN_PRAISE have no case in createViewHolder, so their
                // holders come from the parent resolver, or from FanRankAdapter's override for fan
                // praise.
                viewType = TYPE_ANSWER_INFO;
            } else if (bean instanceof DynamicListResponse.EndorsementInfo) {
                viewType = TYPE_ENDORSEMENT;
            } else if (bean instanceof FanPraiseInfo) {
                viewType = TYPE_FAN_PRAISE;
            } else if (bean instanceof FanInfoParser) {
                viewType = TYPE_FAN_REWARD;
            } else if (bean instanceof StarRankInfo.ScoreRank) {
                viewType = TYPE_SCORE_RANK;
            } else if (bean instanceof StarActivityInfo) {
                viewType = 2130706435;
            } else if (bean instanceof RankBean) {
                viewType = TYPE_STAR_RANK;
            } else if (bean instanceof SectionListParser) {
                viewType = TYPE_STAR_PUBLIC;
            } else {
                viewType = super.getViewType(bean);
            }
            return viewType;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(int viewType, Context context, LayoutInflater inflater, ViewGroup parent) {
            RecyclerView.ViewHolder holder = null;
            // Each case must be a distinct constant, since duplicate case labels do not compile.
            switch (viewType) {
                case TYPE_STAR_HOME_INFO:
                    holder = new StarHomeInfoHolder(context, inflater, parent, null);
                    break;
                case TYPE_STAR_HOT:
                    holder = new StarHomeFunRankAdapter(context, inflater, parent);
                    break;
                case TYPE_COMMENT_HEADER:
                    holder = new CommentResponseHeader(context, inflater, parent);
                    break;
                case 2130706436:
                    holder = new StarHomeEventAdapter(context, inflater, parent);
                    break;
                case 2130706437:
                    holder = new StarInfoAdapter(context, inflater, parent);
                    break;
                case 2130706438:
                    holder = new StarStrokeAdapter(context, inflater, parent);
                    break;
                case TYPE_FAN_REWARD:
                    holder = new FanRewardAdapter(context, inflater, parent);
                    break;
                case TYPE_ENDORSEMENT:
                    holder = new StarGameAdapter(context, inflater, parent);
                    break;
                // Both fan-leader types share one holder class.
                case TYPE_FAN_LEADER:
                case TYPE_FAN_LEADER_ALT:
                    holder = new FanLeaderInfoAdapter(context, inflater, parent);
                    break;
                case TYPE_FAN_RANK_ONE:
                    holder = new FanRankOneAdapter(context, inflater, parent);
                    break;
                case TYPE_SCORE_RANK:
                    // Fully qualified because this package has its own class with the same simple
                    // name, FanRankAdapter.
                    holder = new app.star.adapter.FanRankAdapter(context, inflater, parent);
                    break;
                case TYPE_STAR_RANK:
                    holder = new StarRankAdapter(context, inflater, parent);
                    break;
                case TYPE_SEND_DYNAMIC:
                    holder = new SendDynamicAdapter(context, inflater, parent);
                    break;
                case TYPE_STAR_PUBLIC:
                    holder = new StarPublicAdapter(context, inflater, parent);
                    break;
                default:
                    holder = super.createViewHolder(viewType, context, inflater, parent);
                    break;
            }
            return holder;
        }
    }

    /**
     * Consecutive type numbers shared by DynamicViewTypes and the subclasses; FanRankAdapter
     * implements this interface so it can switch on them directly.
     */
    public interface DynamicTypeConstants extends CommentDynamicAdapter.ViewTypeConstants {
        /**
         * 明星介绍与动态列表
         */
        int TYPE_STAR_HOME_INFO = 1862270977;
        /**
         * 一行的最热明星列表
         */
        @Deprecated
        int TYPE_STAR_HOT = 1862270978;
        /**
         * 占位符
         */
        @Deprecated
        int TYPE_LEGACY_1979 = 1862270979;
        /**
         * 占位符
         */
        int TYPE_RESERVED_1980 = 1862270980;
        /**
         * 占位符
         */
        int TYPE_RESERVED_1981 = 1862270981;
        /**
         * 我的答案列表
         */
        int TYPE_ANSWER_INFO = 1862270982;
        /**
         * 占位符
         */
        int TYPE_RESERVED_1983 = 1862270983;
        /**
         * 动态评论列表Header
         */
        int TYPE_COMMENT_HEADER = 1862270984;
        /**
         * 发送动态进度
         */
        int TYPE_SEND_DYNAMIC = 1862270985;
        /**
         * 比赛-互动图文交互模式
         */
        int TYPE_ENDORSEMENT = 1862270986;

        /**
         * 粉榜-任务信息
         */
        int TYPE_FAN_LEADER = 1862270987;

        /**
         * 粉榜-第一名
         */
        int TYPE_FAN_RANK_ONE = 1862270988;
        /**
         * 粉榜-打赏榜
         */
        int TYPE_FAN_REWARD = 1862270989;
        /**
         * 粉榜-点赞
         */
        int TYPE_FAN_PRAISE = 1862270990;

        /**
         * Gets the same FanLeaderInfoAdapter holder as TYPE_FAN_LEADER.
         */
        int TYPE_FAN_LEADER_ALT = 1862270991;

        /**
         * 积分榜
         */
        int TYPE_SCORE_RANK = 1862270992;

        /**
         * 明星口碑榜
         */
        int TYPE_STAR_RANK = 1862270993;

        /**
         * Given to SectionListParser beans and created as a StarPublicAdapter holder.
         */
        int TYPE_STAR_PUBLIC = 1862270994;
    }
}
