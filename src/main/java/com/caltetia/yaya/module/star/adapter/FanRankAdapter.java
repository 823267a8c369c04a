package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.FanPraiseInfo;

/**
 * Implements DynamicTypeConstants so the type names can be used as bare case labels.
 */
public class FanRankAdapter extends BaseStarAdapter implements BaseStarAdapter.DynamicTypeConstants {
    /**
     * Never assigned here, so holders receive 0 unless this value is set elsewhere.
     */
    private long userId;
    private String pageTitle;

    /**
     * Affects only holders created after this call; existing holders keep the title they were
     * built with.
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public FanRankAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Fan praise rows get a holder that carries the user id and page title. All other
            // types use the shared resolver.
            case TYPE_FAN_PRAISE:
                holder = new app.star.adapter.FanRankAdapter(mContext, inflater, parent, userId, pageTitle);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * Marks the first FanPraiseInfo in the group whose userPraiseId equals awardUserId as
     * rewarded, then refreshes only that child.
     */
    public void notifyRewardAlready(int group, long awardUserId) {
        int groupCount = getGroupCount();
        // When there are no groups at all, only a warning is logged and nothing changes.
        if (groupCount > 0) {
            int childCount = getChildCount(group);
            for (int child = 0; child < childCount; child++) {
                BaseBean bean = getChild(group, child);
                if (bean instanceof FanPraiseInfo) {
                    if (((FanPraiseInfo) bean).userPraiseId == awardUserId) {
                        ((FanPraiseInfo) bean).isAward = 1;
                        // Only the matched child is refreshed, not the whole list.
                        notifyChildChanged(group, child);
                        return;
                    }
                } else {
                    Logger.warn("group[%d] child[%d] must be FansRankBean type");
                }
            }
        } else {
            Logger.warn("no rank data, notifyRewardAlready failed");
        }
    }
}
