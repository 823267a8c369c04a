/*
 * Runs the "my stars" page as an expandable list with two fixed groups, created in the
 * constructor: stars at index 0 and dynamics at index 1, each headed by a TitledItem. updateStars
 * and updateDynamics replace a group's children and show or hide its title depending on whether
 * the list has items, while appendDynamics adds a page without touching visibility. getItemType
 * turns each bean's class into one of three types, one holder factory serves both titles and
 * children, and bindItem fills holders by type. updateDynamicCounts and updateFocus edit beans in
 * place and refresh a single child.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.star.adapter.StarItemAdapter;
import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.TitledItem;
import com.caltetia.yaya.library.recyclerexpand.BaseExpandableAdapter;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.common.holder.TitleNavHolder;

import java.util.List;

/**
 * 我的明星页面的 Adapter，分为明星和动态两个分组
 */
public class StarAdapter extends BaseExpandableAdapter {
    /**
     * getItemType returns 0 for any other bean, and only these three values have holder cases.
     */
    public static class ItemTypes {
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_STAR = TYPE_TITLE + 1;
        public static final int TYPE_DYNAMIC = TYPE_STAR + 1;
    }

    /**
     * 明星
     */
    public static final int GROUP_STAR = 0;
    /**
     * 动态
     */
    public static final int GROUP_DYNAMIC = 1;

    private final String TAG = getClass().getSimpleName();

    public StarAdapter(Context context) {
        super(context);
        // Groups are added in GROUP_STAR, then GROUP_DYNAMIC order, which is what makes those
        // constants valid group indexes.
        addGroup(new TitledItem("我D明星", R.drawable.icon_star_home_star, "明星大厅", 2, false), null);
        addGroup(new TitledItem("粉圈", R.drawable.icon_star_home_fans, 3, false), null);
    }

    public void updateStars(List<Star> list) {
        if (list != null && !list.isEmpty()) {
            // The title's visibility is set before the children are replaced: an empty or null
            // list hides the star title.
            setGroupVisible(GROUP_STAR, true);
        } else {
            setGroupVisible(GROUP_STAR, false);
        }
        clearGroupChildren(GROUP_STAR);
        addChildren(GROUP_STAR, list);
    }

    public int getStarCount() {
        return getChildCount(GROUP_STAR);
    }

    public int getDynamicCount() {
        return getChildCount(GROUP_DYNAMIC);
    }

    public void updateDynamics(List<Dynamic> list) {
        if (list != null && !list.isEmpty()) {
            setGroupVisible(GROUP_DYNAMIC, true);
        } else {
            setGroupVisible(GROUP_DYNAMIC, false);
        }
        clearGroupChildren(GROUP_DYNAMIC);
        addChildren(GROUP_DYNAMIC, list);
    }

    public void appendDynamics(List<Dynamic> list) {
        // Title visibility is left as the last updateDynamics set it.
        addChildren(GROUP_DYNAMIC, list);
    }

    public long getLastRecommendDate() {
        // Uses the last dynamic child as the paging point; returns 0 when the group is empty or
        // its last child is not a Dynamic.
        int count = getChildCount(GROUP_DYNAMIC);
        if (count > 0) {
            BaseBean bean = getChild(GROUP_DYNAMIC, count - 1);
            if (bean != null && bean instanceof Dynamic) {
                return ((Dynamic) bean).recommendDate;
            }
        }
        return 0;
    }

    public boolean hasFocusedStar() {
        List<?> stars = getChildren(GROUP_STAR);
        if (stars != null && !stars.isEmpty()) {
            // Every star-group child is cast to Star, so that group must hold only Star beans.
            for (Object star : stars) {
                if (((Star) star).isFocus()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setGroupVisible(int group, boolean visible) {
        BaseBean bean = getGroup(group);
        if (bean != null && bean instanceof TitledItem) {
            ((TitledItem) bean).visible = visible;
        }
        // Changing the flag alone does not redraw; refreshGroup applies it.
        refreshGroup(group);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Group and child holders share one factory, because the type comes from the bean's class
        // whether it is a title or a child.
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case ItemTypes.TYPE_TITLE:
                holder = new TitleNavHolder(mContext, mInflater, parent);
                break;
            case ItemTypes.TYPE_STAR:
                holder = new StarItemAdapter(mContext, mInflater, parent);
                break;
            case ItemTypes.TYPE_DYNAMIC:
                holder = new CommonDynamicViewHolder(mContext, mInflater, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int group, int viewType) {
        BaseBean bean = getGroup(group);
        // Titles pass the group index as the position, while children pass their child index.
        bindItem(holder, bean, group, viewType);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int group, int child, int viewType) {
        BaseBean bean = getChild(group, child);
        bindItem(holder, bean, child, viewType);
    }

    public void bindItem(RecyclerView.ViewHolder holder, BaseBean bean, int position, int viewType) {
        switch (viewType) {
            case ItemTypes.TYPE_TITLE:
                TitleNavHolder nav = (TitleNavHolder) holder;
                TitledItem titledItem = (TitledItem) bean;
                nav.bindTitleNav(titledItem, position);
                // 明星分组的标题带有进入明星大厅的入口
                if (titledItem.type == 2) {
                    // A fresh listener is attached on each bind; it asks the adapter whether any
                    // star is followed at the moment of the click, not at bind time.
                    nav.setOnMoreClickListener(new StarHallClickListener(this));
                }
                break;
            case ItemTypes.TYPE_STAR:
                Star star = (Star) bean;
                StarItemAdapter star_item = (StarItemAdapter) holder;
                star_item.bindStar(star, position);
                break;
            case ItemTypes.TYPE_DYNAMIC:
                Dynamic dynamic = (Dynamic) bean;
                CommonDynamicViewHolder dynamic_item = (CommonDynamicViewHolder) holder;
                dynamic_item.bindDynamic(dynamic, position);
                break;
        }
    }

    @Override
    public int getItemType(BaseBean item) {
        int type = 0;
        if (item instanceof TitledItem) {
            type = ItemTypes.TYPE_TITLE;
        } else if (item instanceof Star) {
            type = ItemTypes.TYPE_STAR;
        } else if (item instanceof Dynamic) {
            type = ItemTypes.TYPE_DYNAMIC;
        }
        return type;
    }

    public void updateDynamicCounts(int module, long id, int addNum, int addcommentNum) {
        // Only the dynamics group is searched; the first child with matching module and id gets
        // the deltas and is redrawn. When nothing matches, nothing happens.
        int fromGroup = GROUP_DYNAMIC;
        int count = getChildCount(fromGroup);
        if (count > 0) {
            for (int index = 0; index < count; index++) {
                BaseBean bean = getChild(fromGroup, index);
                if (bean instanceof Dynamic) {
                    Dynamic dynamic = (Dynamic) bean;
                    if (module == dynamic.moudleId && dynamic.id == id) {
                        Logger.i(TAG, String.format("match dynamic id=%d, praise addNum=%d", id, addNum));
                        dynamic.praiseNum = dynamic.praiseNum + addNum;
                        dynamic.commentNum = dynamic.commentNum + addcommentNum;
                        refreshChild(fromGroup, index);
                        return;
                    }
                }
            }
        }
    }

    public void updateFocus(Star updateStar) {
        if (updateStar != null) {
            int fromGroup = GROUP_STAR;
            int count = getChildCount(fromGroup);
            if (count > 0) {
                for (int index = 0; index < count; index++) {
                    BaseBean bean = getChild(fromGroup, index);
                    if (bean instanceof Star) {
                        Star dynamic = (Star) bean;
                        if (updateStar.id == dynamic.id) {
                            // Redraws only when the follow state actually differs, but stops at
                            // the first id match either way; a null star changes nothing.
                            if (updateStar.isFocus() != dynamic.isFocus()) {
                                dynamic.setIsFocus(updateStar.isFocus());
                                refreshChild(fromGroup, index);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
