/*
 * Drives a two-tab feed list in which positions 0 and 1 always hold a StarRewardBean and a
 * TypedData of TYPE_BANNER, and every row after them is content of the current tab. Each tab keeps
 * its own header, optional paged-result placeholder and item list in fields. refreshTopTab or
 * refreshBottomTab removes the rows past index 1 and rebuilds them from those fields. The tab bar
 * holder reports selections to onTabSelected, which records the current tab and passes the
 * position to an outside listener. showHeader and hideHeader change a tab's placeholder and
 * rebuild only when that tab is the one showing.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.star.holder.BountyNewHolder;
import app.star.holder.BountyTotalHolder;
import app.star.holder.RingMasterHeaderHolder;
import app.star.holder.StarHomeTabsHolder;
import app.tab.contract.TabSelectListener;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.StarRewardBean;
import com.caltetia.yaya.common.bean.TitledAmount;
import com.caltetia.yaya.common.bean.TypedAmount;
import com.caltetia.yaya.module.common.TypedData;

import java.util.List;

public class FeedAdapter extends StarHomeAdapter implements TabSelectListener {

    /**
     * View types built here; getItemViewType maps item classes to them when the superclass returns
     * -1.
     */
    public static final int TYPE_TOP_ITEM = 10;

    public static final int TYPE_BANNER = 11;
    public static final int TYPE_SUBTITLE = 12;
    public static final int TYPE_BOTTOM_ITEM = 13;

    /**
     * Tab indices as reported by the tab bar; only TAB_TOP and TAB_BOTTOM are ever stored in
     * currentTab.
     */
    public static final int TAB_TOP = 0;
    public static final int TAB_BOTTOM = 1;
    public static final int TAB_OTHER = 2;

    private TypedAmount topHeader;
    private TypedAmount bottomHeader;

    /**
     * Placeholder rows set by showHeader only while the matching tab's list is empty, and cleared
     * by hideHeader.
     */
    private PagedResult topItem;
    private PagedResult bottomItem;

    private List<BaseBean> topList;
    private List<BaseBean> bottomList;

    /**
     * Starts at TAB_TOP; showHeader and hideHeader skip the rebuild for any tab not stored here.
     */
    private int currentTab = 0;

    private OnTabChangeListener tabListener;

    public void setTabListener(OnTabChangeListener listener) {
        tabListener = listener;
    }

    public void setTopHeader(TypedAmount topHeader) {
        this.topHeader = topHeader;
    }

    public void setTopList(List<BaseBean> list) {
        this.topList = list;
    }

    public List<BaseBean> getTopList() {
        return topList;
    }

    public void setBottomHeader(TypedAmount bottomHeader) {
        this.bottomHeader = bottomHeader;
    }

    public void setBottomList(List<BaseBean> list) {
        this.bottomList = list;
    }

    public List<BaseBean> getBottomList() {
        return bottomList;
    }

    public FeedAdapter(Context context) {
        super(context);

        // These two rows stay at indices 0 and 1; both refresh methods remove only from index 2
        // onward.
        addItemAtEnd(new StarRewardBean());
        addItemAtEnd(new TypedData(TYPE_BANNER));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_TOP_ITEM:
                holder = new RingMasterHeaderHolder(mContext, mInflater, parent);
                break;
            case TYPE_BANNER:
                // The adapter is passed as the tab holder's TabSelectListener, so tab clicks come
                // back to onTabSelected.
                holder = new StarHomeTabsHolder(mContext, mInflater, parent, this);
                break;
            case TYPE_SUBTITLE:
                holder = new BountyNewHolder(mContext, mInflater, parent);
                break;
            case TYPE_BOTTOM_ITEM:
                holder = new BountyTotalHolder(mContext, mInflater, parent);
                break;
            default:
                // Any other view type, including those the superclass returns, is built by the
                // superclass.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The class is checked only when the superclass does not recognise the item (-1). The
        // checks run in this order, so an item matching several gets the first matching type, and
        // one matching none keeps -1.
        int ret = super.getItemViewType(position);
        if (-1 == ret) {
            BaseBean obj = (BaseBean) getItem(position);
            if (obj instanceof StarRewardBean) {
                ret = TYPE_TOP_ITEM;
            } else if (obj instanceof TitledAmount) {
                ret = TYPE_SUBTITLE;
            } else if (obj instanceof TypedAmount) {
                ret = TYPE_BOTTOM_ITEM;
            }
        }
        return ret;
    }

    public void refreshTopTab() {
        int count = getItemCount();
        // Trims the tab content after the two fixed rows; e.g. with 7 items, indices 2 to 6 are
        // cleared from the backing list and 5 removals from position 2 are announced.
        if (count > 2) {
            getItems().subList(2, count).clear();
            notifyItemRangeRemoved(2, count - 2);
        }

        // Rebuilt in a fixed order (header, placeholder, then list), each part added only if set.
        if (null != topHeader) {
            addItemAtEnd(topHeader);
        }
        if (null != topItem) {
            addItemAtEnd(topItem);
        }
        if (null != topList) {
            appendItems(topList);
        }
    }

    public void refreshBottomTab() {
        int count = getItemCount();
        if (count > 2) {
            getItems().subList(2, count).clear();
            notifyItemRangeRemoved(2, count - 2);
        }

        if (null != bottomHeader) {
            addItemAtEnd(bottomHeader);
        }
        if (null != bottomItem) {
            addItemAtEnd(bottomItem);
        }
        if (null != bottomList) {
            appendItems(bottomList);
        }
    }

    /**
     * TAB_OTHER and unknown positions leave currentTab unchanged, but the listener is still told
     * about every position.
     */
    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case TAB_TOP:
                currentTab = TAB_TOP;
                break;
            case TAB_BOTTOM:
                currentTab = TAB_BOTTOM;
                break;
            case TAB_OTHER:
                break;
        }

        if (null != tabListener) {
            tabListener.onTabChange(position);
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    public int getCurrentTab() {
        return currentTab;
    }

    public interface OnTabChangeListener {
        void onTabChange(int position);
    }

    /**
     * Adds a page of bottom-tab items at the end of the adapter, whatever tab is showing. When no
     * bottom list exists yet, the given list itself becomes bottomList, so later appends grow that
     * same object. Null or empty input changes nothing and sends no notification.
     */
    public void appendBottomList(List<BaseBean> list) {
        int size = getItemCount();
        if (null != list && !list.isEmpty()) {
            if (null == bottomList) {
                bottomList = list;
            } else {
                bottomList.addAll(list);
            }
            items.addAll(size, list);

            notifyItemRangeInserted(size, list.size());
        }
    }

    public int getTopCount() {
        return null == topList ? 0 : topList.size();
    }

    public int getBottomCount() {
        return null == bottomList ? 0 : bottomList.size();
    }

    /**
     * Only while the tab has no items is a placeholder built from newCount. The tab is rebuilt at
     * once only if it is the current one; otherwise the change shows on its next refresh.
     */
    public void showHeader(int tabType, int newCount) {
        switch (tabType) {
            case TAB_TOP:
                if (0 == getTopCount()) {
                    topItem = new PagedResult(newCount, 0, false, 0);
                }
                if (currentTab == tabType) {
                    refreshTopTab();
                }
                break;
            case TAB_BOTTOM:
                if (0 == getBottomCount()) {
                    bottomItem = new PagedResult(newCount, 0, false, 0);
                }
                if (currentTab == tabType) {
                    refreshBottomTab();
                }
                break;
            case TAB_OTHER:
                break;
        }
    }

    /**
     * Drops the tab's placeholder; the rebuild is likewise limited to the current tab.
     */
    public void hideHeader(int tabType) {
        switch(tabType) {
            case TAB_TOP:
                topItem = null;
                if (currentTab == tabType) {
                    refreshTopTab();
                }
                break;
            case TAB_BOTTOM:
                bottomItem = null;
                if (currentTab == tabType) {
                    refreshBottomTab();
                }
                break;
            case TAB_OTHER:
                break;
        }
    }
}
