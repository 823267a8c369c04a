/*
 * Keeps its own model (top rows, an optional rewards bean, an optional group header and a child
 * list) and rebuilds BaseStarAdapter's flat row list from it after every change. Each mutator
 * edits the model and then calls rebuildRows, so the flat rows are always derived from the model
 * and never edited directly. Fan-praise rows get a dedicated holder, and notifyRewardAlready marks
 * a child as awarded and redraws only that row.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.parser.FanInfoParser;

import java.util.ArrayList;
import java.util.List;

public class FanRankAdapter extends BaseStarAdapter implements BaseStarAdapter.DynamicTypeConstants {
    private long userId;
    private String pageTitle;

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public FanRankAdapter(Context context) {
        super(context);
    }

    /**
     * Rows are laid out as: the top rows, the rewards row, the group header, then the group's
     * children. There is a single group, index 0.
     */
    private final List<BaseBean> topRows = new ArrayList<>();
    private FanInfoParser rewards;
    private BaseBean groupHeader;
    private final List<BaseBean> children = new ArrayList<>();

    /**
     * position indexes topRows only; any index from 0 to topRows.size() is accepted.
     */
    public void addItem(int position, BaseBean item) {
        topRows.add(position, item);
        rebuildRows();
    }

    /**
     * Only child is used; there is a single group, so the group value does not change where the
     * item goes.
     */
    public void addItem(int group, int child, BaseBean item) {
        children.add(child, item);
        rebuildRows();
    }

    public void addItemsAt(int group, List<BaseBean> items) {
        // Always appends to the end of the children, whatever group is passed.
        children.addAll(items);
        rebuildRows();
    }

    public void setRewards(FanInfoParser rewards) {
        this.rewards = rewards;
        rebuildRows();
    }

    public void setHeader(BaseBean header) {
        this.groupHeader = header;
        rebuildRows();
    }

    public int getGroupCount() {
        // Reports one group as soon as either a header or any child exists.
        return groupHeader == null && children.isEmpty() ? 0 : 1;
    }

    public int getChildCount(int group) {
        return children.size();
    }

    public BaseBean getChild(int group, int child) {
        return children.get(child);
    }

    public void notifyChildChanged(int group, int child) {
        // Children are always the last rows. Example: 3 top rows, rewards and a header plus 4
        // children give 9 rows, so child 2 maps to 9 - 4 + 2 = 7.
        notifyItemChanged(getDataCount() - children.size() + child);
    }

    @Override
    public void clear() {
        // The model is emptied first so that the base clear leaves nothing behind that a later
        // rebuild could restore.
        topRows.clear();
        rewards = null;
        groupHeader = null;
        children.clear();
        super.clear();
    }

    private void rebuildRows() {
        // super.clear is BaseStarAdapter's version, which empties the rows without touching the
        // four model fields; this adapter never adds footers, so appendItems simply appends.
        super.clear();
        appendItems(topRows);
        if (rewards != null) {
            addData(rewards);
        }
        if (groupHeader != null) {
            addData(groupHeader);
        }
        appendItems(children);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FAN_PRAISE:
                // pageTitle and userId are passed when the holder is constructed, so pageTitle
                // must be set before fan-praise rows are first created.
                holder = new app.star.adapter.FanRankAdapter(mContext, inflater, parent, userId, pageTitle);
                break;
            default:
                holder = super.onCreateItemViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public void notifyRewardAlready(int group, long awardUserId) {
        int groupCount = getGroupCount();
        if (groupCount > 0) {
            int childCount = getChildCount(group);
            // Stops at the first FanPraiseInfo whose userPraiseId matches; children of other types
            // are logged and skipped. When nothing matches, nothing is changed.
            for (int child = 0; child < childCount; child++) {
                BaseBean bean = getChild(group, child);
                if (bean instanceof FanPraiseInfo) {
                    if (((FanPraiseInfo) bean).userPraiseId == awardUserId) {
                        ((FanPraiseInfo) bean).isAward = 1;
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
