/*
 * Builds a three-section expandable list of featured ads, charm stars and popular dynamics, each
 * section a TitledItem group with its beans as children. The constructor adds the groups in a
 * fixed order, so SECTION_AD, SECTION_STAR and SECTION_DYNAMIC are their group indexes. The set
 * methods replace a section's children and hide the section when the list is empty. getItemType
 * maps each bean class to an ItemType code, which picks both the holder created and the branch in
 * bindItem. The update methods change one matching child in place and refresh only that child.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.TitledItem;
import com.caltetia.yaya.library.recyclerexpand.BaseExpandableAdapter;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.common.holder.TitleNavHolder;

import app.star.adapter.LiveAdAdapter;
import app.star.adapter.PlanetCharmAdapter;

import java.util.List;

public class StarSectionAdapter extends BaseExpandableAdapter {
    private final String TAG = this.getClass().getSimpleName();

    public static final int SECTION_AD = 0;

    public static final int SECTION_STAR = 1;

    public static final int SECTION_DYNAMIC = 2;

    /**
     * The group order must match the SECTION_ indexes. The fourth TitledItem argument is its type:
     * type 2, the group labelled 更多, is the one bindItem gives a CharmListClickListener.
     */
    public StarSectionAdapter(Context context) {
        super(context);
        addGroup(new TitledItem("牙牙精选", R.drawable.icon_star_yayabest,
                null, 4, false, false), null);
        addGroup(new TitledItem("魅力明星", R.drawable.star_rank, "更多",
                2, false, false), null);
        addGroup(new TitledItem("热门粉圈", R.drawable.icon_star_hotfans, null,
                3, false, false), null);
    }

    public void setAdList(List<LiveAd> items) {
        // Null or empty hides the section, but the old children are still cleared below, so stale
        // ads do not remain.
        if (items == null || items.isEmpty()) {
            setSectionVisible(SECTION_AD, false);
        } else {
            setSectionVisible(SECTION_AD, true);
        }
        clearGroupChildren(SECTION_AD);
        addChildren(SECTION_AD, items);
    }

    public void setStarList(List<Star> items) {
        if (items == null || items.isEmpty()) {
            setSectionVisible(SECTION_STAR, false);
        } else {
            setSectionVisible(SECTION_STAR, true);
        }
        clearGroupChildren(SECTION_STAR);
        addChildren(SECTION_STAR, items);
    }

    public void setDynamicList(List<Dynamic> items) {
        if (items == null || items.isEmpty()) {
            setSectionVisible(SECTION_DYNAMIC, false);
        } else {
            setSectionVisible(SECTION_DYNAMIC, true);
        }
        clearGroupChildren(SECTION_DYNAMIC);
        addChildren(SECTION_DYNAMIC, items);
    }

    /**
     * Visibility is not touched here, so a section hidden by an empty setDynamicList stays hidden
     * after an append.
     */
    public void appendDynamicList(List<Dynamic> items) {
        addChildren(SECTION_DYNAMIC, items);
    }

    /**
     * Gives the paging start index from the last dynamic child, or 0 for an empty section or a
     * non-Dynamic last child.
     */
    public long getLastDynamicStartIndex() {
        int childCount = getChildCount(SECTION_DYNAMIC);
        if (childCount > 0) {
            BaseBean child = getChild(SECTION_DYNAMIC, childCount - 1);
            return child == null || !(child instanceof Dynamic) ? 0
                    : ((Dynamic) child).startIndex;
        }
        return 0;
    }

    /**
     * Casts every child of the star section to Star; returns true at the first focused one, and
     * false for none or an empty section.
     */
    public boolean hasFocusedStar() {
        List stars = getChildren(SECTION_STAR);
        if (stars == null || stars.isEmpty()) {
            return false;
        }
        for (Object star : stars) {
            if (((Star) star).isFocus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the title's visible flag, then calls refreshGroup on the same index, which draws the
     * section again with the flag.
     */
    public void setSectionVisible(int index, boolean visible) {
        BaseBean group = getGroup(index);
        if (group != null && group instanceof TitledItem) {
            TitledItem section = (TitledItem) group;
            section.visible = visible;
        }
        refreshGroup(index);
    }

    /**
     * Groups and children share one holder factory, since getItemType gives TitledItem groups
     * their own TYPE_HEADER code.
     */
    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent,
            int viewType) {
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        switch (viewType) {
            case ItemType.TYPE_HEADER:
                vh = new TitleNavHolder(mContext, mInflater, parent);
                break;
            case ItemType.TYPE_STAR:
                vh = new PlanetCharmAdapter(mContext, mInflater, parent);
                break;
            case ItemType.TYPE_DYNAMIC:
                CommonDynamicViewHolder dvh = new CommonDynamicViewHolder(
                        mContext, mInflater, parent);
                // Dynamic holders in this list are put into non-bottom mode before use.
                dvh.setBottomMode(false);
                vh = dvh;
                break;
            case ItemType.TYPE_AD:
                vh = new LiveAdAdapter(mContext, mInflater, parent);
                break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder,
            int groupPosition, int viewType) {
        BaseBean group = getGroup(groupPosition);
        bindItem(holder, group, groupPosition, viewType);
    }

    /**
     * The bind position is the child's index within its group, not its adapter position.
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder,
            int groupPosition, int childPosition, int viewType) {
        BaseBean child = getChild(groupPosition, childPosition);
        bindItem(holder, child, childPosition, viewType);
    }

    /**
     * Casts item and holder by viewType, so both must come from the same getItemType code; a
     * header of type 2 gets a new CharmListClickListener on each bind.
     */
    public void bindItem(RecyclerView.ViewHolder holder, BaseBean item, int position,
            int viewType) {
        switch (viewType) {
            case ItemType.TYPE_HEADER:
                TitleNavHolder header = (TitleNavHolder) holder;
                TitledItem section = (TitledItem) item;
                header.bindTitleNav(section, position);
                if (section.type == 2) {
                    header.setOnMoreClickListener(new CharmListClickListener(this));
                }
                break;
            case ItemType.TYPE_STAR:
                Star star = (Star) item;
                PlanetCharmAdapter starHolder = (PlanetCharmAdapter) holder;
                starHolder.bindStarData(star, position);
                break;
            case ItemType.TYPE_DYNAMIC:
                Dynamic dynamic = (Dynamic) item;
                CommonDynamicViewHolder dHolder = (CommonDynamicViewHolder) holder;
                dHolder.bindDynamic(dynamic, position);
                break;
            case ItemType.TYPE_AD:
                LiveAd ad = (LiveAd) item;
                LiveAdAdapter adHolder = (LiveAdAdapter) holder;
                adHolder.bindLiveAd(ad, position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemType(BaseBean item) {
        if (item instanceof TitledItem) {
            return ItemType.TYPE_HEADER;
        } else if (item instanceof Star) {
            return ItemType.TYPE_STAR;
        } else if (item instanceof Dynamic) {
            return ItemType.TYPE_DYNAMIC;
        } else if (item instanceof LiveAd) {
            return ItemType.TYPE_AD;
        } else {
            return 0;
        }
    }

    /**
     * Searches only the dynamic section for the first child matching both module id and dynamic
     * id, then adds the deltas and refreshes that child alone. For example, praiseNum 12 with
     * addPraiseNum 1 becomes 13, and a negative delta lowers it; no match changes nothing.
     */
    public void updateDynamicCounts(int moduleType, long dynamicId,
            int addPraiseNum, int addCommentNum) {
        int childCount = getChildCount(SECTION_DYNAMIC);
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                BaseBean item = getChild(SECTION_DYNAMIC, i);
                if (item instanceof Dynamic) {
                    Dynamic d = (Dynamic) item;
                    if ((moduleType == d.moudleId) && (d.id == dynamicId)) {
                        Logger.i(TAG, String.format(
                                "match dynamic id=%d, praise addNum=%d",
                                dynamicId, addPraiseNum));
                        d.praiseNum += addPraiseNum;
                        d.commentNum += addCommentNum;
                        refreshChild(SECTION_DYNAMIC, i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Copies the focus flag onto the star with the same id, refreshing the child only when the
     * flag differs; the search stops at the first id match either way.
     */
    public void updateStarFocus(Star bean) {
        if (bean == null) {
            return;
        }
        int childCount = getChildCount(SECTION_STAR);
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                BaseBean item = getChild(SECTION_STAR, i);
                if (item instanceof Star) {
                    Star m = (Star) item;
                    if (bean.id == m.id) {
                        if (bean.isFocus() != m.isFocus()) {
                            m.setIsFocus(bean.isFocus());
                            refreshChild(SECTION_STAR, i);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * View type codes shared by getItemType, the holder factory and bindItem; getItemType returns
     * 0 for any bean class not listed.
     */
    public static class ItemType {

        public static final int TYPE_HEADER = 1;

        public static final int TYPE_STAR = 2;

        public static final int TYPE_DYNAMIC = 3;

        public static final int TYPE_AD = 4;

    }
}
