/*
 * Drives a star home list with a dynamic tab and a fan tab: the constructor puts the star bean at
 * row 0 and the tab bar at row 1. Each tab's loaded items live in their own list, dynamicList or
 * fanList, apart from the rows shown, so counts and paging start indexes come from those lists.
 * Loaders call updateStarDynamic or switchFanDynamic with a refresh flag, and rows are appended
 * only while the matching tab is selected. StarHomeCallback hears batch sizes and tab changes, and
 * the tab bar row reports selection back through onTabSelected.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarItemList;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.common.bean.parser.GiftResponse;
import com.caltetia.yaya.module.common.TypedData;

import app.tab.contract.TabSelectListener;
import app.star.adapter.StarHomeTabsAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class StarHomeAdapter extends DeprecatedBaseStarAdapter implements TabSelectListener {

    private final String TAG = "";

    public static final int TAB_DYNAMIC = 0;

    public static final int TAB_FAN = 1;

    public static final int TAB_COUNT = 2;

    /**
     * Holds only TAB_DYNAMIC or TAB_FAN, set through onTabSelected, and decides whether loaded
     * batches become rows.
     */
    private int tabSelection = TAB_DYNAMIC;

    private StarHomeCallback callback;

    private DynamicListResponse.EndorsementInfo topItem;

    private Dynamic pinnedDynamic;

    private List<BaseBean> dynamicList;

    private List<BaseBean> fanList;

    private PagedResult dynamicErrorTip;

    private PagedResult fanErrorTip;

    private StarItemList fanTopRank;

    private TypedData starInfoItem;

    /**
     * Starts as an empty bean and updateStarInfo ignores null, so updateFocus and updateFanTopRank
     * can read its id.
     */
    private Star star = new Star();

    /**
     * Row order is fixed here: the star at position 0, which updateStarInfo replaces in place,
     * then the tab bar row.
     */
    public StarHomeAdapter(Context context, StarHomeCallback callback) {
        super(context);
        this.callback = callback;
        addItem(star);
        addItem(new TypedData(1862270979));
        dynamicList = new ArrayList<BaseBean>();
        fanList = new ArrayList<BaseBean>();
    }

    /**
     * The current gift list is copied onto the incoming bean before the swap, so a star refresh
     * keeps gifts set by updateGiftList; row 0 is then updated in place.
     */
    public void updateStarInfo(Star bean) {
        Logger.i(TAG, "updateStarInfo");
        if (bean == null) {
            return;
        }
        bean.giftList = star.giftList;
        star = bean;
        updateItem(bean, 0);
        starInfoItem = new TypedData(1862270985, star);
        if (TAB_FAN == tabSelection) {
            refreshFanList();
        } else if (tabSelection == TAB_DYNAMIC) {
            refreshDynamicList();
        }
    }

    public Star getStar() {
        return star;
    }

    /**
     * Sets the gifts on the current star and reuses updateStarInfo to update row 0; a null
     * response changes nothing.
     */
    public void updateGiftList(GiftResponse response) {
        if (response == null) {
            return;
        }
        star.giftList = response.giftList;
        updateStarInfo(star);
    }

    /**
     * callback is used unchecked, so it must be non-null. On refresh, the endorsement and pinned
     * dynamic are added above the feed only while the dynamic tab is selected; they are not stored
     * in dynamicList, so counts and start indexes ignore them. For example, a refresh with 10
     * items reports (10, 10), and a next page of 5 reports (5, 15).
     */
    public void updateStarDynamic(DynamicListResponse response, boolean refresh) {
        Logger.i(TAG, "updateStarDynamic(StarHomeDynamicResponse dynamicResponse, boolean isRefresh)");
        if (response == null) {
            return;
        }
        if (refresh) {
            dynamicList.clear();
            topItem = response.endorsement;
            if (tabSelection == TAB_DYNAMIC && topItem != null) {
                addItem(topItem);
            }
            pinnedDynamic = response.topDynamic;
            if (tabSelection == TAB_DYNAMIC && pinnedDynamic != null) {
                addItem(pinnedDynamic);
            }
        }
        if (response.dynamicList != null) {
            dynamicList.addAll(response.dynamicList);
            int addCount = response.dynamicList.size();
            callback.onDynamicLoaded(addCount, getDynamicCount());
            if (tabSelection == TAB_DYNAMIC) {
                if (refresh) {
                    refreshDynamicList();
                } else {
                    // Paged batches go through addItem one by one, so each dynamic gets the star's
                    // portrait and name when its module id is 5.
                    for (int i = 0; i < addCount; i++) {
                        addItem(response.dynamicList.get(i));
                    }
                }
            }
        } else {
            callback.onDynamicLoaded(0, getDynamicCount());
        }
    }

    private void refreshDynamicList() {
    }

    /**
     * This works like updateStarDynamic for the fan list, without the header rows.
     */
    public void switchFanDynamic(DynamicListResponse response, boolean refresh) {
        Logger.i(TAG, "switchFanDynamic(StarHomeDynamicResponse dynamicResponse, boolean isRefresh)");
        if (response == null) {
            return;
        }
        if (refresh) {
            fanList.clear();
        }
        if (response.fanDynamicList != null) {
            fanList.addAll(response.fanDynamicList);
            int addCount = response.fanDynamicList.size();
            callback.onFanLoaded(addCount, getFanCount());
            if (TAB_FAN == tabSelection) {
                if (refresh) {
                    refreshFanList();
                } else {
                    for (int i = 0; i < addCount; i++) {
                        addItem(response.fanDynamicList.get(i));
                    }
                }
            }
        } else {
            callback.onFanLoaded(0, getFanCount());
        }
    }

    private void refreshFanList() {
    }

    public void updateFanTopRank(StarItemList bean) {
        Logger.i(TAG, "updateFanTopRank(StarHomeFunRank starHomeFunRank)");
        // The ranking bean is stamped with the current star's id.
        fanTopRank = bean;
        if (fanTopRank != null && star != null) {
            fanTopRank.starId = star.id;
        }
        if (TAB_FAN == tabSelection) {
            refreshFanList();
        }
    }

    /**
     * Ignores other stars; on a match it sets the flag and reruns updateStarInfo so row 0 is
     * updated.
     */
    public void updateFocus(long starId, boolean isFocus) {
        if (star != null && star.id == starId) {
            star.setIsFocus(isFocus);
            updateStarInfo(star);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case 1862270979:
                // The tab bar gets this adapter as its TabSelectListener, which is how
                // onTabSelected is reached.
                vh = new StarHomeTabsAdapter(mContext, mInflater, parent, this);
                break;
            default:
                vh = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return vh;
    }

    /**
     * Every added row passes through here: a Dynamic whose moudleId is 5 has its head image and
     * user name overwritten on the bean itself with the star's portrait and real name.
     */
    @Override
    public void addItem(BaseBean bean) {
        // 填充明星的信息
        if (bean instanceof Dynamic) {
            Dynamic dynamic = (Dynamic) bean;
            if (star != null && 5 == dynamic.moudleId) {
                dynamic.headImg = star.portrait;
                dynamic.userName = star.realName;
            }
        }
        super.addItem(bean);
    }

    /**
     * Routes batches through addItem so the fill above also applies; a null list is ignored, and
     * each element must cast to BaseBean.
     */
    @Override
    public void appendItems(List items) {
        if (items != null) {
            for (Object bean : items) {
                addItem((BaseBean) bean);
            }
        }
    }

    /**
     * Gives the start index of the last stored dynamic for the next page, or 0 when none are
     * loaded.
     */
    public long getLastDynamicStartIndex() {
        return getDynamicCount() > 0 ? ((Dynamic)dynamicList.get(getDynamicCount() - 1)).startIndex : 0;
    }

    public long getLastFanStartIndex() {
        return getFanCount() > 0 ? ((Dynamic)fanList.get(getFanCount() - 1)).startIndex : 0;
    }

    public int getDynamicCount() {
        return dynamicList == null ? 0 : dynamicList.size();
    }

    public int getFanCount() {
        return fanList == null ? 0 : fanList.size();
    }

    /**
     * An unknown index leaves the selection unchanged, yet the callback still hears the current
     * tab.
     */
    @Override
    public void onTabSelected(int tabSelection) {
        switch (tabSelection) {
            case TAB_DYNAMIC:
                this.tabSelection = TAB_DYNAMIC;
                refreshDynamicList();
                break;
            case TAB_FAN:
                this.tabSelection = TAB_FAN;
                refreshFanList();
                break;
            default:
                break;
        }
        if (this.callback != null) {
            this.callback.onTabChanged(this.tabSelection);
        }
    }

    @Override
    public void onTabReselected(int tabSelection) {

    }

    public int getSelectedTab() {
        return tabSelection;
    }

    /**
     * The tip is stored only while that tab has no items, so an error after some pages keeps the
     * loaded rows; the list is refreshed only if that tab is showing.
     */
    public void showErrorTipView(int tabSelection, int errorCode) {
        Logger.i(TAG,
                String.format("showErrorTipView,tabSelection=[%d], this.tabSelection=[%d]", tabSelection,
                        this.tabSelection));
        switch (tabSelection) {
            case TAB_DYNAMIC:
                if (getDynamicCount() == 0) {
                    dynamicErrorTip = new PagedResult(errorCode, 0, false, 5);
                    if (this.tabSelection == tabSelection) {
                        refreshDynamicList();
                    }
                }
                break;
            case TAB_FAN:
                if (getFanCount() == 0) {
                    fanErrorTip = new PagedResult(errorCode, 0, false, 6);
                    if (this.tabSelection == tabSelection) {
                        refreshFanList();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the tip whatever the item count, unlike showErrorTipView.
     */
    public void removeErrorTipView(int tabSelection) {
        Logger.i(TAG,
                String.format("removeErrorTipView,tabSelection=[%d], this.tabSelection=[%d]", tabSelection,
                        this.tabSelection));
        switch (tabSelection) {
            case TAB_DYNAMIC:
                dynamicErrorTip = null;
                if (this.tabSelection == tabSelection) {
                    refreshDynamicList();
                }
                break;
            case TAB_FAN:
                fanErrorTip = null;
                if (this.tabSelection == tabSelection) {
                    refreshFanList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * addCount is the size of the latest batch; totalCount is that tab's stored total after adding
     * it.
     */
    public interface StarHomeCallback {

        public void onTabChanged(int tabSelection);

        public void onDynamicLoaded(int addCount, int totalCount);

        public void onFanLoaded(int addCount, int totalCount);
    }
}
