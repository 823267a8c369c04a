/*
 * Adapter for the community hot feed. Two fixed title rows are added in the constructor, and post
 * rows follow them. The ring and discuss rows hold TypedData wrappers whose lists are replaced in
 * place and refreshed by fixed position. The post list is replaced by truncating back to those two
 * rows. A TalentCommendParser item anywhere in the list is shown as a talent row, and all
 * title-style rows share TitleHolder, whose click goes to OpenItemListener.
 */
package com.caltetia.yaya.module.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.HotDiscuss;
import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.bean.parser.TalentCommendParser;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.DeprecatedCommentAdapter;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区热点：热门圈子一行、热门讨论一行，其后是热门帖子（中间插入达人推荐一行）
 */
public class HotAdapter extends DeprecatedCommentAdapter {

    private static final int TYPE_HOT_RINGS = 1;
    private static final int TYPE_DISCUSS = 2;
    private static final int TYPE_TALENT = 3;

    /**
     * These two wrappers stay in the item list for the adapter's lifetime, and only their data
     * field changes. onBindViewHolder finds them by identity.
     */
    private final TypedData hotRings = new TypedData(TYPE_HOT_RINGS);
    private final TypedData discussList = new TypedData(TYPE_DISCUSS);

    public HotAdapter(Context context) {
        super(context);
        // The order of these calls fixes the ring row at position 0 and the discuss row at
        // position 1. The notifyItemChanged calls and truncateItems(2) below depend on these
        // positions.
        addItem(hotRings);
        addItem(discussList);
    }

    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public void setHotRings(List<HotRing.HotRingInfo> rings) {
        hotRings.data = rings;
        notifyItemChanged(0);
    }

    public void setDiscussList(List<HotDiscuss.HotDiscussInfo> list) {
        discussList.data = list;
        notifyItemChanged(1);
    }

    /**
     * 换成新的帖子列表（热门圈子和热门讨论两行保留）
     */
    public void setDynamics(List<BaseBean> dynamics) {
        // This keeps the first two items, the fixed title rows, and drops everything after them
        // before the new posts are appended.
        truncateItems(2);
        appendItems(dynamics);
    }

    public int getDynamicCount() {
        int count = 0;
        // Only Dynamic items are counted, so the two title rows and any talent row are excluded.
        for (Object item : getItems()) {
            if (item instanceof Dynamic) {
                count++;
            }
        }
        return count;
    }

    /**
     * 最后一条帖子的startIndex，加载更多时从这里往后取
     */
    public long getLastTimestamp() {
        // The scan runs backward, so the last post wins even if a talent row follows it. It
        // returns 0 when there are no posts.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (getItem(i) instanceof Dynamic) {
                return ((Dynamic) getItem(i)).startIndex;
            }
        }
        return 0L;
    }

    public void removeDynamic(Dynamic dynamic) {
        for (int i = 0; i < getItemCount(); i++) {
            // Items are matched by id rather than by reference, and only the first match is
            // removed.
            if (getItem(i) instanceof Dynamic && ((Dynamic) getItem(i)).id == dynamic.id) {
                removeItem(i);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // The talent row is recognized by the item's class. Every other item keeps the parent's
        // view type.
        return item instanceof TalentCommendParser ? TYPE_TALENT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HOT_RINGS:
            case TYPE_DISCUSS:
            case TYPE_TALENT:
                // All three title-style types share one holder layout. Only the bound text, icon
                // and click data differ.
                return new TitleHolder(mInflater, parent);
            case TYPE_DYNAMIC_TAG:
            case TYPE_DYNAMIC_VIDEO:
            case TYPE_DYNAMIC_IMAGE:
                return new CommonDynamicViewHolder(mContext, mInflater, parent);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof TitleHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        TitleHolder titleHolder = (TitleHolder) holder;
        Object item = getItem(position);
        List<String> names = new ArrayList<String>();
        // The row is recognized by identity with the wrapper. If its list is still null, the code
        // falls through to the final branch and the row is bound empty.
        if (item == hotRings && hotRings.data != null) {
            for (HotRing.HotRingInfo ring : (List<HotRing.HotRingInfo>) hotRings.data) {
                names.add(ring.ringName);
            }
            // The ring row passes null data, so TitleHolder makes it not clickable.
            titleHolder.bind(mContext.getString(R.string.community_hot_rings, TextUtils.join("、", names)),
                    R.drawable.icon_community_ring, null);
        } else if (item == discussList && discussList.data != null) {
            for (HotDiscuss.HotDiscussInfo discuss : (List<HotDiscuss.HotDiscussInfo>) discussList.data) {
                names.add(discuss.hotName);
            }
            // Passing the whole list as data sends a tap to OpenItemListener's List branch, which
            // opens the hot discuss list page.
            titleHolder.bind(mContext.getString(R.string.community_hot_discuss, TextUtils.join("、", names)),
                    R.drawable.icon_community_hot, discussList.data);
        } else if (item instanceof TalentCommendParser) {
            List<User> users = ((TalentCommendParser) item).userList;
            // A null user list still binds the row, with an empty name list.
            if (users != null) {
                for (User user : users) {
                    names.add(user.nickName);
                }
            }
            // The parser itself becomes the click data, which OpenItemListener maps to the talent
            // page.
            titleHolder.bind(mContext.getString(R.string.community_talent_commend, TextUtils.join("、", names)),
                    R.drawable.talent_v, item);
        } else {
            // An empty text, no icon and null data give a blank, non-clickable row.
            titleHolder.bind("", 0, null);
        }
    }
}
